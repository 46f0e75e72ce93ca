package com.talbevel.app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import app.api.model.ContentBundle;
import app.api.model.TopicItem;
import com.talbevel.app.util.ApplicationUtil;
import java.util.ArrayList;
import org.apache.log4j.Logger;

/*
* The purpose of this class is to deal with all the database related operations.
*/
public class DBAdapter extends Exception {

    public static volatile DBAdapter instance;
    public static SQLiteDatabase database2;
    public SQLiteDatabase database;
    public Logger logger = null;

    
   
    // Inserts or updates the user's topic completion rows; stops when there is no access token or no connection.
    public synchronized boolean saveTopicCompletions(ContentBundle contentBundle,Context activity) throws Exception{

        boolean topic_update = false;

        try{
    	   if (logger == null) {
    		   logger = Logger.getLogger(ApplicationUtil.class);
    	   }
    	   
            // Non-exclusive mode lets other connections keep reading while this transaction is
            // open.
            database2.beginTransactionNonExclusive();
            SQLiteStatement insertTopic = database2.compileStatement("INSERT INTO topic_user ( topic_completion, read_count, pre_use_time, spenttime_topic_read, topic_server_id, user_id  ) VALUES ( ?, ?, ?, ?, ?, ?)");
            SQLiteStatement updateBytopic_serverid = database2.compileStatement("UPDATE topic_user SET topic_completion = ?, read_count=?, pre_use_time=?, spenttime_topic_read=?  where topic_server_id=? and user_id=?");
            
            for (int i = 0; i < contentBundle.items.size(); i++) {
                TopicItem topicItem = contentBundle.items.get(i);  
                logger.info("topic completion going to insert inside for loop --> "+ i +" time is===> "+ApplicationUtil.getDate());

               // The token and the connection are checked again for every item, so a connection
               // lost partway through stops the loop at that item.
               if(ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(activity)){
                   logger.info("topic completion before select inside for loop --> "+ i +" time is===> "+ApplicationUtil.getDate());

                   // Single quotes are doubled so the ids stay inside the quoted literals of this
                   // built-up WHERE clause.
                   ArrayList<ArrayList<String>> topic_user_list = ApplicationUtil.getInstance().uploadListFromDB("topic_user", new String[]{"topic_server_id","is_sync"}, "user_id = '" + String.valueOf(ApplicationUtil.userId).replace("'", "''") +"' AND topic_server_id = '" + String.valueOf(topicItem.topicServerId).replace("'", "''") + "'", activity);
                   logger.info("topic completion after select inside for loop --> "+ i +" time is===> "+ApplicationUtil.getDate());

                   if(topic_user_list!=null && topic_user_list.size()>0){
                       // Only rows already marked synced ("Y") are overwritten; an existing row
                       // still waiting to sync keeps its local values and is not inserted again.
                       if(topic_user_list.get(0).get(1)!=null && topic_user_list.get(0).get(1).equalsIgnoreCase("Y")){
                           updateBytopic_serverid.bindString(1, "" + topicItem.topicCompletion);
                           updateBytopic_serverid.bindString(2, ""+topicItem.readCount);
                           updateBytopic_serverid.bindString(3, ""+topicItem.preUseTime);
                           updateBytopic_serverid.bindString(4, ""+topicItem.spentTimeTopicRead);
                           updateBytopic_serverid.bindString(5, ""+topicItem.topicServerId);
                           updateBytopic_serverid.bindString(6, ApplicationUtil.userId);

                           updateBytopic_serverid.execute();
                           // Both statements are compiled once and reused for every item, so their
                           // bindings are cleared after each execute.
                           updateBytopic_serverid.clearBindings();
                       }else{
                           logger.info("my topic completion else Executed  ----> ");
                       }
                   }else{
                       insertTopic.bindString(1, "" + topicItem.topicCompletion);
                       insertTopic.bindString(2, ""+topicItem.readCount);
                       insertTopic.bindString(3, ""+topicItem.preUseTime);
                       insertTopic.bindString(4, ""+topicItem.spentTimeTopicRead);
                       insertTopic.bindString(5, ""+topicItem.topicServerId);
                       insertTopic.bindString(6, ApplicationUtil.userId);

                       insertTopic.execute();
                       insertTopic.clearBindings();
                   }
                   // This stays false when contentBundle.items is empty, because the loop body
                   // never runs.
                   topic_update = true;
                }else{
                   topic_update = false;
                   // Leaving the loop still reaches setTransactionSuccessful, so rows written for
                   // earlier items are committed, but the method reports false.
                   break;
               }
            }
            database2.setTransactionSuccessful();
        }catch (Exception e){
            throw e;
        }finally {
        	// This always ends the transaction; when an exception skipped
        	// setTransactionSuccessful, every row written in this call is rolled back.
        	database2.endTransaction();
        }   
        

        return topic_update;
    }

    
}
