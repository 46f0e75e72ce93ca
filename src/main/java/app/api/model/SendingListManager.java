/*
 * Keeps one shared list of items being sent, each stored as a string that joins an entity id and a
 * module type with a comma. getInstance builds the manager on its first call, which configures the
 * log file and starts an empty list; later calls return that same object. isInList and
 * getSendingList both log the list before answering.
 */
package app.api.model;

import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

import app.log.LogConfig;

public class SendingListManager {
    public static SendingListManager instance;
    public CopyOnWriteArrayList<String> sendingList = null;
    public Logger logger;

    public SendingListManager() {
        LogConfig logConfig = new LogConfig();
        logConfig.fileName = ApplicationUtil.getInternalStoragePath()
                        + File.separator + ApplicationConstant.FOLDER_NAME
                        + File.separator + ApplicationConstant.LOG_FILE_NAME;
        logConfig.configure();

        logger = Logger.getLogger(ApplicationUtil.class);
        logger.info("sending list constructor called");
        // CopyOnWriteArrayList lets callers iterate over a snapshot while other code adds or
        // removes entries.
        this.sendingList = new CopyOnWriteArrayList<>();
    }

    public static SendingListManager getInstance() {
        if (instance == null)
            instance = new SendingListManager();

        return instance;
    }

    public boolean isInList(String moduleType, String entityID) {
        logger.info("sending list check===  " + sendingList
                + "moduleType ==  " + moduleType
                + " entityID == " + entityID);

        if (sendingList != null) {
            logger.info("contains check == "
                    + sendingList.contains(entityID + "," + moduleType));
            // Entries must be written id first, for example "42,quiz" for entity 42 and type quiz;
            // "quiz,42" would not match.
            return sendingList.contains(entityID + "," + moduleType);
        } else {
            return false;
        }
    }

    public CopyOnWriteArrayList<String> getSendingList() {
        logger.info("sending list ===  " + sendingList);
        return sendingList;
    }
}
