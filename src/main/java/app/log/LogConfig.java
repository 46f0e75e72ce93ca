/*
 * Sends log4j root output to one size-capped rolling file. The path comes from the first non-null
 * of four fields, in the order set out in path(). apply replaces all root appenders, but only
 * after the new file has opened. The four alias methods run exactly the same steps, and delete
 * removes the same path.
 */
package app.log;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

import java.io.File;
import java.io.IOException;

//Points log4j's root logger at the app's log file. Callers name the file by one of the path fields
//(or setFilePath) and then call one of apply/configure/init/initialize/start, which all do the same.
public class LogConfig {

    private static final String PATTERN = "%d - [%p::%c::%C] - %m%n";
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes before the file rolls over.
     */
    private static final long MAX_FILE_SIZE = 5 * 1024 * 1024;

    public String filePath;
    public String fileName;
    public String logFilePath;
    public String destination;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    //the path the caller gave, whichever field it used
    private String path() {
        // With both fileName and filePath set, filePath wins; destination is used only when the
        // other three are null.
        if (filePath != null) return filePath;
        if (logFilePath != null) return logFilePath;
        if (fileName != null) return fileName;
        return destination;
    }

    public void apply() {
        String path = path();
        // With no path set, nothing changes and any earlier logging setup stays in place.
        if (path == null) return;
        Logger root = Logger.getRootLogger();
        File file = new File(path);
        // Creates missing parent folders so the appender can open the file; a bare file name has
        // no parent and skips this step.
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try {
            RollingFileAppender appender = new RollingFileAppender(new PatternLayout(PATTERN), path);
            appender.setMaximumFileSize(MAX_FILE_SIZE);
            // One backup: at the cap the file is renamed with a .1 suffix and a new file starts,
            // so disk use stays near twice the cap.
            appender.setMaxBackupIndex(1);
            // Reached only if the constructor opened the file, so a failed open keeps the old
            // appenders working.
            root.removeAllAppenders();
            root.addAppender(appender);
            root.setLevel(Level.DEBUG);
        } catch (IOException e) {
            // The error goes to whatever appenders the root logger still has.
            root.error("log file " + path + " could not be opened", e);
        }
    }

    public void configure() {
        apply();
    }

    public void init() {
        apply();
    }

    public void initialize() {
        apply();
    }

    public void start() {
        apply();
    }

    //removes the log file
    public void delete() {
        String path = path();
        // Only the file at path() is removed; a rolled backup with the .1 suffix is left in place.
        if (path != null) new File(path).delete();
    }
}
