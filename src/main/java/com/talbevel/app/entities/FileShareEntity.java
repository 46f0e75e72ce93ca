/*
 * Queues locally chosen files for upload. Each file becomes a file_share row tagged with the
 * course, topic, current user and a Unix timestamp, and the new row id then drives a
 * FileShareUpload network service that is started through SyncEventManager. The course, topic and
 * block ids come from the four-argument constructor and are shared by every file added; the
 * Context-only constructor leaves them null.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.AttachFileDto;
import app.api.model.ContactInfo2;
import app.sync.upload.FileShareUpload;

import java.util.ArrayList;

public class FileShareEntity {


    public String topic_id;
    public Context context;



    public String course_id ,block_id;

    public FileShareEntity(String course_id , String topic_id , Context context , String block_id) {
        this.topic_id = topic_id;
        this.course_id = course_id;
        this.context = context;
        this.block_id = block_id;

    }

    public long addAttachFileToDb(AttachFileDto dto)
    {
        ContentValues cv = new ContentValues();
        throw null;
    }

    /**
     * Pairs filepath and filename by index, so filename must have at least as many entries as
     * filepath. Returns false for an empty list. Otherwise it returns true once every file is
     * saved, or false as soon as an insert returns -1, and in that case earlier files stay saved
     * and queued.
     */
    public boolean addFile(ArrayList<String> filepath, ArrayList<String> filename){
        boolean isAdded = false;
        for(int i=0;i<filepath.size();i++){
            String newFilePath = filepath.get(i);
            String fileName =filename.get(i);

            ContentValues cv = new ContentValues();
            cv.put("file_path",newFilePath);
            cv.put("course_id",course_id);
            // New rows start with status 0.
            cv.put("status",0);
            cv.put("file_name", fileName);

            cv.put("topic_id", topic_id);

            cv.put("current_timestamp", ApplicationUtil.getCurrentUnixTime());
            cv.put("user_id",ApplicationUtil.userId);
            long data =  ApplicationUtil.getInstance().saveCourseInDB("file_share", null, cv, context);
            isAdded = true;
            System.out.println(" share file Name for file upload is-----> " + fileName + " and course id is-----> " +
                    course_id + " and newFilePath----> " + newFilePath);
            if(data == -1) {
                return false;
            }else{

                // The upload input is carried in ContactInfo2 fields: email holds the new row id,
                // name the topic id, address the file name, phone the path and role the block id.
                ContactInfo2 dto = new ContactInfo2();
                dto.email = data + "";
                dto.name= topic_id;
                dto.address = fileName;
                dto.phone = newFilePath;
                dto.role = block_id;

                INetworkService n = SyncManager.getInstance().createService(FileShareUpload.class);
                // setInput is called only after the entity id, DTO and context have been set on
                // the service.
                if (n != null) {
                    n.setEntityID(data + "");
                    n.setEntityDTO(dto);
                    n.setContext(context);
                    n.setInput();
                }
                SyncEventManager.getInstance().fireStartNetworkHit(n);

            }

        }
        return isAdded;
    }

    public FileShareEntity(Context context) {
        this.context = context;
    }
}
