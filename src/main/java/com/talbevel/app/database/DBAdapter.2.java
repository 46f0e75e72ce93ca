package com.talbevel.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talbevel.app.activitywallactivity.EventActivity;
import app.api.model.ModuleItem;
import app.api.model.ParticipantList;
import com.talbevel.app.bean.EventListArraySerializedDTO;
import com.talbevel.app.bean.EventListSerializedDTO;
import app.log.AppLogger;
import app.action.ActivityDispatcher;
import app.action.ActivitySaver;
import app.notification.NotificationEntity2;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.apache.log4j.Logger;

public class DBAdapter extends Exception{
	
	public static AppLogger log;
	public static SQLiteDatabase database2;
	public static String basePath;
	public SQLiteDatabase database;

	/**
	 * Logger initialization
	 */
	public Logger logger = null;
 
	
	/**
	 * Removes from the participant table the participants that were deleted on the server.
	 * @param participantlist
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public synchronized boolean removeDeletedParticipants(ParticipantList participantlist,Context context)throws Exception {
	    	SQLiteStatement statement2 = null,statement3 = null;
			boolean isSuccessfull = false;
			
			try{
			 List<ModuleItem> itemsList = new ArrayList<ModuleItem>();
			 
		        itemsList = participantlist.items;
			if(logger == null)
		    	logger = Logger.getLogger(ApplicationUtil.class);
			 ArrayList<String> getParticipantIdArray = new ArrayList<String>();
			 ArrayList<String> courseIdArray = new ArrayList<String>();
			 ArrayList<String> roleArr = new ArrayList<String>();
			// Get the saved participants from the participant table
  
					ArrayList<ArrayList<String>>   participantToSave= ApplicationUtil.getInstance().uploadListFromDB("participant",
							new String[] { "participant_server_id", "course_server_id","role"}, null,  context);
				
					if(participantToSave!=null && !participantToSave.isEmpty())
					{
						for(int i=0;i<participantToSave.size();i++)
						{
							getParticipantIdArray.add(participantToSave.get(i).get(0));
							courseIdArray.add(participantToSave.get(i).get(1));
							roleArr.add(participantToSave.get(i).get(2));
							
						}
					}
			        database2.beginTransactionNonExclusive();
					// Prepare delete and update statements for the participant table
			        statement2 = database2
			                .compileStatement("DELETE FROM participant where participant_server_id=? AND course_server_id = ? ");
			        statement3 = database2
			                .compileStatement("UPDATE participant SET course_server_id = ?, role=? where participant_server_id= ?");

			        for (int i = 0; i < itemsList.size(); i++) {
			        	
			        	if ((ApplicationUtil.accessToken != null) && (!ApplicationUtil.accessToken.equals("")) && (ApplicationUtil.checkInternetConn(context)) ) {
			        		
			        		if(!getParticipantIdArray.isEmpty())
			        		{
			        			
			           			logger.info("delete participant going to insert inside for loop --> " +i+" time is===> "+ApplicationUtil.getDate());
			    				
				        		if(getParticipantIdArray.contains(itemsList.get(i).participantId)){
				        			
				        			int index = getParticipantIdArray.indexOf(itemsList.get(i).participantId);
				        			String course_sever_id = courseIdArray.get(index);
				        			String role = roleArr.get(index);
				        			
				        			if(course_sever_id.contains(",") && role.contains(",")) {
				        				
				        				String[] course_arr = course_sever_id.split(",");
				        				String[] role_arr = role.split(",");
				        				ArrayList<String> list = new ArrayList<String>(Arrays.asList(course_arr));
				        				ArrayList<String> list2 = new ArrayList<String>(Arrays.asList(role_arr));
				        				
				        				for(int j=0;j<list.size();j++) {
				        					if(itemsList.get(i).courseId.equalsIgnoreCase(list.get(j))) {
						
				        						if(list2.contains(itemsList.get(i).role)) {
				        							
				        							list.remove(list.get(j));
				        							list2.remove(list2.get(j));
				        						}
				        						else {
				        							logger.info("nothing to do with the role");
				        						}
						                    }
				        					
				        				}
				        				String courseList = list.toString();
				        				String roleList = list2.toString();
				        				courseList=courseList.replace("[", "");
				        				courseList=courseList.replace("]", "");
				        				roleList=roleList.replace("[", "");
				        				roleList=roleList.replace("]", "");
				        				statement3.bindString(1,  ApplicationUtil.replaceWhitePattern(courseList,""));
				        				statement3.bindString(2,  ApplicationUtil.replaceWhitePattern(roleList,""));
			        					statement3.bindString(3,  itemsList.get(i).participantId);
				        				
						                statement3.execute();
						                statement3.clearBindings();
		        					}
			        				
				        			else {
				        				if(role.equals(itemsList.get(i).role)) {
				        					logger.info("delete participant list delete participant as on server deleted role is ==  "+itemsList.get(i).role+" IN DB saved role is === "+role+" ===  deleted participant list === "+itemsList.get(i).participantId);
				        					statement2.bindString(1,  itemsList.get(i).participantId);
						                    statement2.bindString(2,  itemsList.get(i).courseId);
						                    statement2.execute();
						                    statement2.clearBindings();
				        				}
				        				else {
				        					logger.info("delete participant list do nothing on server deleted role is ==  "+itemsList.get(i).role+" IN DB saved role is === "+role+" ===  deleted participant list === "+itemsList.get(i).participantId);
				        				}
				        				
										
									}
				        		}
								
			        		}		      		     
						isSuccessfull=true;
					}
					else {
						isSuccessfull = false;
						break;
					 }

	        	}
	            database2.setTransactionSuccessful();
			}	
			catch (Exception e) {
				throw e;
			}
			
			finally{
			    database2.endTransaction();
				}
			return isSuccessfull;
	}

	
	/**
	 * This method is used to sync the event listing.
	 * 
	 * @param eventListArraySerializedDTO
	 * @param context
	 * 
	 * @throws Exception
	 */
	
	public synchronized boolean syncEvents(EventListArraySerializedDTO eventListArraySerializedDTO,
			Context context) throws Exception {
		SQLiteStatement statement = null,
		statement2 = null;
		StringBuilder localImageName = null;
		if(logger == null)
	    	logger = Logger.getLogger(ApplicationUtil.class);
		String timestart ="";
		String methodImg = "";
		String sizesstring = "";
		String descriptionImage = "";
		ArrayList<String> arrayList = new ArrayList<String>();
		List<EventListSerializedDTO> eventList = eventListArraySerializedDTO.getData();
		
		if (eventList == null) {
			return false;
		}
		
		int end = 0;
			
		ArrayList<String> getEventIdArray = new ArrayList<String>();
		// Get the saved event ids from the event table
		ArrayList<ArrayList<String>> EventToSave = ApplicationUtil
				.getInstance().uploadListFromDB("event", new String[] {
					"event_server_id" }, null, context);

		if(EventToSave!=null && !EventToSave.isEmpty())
		{				
			for(int i=0;i<EventToSave.size();i++)
			{
				getEventIdArray.add(EventToSave.get(i).get(0));				
			}
		}
		
		try {
			database2.beginTransactionNonExclusive();
			// Prepare statments for insert query in Event Table
			statement = database2
					.compileStatement(
							"INSERT INTO "
									+ "event"
									+ " ( "
									+ "name, description, courseid, groupid, "
									+ "modulename, instance, eventtype, timestart, "
									+ "timeduration, visible, timeend, event_server_id, calender_uri, user_id, userid"
									+ " ) VALUES ( ?, ?, ?, ?, " + "?, ?, ?, ?, "
									+ "?, ?, ?, ?,"
									+" ?, ?, ?)");
			
			// prepare statment for update query
			statement2 = database2
					.compileStatement("UPDATE "
							+ "event"
							+ " SET "
							+ "name=?, description=?, courseid=?, groupid=?, "
							+ "modulename=?, instance=?, eventtype=?,"
                           +"timestart =?, "				
							+ "timeduration=?, visible=?, timeend=?  "
							+ " where event_server_id=? AND user_id = ?");
		    
			for (int i = 0; i < eventList.size(); i++) {
				
				if((eventList.get(i).getTimeduration()!=null)&&!eventList.get(i).getTimeduration().equals("0"))
				{
					if((eventList.get(i).getTimestart()!=null)&&(eventList.get(i).getTimeduration()!=null))
					{
						end = Integer.parseInt(eventList.get(i).getTimestart()) +Integer.parseInt(eventList.get(i).getTimeduration());
					}					    
					log.logValue("course content sync ","time duration for event is 0 new time"+end);
				}
				else
				{
					log.logValue("course content sync ","time duration for event is 0 ");					
					if(eventList.get(i).getTimestart()!=null)
					{
						end=Integer.parseInt(eventList.get(i).getTimestart());
					}
					else
					{
						log.logValue("course content sync ","time duration for event else");
					}					
				}				
				if (getEventIdArray.contains(eventList.get(i).getId())) {
					// Update Query
					statement2.bindString(1, ApplicationUtil.updateHtmltxt(eventList.get(i).getName()));
					statement2.bindString(2, eventList.get(i).getDescription());
					statement2.bindString(3, eventList.get(i)
							.getCourseid());
					statement2.bindString(4, eventList.get(i)
							.getGroupid());
					statement2.bindString(5, eventList.get(i)
							.getModulename());
					statement2.bindString(6, eventList.get(i)
							.getInstance());
					statement2.bindString(7, eventList.get(i)
							.getEventtype());
					statement2.bindString(8, eventList.get(i)
							.getTimestart());
					statement2.bindString(9, eventList.get(i)
							.getTimeduration());
					statement2.bindString(10, eventList.get(i)
							.getVisible());
					statement2.bindString(11, end+"");
					statement2.bindString(12, eventList.get(i).getId());
					statement2.bindString(13, ApplicationUtil.userId);					
					statement2.execute();
					statement2.clearBindings();
					
				} else {
					// Insert statement
					statement.bindString(1, ApplicationUtil.updateHtmltxt(eventList.get(i).getName()));
					statement.bindString(2, eventList.get(i).getDescription());
					statement.bindString(3, eventList.get(i)
							.getCourseid());
					statement.bindString(4, eventList.get(i)
							.getGroupid());
					statement.bindString(5, eventList.get(i)
							.getModulename());
					statement.bindString(6, eventList.get(i).getInstance());
					statement.bindString(7, eventList.get(i)
							.getEventtype());
					statement.bindString(8, eventList.get(i)
							.getTimestart());
					statement.bindString(9, eventList.get(i)
							.getTimeduration());
					statement.bindString(10, eventList.get(i)
							.getVisible());
					statement.bindString(11, end+"");
					statement.bindString(12, eventList.get(i).getId());
					statement.bindString(13, "n");
					statement.bindString(14, ApplicationUtil.userId);
					statement.bindString(15, eventList.get(i).getUserid());					
					statement.execute();
					statement.clearBindings();					
				}				
					try
					{
						timestart = eventList.get(i).getTimestart();
							if(timestart!=null)
							{
								long seconds = Long.parseLong(timestart);
								long endTime = end;
								if(ApplicationUtil.checkApplicationDifferenceKey(context) != 3){
								    if((endTime>seconds)&&(endTime-seconds)>120L){
								    	addCalendarEvent(eventList.get(i).getName(), eventList.get(i).getDescription(), "", seconds-120L, seconds, context);
									    addCalendarEvent(eventList.get(i).getName(), eventList.get(i).getDescription(), "",end-120 , endTime, context);
								     }
								   else{
								     addCalendarEvent(eventList.get(i).getName(), eventList.get(i).getDescription(), "", seconds, endTime, context);
									   }
									}
								}
							}
		            catch(Exception e)
		            	{
		            	ApplicationUtil.loggerInfo(e);
		            	}
		         }
			
			database2.setTransactionSuccessful();
		}
		finally {
			database2.endTransaction();
		}
		 for(int m=0;m<eventList.size();m++)
		 {
			descriptionImage = eventList.get(m).getDescriptionImageString(); 
			sizesstring=eventList.get(m).getSizesstring();
			
			
			log.logValue("course content sync ","event record image string is----->"+descriptionImage);
			if((descriptionImage!=null&&!descriptionImage.equals("")))
			{
					
					if((sizesstring!=null&&!sizesstring.equals("")))
					{
						String[] arrImage = new String[1];
						String[] arrSizes = new String[1];
						ArrayList<ArrayList<String>> downloadOfflineArray = null;
								boolean containPipe = descriptionImage.contains("|||");
					
								if(containPipe)
								{
									arrImage = new String[descriptionImage.split("\\|\\|\\|").length];
									log.logValue("course content sync ","event record image contain pipe is in if---->"+descriptionImage);
									arrImage =descriptionImage.split("\\|\\|\\|");
									if(!sizesstring.equals(""))
									{
										arrSizes = new String[sizesstring.split("\\|\\|\\|").length];
										arrSizes =sizesstring.split("\\|\\|\\|");
									}									
								}
								else
								{
									log.logValue("course content sync ","event record image not contain pipe is in else---->"+descriptionImage);
									arrImage[0]=descriptionImage;
									if(!sizesstring.equals(""))
									{
										arrSizes[0]=sizesstring;
									}		
								}
								
								for(int j=0;j<arrImage.length;j++)
								{
									String dbImageName = arrImage[j];
									String Image = dbImageName.substring(dbImageName.lastIndexOf('/') + 1, dbImageName.length());
									localImageName = new StringBuilder();
									localImageName.append(File.separator).append(ApplicationConstant.FOLDER_NAME).append(File.separator).append("content").append(File.separator).append("image").append(File.separator);
									localImageName.append(URLDecoder.decode(Image, "UTF-8"));
									String localUrl = localImageName.toString();
									log.logValue("course content sync ","event record first image is----> "+dbImageName);
									int len = dbImageName.trim().length();
									if( len > 1)
									{										
									methodImg = dbImageName+"?forcedownload=1";
									String fileSizes ="";
									if(j<arrSizes.length)
									{
										fileSizes = arrSizes[j];
									}
									String imageSelection = "method = "+DatabaseUtils.sqlEscapeString(methodImg)+" and "+"quiz_serverid="+DatabaseUtils.sqlEscapeString(String.valueOf(eventList.get(m).getId()));
									downloadOfflineArray =ApplicationUtil.getInstance().uploadListFromDB1("sync_image", null, imageSelection, context);
										log.logValue("course content sync ","event record image where condition---> "+imageSelection );
									if(downloadOfflineArray!=null && !downloadOfflineArray.isEmpty())
									{
										for(int n = 0;n<downloadOfflineArray.size();n++)
										{
											ArrayList<String> arrChecksum = downloadOfflineArray.get(n);
											String localUrlChecksum = arrChecksum.get(2);
											String checkForDownloadedRecords = arrChecksum.get(0);
											log.logValue("course content sync ","checksum local image url is--->  "+localUrlChecksum);
											File localUrlfile = new File(localUrlChecksum);
											log.logValue("course content sync ","checksum local image url exist--->"+localUrlfile.exists());
											if(localUrlfile.exists())
											{												
												log.logValue("course content sync ","checksum assignment images are not changed checksum matched---> id is--> "+checkForDownloadedRecords);
												ContentValues contentValues1 = new ContentValues();
												contentValues1.put("status", 1);
												contentValues1.put("image_type", "event");
												ApplicationUtil.getInstance().updateDataInDB("sync_image", contentValues1, context, "id=" + DatabaseUtils.sqlEscapeString(String.valueOf(checkForDownloadedRecords)) , null);
											}
											else
											{
												log.logValue("course content sync ","checksum image is not downloaded yet");																				
											}											
										}			
										
										log.logValue("course content sync ","record exist no action");
									}
									else
									{
										log.logValue("course content sync ","assignment record not exist save in lcoal database---> "+eventList.get(m).getId());
										ContentValues contentValues= new ContentValues();										
										contentValues.put("method", methodImg);
										contentValues.put("local_url", localUrl);
										contentValues.put("is_upload", "D");
										contentValues.put("status", "0");
										contentValues.put("file_type", "image");
										contentValues.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
										contentValues.put("file_name", URLDecoder.decode(Image, "UTF-8"));
										contentValues.put("course_id", eventList.get(m).getCourseid());
										contentValues.put("topic_id","0");
										contentValues.put("quiz_serverid", eventList.get(m).getId());
										contentValues.put("image_type", "event");
										contentValues.put("total_size" ,fileSizes);
										ApplicationUtil.getInstance().saveCourseInDB("sync_image",null,contentValues,context);
										
										File localUrlfile = new File(DBAdapter.basePath+localUrl);
										log.logValue("course content sync ","checksum local image url exist--->"+localUrlfile.exists());
										if(localUrlfile.exists())
										{												
											log.logValue("course content sync ","checksum assignment images are not changed checksum matched---> method is--> "+methodImg);
											ContentValues contentValues2 = new ContentValues();
											contentValues2.put("status", 1);
											contentValues2.put("image_type", "event");
											ApplicationUtil.getInstance().updateDataInDB("sync_image", contentValues2, context, "method=" + DatabaseUtils.sqlEscapeString(methodImg) , null);
										}
										else
										{
											log.logValue("course content sync ","checksum image is not downloaded yet");																				
										}	
									}	
									}
								}				
					}
				    else
					{						
				    	log.logValue("course content sync ","event record  image string is blank----");
					}	
			}
			else
			{			
				log.logValue("course content sync ","event record  image string is blank----");
		    }
				
			   if(!getEventIdArray.contains(eventList.get(m).getId()))
			   {
				   if(eventList.get(m).getEventtype()!=null && eventList.get(m).getEventtype().equalsIgnoreCase("course")){
					   NotificationEntity2 notificationBean2 = ActivitySaver.getInstance().createActivity(EventActivity.class);
				    	  if(notificationBean2!=null){
				    		  notificationBean2.setType("EventAddedActivity");
				    		  notificationBean2.inputData(eventList.get(m), context);
				    		  notificationBean2.setShowAsNotification(1);
				    	  }
				    	  ActivityDispatcher.getInstance().dispatchActivity(notificationBean2);
			    	  }
				   else if(eventList.get(m).getEventtype()!=null && eventList.get(m).getEventtype().equalsIgnoreCase("user")){
					   // user events raise no notification
				   }
			    }
		}
				
	    try {
	    	String  timeStamp = new SimpleDateFormat("MMM-dd-yyyy hh:mm:ss").format(new Date());
	    	ArrayList firstEvent = new ArrayList(); 
	    	String  timeStampFull = new SimpleDateFormat("MMM-dd-yyyy").format(new Date());
	    	long   timestampInMillis    = ApplicationUtil.getTimesFromDate(timeStamp);				 
		    long  timestampInMillis1    = ApplicationUtil.getTimesFromDate(timeStampFull+" 23:59:59");
	    	ArrayList<ArrayList<String>> getevent = ApplicationUtil.getInstance().uploadListFromDB1("event", new String[]{"timestart","description","timeend","name"}, "timestart"+" BETWEEN "+timestampInMillis+" and "+timestampInMillis1 +" AND"+" user_id ="+DatabaseUtils.sqlEscapeString(String.valueOf(ApplicationUtil.userId)), context);
	    	ArrayList<ArrayList<String>> getActivities =  ApplicationUtil.getInstance().uploadListFromDB1("activities",new String[]{"available_from","description","available_till","name"}, "available_from"+" BETWEEN "+timestampInMillis+" and "+timestampInMillis1, context);
	    	if(getevent!=null)
	    	{
	  				for(int i=0;i<getevent.size();i++)
	  				{
	  					ArrayList<String> arrListRow = getevent.get(i);
	  					log.logValue("course content sync ","row sixe---> "+arrListRow.size()+"element---> "+arrListRow.get(0));	  					
	  					firstEvent.add(arrListRow);			
	  				}
	  		}
	    	if(getActivities!=null)
	    	{
	  				for(int j=0;j<getActivities.size();j++)
	  				{
	  					ArrayList<String> arrListRow = getActivities.get(j);
	  					log.logValue("course content sync ","row sixe---> "+arrListRow.size()+"element---> "+arrListRow.get(0));	  					
	  					firstEvent.add(arrListRow);			
	  				}
	  		} 
	    	log.logValue("course content sync ","totalEventArrList coursefinder list sizse is--->  "+firstEvent.size());
	    	ApplicationUtil.setStringArrayPref(context, "events", firstEvent);	   
	    	return true;
				
	    	} catch (Exception e) {
	    		log.logValue("course content sync ","exception in event saved in shared preferences");
	    		log.logException(e);
			    }	
		return false;		
	}
}
