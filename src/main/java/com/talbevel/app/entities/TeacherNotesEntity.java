/*
 * Stores a user's notes in the local SQLite "notes" table and queues each change for upload
 * through the sync services StickyNoteSync, NoteUpdateTask and NotesDelete. The constructors fix
 * the course, topic and block scope and a modified-time cursor. The add, edit and delete methods
 * read and write rows through ApplicationUtil using that scope and the static
 * ApplicationUtil.userId. They then fill a NotesListDTO and start a network hit, but only when an
 * access token is present and the device is online. The row's flag column records the pending
 * action ("add", "update" or "delete"), and every listing and count query skips rows flagged
 * 'delete'. The listing methods return pages of at most six notes, older pages being selected by
 * the cursor field.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.text.Html;

import com.talbevel.app.bean.AddContentUploadDTO;
import com.talbevel.app.bean.NotesListDTO;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelParseLinkMessageActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.sync.upload.NoteUpdateTask;
import app.sync.upload.StickyNoteSync;
import app.sync.upload.NotesDelete;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class TeacherNotesEntity
{
	/**
	 * Passed to every ApplicationUtil call and sync service; it is set only by the constructors
	 * that take a Context, so the courseId-only constructor leaves it null.
	 */
	public Context 			context;
	/**
	 * Paging cursor for getNotesListing: 0 selects the newest page, and any other value restricts
	 * rows to modified_time strictly below it. No method here changes it.
	 */
	public long 			mModifiedTime;
	/**
	 * Paging cursor for getNotesListingBlock, set only by the block constructor; it works the same
	 * way as mModifiedTime.
	 */
	public long 			mBlockModifiedTime;
	public String 			mCourseId;
	public String 			mTopicId;
	/**
	 * Block scope; it stays null unless the block constructor is used, so addNote and addNoteBlock
	 * then write a null block_unique_id.
	 */
	public String 			mblockId;
	/**
	 * Written by deleteAllNote as "1" for the teacher app and "0" otherwise, and used to build its
	 * is_teacher filter.
	 */
	public String 			isTeacherFlagValue;
	/**
	 * Recomputed from ApplicationUtil.checkApplicationPackage(context) at the start of each method
	 * that reads it, so a stale value from an earlier call is never used.
	 */
	public boolean			isTeacher;

	/**
	 * Topic-level scope used by addNote, getNotesListing and the count queries; mblockId and
	 * mBlockModifiedTime stay at their defaults.
	 */
	public TeacherNotesEntity(String mTopicId, String mCourseId,long modifiedTime, Context context)
	{
		this.context = context;
		this.mCourseId = mCourseId;
		this.mTopicId = mTopicId;
		this.mModifiedTime = modifiedTime;
	}

	/**
	 * Block-level scope: the time given here goes into mBlockModifiedTime, not mModifiedTime, so
	 * it drives only getNotesListingBlock.
	 */
	public TeacherNotesEntity(String mTopicId, String mCourseId,String blockId,long modifiedTime, Context context)
	{
		this.context = context;
		this.mCourseId = mCourseId;
		this.mTopicId = mTopicId;
		this.mblockId = blockId;
		this.mBlockModifiedTime = modifiedTime;
	}

	public TeacherNotesEntity(String courseId)
	{
		this.mCourseId = courseId;
	}

	public TeacherNotesEntity(Context context)
	{
		this.context = context;
	}

	/**
	 * Turns a value into a quoted SQL string literal for the concatenated queries. sqlEscapeString
	 * wraps the text in single quotes and doubles any embedded quote, so O'Neil becomes 'O''Neil'.
	 * String.valueOf first turns null into the text "null", so a null id is compared against the
	 * quoted word 'null' rather than SQL NULL.
	 */
	private static String sqlLiteral(String value)
	{
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Inserts a new topic note flagged "add", then, if the insert worked, sends it to
	 * StickyNoteSync. The title goes into the description column and the description into subject,
	 * and the DTO carries them in senderName and tag. Returns the new local row id, or -1 when the
	 * insert reports failure.
	 */
	public long addNote(AddContentUploadDTO addContentUploadDTO) throws Exception
	{
		isTeacher = ApplicationUtil.checkApplicationPackage(context);
		// Stays -1 when the insert fails; the sync block below is then skipped and callers see -1.
		long topicRowId = -1;
		System.out.println("inside add notes");
		ContentValues cv = new ContentValues();
		cv.put("description", addContentUploadDTO.title);
		cv.put("subject", addContentUploadDTO.description);
		cv.put("created_by_id", ApplicationUtil.userId);
		cv.put("modified_time", ApplicationUtil.getCurrentUnixTime());
		cv.put("course_id", mCourseId);
		cv.put("topic_id", mTopicId);
		cv.put("flag", "add");
		cv.put("block_unique_id ", mblockId);
		cv.put("user_id", ApplicationUtil.userId);
		cv.put("fullname", ApplicationUtil.userName);
		// is_teacher is written only for the teacher app; otherwise the column is left out of the
		// insert.
		if (isTeacher) {
			cv.put("is_teacher", 1);
		}
		topicRowId = ApplicationUtil.getInstance().saveCourseInDB("notes", null, cv, context);
		System.out.println("inside add notes" + topicRowId);
		// A -1 from saveCourseInDB is treated as a failed insert, so nothing is queued for upload.
		if (topicRowId != -1)
		{
			NotesListDTO notesNetworkDTO = new NotesListDTO();
			// The local row id, as text, is both the sync entity id and the DTO chatId.
			String entityTag = topicRowId + "";
			notesNetworkDTO.ownerId = mCourseId;
			notesNetworkDTO.ownerName = mTopicId;
			notesNetworkDTO.senderName = addContentUploadDTO.title;
			notesNetworkDTO.tag = addContentUploadDTO.description;
			// The "0" here fills the slot that addNoteBlock uses for the block id.
			notesNetworkDTO.description = "0";
			notesNetworkDTO.chatId = entityTag;
			// The DTO title slot carries the teacher flag as text: "1" for the teacher app and "0"
			// otherwise.
			if (isTeacher) {
				notesNetworkDTO.title = "1";
			}else{
				notesNetworkDTO.title = "0";
			}
			// Upload only starts with a non-empty access token and a live connection; otherwise
			// the row stays flagged "add" in the table.
			if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context))
			{
				INetworkService service = SyncManager.getInstance().createService(StickyNoteSync.class);
				if (service != null)
				{
					service.setEntityID(entityTag);
					service.setModuleType("addnotes");
					service.setEntityDTO(notesNetworkDTO);
					service.setContext(context);
					service.setInput();
				}
				SyncEventManager.getInstance().fireStartNetworkHit(service);
			}
		}
		return topicRowId;
	}

	/**
	 * Same flow as addNote for a note attached to mblockId. The single text goes to the
	 * description column and the DTO senderName, and the DTO description carries the block id
	 * instead of "0". No subject or tag is written.
	 */
	public long addNoteBlock(String description) throws Exception
	{
		isTeacher = ApplicationUtil.checkApplicationPackage(context);
		long topicRowId = -1;
		System.out.println("inside add notes");
		ContentValues cv = new ContentValues();
		cv.put("description", description);
		cv.put("created_by_id", ApplicationUtil.userId);
		cv.put("modified_time", ApplicationUtil.getCurrentUnixTime());
		cv.put("course_id", mCourseId);
		cv.put("topic_id", mTopicId);
		cv.put("flag", "add");
		cv.put("block_unique_id ", mblockId);
		cv.put("user_id", ApplicationUtil.userId);
		cv.put("fullname", ApplicationUtil.userName);
		if (isTeacher) {
			cv.put("is_teacher", 1);
		}
		topicRowId = ApplicationUtil.getInstance().saveCourseInDB("notes", null, cv, context);
		System.out.println("inside add notes" + topicRowId);
		if (topicRowId != -1)
		{
			NotesListDTO notesNetworkDTO = new NotesListDTO();
			String entityTag = topicRowId + "";
			notesNetworkDTO.ownerId = mCourseId;
			notesNetworkDTO.ownerName = mTopicId;
			notesNetworkDTO.senderName = description;
			notesNetworkDTO.description = mblockId;
			if (isTeacher) {
				notesNetworkDTO.title = "1";
			}else{
				notesNetworkDTO.title = "0";
			}
			if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context))
			{
				INetworkService service = SyncManager.getInstance().createService(StickyNoteSync.class);
				if (service != null)
				{
					service.setEntityID(entityTag);
					service.setModuleType("addnotes");
					service.setEntityDTO(notesNetworkDTO);
					service.setContext(context);
					service.setInput();
				}
				SyncEventManager.getInstance().fireStartNetworkHit(service);
			}
		}
		return topicRowId;
	}

	/**
	 * function to delete all the notes form notes screen .
	 * @param courseId
	 * @param topicId
	 * @param blockId
	 * @param isTeacherApp
	 * @param topicServerId
	 * @throws Exception
	 */
	public void deleteAllNote(String courseId,String topicId,String blockId, boolean isTeacherApp, String topicServerId) throws Exception
	{
		// Builds a WHERE suffix shared by the lookup, update and delete below. For the teacher app
		// with user 42 it is " AND is_teacher= '1' AND created_by_id= '42'", so only the teacher's
		// own notes match. Otherwise it is " AND is_teacher= '0'".
		StringBuilder appendForIsTeacher = new StringBuilder();
		String appendedString = "";
		if (ApplicationUtil.checkApplicationPackage(context)) {
			isTeacherFlagValue = "1";
			appendForIsTeacher.append(" AND ");
			appendForIsTeacher.append("is_teacher");
			appendForIsTeacher.append("= '");
			appendForIsTeacher.append(isTeacherFlagValue);	
			appendForIsTeacher.append("' ");
			appendForIsTeacher.append("AND ");
			appendForIsTeacher.append("created_by_id");
			appendForIsTeacher.append("= '");
			appendForIsTeacher.append(ApplicationUtil.userId);	
			appendForIsTeacher.append("'");
			appendedString = appendForIsTeacher.toString();
		} else {
			isTeacherFlagValue = "0";
			appendForIsTeacher.append(" AND ");
			appendForIsTeacher.append("is_teacher");
			appendForIsTeacher.append("= '");
			appendForIsTeacher.append(isTeacherFlagValue);	
			appendForIsTeacher.append("'");
			appendedString = appendForIsTeacher.toString();
		}
		
		
		// The lookup filters topic_id by topicServerId, while the update and delete below filter
		// topic_id by topicId.
		ArrayList<ArrayList<String>> notesDataList = ApplicationUtil.getInstance()
				.uploadListFromDB(
						"notes",
						null,
						"user_id = "+ApplicationUtil.userId+" AND topic_id= " +sqlLiteral(topicServerId)+
								appendedString,
						context);
		if (notesDataList != null && notesDataList.size() > 0) {
			boolean localNotesDeleted = false;
			for (int i = 0; i < notesDataList.size(); i++) {

				// Index 6 of each row is read as the note's server id; null means the note was
				// never uploaded.
				String notesServerID = notesDataList.get(i).get(6);
				if (notesServerID != null) {
		
					ContentValues cv = new ContentValues();
					// Uploaded notes are only flagged "delete" so the server can be told; every
					// listing query hides them meanwhile.
					cv.put("flag", "delete");
					System.out.println("delete all notes topic id is--->" + topicId);	
					long rowId = ApplicationUtil.getInstance().updateDataInDB(
							"notes", cv, context,
							"user_id = "+ApplicationUtil.userId+" AND topic_id= "+sqlLiteral(topicId)+" AND server_id= " + sqlLiteral(notesServerID)+appendedString, null);
					
					NotesListDTO notesListDTO = new NotesListDTO();	
					String entityTag = rowId + "";
					// The delete DTO carries the block id in description and the server id in
					// messageId.
					notesListDTO.description = blockId;
					notesListDTO.messageId = notesServerID;
					if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context))
					{
						INetworkService service = SyncManager.getInstance().createService(NotesDelete.class);
						if (service != null)
						{
							service.setEntityID(entityTag);
							service.setModuleType("deletenotes");
							service.setEntityDTO(notesListDTO);
							service.setContext(context);
							service.setInput();
						}
						SyncEventManager.getInstance().fireStartNetworkHit(service);
					}
				} else {

					// This delete matches every never-uploaded note of the user in topicId that
					// passes the teacher filter, not only the current row, so it runs once. A
					// deletion event is then logged for the topic.
					if (localNotesDeleted) {
						continue;
					}
					localNotesDeleted = true;
					ApplicationUtil.getInstance().deleteRowInTable(
							"notes",
							" where  user_id= '" +ApplicationUtil.userId+"' AND topic_id= "+sqlLiteral(topicId)+" AND server_id IS NULL "
									+appendedString, context);	
					long first=ApplicationUtil.getCurrentUnixTime();	
					String userId = ApplicationUtil.userId;
					// Records a topic-level deletion event keyed by topicServerId, once per call
					// because of the guard above.
					ApplicationUtil.getDevicesavedAllLogsinDB(context,first,userId,topicServerId,"\\core\\event\\topicwisenotes_deleted","deleteAll",topicServerId);
				}
			}
		}
	}
	
	
	
	/**
	 * function to delete single notes from list.
	 * @param notesListingDTO
	 * @throws Exception
	 */
	public void deleteNote(NotesListDTO notesListingDTO) throws Exception
	{
		// chatId carries the local row id and messageId the server id; a null server id means the
		// note exists only locally.
		String notesServerID = notesListingDTO.messageId;
		String notesID = notesListingDTO.chatId;
		// An uploaded note is flagged "delete" and sent to NotesDelete. A local-only note is
		// removed outright and a deletion event is logged under its local id, since the server
		// never had it.
		if (notesServerID!=null)
		{

			ContentValues cv = new ContentValues();
			cv.put("flag", "delete");
					
			long rowId = ApplicationUtil.getInstance().updateDataInDB(
					"notes", cv, context,
					"id=" + sqlLiteral(notesID) +" AND user_id= '"+ApplicationUtil.userId+"'", null);
			// A -1 from the update is treated as failure, and nothing is sent.
			if (rowId != -1 )
			{
				NotesListDTO notesNetworkDTO = new NotesListDTO();
				String entityTag = rowId + "";
				// The DTO takes mblockId, which is null unless the block constructor was used.
				notesNetworkDTO.description =mblockId;
				notesNetworkDTO.messageId = notesServerID;
				if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context))
				{
						INetworkService service = SyncManager.getInstance().createService(NotesDelete.class);
						if (service != null)
						{
							service.setEntityID(entityTag);
							service.setModuleType("deletenotes");
							service.setEntityDTO(notesNetworkDTO);
							service.setContext(context);
							service.setInput();
						}
						SyncEventManager.getInstance().fireStartNetworkHit(service);
				}
			}
		} else {

			// Both branches restrict the row to the current user's notes through the user_id
			// filter.
			ApplicationUtil.getInstance().deleteRowInTable(
					"notes",
					" where id=" + sqlLiteral(notesID) +" AND user_id= '"+ApplicationUtil.userId+"'", context);	
			long first=ApplicationUtil.getCurrentUnixTime();
			String userId = ApplicationUtil.userId;
			String noteId=notesListingDTO.chatId;
			ApplicationUtil.getDevicesavedAllLogsinDB(context,first,userId,noteId,"\\core\\event\\course_notes_deleted","delete",noteId);
		}
	}
	
	/**
	 * function to delete notes  block specific.
	 * @param notesID
	 * @param blockUniqueId
	 * @throws Exception
	 */
	public void deleteNoteBlock(String notesID,String blockUniqueId) throws Exception
	{
		// Starts as "" rather than null: if no row matches, the flag-and-sync branch below runs
		// with an empty server id.
		String notesServerID = "";
		
		ArrayList<ArrayList<String>> notesDataList = ApplicationUtil.getInstance()
				.uploadListFromDB(
						"notes",
					null,
					"id=" + sqlLiteral(notesID) +" AND user_id= '"+ApplicationUtil.userId+"'AND block_unique_id= "+sqlLiteral(blockUniqueId),
					context);
		if (notesDataList != null && notesDataList.size() > 0) {
		
			// With several matching rows, the last row's index-6 value wins.
			for (int i = 0; i < notesDataList.size(); i++) {				
				notesServerID = notesDataList.get(i).get(6);		
			}
		}
		
		
		// A non-null server id means the note was uploaded, so it is flagged "delete" and
		// NotesDelete is told, with the block id in the DTO description. A null id deletes the row
		// locally.
		if (notesServerID!=null)
		{

			ContentValues cv = new ContentValues();
			cv.put("flag", "delete");
					
			long rowId = ApplicationUtil.getInstance().updateDataInDB(
					"notes", cv, context,
					"id=" + sqlLiteral(notesID) +" AND user_id= '"+ApplicationUtil.userId+"'AND block_unique_id= "+sqlLiteral(blockUniqueId), null);
				
				NotesListDTO notesNetworkDTO = new NotesListDTO();
				String entityTag = rowId + "";
				notesNetworkDTO.messageId = notesServerID;
				notesNetworkDTO.description =blockUniqueId;
				if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context))
				{
						INetworkService service = SyncManager.getInstance().createService(NotesDelete.class);
						if (service != null)
						{
							service.setEntityID(entityTag);
							service.setModuleType("deletenotes");
							service.setEntityDTO(notesNetworkDTO);
							service.setContext(context);
							service.setInput();
						}
						SyncEventManager.getInstance().fireStartNetworkHit(service);
				}
			
		} else {

			ApplicationUtil.getInstance().deleteRowInTable(
					"notes",
					" where id=" + sqlLiteral(notesID) +" AND user_id= '"+ApplicationUtil.userId+"'AND block_unique_id= "+sqlLiteral(blockUniqueId), context);	
		}
	}
	
	/**
	 * Function to edit the Replace Notes.
	 * @param description
	 * @param id
	 * @throws Exception
	 */
	public boolean editNote(String description, String id) throws Exception
	{
		System.out.println("Edit Notes function called");
		// Stays "" when no row matches, and then the flag is not set, so the update below changes
		// only the description.
		String notesServerID = "";
		ContentValues cv = new ContentValues();
		cv.put("description", description);
		ArrayList<ArrayList<String>> courseDataListlist = ApplicationUtil.getInstance()
				.uploadListFromDB("notes", null,
						" id=" + sqlLiteral(id) + " AND user_id= '"+ApplicationUtil.userId+"'", context);
	    if(courseDataListlist != null && !courseDataListlist.isEmpty()){
			for (int i = 0; i < courseDataListlist.size(); i++)
			{
				notesServerID = courseDataListlist.get(i).get(6);
				System.out.println("note entity" + " note server id is---->"
						+ notesServerID );
			}
			// A note with a server id becomes "update". A never-uploaded one keeps "add", so a
			// later sync still treats it as new.
			if (notesServerID != null)
			{
				cv.put("flag", "update");
			} else {
				cv.put("flag", "add");
			}
		}
		// The update is restricted to the current user's row with this local id.
		int rowId = ApplicationUtil.getInstance().updateDataInDB("notes", cv, context, "id=" + sqlLiteral(id) + " AND user_id= '"+ApplicationUtil.userId+"'", null);
		
		if(rowId != -1)
		{
			NotesListDTO notesListDTO = new NotesListDTO();	
			notesListDTO.senderName = description;
			notesListDTO.messageId = notesServerID;
			notesListDTO.description="0";
			if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context))
			{
			INetworkService service = SyncManager.getInstance().createService(NoteUpdateTask.class);
			if (service != null) {
				// NoteUpdateTask gets the local id as entity id and the server id in the DTO
				// messageId; no module type is set here, unlike add and delete.
				service.setEntityID(id);
				service.setEntityDTO(notesListDTO);
				service.setContext(context);
				service.setInput();
				}
				SyncEventManager.getInstance().fireStartNetworkHit(service);
			}
		}
		// The result is false only when the update returns 0: 0 gives false, while 1 or -1 give
		// true.
		return (rowId != 0);
	}
	/**
	 * Block variant of editNote: the lookup and update also match block_unique_id, and the DTO
	 * description carries blockId instead of "0".
	 */
	public boolean editNoteBlock(String description, String id,String blockId) throws Exception
	{
		System.out.println("Edit Notes function called");
		String notesServerID = "";
		ContentValues cv = new ContentValues();
		cv.put("description", description);
		ArrayList<ArrayList<String>> courseDataListlist = ApplicationUtil.getInstance()
				.uploadListFromDB("notes", null,
						" id=" + sqlLiteral(id) + " AND user_id= '"+ApplicationUtil.userId+"'AND block_unique_id= "+sqlLiteral(blockId), context);
	    if(courseDataListlist != null && !courseDataListlist.isEmpty()){
			for (int i = 0; i < courseDataListlist.size(); i++)
			{
				notesServerID = courseDataListlist.get(i).get(6);
				System.out.println("note entity" + " note server id is---->"
						+ notesServerID );
			}
			if (notesServerID != null) {
				cv.put("flag", "update");
			} else {
				cv.put("flag", "add");
			}
		}
		int rowId = ApplicationUtil.getInstance().updateDataInDB("notes", cv, context, "id=" + sqlLiteral(id) + " AND user_id= '"+ApplicationUtil.userId+"'AND block_unique_id= "+sqlLiteral(blockId), null);
		
		if(rowId != -1)
		{
			NotesListDTO notesListDTO = new NotesListDTO();	
			notesListDTO.senderName = description;
			notesListDTO.messageId = notesServerID;
			notesListDTO.description=blockId;
			
			if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context))
			{
			INetworkService service = SyncManager.getInstance().createService(NoteUpdateTask.class);
			if (service != null) {
				service.setEntityID(id);
				service.setEntityDTO(notesListDTO);
				service.setContext(context);
				service.setInput();
				}
				SyncEventManager.getInstance().fireStartNetworkHit(service);
			}
		}
		return (rowId != 0);
	}

	/**
	 * Counts the user's non-deleted notes in the current course and topic that join a participant
	 * row through created_by_id. teacherOrNot adds is_teacher = '1', which limits the count to
	 * teacher-authored notes. The context parameter, not the field, is used for the query.
	 */
	public int getAllNotesConversationCount(Context context, boolean teacherOrNot)
	{
		String query;
		if (teacherOrNot) {
			query = "SELECT count(*) FROM notes as n join participant as p"
					+ " where n.flag !='delete'"
					+ " and n.course_id=" + sqlLiteral(mCourseId) + " "
					+ "and n.topic_id=" + sqlLiteral(mTopicId) + " " + "  AND n.user_id='"
					+ ApplicationUtil.userId
					+ "'"
					+ "and n.created_by_id  = p.participant_server_id and n.is_teacher ='1' "
					+ "ORDER BY timestamp DESC";	
		}
		else
		{
			query = "SELECT count(*) FROM notes as n join participant as p"
					+ " where n.flag !='delete'"
					+ " and n.course_id=" + sqlLiteral(mCourseId) + " "
					+ "and n.topic_id=" + sqlLiteral(mTopicId) + " " + "  AND n.user_id='"
					+ ApplicationUtil.userId
					+ "'"
					+ "and n.created_by_id  = p.participant_server_id  " + "ORDER BY timestamp DESC";	
		}
		
		int notesCount =0;
		ArrayList<ArrayList<String>> notesCursor = ApplicationUtil.getInstance()
				.selectListFromQuery(query, context);
		
		// count(*) yields a single row, so the value is read from row 0, column 0 and parsed as an
		// int. An empty result leaves 0.
		if (notesCursor != null && !notesCursor.isEmpty()) {
			for (int i = 0; i < notesCursor.size(); i++) {
				ArrayList<String> notesCursorData = notesCursor.get(0);
				notesCount = Integer.parseInt(notesCursorData.get(0));
			}
		} 
		return notesCount;
	}
	
	/**
	 * Counts the non-deleted notes of the current block. The inner join to blocks on both block id
	 * and topic drops notes whose block has no matching blocks row.
	 */
	public int getAllBlockNotesConversationCount(Context context)
	{
		String query;
			query = "SELECT count(*) FROM notes as n join participant as p "
					+ "join blocks bl on (n.block_unique_id=bl.block_unique_id)and ( n.topic_id=bl.topic_server_id)"
					+ " where n.flag !='delete'"
					+ " and n.course_id=" + sqlLiteral(mCourseId) + " "
					+ "and n.topic_id=" + sqlLiteral(mTopicId) + " " + "AND n.block_unique_id= " + sqlLiteral(mblockId)
					+ " AND n.user_id='"
					+ ApplicationUtil.userId
					+ "'" + " "
					+ "and n.created_by_id  = p.participant_server_id  ";	
		
		
		int notesCount =0;
		ArrayList<ArrayList<String>> notesCursor = ApplicationUtil.getInstance()
				.selectListFromQuery(query, context);
		
		if (notesCursor != null && !(notesCursor.isEmpty()))
		{
			for (int i = 0; i < notesCursor.size(); i++)
			{
				ArrayList<String> notesCursorData = notesCursor.get(0);
				notesCount = Integer.parseInt(notesCursorData.get(0));
			}
		} 	
		return notesCount;
	}
	
	/**
	 * function to get list of notes from db to display on chat screen.
	 * @return List<NotesListingDTO>
	 * @throws Exception
	 */
	public List<NotesListDTO> getCourseNotesListing() throws Exception
	{
		System.out.println("load notes list");
		ArrayList<NotesListDTO> list = new ArrayList<NotesListDTO>();
		String notesListingQuery = "SELECT n.id,n.description,n.created_by_id,n.course_id,n.topic_id,"
				+ "n.flag,n.server_id,n.user_id,n.modified_time,n.timestamp, t.topic_name, c.full_name,"
				+ " cu.user_course_enroll_startdate, cu.user_course_enroll_enddate "
				+ " FROM notes n JOIN topic t ON t.topic_server_id = n.topic_id"
				+ " JOIN course c ON c.course_server_id= n.course_id "
				+ " JOIN course_user cu ON (cu.course_server_id = n.course_id AND cu.user_id ='" + ApplicationUtil.userId + "')"
				+ " WHERE n.flag !='delete' AND n.user_id='" + ApplicationUtil.userId + "' and n.course_id=" + sqlLiteral(mCourseId)
				+ "ORDER BY n.topic_id, n.timestamp DESC";
		ArrayList<ArrayList<String>> notesCursor = ApplicationUtil
				.getInstance()
				.selectListFromQuery(notesListingQuery, context);
		if (notesCursor != null && notesCursor.size() > 0)
		{	
			for (int i = 0; i < notesCursor.size(); i++) {
				ArrayList<String> notesCursorData = notesCursor.get(i);
				NotesListDTO listItem = new NotesListDTO();
				listItem.chatId = notesCursorData.get(0);
				listItem.senderName = notesCursorData.get(1);
				listItem.ownerName = notesCursorData.get(4);
				listItem.ownerId = notesCursorData.get(3);
				String topicName = notesCursorData.get(10);
				String courseName = notesCursorData.get(11);
				String startDate = notesCursorData.get(12);
				String endDate = notesCursorData.get(13);
				list.add(listItem);
			}
		}
		return list;
	}

	/**
	 * Function to get the count of notes.
	 * @throws Exception
	 */
	public int getNoteCountBlock() throws Exception
	{
		String countQuery = "SELECT count(*) FROM notes WHERE course_id=" + sqlLiteral(mCourseId)
				+ " AND user_id = '" + ApplicationUtil.userId + "'"
				+ " AND topic_id=" + sqlLiteral(mTopicId)
				+ " AND  block_unique_id = " + sqlLiteral(mblockId)
				+ " AND  flag !='delete'";
		int count = ApplicationUtil.getInstance().getCountDataFromQuery(
				countQuery, context);
		return count;
	}
	/**
	 * function to get list of notes from db to display on ui.
	 * @return ArrayList<NotesListDTO>
	 * @throws Exception
	 */
	public ArrayList<NotesListDTO> getNotesListing(Context context,Boolean isLoadMore)
			throws Exception
	{
		isTeacher = ApplicationUtil.checkApplicationPackage(context);
		System.out.println("load notes list");

		ArrayList<NotesListDTO> list = new ArrayList<NotesListDTO>();
		String notesListingQuery = "";
		if (isLoadMore) {
			if (mModifiedTime == 0){
				notesListingQuery = "SELECT * FROM (SELECT distinct  n.id  , n.description ,  n.course_id , n.topic_id  , n.flag ,"
						+ " n.server_id , n.user_id  , n.modified_time , n.block_unique_id  , n.is_teacher,p.first_name,p.last_name,"
						+ "n.created_by_id,bl.block_name FROM notes as n left join blocks bl on (n.block_unique_id=bl.block_unique_id)"
						+ " and ( n.topic_id=bl.topic_server_id) join participant as p where n.flag !='delete'"
						+ " and n.course_id=" + sqlLiteral(mCourseId) + " and n.topic_id=" + sqlLiteral(mTopicId)
						+ " and n.is_teacher='1' AND n.user_id='" + ApplicationUtil.userId + "'"
						+ "and n.created_by_id  = p.participant_server_id  ORDER BY modified_time DESC"
						+ " limit 6 ) ORDER BY id ASC";
			}
			else
			{
				notesListingQuery = "SELECT * FROM (SELECT distinct  n.id  , n.description ,  n.course_id , n.topic_id  , n.flag ,"
						+ " n.server_id , n.user_id  , n.modified_time , n.block_unique_id  , n.is_teacher,p.first_name,p.last_name,"
						+ "n.created_by_id,bl.block_name FROM notes as n  left join blocks bl on (n.block_unique_id=bl.block_unique_id)"
						+ " and ( n.topic_id=bl.topic_server_id) join participant as p where n.flag !='delete'"
						+ " and n.course_id=" + sqlLiteral(mCourseId) + " and n.topic_id=" + sqlLiteral(mTopicId)
						+ " and n.is_teacher='1' AND n.user_id='" + ApplicationUtil.userId + "'"
						+ "and n.created_by_id  = p.participant_server_id "
						+ " and modified_time< '" + mModifiedTime + "'"
						+ " ORDER BY modified_time DESC"
						+ " limit 6 ) ORDER BY id ASC";
			}
		}
		else
		{
			if (mModifiedTime == 0) {
				notesListingQuery = "SELECT * FROM (SELECT distinct  n.id  , n.description ,  n.course_id , n.topic_id  , n.flag ,"
						+ " n.server_id , n.user_id  , n.modified_time , n.block_unique_id  , n.is_teacher,p.first_name,p.last_name,"
						+ "n.created_by_id,bl.block_name FROM notes as n left join blocks bl on (n.block_unique_id=bl.block_unique_id)"
						+ " and ( n.topic_id=bl.topic_server_id) join participant as p where n.flag !='delete'"
						+ " and n.course_id=" + sqlLiteral(mCourseId) + " and n.topic_id=" + sqlLiteral(mTopicId)
						+ "   AND n.user_id='" + ApplicationUtil.userId + "'"
						+ "and n.created_by_id  = p.participant_server_id  ORDER BY modified_time DESC"
						+ " limit 6 ) ORDER BY id ASC";
			}
			else
			{
				notesListingQuery = "SELECT * FROM (SELECT distinct  n.id  , n.description ,  n.course_id , n.topic_id  , n.flag ,"
						+ " n.server_id , n.user_id  , n.modified_time , n.block_unique_id  , n.is_teacher,p.first_name,p.last_name,"
						+ "n.created_by_id,bl.block_name FROM notes as n left join blocks bl on (n.block_unique_id=bl.block_unique_id)"
						+ " and ( n.topic_id=bl.topic_server_id) join participant as p where n.flag !='delete'"
						+ " and n.course_id=" + sqlLiteral(mCourseId) + " and n.topic_id=" + sqlLiteral(mTopicId)
						+ "   AND n.user_id='" + ApplicationUtil.userId + "'"
						+ "and n.created_by_id  = p.participant_server_id "
						+ " and modified_time< '" + mModifiedTime + "'"
						+ " ORDER BY modified_time DESC"
						+ " limit 6 ) ORDER BY id ASC";
			}
		}
		System.out.println("notes query is--->"+notesListingQuery);
		ArrayList<ArrayList<String>> notesCursor = ApplicationUtil
				.getInstance().selectListFromQuery(notesListingQuery, context);
		if (notesCursor != null && notesCursor.size() > 0)
		{
			String date = null;
			for (int i = 0; i < notesCursor.size(); i++)
			{
				ArrayList<String> notesCursorData = notesCursor.get(i);
				// Rows with a null modified_time are skipped entirely; parseLong throws on a
				// non-numeric value.
				if (notesCursorData.get(7) != null) {
					String dateString = ApplicationUtil.selectedDateOnTimeZone(Long.parseLong(notesCursorData
							.get(7)));
					NotesListDTO listItem = new NotesListDTO();
					// Column order comes from the inner select: 0 id, 1 description, 2 course_id,
					// 3 topic_id, 5 server_id, 6 user_id, 7 modified_time, 8 block_unique_id, 9
					// is_teacher, 12 created_by_id, 13 block_name. messageId thus holds the server
					// id, subject the user id, fileUrl the time, description the block id, title
					// the teacher flag and serverId the author.
					listItem.chatId = notesCursorData.get(0);
					listItem.ownerId = notesCursorData.get(2);
					listItem.ownerName = notesCursorData.get(3);
					listItem.messageId = notesCursorData.get(5);
					listItem.subject = notesCursorData
							.get(6);
					listItem.fileUrl = notesCursorData.get(7);
					listItem.description = notesCursorData
							.get(8);
					listItem.title = notesCursorData
							.get(9);
					String teacherFirstname = notesCursorData.get(10);
					String teacherlastname = notesCursorData.get(11);
					listItem.serverId = notesCursorData.get(12);
					String blockTitle = notesCursorData.get(13);

					// Builds a reference-link string such as
					// "[entity:TopicBlock##entityid:<topic>##name:<block>##extraparams:]" and
					// hands it to the link parser; the block name may be null through the left
					// join.
					StringBuilder stringBuilder= new StringBuilder();
					stringBuilder.append("[entity:TopicBlock##entityid:");
					stringBuilder.append(notesCursorData.get(3));
					stringBuilder.append("##name:");
					stringBuilder.append(notesCursorData.get(13));
					stringBuilder.append("##extraparams:]");
					String blockNamePrint = stringBuilder.toString();
					TalbevelParseLinkMessageActivity activity = new TalbevelParseLinkMessageActivity(context);
					activity.ParseReferenceLinkMessage(blockNamePrint, true, false);

					String mCreatedByNoteFormParserStr = notesCursorData
							.get(1);

					if (date == null) {
						date = dateString;
					} else if (date != null && !date.equalsIgnoreCase(dateString))
					{
						date = dateString;
					}
					// A teacher-authored note (is_teacher "1") goes through an HTML file when
					// viewed in the student app, or in the teacher app when another user wrote it.
					// Example: teacher app, user 7, note by 9 with flag "1", so the file path is
					// used. For the teacher's own notes and all student notes, senderName keeps
					// the raw text.
					if ((!isTeacher && notesCursorData.get(9) != null && notesCursorData.get(9).equals("1"))||
							(isTeacher && notesCursorData.get(9) != null && notesCursorData.get(9).equals("1") 
							&& !ApplicationUtil.userId.equalsIgnoreCase(listItem.serverId))) {
						// the note body is written to a temporary html file and the list item points to that file
						String fileName = notesCursorData
								.get(0)
								+ "notes.html";
						
						// The folder is created on first use so that FileOutputStream can open a
						// file inside it.
						String basePath = ApplicationUtil.getInternalStoragePath()+File.separator+ApplicationConstant.FOLDER_NAME+File.separator+"content"+File.separator+".temp";
						
						File path = new File(basePath);
						if(!path.exists())				
							path.mkdirs();
						String src = "file:///data" + path+ File.separator
								+ fileName;
						
						// With no context the file is not written, but senderName is still set to
						// the URL below.
						if (context != null)
						{
							try
							{
								File outputFile = new File(path, fileName);			
								
								FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
								// getBytes uses the platform default charset; an existing file of
								// the same name is overwritten.
								fileOutputStream
										.write(notesCursorData.get(1).getBytes());
								fileOutputStream.close();
							} catch (Exception e) {
								e.printStackTrace();
								ApplicationUtil.loggerInfo(e);
							}
						}
						listItem.senderName = src;
						String htmlContent = Html.fromHtml(notesCursorData.get(1)).toString();
						TalbevelParseLinkMessageActivity activity1 = new TalbevelParseLinkMessageActivity(context);
						activity1.ParseReferenceLinkMessage(htmlContent, true, false);
					} else {
						TalbevelParseLinkMessageActivity activity1 = new TalbevelParseLinkMessageActivity(context);
						activity1.ParseReferenceLinkMessage(mCreatedByNoteFormParserStr, true, false);
						listItem.senderName = notesCursorData.get(1);
						String htmlContent = Html.fromHtml(notesCursorData.get(1)).toString();
					}
					list.add(listItem);		
					
				}			
			}
		}
		
		return list;
	}
	
	/**
	 * function to get list of notes from db to display on ui.
	 * @return ArrayList<NotesListDTO>
	 * @throws Exception
	 */
	public ArrayList<NotesListDTO> getNotesListingBlock() throws Exception
	{
		System.out.println("load notes list");
		isTeacher = ApplicationUtil.checkApplicationPackage(context);
		ArrayList<NotesListDTO> list = new ArrayList<NotesListDTO>();
		String notesListingQuery = "";
		ArrayList<ArrayList<String>> notesCursor = new ArrayList<ArrayList<String>>();

		// Same six-row newest-first window as getNotesListing, re-sorted by id ascending; a
		// non-zero cursor adds modified_time < cursor.
		if (mBlockModifiedTime == 0)
		{
			notesListingQuery = " SELECT * FROM (SELECT distinct  n.id  , n.description ,  n.course_id , n.topic_id  , n.flag ,"
					+ " n.server_id , n.user_id  , n.modified_time , n.block_unique_id  , n.is_teacher,p.first_name,p.last_name,"
					+ "n.created_by_id,bl.block_name  FROM notes as n join participant as p join blocks bl"
					+ " on (n.block_unique_id=bl.block_unique_id) and ( n.topic_id=bl.topic_server_id)"
					+ " where n.flag !='delete' and n.course_id=" + sqlLiteral(mCourseId)
					+ " and n.topic_id=" + sqlLiteral(mTopicId) + " AND n.block_unique_id= " + sqlLiteral(mblockId)
					+ " AND n.user_id='" + ApplicationUtil.userId + "' and n.created_by_id  = p.participant_server_id "
					+ " ORDER BY modified_time DESC limit 6 ) ORDER BY id ASC";
		}
		else
		{
			notesListingQuery = " SELECT * FROM (SELECT distinct  n.id  , n.description ,  n.course_id , n.topic_id  , n.flag ,"
					+ " n.server_id , n.user_id  , n.modified_time , n.block_unique_id  , n.is_teacher,p.first_name,p.last_name,"
					+ "n.created_by_id,bl.block_name  FROM notes as n join participant as p join blocks bl"
					+ " on (n.block_unique_id=bl.block_unique_id) and ( n.topic_id=bl.topic_server_id)"
					+ " where n.flag !='delete' and n.course_id=" + sqlLiteral(mCourseId)
					+ " and n.topic_id=" + sqlLiteral(mTopicId) + " AND n.block_unique_id= " + sqlLiteral(mblockId)
					+ " AND n.user_id='" + ApplicationUtil.userId + "' and n.created_by_id  = p.participant_server_id "
					+ " and modified_time< '" + mBlockModifiedTime + "'"
					+ " ORDER BY modified_time DESC limit 6 ) ORDER BY id ASC";
		}
		 notesCursor = ApplicationUtil
				.getInstance()
				.selectListFromQuery(notesListingQuery, context);
		if (notesCursor != null && notesCursor.size() > 0)
		{
			String date = null;
			for (int i = 0; i < notesCursor.size(); i++) {
				ArrayList<String> notesCursorData = notesCursor.get(i);
				if (notesCursorData.get(7) != null) {
					String dateString = ApplicationUtil.selectedDateOnTimeZone(Long.parseLong(notesCursorData
							.get(7)));
					NotesListDTO listItem = new NotesListDTO();
					listItem.chatId = notesCursorData.get(0);
					// senderName starts as the raw text and is replaced by the file URL below for
					// teacher-authored notes.
					listItem.senderName = notesCursorData.get(1);
					listItem.ownerId = notesCursorData.get(2);
					listItem.ownerName = notesCursorData.get(3);
					listItem.messageId = notesCursorData.get(5);
					listItem.subject = notesCursorData
							.get(6);
					listItem.fileUrl = notesCursorData.get(7);
					listItem.description = notesCursorData
							.get(8);
					listItem.title = notesCursorData
							.get(9);
					String teacherFirstname = notesCursorData.get(10);
					String teacherlastname = notesCursorData.get(11);
					listItem.serverId = notesCursorData.get(12);
					String blockTitle = notesCursorData.get(13);
					
					
					StringBuilder stringBuilder= new StringBuilder();
					stringBuilder.append("[entity:TopicBlock##entityid:");
					stringBuilder.append(notesCursorData.get(3));
					stringBuilder.append("##name:");					
					stringBuilder.append(notesCursorData.get(13));
					stringBuilder.append("##extraparams:]");
					String blockNamePrint = stringBuilder.toString();
					
					TalbevelParseLinkMessageActivity activity = new TalbevelParseLinkMessageActivity(context);
					activity.ParseReferenceLinkMessage(blockNamePrint, true, false);

					String mCreatedByNoteFormParserStr = notesCursorData
							.get(1);
					
					if (date == null) {
						date = dateString;
					} else if (date != null && !date.equalsIgnoreCase(dateString))
					{
						date = dateString;
					}
					if ((!isTeacher && notesCursorData.get(9) != null && notesCursorData.get(9).equals("1"))||
							(isTeacher && notesCursorData.get(9) != null && notesCursorData.get(9).equals("1") 
							&& !ApplicationUtil.userId.equalsIgnoreCase(listItem.serverId))) {
						String fileName = notesCursorData
								.get(0)
								+ "notes.html";
						String src = "file:///data" + File.separator+"data"+File.separator+context.getPackageName()+ File.separator + "files"
								+ File.separator
								+ fileName;
						
						try
						{
							// MODE_PRIVATE replaces any earlier file of the same name, so each
							// listing rewrites the note's current text.
							FileOutputStream fileOutputStream = context
									.openFileOutput(fileName,
											Context.MODE_PRIVATE);
							fileOutputStream
									.write(notesCursorData.get(1).getBytes());
							fileOutputStream.close();
						} catch (Exception e) {
							e.printStackTrace();
							ApplicationUtil.loggerInfo(e);
						}
						listItem.senderName = src;
					} else {
						TalbevelParseLinkMessageActivity activity1 = new TalbevelParseLinkMessageActivity(context);
						activity1.ParseReferenceLinkMessage(mCreatedByNoteFormParserStr, true, false);
					}

					list.add(listItem);
					
				}
				
			}
		}
		return list;
	}

	

		/**
		 * function to get all local images path for notes on course selected.
		 * @param topicId
		 * @param context
		 * @return
		 */
		public ArrayList<String> getTopicNotesImagePath(String topicId,
				Context context)
		{
			System.out.println("notes encryption topicId is--->"+topicId);
			ArrayList<String> localImagePath = new ArrayList<String>();
			ArrayList<ArrayList<String>> notesDataList = ApplicationUtil.getInstance()
					.uploadListFromDB(
							"sync_image",
							new String[] { "local_url" },
							"topic_id=" +sqlLiteral(topicId)+" and quiz_serverid='0' and image_type='notes'", context);
			// size() is called on the result directly, so the lookup must return a list, possibly
			// empty, rather than null.
			System.out.println("notes courseDataList is-----> "+notesDataList.size());	
			if (!notesDataList.isEmpty())
			{
				System.out.println("notes encryption this topic has imaages");
				for (int i = 0; i < notesDataList.size(); i++) {
					String imagePath = notesDataList
							.get(i)
							.get(0);
					System.out.println("notes  encryption  image path is----> "+imagePath );
					localImagePath.add(imagePath);
				}
			}
			return localImagePath;
		}

	


}
