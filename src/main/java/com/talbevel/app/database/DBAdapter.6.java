package com.talbevel.app.database;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.talbevel.app.util.ApplicationUtil;
import app.api.model.AdminParticipant;
import app.api.model.RecordListResponse;
import app.api.model.AccessInfo;
import app.log.AppLogger;
import app.api.model.DataGroup;
import java.util.ArrayList;
import java.util.List;
import org.apache.log4j.Logger;

/**
 * this class provides methods to the other application classes to perform any 
 * type of Database activity such as Insert,Update,Delete etc. 
 */
public class DBAdapter extends Exception {

    public static AppLogger log;
    public static SQLiteDatabase database2;
    public SQLiteDatabase database;
    public Logger logger = null;
    public DatabaseHelper dbHelper;
   
    //------------------------------------------------
    /*
     * Save the module lock records in the 'lock_module' entity and unhide the
     * matching activity wall entries of records that are not stored there.
     * 
     * @param module_records  holds the collection of lock records of a module
     * @return true , if saved successfully
     */
    
    public synchronized boolean saveLockingModuleRecords(RecordListResponse module_records,String moduleName,Context ctx)throws Exception {
    	try{
    	log.logValue("module locking feature ","module locking feature for  list for saveLockingModuleRecord----"+moduleName);
    	if(logger==null){
    		logger=Logger.getLogger(ApplicationUtil.class);
    	}
    	List<String> lockIdList=new ArrayList<String>();
    	List<AccessInfo> records=module_records.data;
    	try {
            // Both statements are compiled once and reused for every record; clearBindings after
            // each execute keeps one record's values from leaking into the next.
            database2.beginTransactionNonExclusive();
            SQLiteStatement statement = database2
                    .compileStatement("INSERT INTO lock_module ( lock_server_id, module_name, is_access, lock_message) " +
                            "VALUES ( ?, ?, ?, ?)");
            SQLiteStatement statement1 = database2
                    .compileStatement("UPDATE lock_module SET  is_access= ?,  lock_message= ?  where module_name= ? AND lock_server_id= ?");

            for (int i = 0; i < records.size(); i++) {		
               
            	// Looks up the existing lock row per record, so an incoming server id either
            	// updates its row or inserts a new one. Two records with the same server id in one
            	// response both take the insert path, because this read goes through
            	// ApplicationUtil rather than the open transaction's pending state is not
            	// guaranteed to be visible.
            	ArrayList<ArrayList<String>> lockIdList1 =ApplicationUtil.getInstance().uploadListFromDB("lock_module",new String[]{"lock_server_id"},
            			"module_name="+sqlLiteral(moduleName)+" and lock_server_id="+sqlLiteral(records.get(i).serverId),ctx);
            	if(lockIdList1!=null && !lockIdList1.isEmpty()){
            		log.logValue("module locking feature ","module locking feature for update db  list for saveLockingModuleRecord lockIdList------>"+records.get(i).serverId);
            		   // bindString rejects null, so a record with a null access, message or
            		   // server id throws here and the whole transaction is rolled back in the
            		   // finally block.
            		   statement1.bindString(1, records.get(i).access);
                       statement1.bindString(2, records.get(i).message);
                       statement1.bindString(3, moduleName);
                       statement1.bindString(4, records.get(i).serverId);
                       statement1.execute();
                       statement1.clearBindings();

            	}else{
            		
                	log.logValue("module locking feature ","module locking feature for insert  db  list for saveLockingModuleRecord lockIdList----->"+records.get(i).serverId);
                	   statement.bindString(1, records.get(i).serverId);

                       statement.bindString(2, moduleName);

                       statement.bindString(3, records.get(i).access);
                       
                       statement.bindString(4, records.get(i).message);
                         statement.execute();
                         statement.clearBindings();
            	}
            }
            
            database2.setTransactionSuccessful();
		} catch (Exception e) {
			throw e;
		} finally {
            database2.endTransaction();

        }
    	
    	// This second pass runs after the transaction has ended, so it sees the rows just written.
    	// A record whose lock row is still missing after the upsert (for example, the insert
    	// failed silently elsewhere) gets its wall entry unhidden.
    	for(int i=0;i<records.size();i++){
    		ArrayList<ArrayList<String>> lockIdList1 =ApplicationUtil.getInstance().uploadListFromDB("lock_module",new String[]{"lock_server_id"},
        			"module_name="+sqlLiteral(moduleName)+" and lock_server_id="+sqlLiteral(records.get(i).serverId),ctx);
        	if(lockIdList1==null || lockIdList1.isEmpty()){
            		String qry=null;
            	if(moduleName!=null && (moduleName.equalsIgnoreCase("quiz"))){
            		qry="update activity_wall set hide_activity=0 where entity_id="+sqlLiteral(records.get(i).serverId)+" and activity_type='QuizAdditionActivity'";
             	}else if(moduleName!=null && (moduleName.equalsIgnoreCase("assignment"))){
            		qry="update activity_wall set hide_activity=0 where entity_id="+sqlLiteral(records.get(i).serverId)+" and activity_type='AssignmentAdditionActivity'";
            	}else if(moduleName!=null && (moduleName.equalsIgnoreCase("assign"))){
            		qry="update activity_wall set hide_activity=0 where entity_id="+sqlLiteral(records.get(i).serverId)+" and activity_type='AssignmentAdditionActivity'";
            	}else if(moduleName!=null && (moduleName.equalsIgnoreCase("questionnaire"))){
            		qry="update activity_wall set hide_activity=0 where entity_id="+sqlLiteral(records.get(i).serverId)+" and activity_type='SurveyAddedActivity'";
            	}else if(moduleName!=null && (moduleName.equalsIgnoreCase("forum"))){
            		qry="update activity_wall set hide_activity=0 where entity_id="+sqlLiteral(records.get(i).serverId)+" and activity_type='ForumCreationActivity'";
            	}else if(moduleName!=null && (moduleName.equalsIgnoreCase("page"))){
            		// Page and resource wall entries are keyed by the course module id, not the
            		// server id, so it is looked up first. If no row matches, the null or empty
            		// result is quoted as a literal and the update matches nothing.
            		String cmId=ApplicationUtil.getInstance().getColumnFormTable(ctx,"page_list", new String[]{"cmid"}
					,"page_id="+sqlLiteral(records.get(i).serverId));
            		qry="update activity_wall set hide_activity=0 where entity_id="+sqlLiteral(cmId)+" and activity_type='PageAddedActivity'";
            	}else if(moduleName!=null && (moduleName.equalsIgnoreCase("resource"))){
            		String cmId=ApplicationUtil.getInstance().getColumnFormTable(ctx,"content", new String[]{"cmid"}
					,"server_id="+sqlLiteral(records.get(i).serverId));
            		qry="update activity_wall set hide_activity=0 where entity_id="+sqlLiteral(cmId)+" and activity_type='AttachmentAddedActivity'";
            	}else if(moduleName!=null && (moduleName.equalsIgnoreCase("topic"))){
            		qry="update activity_wall set hide_activity=0 where entity_id="+sqlLiteral(records.get(i).serverId)+" and activity_type='TopicUpdatedActivity'";
            	}
            	// Module names with no mapping leave qry null, so nothing is updated for them.
            	if(qry!=null && !qry.trim().equals("")){
    			ApplicationUtil.getInstance().updateQuery1(qry, ctx);
            	}
    		
        }
	}
        return true;
        
    	}catch(Exception e){
    		throw e;
    	}
    }

    /**
     * Quotes and escapes a value for inline SQL. A null value becomes the literal 'null', not SQL
     * NULL, so it only matches a stored string "null".
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * For saving participant admin records
     * @param adminParticipants
     * @return true if successful, false otherwise
     */
    public synchronized boolean saveParticipantAdmins(DataGroup adminParticipants,Context ctx) throws Exception {
    	try{
    		List<AdminParticipant> records=adminParticipants.items;
     	if(logger==null){
    		logger=Logger.getLogger(ApplicationUtil.class);
    	}
     		List<String> pIdList=new ArrayList<String>();
            ArrayList<ArrayList<String>> uploadList =null;
            
       	 	uploadList =ApplicationUtil.getInstance().uploadListFromDB("participant_admin",new String[]{"participant_server_id"},null,ctx);
   		 	if(uploadList!=null &&!uploadList.isEmpty()){
   			for(int i=0;i<uploadList.size();i++){
   				pIdList.add(uploadList.get(i).get(0));
   				
   			}
   		
   		 	}
     boolean status = false;
        try {
            database2.beginTransactionNonExclusive();
            SQLiteStatement statement = database2
                    .compileStatement("INSERT INTO participant_admin ( participant_server_id, username, "
                            + "first_name, last_name, email, phone1, phone2, institution, city, country, role ) "
                            + "VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )");
            SQLiteStatement updateStatement = database2.compileStatement("UPDATE participant_admin SET username = ?, first_name=?, last_name=?, email=?, phone1=?, phone2=?, institution=?, city=?,"
            		+ "country = ?, role=? where participant_server_id= ?");

            for (int i = 0; i < records.size(); i++) {
                logger.info("participant going to insert inside for loop --> " +i + " time is===> "+ApplicationUtil.getDate());
                // With no access token or no network the loop stops at once. Rows already written
                // in earlier iterations are still committed, because the transaction is marked
                // successful below, but the method returns false.
                if (ApplicationUtil.accessToken == null|| ApplicationUtil.accessToken.equals("")|| 
                		!ApplicationUtil.checkInternetConn(ctx)) {
					status=false;
					break;
				}
		
    // Existing ids are read once before the transaction, so duplicate server ids within one batch
    // are both inserted rather than the second updating the first.
    if(pIdList!=null && pIdList.contains(records.get(i).serverId)){
    	
      // Concatenating with "" turns a null field into the string "null" instead of making
      // bindString throw.
      updateStatement.bindString(1, "" + records.get(i).username);
      updateStatement.bindString(2, "" + records.get(i).firstName);
      updateStatement.bindString(3, "" + records.get(i).lastName);
      updateStatement.bindString(4, "" + records.get(i).email);
      updateStatement.bindString(5, "" + records.get(i).phone1);
      updateStatement.bindString(6, "" + records.get(i).phone2);
      updateStatement.bindString(7, "" + records.get(i).institution);
      updateStatement.bindString(8, "" +records.get(i).city);
      updateStatement.bindString(9, "" +records.get(i).country);
      updateStatement.bindString(10, "" +records.get(i).role);
      updateStatement.bindString(11, "" + records.get(i).serverId);
      
      updateStatement.execute();
      updateStatement.clearBindings();
    }
    else{
        statement.bindString(1, "" + records.get(i).serverId);
        statement.bindString(2, "" + records.get(i).username);
        statement.bindString(3, "" + records.get(i).firstName);
        statement.bindString(4, "" + records.get(i).lastName);
        statement.bindString(5, "" + records.get(i).email);
        statement.bindString(6, "" + records.get(i).phone1);
        statement.bindString(7, "" + records.get(i).phone2);
        statement.bindString(8, "" + records.get(i).institution);
        statement.bindString(9, "" + records.get(i).city);
        statement.bindString(10, "" + records.get(i).country);
        statement.bindString(11, "" + records.get(i).role);
       
        statement.execute();
        statement.clearBindings();
       
    }
                // Status ends true only if the last loop pass completed; an empty record list
                // leaves it false even though the commit succeeds.
                status = true;
                

            }
          
            // Commits whatever was executed, including the partial batch left by an early break.
            database2.setTransactionSuccessful();
        } catch (Exception e) {
        	throw e;
        } finally {
            database2.endTransaction();
        }
        return status;
    	
    	}catch(Exception e){
    		throw e;
    	}
    }
}
