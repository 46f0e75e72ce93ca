/*
 * Downloads a course's participant list from the web service in chunks, stores each chunk in the
 * local participant table, starts image downloads for participants with a photo value, and records
 * the chunk's max enrol date in checksum_users. createRequestParams reads the OptionItem entity,
 * builds the request map and serviceURL, and must run before syncParticipantList, which reads
 * entityDTO.enabled. syncParticipantList keeps going while receivedCount is below totalRecords,
 * accepting a parsed response only when its status and checksum check out, and recurses for the
 * next chunk. run drives one sync and reports the result to SyncEventManager, and saveParticipants
 * writes a chunk in one transaction, inserting new ids and updating known ones.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteStatement;

import com.talbevel.app.bean.ParticipantListArrayDTO;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.OptionItem;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;
import app.sync.ParticipantFileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * This class represents dispaly participant service
 * component of SyncManager.
 *
 */

public class ParticipantListSyncService extends PageModuleBaseActivity  implements Runnable {
    /**
     * Raw response of the latest request; it is overwritten on every pass and handed straight to
     * ResponseParser.
     */
    public SyncRecord serverResponse = null;
    /**
     * Course entity cast from getEntityDTO in createRequestParams; its name is the course id sent,
     * and its enabled flag chooses merge or overwrite when saving, so it must be set before a sync
     * starts.
     */
    public OptionItem entityDTO;

	/**
	 * Initialize instance variables
	 * */
	public ParticipantListSyncService() {
		// Sets the identifiers the base class uses, then initializes the logger that run writes
		// to.
		entityClassName = ParticipantListSyncService.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL;

		initializeLogger();
	}

	/**
	 * Logic to sync participant Name  of course/user . 
	 * */
	public boolean syncParticipantList() {
	    
		// Returns true when the chunks were saved and the last one completed the count, when the
		// server reports a zero total, or when the parsed array is empty. Returns false on a
		// failed status or checksum, a failed save, a missing token or connection with records
		// still due, or any exception, which is kept in exceptionMessage.
		boolean isProcessProceed = false;
		try {
			// With no input parameters nothing is requested: the worker is reported as succeeded
			// here, and the method then returns isProcessProceed, still false.
			if (getInputParameters() == null
					|| getInputParameters().equals("")) {

				SyncEventManager.getInstance().fireWorkerSucceed(this);

			} else {
			    // Each pass ends by break, return or recursion, so one call runs at most one pass.
			    // Example: a total of 250 in chunks of 100 gives receivedCount 100, 200 and 250
			    // across three nested calls, and the last one breaks at equality.
			    while(receivedCount < totalRecords){
			        
			          
			        serverResponse = getResponseFromServer();

        			// Only the message fields depend on this test; parsing below goes ahead even
        			// with a null response.
        			if (serverResponse == null) {
        				networkFailedMessage = ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL + serviceURL;
        			}else
        			networkSuccessMessage = ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL +serviceURL;
        			// Check Token Validation
        			if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")
        					&& ApplicationUtil.checkInternetConn(context)) {

        				// Parsing happens only with a non-empty access token and a live
        				// connection; otherwise the else branch at the end decides the result from
        				// the counters.
        				ParticipantListArrayDTO []participantListDTO = ResponseParser.getInstance().parseParticipantList(serverResponse);
						
        				// A null or empty array ends the sync as successful with nothing saved;
        				// only element 0 is ever read.
        				if(participantListDTO!=null && participantListDTO.length>0){
        				    // The chunk is accepted only when its status is "success" and the
        				    // trimmed local checksum equals the server checksum; any other status
        				    // or a mismatch goes to the failure branch below.
        				    if (participantListDTO[0].getStatus().trim().equals("success")
        				            && participantListDTO[0].getServerDataLocalChecksum() != null  && participantListDTO[0].getServerDataLocalChecksum().trim()
                    				    .equals(participantListDTO[0].getServerChecksum())) {
        				        
        				        // The server total replaces totalRecords on every pass, and
        				        // receivedCount grows by this chunk's size; createRequestParams
        				        // sends that count as clientreceived.
        				        totalRecords =  participantListDTO[0].getTotalcount();
        				        receivedCount= receivedCount+participantListDTO[0].getData().size();
        				        
        				        // A zero total means the course has no participants: this is
        				        // logged and reported as success without saving anything.
        				        if(totalRecords>0){
        				            boolean isParticipantSaved = false;
        				            // Key value 2 sends the chunk to this class's
        				            // saveParticipants; any other value uses the DBAdapter
        				            // instance's saveParticipants. Both receive entityDTO.enabled.
        				            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2)
											isParticipantSaved = saveParticipants(participantListDTO[0], context, entityDTO.enabled);
										else
											isParticipantSaved = DBAdapter.getInstance2(context).saveParticipants(participantListDTO[0], context, entityDTO.enabled);
        				            // Images and the checksum row are handled only after a
        				            // successful save; a failed save returns false and leaves both
        				            // untouched.
        				            if (isParticipantSaved) {
                                        ArrayList<String> imageList = new ArrayList<String>();
                                        ArrayList<ParticipantListDTO> participantDTO = participantListDTO[0].getData();
                                        for (int i1 = 0; i1 < participantDTO.size(); i1++) {
                                            // Skips null, blank and literal "null" image values,
                                            // the same test saveParticipants applies before
                                            // binding photo_url.
                                            if (participantDTO.get(i1).getImageArr() != null &&
                                                    !participantDTO.get(i1).getImageArr().trim().isEmpty() &&
                                                    !participantDTO.get(i1).getImageArr().equalsIgnoreCase("null")) {
                                                // All participant images share one folder under
                                                // DBAdapter.basePath; mkdir creates only this last
                                                // level, so creation succeeds only when the parent
                                                // folders already exist.
                                                String path_participant = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "participant";
                                                File folderPath = new File(path_participant);

                                                if (!folderPath.exists()) {
                                                    folderPath.mkdir();
                                                } else {
                                                    progressLog.logValue("output", "participant image file already created");
                                                }
                                                // The local name is the participant id followed by
                                                // what getFileNameWithExt returns for the image
                                                // value, so an existing file with that name means no
                                                // new download.
                                                File folderImageAleradyExists = new File(folderPath, participantDTO.get(i1).getParticipantId() + ApplicationUtil.getFileNameWithExt(participantDTO.get(i1).getImageArr()));
                                                if (!folderImageAleradyExists.exists()) {

                                                    // The downloader gets the same computed name, so a
                                                    // later sync finds the file through the existence
                                                    // check above.
                                                    new ParticipantFileDownloader(context, participantDTO.get(i1).getImageArr(),
                                                            participantDTO.get(i1).getParticipantId() + ApplicationUtil.getFileNameWithExt(participantDTO.get(i1).getImageArr()), null).execute(null, null, null);

                                                } else {
                                                    progressLog.logValue("output", "participant image file already created");
                                                }
                                            }
                                        }

						                // Set before the checksum bookkeeping so that a break
						                // below returns true.
						                isProcessProceed = true;
						                
						                // The chunk's max enrol date becomes checksum_value,
						                // stored with this service name, the current user id and
						                // status "1".
						                String maxenroldateofcurrentchunkdata =  participantListDTO[0].getMaxenroldateofcurrentchunkdata();
						                ContentValues participantChecksumUpdate = new ContentValues();
						              
						              
						                 // Update Participant server checksum in update from null to value
						                 
                                         participantChecksumUpdate
                                                .put("service_name", ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL);
											participantChecksumUpdate.put("user_id", ApplicationUtil.userId);
											participantChecksumUpdate.put(
													"checksum_value",
													maxenroldateofcurrentchunkdata);
										participantChecksumUpdate.put(
												"status", "1");
						    	 
						    	 
						    	 // Looks for an existing checksum row by the service name read
						    	 // from the string resource; a row found means update, none means
						    	 // first sync and insert.
						    	 ArrayList<ArrayList<String>> chekcsumValLst = ApplicationUtil.getInstance().uploadListFromDB("checksum_users",
										 new String[]{"checksum_value"},
										 "service_name"
												 + " = '"
												 +context.getString(R.string.GET_PARTICIPANT_LIST_DETAIL)
												 + "'" ,
										 context);

										 if (chekcsumValLst != null
												 && !chekcsumValLst.isEmpty()) {

											 // Uses the same service_name filter as the lookup, so
											 // every matching row receives the new values.
											 ApplicationUtil.getInstance().updateDataInDB(
													 "checksum_users",
													 participantChecksumUpdate, context,
													 "service_name"
													 + " = '"
													 + context.getString(R.string.GET_PARTICIPANT_LIST_DETAIL)
													 + "'",null);

											 progressLog.logValue("course content sync ",
													 "participant response details  checksum is in update course---->"
															 + participantListDTO[0].getServerDataLocalChecksum());
										 }
										 else{
											 // Save all values in Database (only once when first time
											 // sync at that time save request
											 // param value)
											 ApplicationUtil.getInstance().saveCourseInDB(
													 "checksum_users", null,
													 participantChecksumUpdate, context);

											 progressLog.logValue("course content sync ",
													 "participant response details  checksum is in save course---->"
															 + participantListDTO[0].getServerDataLocalChecksum());
										 }
						                
            				                // Equal counts mean the last chunk arrived; a count
            				                // above the total also ends the loop, so a server
            				                // sending more rows than announced cannot keep it
            				                // running.
            				                if (totalRecords == receivedCount) {
            				                    break;
            				                } else if (!(totalRecords == receivedCount)
                                                    && (totalRecords == receivedCount)) {
                                                break;
                                            } else if (receivedCount > totalRecords) {
                                                break;
                                            }
                                            else{
            				                // Counts still short of the total: setInput is called,
            				                // then the method recurses and returns the nested
            				                // result, so each further chunk adds one stack frame.
            				                this.receivedCount = receivedCount;
            				                this.totalRecords = totalRecords;
            				                
            				                setInput();
            				                return syncParticipantList();
            				                
            				            }
        				                
        				            } else {
        				                return false;
        				            }
        				        }else{
        				                progressLog.logValue("participant content sync ", "participant list  have Blank Value");
        				                return true;
        				         }
        				        
        				    }else{
        				        // A zero total in a failed or unverified response still counts as
        				        // success; totalRecords becomes -1, so any non-negative
        				        // receivedCount fails the loop test on a later call.
        				        if(participantListDTO[0]!=null){
                                    if(participantListDTO[0].getTotalcount() == 0 ){
                                        totalRecords = -1;
                                        return true;
                                }
        				        }
        				        // Any other failed status or checksum mismatch ends the sync as
        				        // failed.
        				        return false;
        				    }
        				}else{
        				     progressLog.logValue("course content sync ",
        				     "participant response details list is empty--------");
        				     return true;
        				}
        				
        			
        			}else {
						// Without a token or connection the sync fails while records are still
						// due; with equal counts the loop ends and isProcessProceed is returned.
						if (totalRecords != receivedCount)
							return false;
						break;
					}
			    }
			    
			}
		} catch (Exception exception) {
			 
				
			// Any exception, including one rethrown by saveParticipants after its transaction
			// ends, is stored and reported with the service URL as a network failure.
			exceptionMessage = exception;
			networkFailedMessage = ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL +serviceURL;
			isProcessProceed = false;
		}
		return isProcessProceed;
	}

    /**
     * Writes one chunk in a single non-exclusive transaction: ids already in the participant table
     * are updated and the rest inserted. Returns false when the chunk has no data list and true
     * after the rows are written, and rethrows any exception once endTransaction has run. It is
     * synchronized, so calls on the same instance do not interleave on the transaction.
     */
    public synchronized boolean saveParticipants(ParticipantListArrayDTO participant, Context context, boolean
            enabled) throws Exception {
        SQLiteStatement insertParticipant = null;
        SQLiteStatement updateParticipant = null;
        ParticipantListArrayDTO participantDTOs = participant;
        ArrayList<ParticipantListDTO> participantListDTO = new ArrayList<ParticipantListDTO>();
        try {
            participantListDTO = participantDTOs.getData();
            if (participantListDTO == null) {
                return false;
            }
            int participantdetailLength = participantListDTO.size();
            // Creates a logger when the inherited one is missing, so the log call after the rows
            // are written never meets a null logger.
            if (logger == null)
                logger = Logger.getLogger(ApplicationUtil.class);

            // One query fetches the stored server id, course ids and role for every incoming id,
            // instead of one lookup per row.
            String IN_Query_Participant = toQuotedIdList(participantListDTO);
            ArrayList<ArrayList<String>> ParticipantsDB = ApplicationUtil.getInstance().uploadListFromDB("participant",
                    new String[]{"participant_server_id","course_server_id","role"},
                    "participant_server_id" + " IN ("
                            + IN_Query_Participant + ")", context);

            ArrayList<String> DB_ParticipantServerId = new ArrayList<String>();
            ArrayList<String> DB_CourseServerId = new ArrayList<String>();
            ArrayList<String>DB_Role = new ArrayList<String>();

            // Splits the rows into three parallel lists, so an index found in
            // DB_ParticipantServerId also picks that row's course ids and role.
            for (int i = 0; i < ParticipantsDB.size(); i++) {
                ArrayList<String> listString = ParticipantsDB.get(i);
                DB_ParticipantServerId.add(listString.get(0));
                DB_CourseServerId.add(listString.get(1));
                DB_Role.add(listString.get(2));
            }

            // Insert and update bind the same fields at different positions: the insert puts
            // participant_server_id at 10, while the update uses it at 18 as the WHERE key, so
            // each index below must match its own statement.
            String insertQuery = "INSERT INTO participant ( first_name, last_name, email, phone1, phone2, city, country, course_server_id, role, participant_server_id,facebook_url,twitter_url,linkedin_url,user_detatil,photo_url,interest, organizer_name, designation ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?,?,?,?,?,?,?,?)";

            // Query for update data of Participant on the basis of key
            String updateQuery = "UPDATE participant SET first_name = ?, last_name=?, email=?,phone1=?, phone2=?, city=?, country=?, course_server_id=?, role=?,facebook_url=?,twitter_url=?,linkedin_url=?,user_detatil=?,photo_url=?,interest=?, organizer_name=?, designation=? where participant_server_id= ?";

            // Both statements are compiled inside the transaction and reused for every row;
            // clearBindings after each execute resets all parameters to NULL, so a field skipped
            // by its check is stored as NULL, not as the previous row's value.
            DBAdapter.database2.beginTransactionNonExclusive();
            insertParticipant = DBAdapter.database2
                    .compileStatement(insertQuery);
            updateParticipant = DBAdapter.database2
                    .compileStatement(updateQuery);

            String newCourserServerID="";
            String newRole="";
            for (int i = 0; i < participantdetailLength; i++) {
               // Exact string membership in the fetched ids decides between insert and update.
               if(!DB_ParticipantServerId.contains(participantListDTO.get(i).getParticipantId())){
                      // Each field is bound only when it is non-null, non-empty and not the text
                      // "null" in any case; names, email, phones, city and country are trimmed,
                      // and the other fields are bound as received.
                      if(participantListDTO.get(i).getFirstName() !=null && !participantListDTO.get(i).getFirstName().isEmpty() && !participantListDTO.get(i).getFirstName().equalsIgnoreCase("null"))
                        insertParticipant.bindString(1, "" + participantListDTO.get(i).getFirstName().trim());
                        if(participantListDTO.get(i).getLastName() !=null && !participantListDTO.get(i).getLastName().isEmpty() && !participantListDTO.get(i).getLastName().equalsIgnoreCase("null"))
                        insertParticipant.bindString(2, "" + participantListDTO.get(i).getLastName().trim());
                        if(participantListDTO.get(i).getEmail() !=null && !participantListDTO.get(i).getEmail().isEmpty() && !participantListDTO.get(i).getEmail().equalsIgnoreCase("null"))
                        insertParticipant.bindString(3, "" + participantListDTO.get(i).getEmail().trim());
                        if(participantListDTO.get(i).getPhone1() !=null && !participantListDTO.get(i).getPhone1().isEmpty() && !participantListDTO.get(i).getPhone1().equalsIgnoreCase("null"))
                        insertParticipant.bindString(4, "" + participantListDTO.get(i).getPhone1().trim());
                        if(participantListDTO.get(i).getPhone2() !=null && !participantListDTO.get(i).getPhone2().isEmpty() && !participantListDTO.get(i).getPhone2().equalsIgnoreCase("null"))
                        insertParticipant.bindString(5, "" + participantListDTO.get(i).getPhone2().trim());
                        if(participantListDTO.get(i).getCity() !=null && !participantListDTO.get(i).getCity().isEmpty() && !participantListDTO.get(i).getCity().equalsIgnoreCase("null"))
                        insertParticipant.bindString(6, "" + participantListDTO.get(i).getCity().trim());
                        if(participantListDTO.get(i).getCountry() !=null && !participantListDTO.get(i).getCountry().isEmpty() && !participantListDTO.get(i).getCountry().equalsIgnoreCase("null"))
                        insertParticipant.bindString(7, "" + participantListDTO.get(i).getCountry().trim());
                        if(participantListDTO.get(i).getCourseId() !=null && !participantListDTO.get(i).getCourseId().isEmpty() && !participantListDTO.get(i).getCourseId().equalsIgnoreCase("null"))
                        insertParticipant.bindString(8, "" + participantListDTO.get(i).getCourseId());
                        if(participantListDTO.get(i).getRole() !=null && !participantListDTO.get(i).getRole().isEmpty() && !participantListDTO.get(i).getRole().equalsIgnoreCase("null"))
                        insertParticipant.bindString(9, "" + participantListDTO.get(i).getRole());
                        if(participantListDTO.get(i).getParticipantId() !=null && !participantListDTO.get(i).getParticipantId().isEmpty() && !participantListDTO.get(i).getParticipantId().equalsIgnoreCase("null"))
                        insertParticipant.bindString(10, "" + participantListDTO.get(i).getParticipantId());
                        if(participantListDTO.get(i).getFacebookUrl() !=null && !participantListDTO.get(i).getFacebookUrl().isEmpty() && !participantListDTO.get(i).getFacebookUrl().equalsIgnoreCase("null"))
                        insertParticipant.bindString(11, "" + participantListDTO.get(i).getFacebookUrl());
                        if(participantListDTO.get(i).getTwitterUrl() !=null && !participantListDTO.get(i).getTwitterUrl().isEmpty() && !participantListDTO.get(i).getTwitterUrl().equalsIgnoreCase("null"))
                        insertParticipant.bindString(12, "" + participantListDTO.get(i).getTwitterUrl());
                        if(participantListDTO.get(i).getLinkedinUrl() !=null && !participantListDTO.get(i).getLinkedinUrl().isEmpty() && !participantListDTO.get(i).getLinkedinUrl().equalsIgnoreCase("null"))
                        insertParticipant.bindString(13, "" + participantListDTO.get(i).getLinkedinUrl());
                        if(participantListDTO.get(i).getUserDetail() !=null && !participantListDTO.get(i).getUserDetail().isEmpty() && !participantListDTO.get(i).getUserDetail().equalsIgnoreCase("null"))
                        insertParticipant.bindString(14, "" + participantListDTO.get(i).getUserDetail());
                        if(participantListDTO.get(i).getImageArr() !=null && !participantListDTO.get(i).getImageArr().trim().isEmpty() && !participantListDTO.get(i).getImageArr().equalsIgnoreCase("null"))
                       insertParticipant.bindString(15, "" + participantListDTO.get(i).getImageArr());
                        if(participantListDTO.get(i).getInterest()!=null && !participantListDTO.get(i).getInterest().trim().isEmpty() && !participantListDTO.get(i).getInterest().equalsIgnoreCase("null"))
                       insertParticipant.bindString(16, "" + participantListDTO.get(i).getInterest());
                       if(participantListDTO.get(i).getOrganisation()!=null && !participantListDTO.get(i).getOrganisation().trim().isEmpty() && !participantListDTO.get(i).getOrganisation().equalsIgnoreCase("null"))
                       insertParticipant.bindString(17, "" + participantListDTO.get(i).getOrganisation());
                       if(participantListDTO.get(i).getDesignation()!=null && !participantListDTO.get(i).getDesignation().trim().isEmpty() && !participantListDTO.get(i).getDesignation().equalsIgnoreCase("null"))
                       insertParticipant.bindString(18, "" + participantListDTO.get(i).getDesignation());

                        insertParticipant.execute();
                        insertParticipant.clearBindings();
                } 
               else {


                         // Starts from the stored course ids and role of the matching row.
                         newCourserServerID =  DB_CourseServerId.get(DB_ParticipantServerId.indexOf(participantListDTO.get(i).getParticipantId()));
                         newRole =  DB_Role.get(DB_ParticipantServerId.indexOf(participantListDTO.get(i).getParticipantId()));
                       	// With enabled set, the incoming role is appended after a comma with no
                       	// duplicate test, and course ids are merged into the stored list;
                       	// otherwise the incoming course ids and role replace the stored ones.
                       	if (enabled) {
							newRole += "," + participantListDTO.get(i).getRole();
							// merge the stored course ids with the incoming ones that are not stored yet
							String[] courseIds = participantListDTO.get(i).getCourseId().split(",");
							String dbCourseServerID = newCourserServerID;
							newCourserServerID = null;
							// Example: stored "3,12", incoming "1,12,5": "1" is new and gives
							// "3,12,1", "12" is found and only logged, "5" gives "3,12,1,5". If
							// the first incoming id is already stored, the stored text is copied
							// back, so the value is never null after the loop.
							for (int j = 0; j < courseIds.length; j++) {
								String courseId = courseIds[j];
								// The test matches whole ids in the stored comma-joined text, so
								// stored "12" does not count as already holding "1".
								if (!("," + dbCourseServerID + ",").contains("," + courseId + ",")) {
									if (newCourserServerID != null && !newCourserServerID.equals(""))
										newCourserServerID = newCourserServerID + "," + courseId;
									else
										newCourserServerID = dbCourseServerID + "," + courseId;
								} else if (newCourserServerID != null && !newCourserServerID.equals("")) {
									System.out.println("new courseID--- " + newCourserServerID);
								} else {
									newCourserServerID = dbCourseServerID;
								}
							}
						} else {
							newCourserServerID = participantListDTO.get(i).getCourseId();
							newRole = participantListDTO.get(i).getRole();
						}

                            if(participantListDTO.get(i).getFirstName() !=null && !participantListDTO.get(i).getFirstName().isEmpty() && !participantListDTO.get(i).getFirstName().equalsIgnoreCase("null"))
                            updateParticipant.bindString(1, "" + participantListDTO.get(i).getFirstName().trim());
                            if(participantListDTO.get(i).getLastName() !=null && !participantListDTO.get(i).getLastName().isEmpty() && !participantListDTO.get(i).getLastName().equalsIgnoreCase("null"))
                            updateParticipant.bindString(2, "" + participantListDTO.get(i).getLastName().trim());
                            if(participantListDTO.get(i).getEmail() !=null && !participantListDTO.get(i).getEmail().isEmpty() && !participantListDTO.get(i).getEmail().equalsIgnoreCase("null"))
                            updateParticipant.bindString(3, "" + participantListDTO.get(i).getEmail().trim());
                            if(participantListDTO.get(i).getPhone1() !=null && !participantListDTO.get(i).getPhone1().isEmpty() && !participantListDTO.get(i).getPhone1().equalsIgnoreCase("null"))
                            updateParticipant.bindString(4, "" + participantListDTO.get(i).getPhone1().trim());
                            if(participantListDTO.get(i).getPhone2() !=null && !participantListDTO.get(i).getPhone2().isEmpty() && !participantListDTO.get(i).getPhone2().equalsIgnoreCase("null"))
                            updateParticipant.bindString(5, "" + participantListDTO.get(i).getPhone2().trim());
                            if(participantListDTO.get(i).getCity() !=null && !participantListDTO.get(i).getCity().isEmpty() && !participantListDTO.get(i).getCity().equalsIgnoreCase("null"))
                            updateParticipant.bindString(6, "" + participantListDTO.get(i).getCity().trim());
                            if(participantListDTO.get(i).getCountry() !=null && !participantListDTO.get(i).getCountry().isEmpty() && !participantListDTO.get(i).getCountry().equalsIgnoreCase("null"))
                            updateParticipant.bindString(7, "" + participantListDTO.get(i).getCountry().trim());
                            // Position 8 takes the merged or replaced course ids and position 9
                            // the role, each under the same non-empty, non-"null" test as the
                            // other fields.
                            if(newCourserServerID !=null && !newCourserServerID.isEmpty() && !newCourserServerID.equalsIgnoreCase("null"))
                            updateParticipant.bindString(8, "" + newCourserServerID);
                            if(newRole !=null && !newRole.isEmpty() && !newRole.equalsIgnoreCase("null"))
                            updateParticipant.bindString(9, "" + newRole);
                            if(participantListDTO.get(i).getFacebookUrl() !=null && !participantListDTO.get(i).getFacebookUrl().isEmpty() && !participantListDTO.get(i).getFacebookUrl().equalsIgnoreCase("null"))
                            updateParticipant.bindString(10, "" + participantListDTO.get(i).getFacebookUrl());
                            if(participantListDTO.get(i).getTwitterUrl() !=null && !participantListDTO.get(i).getTwitterUrl().isEmpty() && !participantListDTO.get(i).getTwitterUrl().equalsIgnoreCase("null"))
                            updateParticipant.bindString(11, "" + participantListDTO.get(i).getTwitterUrl());
                            if(participantListDTO.get(i).getLinkedinUrl() !=null && !participantListDTO.get(i).getLinkedinUrl().isEmpty() && !participantListDTO.get(i).getLinkedinUrl().equalsIgnoreCase("null"))
                            updateParticipant.bindString(12, "" + participantListDTO.get(i).getLinkedinUrl());
                            if(participantListDTO.get(i).getUserDetail() !=null && !participantListDTO.get(i).getUserDetail().isEmpty() && !participantListDTO.get(i).getUserDetail().equalsIgnoreCase("null"))
                            updateParticipant.bindString(13, "" + participantListDTO.get(i).getUserDetail());
                            if(participantListDTO.get(i).getImageArr() !=null && !participantListDTO.get(i).getImageArr().trim().isEmpty() && !participantListDTO.get(i).getImageArr().equalsIgnoreCase("null"))
                            updateParticipant.bindString(14, "" + participantListDTO.get(i).getImageArr());
                            if(participantListDTO.get(i).getInterest()!=null && !participantListDTO.get(i).getInterest().trim().isEmpty() && !participantListDTO.get(i).getInterest().equalsIgnoreCase("null"))
                            updateParticipant.bindString(15, "" + participantListDTO.get(i).getInterest());
                            if(participantListDTO.get(i).getOrganisation()!=null && !participantListDTO.get(i).getOrganisation().trim().isEmpty() && !participantListDTO.get(i).getOrganisation().equalsIgnoreCase("null"))
                            updateParticipant.bindString(16, "" + participantListDTO.get(i).getOrganisation());
                            if(participantListDTO.get(i).getDesignation()!=null && !participantListDTO.get(i).getDesignation().trim().isEmpty() && !participantListDTO.get(i).getDesignation().equalsIgnoreCase("null"))
                            updateParticipant.bindString(17, "" + participantListDTO.get(i).getDesignation());
                            // The key is bound without the field test, so every update targets the
                            // incoming id that matched a stored row.
                            updateParticipant.bindString(18, "" + participantListDTO.get(i).getParticipantId());

                            updateParticipant.execute();
                            updateParticipant.clearBindings();

                    }
                }
            // Reached only after every row ran; an exception before this point leaves
            // endTransaction to roll the chunk back.
            DBAdapter.database2.setTransactionSuccessful();

            ArrayList<ArrayList<String>> ParticipantsDB2 = ApplicationUtil.getInstance().uploadListFromDB("participant", new String[]{"participant_server_id","course_server_id","role"},
                    "participant_server_id" + " IN ("
                            + IN_Query_Participant + ")", context);
            logger.info("participant going to end--> "+ participantListDTO.size() + " time is===> "+ ApplicationUtil.getDate());

        } catch (Exception exception) {
            throw exception;

        } finally {
            // Runs on success and failure alike, and commits only when setTransactionSuccessful
            // was reached.
            DBAdapter.database2.endTransaction();
        }


        return true;
    }

    /**
     * Builds the SQL IN list: null entries and null ids are skipped, each id is trimmed, single
     * quotes are doubled and the id is wrapped in quotes. Example: ids "7" and " a'b " give
     * '7','a''b'. A list with no ids yields an empty string.
     */
    private static String toQuotedIdList(ArrayList<ParticipantListDTO> participants) {
        StringBuilder ids = new StringBuilder();
        for (ParticipantListDTO dto : participants) {
            String id = dto == null ? null : dto.getParticipantId();
            if (id == null) {
                continue;
            }
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append("'").append(id.trim().replace("'", "''")).append("'");
        }
        return ids.toString();
    }


	/**
	 * Craete custom request parameters for participant of a course .
	 * */
	@Override
	public void createRequestParams() {
		// Must run before syncParticipantList, which reads entityDTO.enabled; when the name is
		// null or "-1", no parameters or URL are set.
		entityDTO = (OptionItem) getEntityDTO();

		if (entityDTO.name == null || entityDTO.name.equals("-1")) {
		} else {

			// The map and the URL carry the same values: course id, the last enrol date held in
			// tag, the count received so far, the timestamp and the device token, so each request
			// continues from receivedCount.
			HashMap<String, String> requestParams = new HashMap<String, String>();

			requestParams.put("wsfunction", ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL);
			requestParams.put("courseid", entityDTO.name);
			requestParams.put("lastenroldate", tag);
			requestParams.put("clientreceived", ""+receivedCount);
			requestParams.put("wsmelimuserviceversion", "v2");

			requestParams.put("timestamp", ""+lgnDTO.elapsed);
			requestParams.put("localdevicetoken", "" + lgnDTO.notes);

			// The URL also embeds the access token and asks for JSON output; the sync reuses it in
			// its success and failure messages.
			serviceURL = ApplicationConstantBase.SERVICE_URL
					+ "/webservice/rest/server.php?"
					+ "wsfunction="
					+ ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL
					+ "&wstoken=" + ApplicationUtil.accessToken+ "&courseid="+entityDTO.name+ "&lastenroldate="+tag+ "&clientreceived="+receivedCount+ "&timestamp="+lgnDTO.elapsed+ "&localdevicetoken="+lgnDTO.notes
					+ "&moodlewsrestformat=json&wsmelimuserviceversion=v2";

			setInputParameters(requestParams);
		}
	}

	@Override
	public void setEntityID(String entityId) {
		this.entityId = entityId;
	}

	@Override
	public void run() {
		// Runs one full sync on the calling thread, then reports its boolean result to
		// SyncEventManager as worker success or network failure.
		boolean isSuccess = syncParticipantList();
        if (isSuccess) {
            logger.info("participant list to download starts process command called");
            SyncEventManager.getInstance().fireWorkerSucceed(this);
        } else {
            logger.info("participant list to download starts process command failed called");
            SyncEventManager.getInstance().fireNetworkFailed(this);
        }
	}

	@Override
	public Object getServiceResponse() {
		// Callers get nothing from here; the last response is kept only in the public
		// serverResponse field.
		return null;
	}

	@Override
	public void setException(Exception Exception) {
		// Stores the exception in the same field that the sync's catch block fills.
		exceptionMessage = Exception;

	}

}
