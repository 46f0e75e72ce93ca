/*
 * Downloads the polls of a conference course and mirrors them, with their choices, into the local
 * conference_poll and conference_poll_choices tables. createRequestParams reads an
 * EnrollRequestDTO whose courseId is sent and whose event id later tags every stored row, so it
 * must run before the reply is saved. run() fetches on one pass and parses on a later one.
 * processResponse reads a JSON array of ConferencePollListDTO, and when the first entry's status
 * is "1" it hands that entry's pollData to savePolls before firing the internal network and worker
 * success events. savePolls upserts each poll and its options in a single transaction and creates
 * a poll activity only for polls not yet stored.
 */
package com.talbevel.app.sync.syncmanager;

import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.talbevel.app.activitywallactivity.PollActivity;
import com.talbevel.app.bean.ConferencePollChoicesDTO;
import com.talbevel.app.bean.ConferencePollDTO;
import com.talbevel.app.bean.ConferencePollListDTO;
import com.talbevel.app.bean.ConferencePollListDataDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.notification.NotificationEntity2;
import app.api.model.EnrollRequestDTO;
import app.api.model.SyncRecord;
import app.action.ActivitySaver;
import app.action.ActivityDispatcher;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * @explanation service that fetches the polls of a conference course, stores the polls and their choices
 * in the local db and adds a poll activity for every new poll
 * 
 * */
public class ConferencePollSyncService extends SyncBaseActivity implements Runnable {
	
	// request dto holding the course id
	public EnrollRequestDTO pollRequestDto = null;
	
	/**
	 * Null until fetched; once it is set, the next run() parses instead of fetching.
	 */
	public Object response = null;
	
	ArrayList<String> data= new  ArrayList<String>();
	
	
	/**
	 * contructor to intilize class variables
	 */
	public ConferencePollSyncService()
	{
		entityClassName =  ConferencePollSyncService.class.getSimpleName();
    	serviceName = "local_melimucourse_confrence_pooling";
		// Only obtains the event manager singleton; no UI-thread flag is set here.
		SyncEventManager.getInstance(); 
		initializeLogger();
	}

	@Override
	public void run() 
	{
		try
		{			
				if(response!=null)	
					processResponse();
				else if((getInputParameters()!=null) && (!getInputParameters().equals("")))
				{
					// Only fetches here; the same object is parsed on a later run() call.
					response = getResponseFromServer();
					if(response == null)
						SyncEventManager.getInstance().fireNetworkFailed(this);
					else
					{
						networkSuccessMessage = serviceName+"=="+serviceURL;
						SyncEventManager.getInstance().fireNetworkSucceed(this);
					}
				}
				else
				{
					// With no input parameters, nothing is requested and the run ends as a worker
					// success.
					networkSuccessMessage = serviceName+"=="+serviceURL;
					SyncEventManager.getInstance().fireWorkerSucceed(this);
					
				}
		}
		catch(Exception e)
		{
			exceptionMessage = e;
			networkFailedMessage = serviceName+(serviceURL);
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}
	
	/**
	 * @explanation processes the response obtained from webapi to retrieve required data and repopulate the local data base
	 */
	public final void processResponse()
	{
		try
		{
			if(response!=null)
			{
				Gson gson = new Gson();
				String _response = ((SyncRecord) response).title;
				// Only result[0] is read; an empty array or a null parse throws, and the catch
				// fires a worker failure.
				ConferencePollListDTO result[] = gson.fromJson(_response,ConferencePollListDTO[].class);
				if(result[0].status.equalsIgnoreCase("1")) //success,failure
				{
					// savePolls commits before returning, so the success events below fire only
					// after the rows are written; if it throws, no success event is sent.
					savePolls(result[0].pollData);
					
					serviceResponse=result[0];
					
					SyncEventManager eventManager=SyncEventManager.getInstance();
					// The internal network event goes out before the worker event, on both the
					// success branch and the failed-status branch.
					eventManager.fireInternalNetworkSucceed(this);
					eventManager.fireWorkerSucceed(this);
				}
				else
				{
					SyncEventManager eventManager=SyncEventManager.getInstance();
					eventManager.fireInternalNetworkFailed(this);
					eventManager.fireWorkerFailed(this);
				}
			}
			else
			{
				// A null response reports worker failure before internal network failure, the
				// reverse of the order in the branch above.
				SyncEventManager eventManager=SyncEventManager.getInstance();
				eventManager.fireWorkerFailed(this);
				eventManager.fireInternalNetworkFailed(this);
			}
		}
		catch(Exception ce)
		{
			exceptionMessage = ce;
			networkFailedMessage = serviceName+(serviceURL);
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}

	
	
	
	/**
	 * @explanation prepares the request parameters to send to server using local variables.
	 */
	@Override
	public void createRequestParams() 
	{
		// The DTO stays in the field because savePolls later reads its event id for every poll and
		// choice row.
		pollRequestDto = (EnrollRequestDTO)getEntityDTO();
		
		printLog.logValue("forum list detail", "data check forum list is--> "+dataString);
		
		HashMap<String,String> parameters = new HashMap<String,String>();
		parameters.put("wsfunction", "local_melimucourse_confrence_pooling");
		parameters.put("courseid", pollRequestDto.courseId);
		
		StringBuilder strUrl = new StringBuilder("");
		strUrl.append(ApplicationConstantBase.SERVICE_URL);
		strUrl.append("/webservice/rest/server.php?wstoken=");
		strUrl.append(ApplicationUtil.accessToken);
		strUrl.append("&moodlewsrestformat=json&wsfunction=");
		strUrl.append("local_melimucourse_confrence_pooling");	
		
		strUrl.append("&courseid=");
		strUrl.append(pollRequestDto.courseId);
		
		serviceURL = strUrl.toString();
		
		setInputParameters(parameters);
	}
	
	/**
	 * Empty: exceptions handed in are not stored; exceptionMessage is filled only by the catch
	 * blocks.
	 */
	@Override
	public void setException(Exception exceptionMessage) 
	{

	}

	@Override
	public Object getServiceResponse() 
	{
		// Holds the first ConferencePollListDTO after a successful parse, and is left unchanged by
		// a failed one.
		return serviceResponse;
	}
	
	
	/**
	 * @explanation Saves the result got from the web api to local db
	 * gives a notification too
	 * */

	public final boolean savePolls(ConferencePollListDataDTO poll) 
	{		
		SQLiteStatement insertStmt=null;
		SQLiteStatement updateStmt=null;
		SQLiteStatement choiceInsertStmt=null;
		SQLiteStatement choiceUpdateStmt=null;
		try
		{
			if(MLog == null)
				MLog = Logger.getLogger(ApplicationUtil.class);
			// One non-exclusive transaction covers every poll and choice, so an exception on any
			// of them rolls back the whole batch; a failure on the third poll discards the first
			// two.
			DBAdapter.database2.beginTransactionNonExclusive();

			 insertStmt=DBAdapter.database2.compileStatement("INSERT INTO conference_poll ( poll_event_id, poll_server_id , poll_name, poll_description, poll_opentime, poll_closetime) VALUES ( ?,?, ?, ?, ?, ?)");
			 updateStmt=DBAdapter.database2.compileStatement(" UPDATE conference_poll "+" SET poll_event_id=? , " +"poll_name = ? " +", " +"poll_description=?," +" poll_opentime=?," +"poll_closetime=?"+" where poll_server_id = ?");

			 
			 choiceInsertStmt=DBAdapter.database2.compileStatement("INSERT INTO conference_poll_choices ( poll_event_id, poll_server_id , choice_id, choice_name)VALUES (?,?,?,?)");
			 choiceUpdateStmt=DBAdapter.database2.compileStatement(" UPDATE conference_poll_choices "+" SET poll_event_id=? , "+"poll_server_id = ? , "+"choice_name=? "+" where choice_id = ?");

			String pk_id = "poll_server_id";

			// getChoices() holds the polls themselves as ConferencePollDTO; each poll's answer
			// options come from getOptions().
			for (int i = 0; i < poll.getChoices().size(); i++) 		
			{

				// Doubling single quotes keeps the literal valid; a poll id 42 yields
				// poll_server_id ='42'.
				String strCheckClause = pk_id + " ='" + String.valueOf(poll.getChoices().get(i).getId()).replace("'", "''") + "'";
				ArrayList<ArrayList<String>> dbList = ApplicationUtil.getInstance().uploadListFromDB("conference_poll", new String[] { pk_id }, strCheckClause, context); //poll_server_id

				// An existing row means the poll is refreshed in place and gets no new activity,
				// so repeated syncs do not announce it again.
				if (dbList != null && !dbList.isEmpty())			 
				{
				
					ConferencePollDTO pollDTO = poll.getChoices().get(i);
					            // Binding order follows the SET list, with the poll id last for
					            // the where clause; + "" turns nulls into the text null because
					            // bindString rejects null.
					            updateStmt.bindString(1, pollRequestDto.getEventId() + "");
					            updateStmt.bindString(2, pollDTO.getName() + "");	
					            updateStmt.bindString(3, pollDTO.getDescription() + ""); 		
					            updateStmt.bindString(4, pollDTO.getTimeopen()+ "");		
					            updateStmt.bindString(5, pollDTO.getTimeclose()+ ""); 
					            updateStmt.bindString(6, pollDTO.getId()+ ""); 
					            updateStmt.execute();
					            updateStmt.clearBindings();
					
					for (int j = 0; j < pollDTO.getOptions().size(); j++) 
					{
						// Choices are matched by choice_id alone, across every poll in the table.
						String choiceCheckClause = "choice_id" + " ='" + String.valueOf(pollDTO.getOptions().get(j).getId()).replace("'", "''") + "'";
						ArrayList<ArrayList<String>> choiceRows = ApplicationUtil.getInstance().uploadListFromDB("conference_poll_choices", new String[] { "choice_id" }, choiceCheckClause, context);


						if (choiceRows != null && !choiceRows.isEmpty())			 
						{
							ConferencePollChoicesDTO choicesDTO=pollDTO.getOptions().get(j);							
				            choiceUpdateStmt.bindString(1, pollRequestDto.getEventId() + "");
				            choiceUpdateStmt.bindString(2, pollDTO.getId() + "");
				            // The name is bound without + "", so a null option name throws and
				            // rolls back the sync.
				            choiceUpdateStmt.bindString(3, choicesDTO.getName());
				            choiceUpdateStmt.bindString(4, "" + choicesDTO.getId());		
				            choiceUpdateStmt.execute();
				            choiceUpdateStmt.clearBindings();	
						}
						else
						{
							ConferencePollChoicesDTO choicesDTO=pollDTO.getOptions().get(j);
							choiceInsertStmt.bindString(1, pollRequestDto.getEventId() + "");
				            choiceInsertStmt.bindString(2, pollDTO.getId() + "");
				            choiceInsertStmt.bindString(3, "" + choicesDTO.getId());        
				            choiceInsertStmt.bindString(4, choicesDTO.getName() + "");           
				            choiceInsertStmt.execute();
				            choiceInsertStmt.clearBindings();	
							
						}

				      }
				
				}
				else
				{
					
							// New poll: insert the row, announce it as an activity, then upsert
							// its options.
							ConferencePollDTO pollDTO = poll.getChoices().get(i);
							        insertStmt.bindString(1, pollRequestDto.getEventId() + "");	                        
							        insertStmt.bindString(2, pollDTO.getId() + "");
							        insertStmt.bindString(3, pollDTO.getName() + "");
							        insertStmt.bindString(4, pollDTO.getDescription() + "");
							        insertStmt.bindString(5, pollDTO.getTimeopen() + "");
							        insertStmt.bindString(6, pollDTO.getTimeclose() + "");
						        	insertStmt.execute();
						            insertStmt.clearBindings();  
						        	

									// add activity tracking
									NotificationEntity2 notificationEntity = ActivitySaver.getInstance()
											.createActivity(PollActivity.class);
									// The activity is shown as a summary entry of type
									// txtActivityPollAdded, with the poll DTO as its data.
									if (null != notificationEntity) {
										notificationEntity.setShowAsNotification(0);
										notificationEntity.setShowAsSummary(1);
										notificationEntity.setType("txtActivityPollAdded");
										notificationEntity.inputData(pollDTO, context);
									}

									// Dispatch runs inside the open transaction, before the poll
									// rows are committed.
									ActivityDispatcher.getInstance().dispatchActivity(notificationEntity);
						
							ConferencePollChoicesDTO choicesDTO;
							
							for (int j = 0; j < pollDTO.getOptions().size(); j++) 
							{
							// Options of a new poll still go through the same lookup, since a
							// choice_id may already be stored.
							String choiceCheckClause = "choice_id" + " ='" + String.valueOf(pollDTO.getOptions().get(j).getId()).replace("'", "''") + "'";
							ArrayList<ArrayList<String>> choiceRows = ApplicationUtil.getInstance().uploadListFromDB("conference_poll_choices", new String[] { "choice_id" }, choiceCheckClause, context);


						if (choiceRows != null && !choiceRows.isEmpty())			 
						{
							choicesDTO=pollDTO.getOptions().get(j);							
				            choiceUpdateStmt.bindString(1, pollRequestDto.getEventId() + "");
				            choiceUpdateStmt.bindString(2, pollDTO.getId() + "");
				            choiceUpdateStmt.bindString(3, choicesDTO.getName());
				            choiceUpdateStmt.bindString(4, "" + choicesDTO.getId());		
				            choiceUpdateStmt.execute();
				            choiceUpdateStmt.clearBindings();	
						}
						else
						{
							choicesDTO=pollDTO.getOptions().get(j);
							choiceInsertStmt.bindString(1, pollRequestDto.getEventId() + "");
				            choiceInsertStmt.bindString(2, pollDTO.getId() + "");
				            choiceInsertStmt.bindString(3, "" + choicesDTO.getId());        
				            choiceInsertStmt.bindString(4, choicesDTO.getName() + "");           
				            choiceInsertStmt.execute();
				            choiceInsertStmt.clearBindings();	
							
						}
					
							}
					
				}
			}	
			
			// Reached only when every write succeeded; without it, endTransaction in finally rolls
			// back.
			DBAdapter.database2.setTransactionSuccessful();
		} 
		catch (Exception ex) 
		{
			// Rethrown so the catch in processResponse reports a worker failure.
			throw ex;
		} 
		finally 
		{
			DBAdapter.database2.endTransaction();
			insertStmt=null;
			updateStmt=null;
			choiceInsertStmt=null;
			choiceUpdateStmt=null;
		}
		return true;
	}
	
	
	
}
