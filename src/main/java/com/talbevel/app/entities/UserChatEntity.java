/*
 * Reads and writes the local chat database for chat rooms, participants and messages. Each read
 * method builds a SQL string with values quoted by sqlText, runs it through
 * ApplicationUtil.selectListFromQuery, and maps each row's positional string columns onto
 * ChatRoomDto or ParticipantListDTO fields. Room-list queries take their course filter from a
 * parameter or from mCourseId, where "-1" means every course. Where it is checked,
 * ApplicationConstantBase.BUILD_CONFIG == 1 selects query variants without the visibility filters.
 * Messages are read in pages of six with date header rows between days, and insertChatMessages and
 * sendingPendingChat build view items in the same field layout as loaded messages.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.text.SpannableStringBuilder;

import com.talbevel.app.bean.ChatRoomDto;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.interfaces.MessagesAdapaterEntity;
import com.talbevel.app.uilib.TalbevelParseLinkMessageActivity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * The UserChatEntity is used to list user chat from the Local DB
 */
public class UserChatEntity {

	/**
	 * Context handed to the query helpers and the link parser by the methods that take no context
	 * parameter of their own.
	 */
	public Context context;
	/**
	 * Course filter for getAllChatRoomList and for the fallback branch of getBlockChatRoomList,
	 * where "-1" selects all courses. Only the two-argument constructor sets it, so after the
	 * other constructors it is null and sqlText turns it into the text 'null'.
	 */
	public String mCourseId;
	public AppLogger printLog;

	/**
	 * Instantiates a new user chat entity.
	 *
	 * @param _context the _context
	 * @param courseId the course id
	 */
	public UserChatEntity(String courseId, Context _context) {
		mCourseId = courseId;
		context = _context;
	}

	/**
	 * Instantiates a new user chat entity.
	 *
	 * @param _context the _context
	 */
	public UserChatEntity(Context _context) {
		context = _context;
	}

	/**
	 * Instantiates a new user chat entity with a logger.
	 *
	 * @param _context the _context
	 * @param mAppLogger the m app logger
	 */
	public UserChatEntity(Context _context, AppLogger mAppLogger) {
		context = _context;
		printLog = mAppLogger;
	}

	/**
	 * Gets all chat name list View
	 *
	 * @return the chat room list with last message
	 * @throws Exception the exception
	 */
	public ArrayList<ChatRoomDto> getAllChatRoomList() throws Exception {

		ArrayList<ChatRoomDto> userChatRoomItemInfo = new ArrayList<>();
		String query = null;
		// Current Unix time. Rooms are kept only when their course's update_time sorts below it,
		// and it is spliced in as a quoted text literal.
		long lastDownloadTime = ApplicationUtil.getCurrentUnixTime();
		// "-1" lists rooms across all courses. Any other value, including null, restricts rows to
		// chat.course equal to the escaped id.
		if (mCourseId != null && mCourseId.equals("-1")){

			// With BUILD_CONFIG 1 the visible_status checks on the enrolment and on the room are
			// left out. The other branch keeps only rows where both are '1'.
			if(ApplicationConstantBase.BUILD_CONFIG==1){
				// Column order is chatroom_id, course, name, course full_name, latest message,
				// read_status, chattime. The scalar subquery yields the first row of its
				// descending order, which is the newest message. Rooms sort by read_status
				// descending, then by newest message time descending.
				query = "SELECT distinct chat.chatroom_id, chat.course, chat.name, c.full_name, (select m.message from chatroom_messages m where ( m.chatroom_id=chat.chatroom_id and m.course_id = chat.course ) order by m.created_time desc), chat.read_status , chat.chattime from chat_room chat  JOIN course c ON (c.course_server_id = chat.course) JOIN course_user cu ON (cu.course_server_id = c.course_server_id) where c.update_time<'"
						+ lastDownloadTime
						+ "' order by read_status desc,(select m.created_time from chatroom_messages m where ( m.chatroom_id=chat.chatroom_id and m.course_id = chat.course ) order by m.created_time desc) desc";
			}else{
				query = "SELECT distinct chat.chatroom_id, chat.course, chat.name, c.full_name, (select m.message from chatroom_messages m where ( m.chatroom_id=chat.chatroom_id and m.course_id = chat.course ) order by m.created_time desc), chat.read_status , chat.chattime from chat_room chat  JOIN course c ON (c.course_server_id = chat.course) JOIN course_user cu ON (cu.course_server_id = c.course_server_id) where c.update_time<'"
						+ lastDownloadTime
						+ "' and cu.visible_status = '1' and chat.visible_status = '1' order by read_status desc,(select m.created_time from chatroom_messages m where ( m.chatroom_id=chat.chatroom_id and m.course_id = chat.course ) order by m.created_time desc) desc";
			}

		} else {
			if(ApplicationConstantBase.BUILD_CONFIG==1){
				query = "SELECT distinct chat.chatroom_id, chat.course, chat.name, c.full_name, (select m.message from chatroom_messages m where ( m.chatroom_id=chat.chatroom_id and m.course_id = chat.course ) order by m.created_time desc), chat.read_status , chat.chattime from chat_room chat JOIN course c ON (c.course_server_id = chat.course) JOIN course_user cu ON (cu.course_server_id = c.course_server_id) where c.update_time<'"
						+ lastDownloadTime + "' and chat.course = " + sqlText(mCourseId)
						+ " order by read_status desc, (select m.created_time from chatroom_messages m where ( m.chatroom_id=chat.chatroom_id and m.course_id = chat.course ) order by m.created_time desc) desc";
			}else{
				query = "SELECT distinct chat.chatroom_id, chat.course, chat.name, c.full_name, (select m.message from chatroom_messages m where ( m.chatroom_id=chat.chatroom_id and m.course_id = chat.course ) order by m.created_time desc), chat.read_status , chat.chattime from chat_room chat JOIN course c ON (c.course_server_id = chat.course) JOIN course_user cu ON (cu.course_server_id = c.course_server_id) where c.update_time<'"
						+ lastDownloadTime + "' and cu.visible_status = '1' and chat.visible_status = '1' and chat.course = " + sqlText(mCourseId)
						+ " order by read_status desc, (select m.created_time from chatroom_messages m where ( m.chatroom_id=chat.chatroom_id and m.course_id = chat.course ) order by m.created_time desc) desc";
			}

		}
		// Each row comes back as a list of strings in select order, and the loop reads them by
		// index. An empty result gives an empty list.
		ArrayList<ArrayList<String>> result = ApplicationUtil.getInstance()
				.selectListFromQuery(query, context);
		try {

			for (int i = 0; i < result.size(); i++) {

				ArrayList<String> value = result.get(i);

				ChatRoomDto userChatRoomItem = new ChatRoomDto();
				// Columns land by position, not by field name: roomName takes the course id,
				// content the room name, roomId the course full name, timestamp the read_status
				// and readStatus the chattime.
				userChatRoomItem.id = value.get(0);
				userChatRoomItem.roomName = value.get(1);
				userChatRoomItem.content = value.get(2);
				userChatRoomItem.roomId = value.get(3);
				userChatRoomItem.timestamp = value.get(5);
				userChatRoomItem.readStatus = value.get(6);
				// Only a non-null latest message is parsed into styledText, so rooms without
				// messages leave it unset. A new parser is built for each row, with both flags
				// false.
				if (value.get(4) != null) {
					TalbevelParseLinkMessageActivity parseMessage = new TalbevelParseLinkMessageActivity(
							context);
					SpannableStringBuilder messageText = parseMessage
							.ParseReferenceLinkMessage(value.get(4), false, false);
					userChatRoomItem.styledText = messageText;
				}

				userChatRoomItemInfo.add(userChatRoomItem);
			}

		} catch (Exception e2) {
			throw e2;
		}

		return userChatRoomItemInfo;
	}

	/**
	 * Gets total participant of a room with online and offline both.
	 *
	 * @param courseServerId  the course server id
	 * @param chatRoomId the chat room id
	 * @param is_online the is_online
	 * @return the participant list
	 * @throws Exception the exception
	 */
	public List<ParticipantListDTO> getAllChatUserParticipantList(
			Context context, String courseServerId, String chatRoomId,
			boolean is_online) throws Exception {

		ArrayList<ParticipantListDTO> mParticipantList = new ArrayList<>();
		// course_server_id holds a comma-separated list, so the four conditions match the id as
		// the whole value, in the middle, at the end or at the start. For id 3 they match "3",
		// "1,3,5", "1,3" and "3,7". The left join keeps participants with no online row for this
		// room, and the current user is excluded.
		String mQuery = "SELECT   p.participant_server_id ,p.first_name, p.last_name,  p.role, p.course_server_id, po.chatroom_id,po.type  from participant p left JOIN participant_online po ON (po.participant_id = p.participant_server_id  and po.chatroom_id ="
				+ sqlText(chatRoomId) + ")    where  ( p.course_server_id = "
				+ sqlText(courseServerId) + " OR  p.course_server_id  LIKE " + sqlText("%," + courseServerId + ",%")
				+ "   OR p.course_server_id  LIKE " + sqlText("%," + courseServerId)
				+ "  OR  p.course_server_id  LIKE " + sqlText(courseServerId + ",%")
				+ "  ) and p.participant_server_id !=" + sqlText(ApplicationUtil.userId)
				+ "  group by p.participant_server_id   order by  po.chatroom_id desc";
		// Grouping on participant_server_id keeps one row per participant. Because SQLite sorts
		// NULL lowest, ordering po.chatroom_id descending puts participants with an online row in
		// this room first.
		ArrayList<ArrayList<String>> result = ApplicationUtil.getInstance().selectListFromQuery(mQuery, context);
		System.out.println("message query course vise is----" + mQuery);

		if (result != null && result.size() > 0) {
			for (int j = 0; j < result.size(); j++) {
				ArrayList<String> dataInfo = result.get(j);
				ParticipantListDTO participantListDTO = new ParticipantListDTO();

				participantListDTO.setParticipantId(dataInfo.get(0));
				participantListDTO.setFirstName(dataInfo.get(1));
				participantListDTO.setLastName(dataInfo.get(2));
				// When is_online is false, every participant is marked "offline" whatever the
				// joined type is. Otherwise po.type is used, which is null for participants
				// without an online row in this room.
				if (is_online) {
					participantListDTO.setUserType(dataInfo.get(6));
				} else {
					participantListDTO.setUserType("offline");
				}
				// Course ids and roles are parallel comma lists. The role at the index of the
				// first course id matching courseServerId (trimmed, case-insensitive) is taken,
				// and "editingteacher" is shown as "teacher". With courses "12,34", roles
				// "student,editingteacher" and id "34", the loop stops at index 1 and sets
				// "teacher". If nothing matches, the role stays unset, and the role list needs an
				// entry at every index the course list reaches.
				String[] cid = dataInfo.get(4).split(",");
				String[] crole = dataInfo.get(3).split(",");
				for (int i = 0; i < cid.length; i++) {
					if (cid[i].trim().equalsIgnoreCase(courseServerId)) {
						if (crole[i].equalsIgnoreCase("editingteacher")) {
							participantListDTO.setRole("teacher");
						} else {
							participantListDTO.setRole(crole[i]);
						}
						break;
					}
				}
				mParticipantList.add(participantListDTO);
			}
		}
		return mParticipantList;
	}

	/**
	 * Gets total number of chatroom conversations.
	 *
	 * @param roomId   the chat room  id
	 * @param courseId the course server id
	 */
	public int getAlluserChatConversationCount(String roomId, String courseId) throws Exception {
		int chatCount = 0;

		// count(*) always yields one row, so the first cell of the first row is the count. The
		// empty-result check falls back to zero.
		String query = "SELECT count(*) from chatroom_messages where chatroom_id =" + sqlText(roomId) +
				" and course_id=" + sqlText(courseId);

		ArrayList<ArrayList<String>> result = ApplicationUtil.getInstance()
				.selectListFromQuery(query, context);
		if (result != null && !result.isEmpty()) {
			chatCount = Integer.parseInt(result.get(0).get(0));
		}
		return chatCount;
	}
	/**
	 * Gets all chat block wise list View
	 *
	 * @param courseId the course server id
	 * @param topicId the topic id
	 * @throws Exception the exception
	 * @param blockId the block id
	 */
	public ArrayList<ChatRoomDto> getBlockChatRoomList(String courseId, String topicId, String blockId) throws Exception {
		String query = null;
		ArrayList<ChatRoomDto> userChatRoomItemInfo = new ArrayList<>();
		long lastDownloadTime = ApplicationUtil.getCurrentUnixTime();
		// Block mode applies only when both topicId and blockId are given: rooms are limited to
		// chat activities registered in block_module for that course, topic and block. Otherwise
		// the courseId argument is ignored and mCourseId chooses between all courses and one
		// course, as in getAllChatRoomList.
		if(topicId != null && blockId != null){
			if (ApplicationConstantBase.BUILD_CONFIG == 1) {

				// The courseId restriction sits inside the block join's ON clause together with
				// the topic and block ids. Columns and ordering match getAllChatRoomList.
				query = "SELECT distinct chat.chatroom_id, chat.course, chat.name, c.full_name, (select m.message from chatroom_messages m where ( m.chatroom_id=chat.chatroom_id and m.course_id = chat.course ) order by m.created_time desc), chat.read_status , chat.chattime from chat_room chat JOIN block_module bmod ON bmod.activity_id=chat.chatroom_id AND chat.course="
						+ sqlText(courseId) + " AND  bmod.topic_id =" + sqlText(topicId)
						+ " AND  bmod.block_id=" + sqlText(blockId)
						+ " JOIN course c ON (c.course_server_id = chat.course) JOIN course_user cu ON (cu.course_server_id = c.course_server_id) where c.update_time <'"
						+ lastDownloadTime
						+ "'  order by read_status desc,(select m.created_time from chatroom_messages m where ( m.chatroom_id=chat.chatroom_id and m.course_id = chat.course ) order by m.created_time desc) desc";

			} else {

				query = "SELECT distinct chat.chatroom_id, chat.course, chat.name, c.full_name, (select m.message from chatroom_messages m where ( m.chatroom_id=chat.chatroom_id and m.course_id = chat.course ) order by m.created_time desc), chat.read_status , chat.chattime from chat_room chat JOIN block_module bmod ON bmod.activity_id=chat.chatroom_id AND chat.course="
						+ sqlText(courseId) + " AND  bmod.topic_id =" + sqlText(topicId)
						+ " AND  bmod.block_id=" + sqlText(blockId)
						+ " JOIN course c ON (c.course_server_id = chat.course) JOIN course_user cu ON (cu.course_server_id = c.course_server_id) where c.update_time <'"
						+ lastDownloadTime
						+ "' AND cu.visible_status = '1' and chat.visible_status = '1' order by read_status desc,(select m.created_time from chatroom_messages m where ( m.chatroom_id=chat.chatroom_id and m.course_id = chat.course ) order by m.created_time desc) desc";

			}
		}else{
			// Unlike getAllChatRoomList, this fallback applies the visibility filters whatever
			// BUILD_CONFIG is.
			if (mCourseId != null && mCourseId.equals("-1")){

				query = "SELECT distinct chat.chatroom_id, chat.course, chat.name, c.full_name, (select m.message from chatroom_messages m where ( m.chatroom_id=chat.chatroom_id and m.course_id = chat.course ) order by m.created_time desc), chat.read_status , chat.chattime from chat_room chat  JOIN course c ON (c.course_server_id = chat.course) JOIN course_user cu ON (cu.course_server_id = c.course_server_id) where c.update_time <'"
						+ lastDownloadTime
						+ "' AND cu.visible_status = '1' and chat.visible_status = '1' order by read_status desc,(select m.created_time from chatroom_messages m where ( m.chatroom_id=chat.chatroom_id and m.course_id = chat.course ) order by m.created_time desc) desc";

			} else {

				query = "SELECT distinct chat.chatroom_id, chat.course, chat.name, c.full_name, (select m.message from chatroom_messages m where ( m.chatroom_id=chat.chatroom_id and m.course_id = chat.course ) order by m.created_time desc), chat.read_status , chat.chattime from chat_room chat JOIN course c ON (c.course_server_id = chat.course) JOIN course_user cu ON (cu.course_server_id = c.course_server_id) where c.update_time <'"
						+ lastDownloadTime + "' AND cu.visible_status = '1' and chat.visible_status = '1' and chat.course = " + sqlText(mCourseId)
						+ " order by read_status desc, (select m.created_time from chatroom_messages m where ( m.chatroom_id=chat.chatroom_id and m.course_id = chat.course ) order by m.created_time desc) desc";

			}
		}

		ArrayList<ArrayList<String>> result = ApplicationUtil.getInstance()
				.selectListFromQuery(query, context);
		try {

			for (int i = 0; i < result.size(); i++) {

				ArrayList<String> value = result.get(i);

				ChatRoomDto userChatRoomItem = new ChatRoomDto();
				// Same column-to-field mapping and preview parsing as getAllChatRoomList, so
				// roomName again receives the course id and roomId the course full name.
				userChatRoomItem.id = value.get(0);
				userChatRoomItem.roomName = value.get(1);
				userChatRoomItem.content = value.get(2);
				userChatRoomItem.roomId = value.get(3);
				userChatRoomItem.timestamp = value.get(5);
				userChatRoomItem.readStatus = value.get(6);
				if (value.get(4) != null) {
					TalbevelParseLinkMessageActivity parseMessage = new TalbevelParseLinkMessageActivity(
							context);
					SpannableStringBuilder messageText = parseMessage.ParseReferenceLinkMessage(
							value.get(4),
							false, false);
					userChatRoomItem.styledText = messageText;
				}

				userChatRoomItemInfo.add(userChatRoomItem);
			}

		} catch (Exception e2) {
			throw e2;
		}

		return userChatRoomItemInfo;
	}

	/**
	 * Gets chat room detail list View
	 *
	 * @param roomId the chat room id
	 * @throws Exception the exception
	 * @param courseServerId the course server id
	 */
	public ArrayList<ChatRoomDto> getChatRoomDetailList(String courseServerId, String roomId) throws Exception {
		String query;
		ArrayList<ChatRoomDto> userChatRoomItemInfo = new ArrayList<>();
		// Only the BUILD_CONFIG 1 queries below use this time bound.
		long lastDownloadTime = ApplicationUtil.getCurrentUnixTime();
		// The BUILD_CONFIG==1 queries return seven columns and match roomId against
		// chat_room.chatroom_id. The other queries return six columns, match roomId against a
		// message's server_chat_id, and filter by course unless the course id is "-1".
		if (courseServerId != null && courseServerId.equals("-1")){

			if(ApplicationConstantBase.BUILD_CONFIG==1){
				query = "SELECT distinct chat.chatroom_id, chat.course, chat.name, c.full_name, (select m.message from chatroom_messages m where ( m.chatroom_id=chat.chatroom_id and m.course_id = chat.course ) order by m.created_time desc), chat.read_status , chat.chattime from chat_room chat  JOIN course c ON (c.course_server_id = chat.course) JOIN course_user cu ON (cu.course_server_id = c.course_server_id) where c.update_time<'"
						+ lastDownloadTime + "' and chat.chatroom_id =" + sqlText(roomId)
						+ " order by read_status desc,(select m.created_time from chatroom_messages m where ( m.chatroom_id=chat.chatroom_id and m.course_id = chat.course ) order by m.created_time desc) desc";
			}else{
				// This variant reaches rooms through their messages, so it returns nothing when no
				// stored message has a server_chat_id equal to roomId.
				query = "SELECT distinct chatmessage.chatroom_id, chatmessage.course_id, chat.name ,c.full_name , chat.read_status, chat.chattime from chatroom_messages chatmessage JOIN chat_room chat on (chatmessage.chatroom_id = chat.chatroom_id) JOIN course c ON (c.course_server_id = chatmessage.course_id) JOIN course_user cu ON (cu.course_server_id = c.course_server_id) where chatmessage.server_chat_id ="
						+ sqlText(roomId) + " and cu.visible_status = '1' and chat.visible_status = '1'"
						+ " order by read_status desc";
			}

		} else {
			if(ApplicationConstantBase.BUILD_CONFIG==1){
				query = "SELECT distinct chat.chatroom_id, chat.course, chat.name, c.full_name, (select m.message from chatroom_messages m where ( m.chatroom_id=chat.chatroom_id and m.course_id = chat.course ) order by m.created_time desc), chat.read_status , chat.chattime from chat_room chat JOIN course c ON (c.course_server_id = chat.course) JOIN course_user cu ON (cu.course_server_id = c.course_server_id) where c.update_time<'"
						+ lastDownloadTime + "' and chat.course = " + sqlText(courseServerId)
						+ " and chat.chatroom_id =" + sqlText(roomId)
						+ " order by read_status desc, (select m.created_time from chatroom_messages m where ( m.chatroom_id=chat.chatroom_id and m.course_id = chat.course ) order by m.created_time desc) desc";
			}else{
				query = "SELECT distinct chatmessage.chatroom_id, chatmessage.course_id, chat.name ,c.full_name , chat.read_status, chat.chattime from chatroom_messages chatmessage JOIN chat_room chat on (chatmessage.chatroom_id = chat.chatroom_id) JOIN course c ON (c.course_server_id = chatmessage.course_id) JOIN course_user cu ON (cu.course_server_id = c.course_server_id) where chatmessage.server_chat_id ="
						+ sqlText(roomId) + " and cu.visible_status = '1' and chat.visible_status = '1' and chatmessage.course_id = " + sqlText(courseServerId)
						+ " order by read_status desc";
			}

		}

		// No preview message is parsed here, so styledText stays unset for every item.
		ArrayList<ArrayList<String>> result = ApplicationUtil.getInstance()
				.selectListFromQuery(query, context);
		try {

			for (int i = 0; i < result.size(); i++) {

				ArrayList<String> value = result.get(i);

				ChatRoomDto userChatRoomItem = new ChatRoomDto();
				// With the seven-column query, the preview message at column 4 is skipped, so
				// timestamp takes read_status and readStatus takes chattime in both layouts.
				userChatRoomItem.id = value.get(0);
				userChatRoomItem.roomName = value.get(1);
				userChatRoomItem.content = value.get(2);
				userChatRoomItem.roomId = value.get(3);
				userChatRoomItem.timestamp = value.get(ApplicationConstantBase.BUILD_CONFIG == 1 ? 5 : 4);
				userChatRoomItem.readStatus = value.get(ApplicationConstantBase.BUILD_CONFIG == 1 ? 6 : 5);

				userChatRoomItemInfo.add(userChatRoomItem);
			}

		} catch (Exception e2) {
			throw e2;
		}

		return userChatRoomItemInfo;
	}

	/**
	 * Returns raw rows rather than DTOs, for visible rooms whose calender_uri is 'n', ordered by
	 * read_status descending. The columns are chatroom_id, name, message, chattime, schedule,
	 * enrolment end date, course and course full_name, and callers read them by index.
	 */
	public ArrayList<ArrayList<String>> getChatRoomDetails()
			throws Exception {
		ArrayList<ArrayList<String>> chatRoomListInfo = new ArrayList<ArrayList<String>>();

		long lastDownloadTime = ApplicationUtil.getCurrentUnixTime();

		String query = "SELECT distinct chat.chatroom_id , chat.name, chat.message, chat.chattime, chat.schedule , cu.user_course_enroll_enddate,chat.course,c.full_name from chat_room chat  JOIN course c ON (c.course_server_id = chat.course) JOIN course_user cu ON (cu.course_server_id = c.course_server_id) where c.update_time<'"
				+ lastDownloadTime
				+ "' and cu.visible_status = '1' and chat.visible_status = '1' and chat.calender_uri = 'n' order by read_status desc";

		chatRoomListInfo = ApplicationUtil.getInstance().selectListFromQuery(
				query, context);

		return chatRoomListInfo;
	}

	/**
	 * gets the unread char count
	 * @return unread message count of user
	 *
	 * @throws Exception
	 *             the exception
	 */
	public int getUnreadCharCount(Context mContext) throws Exception {
		String mCount = "";

		// Counts rooms in visible enrolments that are themselves visible and whose read_status is
		// exactly 'unread'.
		String mQuery = "SELECT count(*) from chat_room cr  join course_user cu on (cu.course_server_id=cr.course) where cu.visible_status='1' and cr.visible_status = '1' and  cr.read_status = 'unread'";
		System.out.println("user chat room count query to get unread chat count is--> "+mQuery);
		ArrayList<ArrayList<String>> result = ApplicationUtil.getInstance().selectListFromQuery(mQuery, mContext);

		// count(*) returns a single row, so the loop leaves mCount holding that one value. An
		// empty or missing result leaves it empty, and the count becomes 0.
		if (result != null && result.size() > 0) {
			for (int i = 0; i < result.size(); i++) {
				mCount = result.get(i).get(0);

			}
		}
		System.out.println("user messages count returned message count is--> " + mCount);
		int mMeesageCount = 0;
		if (mCount != null && !mCount.equals("")) {
			mMeesageCount = Integer.parseInt(mCount);
		}
		// The count is also cached under "chatroom_unread_count" in the app's private preferences.
		// commit writes synchronously before the value is returned.
		SharedPreferences prefs = mContext.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("chatroom_unread_count", mMeesageCount);
		prefsEditor.commit();
		return mMeesageCount;
	}

	/**
	 * Gets the user chat messages list view.
	 * @param cursor  the created time (older page) or message id (newer page) to load from
	 * @return the chat messages list with date separators
	 * @throws Exception the exception
	 * @param roomid the chat room id
	 * @param serverId the course server id
	 * @param newer whether to load messages newer than the cursor
	 */

	public ArrayList<MessagesAdapaterEntity> getUserChatMessagesList(String serverId, String roomid, String cursor,
																	 boolean newer) throws Exception {
		String query = "";

		// number of messages loaded per page
		int messageCount = 6;
		ArrayList<MessagesAdapaterEntity> userChatRoomItemInfo = new ArrayList<MessagesAdapaterEntity>();
		TalbevelParseLinkMessageActivity parseMessage = new TalbevelParseLinkMessageActivity(context);

		// For older pages, a cursor of null or "0" loads the newest six messages, and any other
		// cursor loads the six created just before that created_time. The inner query picks rows
		// by created_time descending, and the outer one re-sorts that page by local id descending.
		if (!newer) {
			if (cursor != null && !cursor.equals("0")) {
				query = "SELECT * FROM (SELECT chatroom_id,server_chat_id,from_user_id,message,created_time,sent_status,message_type,cm.id,user_name, cm.content_server_id,cm.uploaded_file_name,st.method,st.name,st.total_file_size,reply_chat_server_id,pm.type,st.status,course_id  from chatroom_messages as cm left join sync_table as st on cm.server_chat_id=st.server_id left join pined_message pm on (pm.message_server_id=cm.server_chat_id and mod_name='chat')\n  where chatroom_id="
						+ sqlText(roomid) + " and course_id=" + sqlText(serverId) + " and created_time< "
						+ sqlText(cursor) + " order by created_time DESC limit "
						+ messageCount + " ) ORDER BY id DESC";
			} else {
				query = query + "SELECT * FROM (SELECT chatroom_id,server_chat_id,from_user_id,message,created_time,sent_status,message_type,cm.id,user_name, cm.content_server_id,cm.uploaded_file_name,st.method,st.name,st.total_file_size,reply_chat_server_id,pm.type,st.status,course_id  from chatroom_messages as cm left join sync_table as st on cm.server_chat_id=st.server_id left join pined_message pm on (pm.message_server_id=cm.server_chat_id and mod_name='chat')\n  where chatroom_id="
						+ sqlText(roomid) + " and course_id=" + sqlText(serverId) + " order by created_time DESC limit "
						+ messageCount + " ) ORDER BY id DESC";

			}

		} else {
			if (newer) {
				//get newer messages after the cursor
				query = "SELECT * FROM (SELECT chatroom_id,server_chat_id,from_user_id,message,created_time,sent_status,message_type,cm.id,user_name, cm.content_server_id,cm.uploaded_file_name,st.method,st.name,st.total_file_size,reply_chat_server_id,pm.type,st.status,course_id  from chatroom_messages as cm left join sync_table as st on cm.server_chat_id=st.server_id left join pined_message pm on (pm.message_server_id=cm.server_chat_id and mod_name='chat')\n  where chatroom_id="
						+ sqlText(roomid) + " and course_id=" + sqlText(serverId) + " and cm.id > "
						+ sqlText(cursor) + " order by created_time ASC limit "
						+ messageCount + " ) ORDER BY id ASC";
			} else {
				query = "";
			}
		}
		// Row columns are 0 chatroom_id, 1 server_chat_id, 2 from_user_id, 3 message, 4
		// created_time, 5 sent_status, 6 message_type, 7 local id, 8 user_name, 9
		// content_server_id, 10 uploaded_file_name, 11 to 13 the sync method, name and file size,
		// 14 reply_chat_server_id, 15 pin type, 16 sync status and 17 course_id.
		ArrayList<ArrayList<String>> result = ApplicationUtil.getInstance()
				.selectListFromQuery(query, context);
		if (result != null && result.size() > 0) {
			// Declared outside the loop, so a row with a null or empty sent_status reuses the
			// previous row's flag. It starts as "N".
			String status = "N";
			for (int i = 0; i < result.size(); i++) {
				ChatRoomDto userChatRoomItem = new ChatRoomDto();
				// Fields are filled by position: id takes the room id, senderId the server message
				// id and ownerId the sender's user id. messageText keeps the raw created_time,
				// while createdTime holds it formatted as "HH:mm a".
				userChatRoomItem.id = result.get(i).get(0);
				userChatRoomItem.senderId = result.get(i).get(1);
				userChatRoomItem.ownerId = result.get(i).get(2);
				userChatRoomItem.messageBody = result.get(i).get(3);
				userChatRoomItem.createdTime = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(
						result.get(i).get(4), "HH:mm a");
				userChatRoomItem.messageText = result.get(i).get(4);
				if (!(result.get(i).get(5) == null) && !result.get(i).get(5).isEmpty()) {
					if (result.get(i).get(5).equals("1")) {
						status = "Y";
					} else {
						status = "N";
					}
				}
				// senderName carries the sent flag: "Y" when sent_status is "1", otherwise "N".
				userChatRoomItem.senderName = status;
				if (result.get(i).get(6) != null && !result.get(i).get(6).isEmpty()) {
					userChatRoomItem.viewType = Integer.parseInt(result.get(i).get(6));
				}

				// statusText takes the local row id and sentStatus the user name.
				// insertChatMessages also puts the inserted row id into statusText.
				userChatRoomItem.statusText = result.get(i).get(7);
				userChatRoomItem.sentStatus = result.get(i).get(8);
				userChatRoomItem.senderImage = result.get(i).get(9);
				userChatRoomItem.replyToId = result.get(i).get(10);
				String syncMethod = result.get(i).get(11);

				// replyToId already holds uploaded_file_name. For messages from other users, the
				// same value is also copied into mediaUrl.
				if (result.get(i).get(2).equalsIgnoreCase(ApplicationUtil.userId)) {
					userChatRoomItem.replyToId = result.get(i).get(10);
				} else {
					userChatRoomItem.mediaUrl = result.get(i).get(10);
				}
				if (result.get(i).get(13) != null && !result.get(i).get(13).isEmpty()) {
					long mFileSize = Long.parseLong(result.get(i).get(13));
				}

				// formattedTime takes the pined_message type, which is null when the message is
				// not pinned, and roomName takes the course id.
				userChatRoomItem.formattedTime = result.get(i).get(15);
				String Syncstatus = result.get(i).get(16);
				userChatRoomItem.roomName = result.get(i).get(17);
				// A reply id other than null or "0" is stored in fileName, and the replied-to
				// message is looked up in the same room and course. From that row, localPath takes
				// the sender id, duration the message text, thumbnailUrl the message type and
				// fileSize the user name. If the message is not stored locally, these fields stay
				// unset.
				if (result.get(i).get(14) != null
						&& !result.get(i).get(14)
						.equalsIgnoreCase("0")) {
					userChatRoomItem.fileName = result.get(i).get(14);
					String chatroomQuery = "SELECT chatroom_id,server_chat_id,from_user_id,message,message_type , user_name  from chatroom_messages  where chatroom_id="
							+ sqlText(roomid) + " and course_id=" + sqlText(serverId) + " and server_chat_id="
							+ sqlText(result.get(i).get(14));
					ArrayList<ArrayList<String>> replyResult = ApplicationUtil
							.getInstance().selectListFromQuery(chatroomQuery,
									context);
					if (replyResult != null && replyResult.size() > 0) {
						userChatRoomItem.localPath = replyResult.get(0).get(2);
						userChatRoomItem.duration = replyResult.get(0).get(3);
						userChatRoomItem.thumbnailUrl = replyResult.get(0)
								.get(4);
						userChatRoomItem.fileSize = replyResult.get(0).get(5);
					}
				}

				userChatRoomItemInfo.add(userChatRoomItem);

				// A date header is appended after a message whenever the next row falls on another
				// "dd MMMM yyyy" day, and always after the last row. The header has senderId "-3",
				// quotedText set to the day and messageText set to the raw time. Rows dated 5, 5
				// and 4 March give: message, message, header 5 March, message, header 4 March.
				if (i + 1 < result.size()) {


					String message_create_time = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(
							result.get(i).get(4), "dd MMMM yyyy");
					String message_create_time_next = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(
							result.get(i + 1).get(4), "dd MMMM yyyy");
					if (!message_create_time.equalsIgnoreCase(message_create_time_next)) {
						ChatRoomDto dateHeader = new ChatRoomDto();
						dateHeader.quotedText = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(
								result.get(i).get(4), "dd MMMM yyyy");
						dateHeader.messageText = (result.get(i).get(4));
						dateHeader.senderId = "-3";
						userChatRoomItemInfo.add(dateHeader);

					}
				}
				if ((i == result.size() - 1)) {
					ChatRoomDto dateHeader = new ChatRoomDto();
					dateHeader.quotedText = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(
							result.get(i).get(4), "dd MMMM yyyy");
					dateHeader.messageText = (result.get(i).get(4));
					dateHeader.senderId = "-3";
					userChatRoomItemInfo.add(dateHeader);
				}
			}
		}
		return userChatRoomItemInfo;
	}

	/**
	 * Insert chat messages into DB
	 *
	 * @param item
	 *            Data Transfer Object for the chat message
	 * @return the inserted message for the view
	 */

	public ChatRoomDto insertChatMessages(ChatRoomDto item) {

		String ownername = "";
		ChatRoomDto fileItem = new ChatRoomDto();
		// Content values.
		ArrayList<ArrayList<String>> userUpdateNumberResult = ApplicationUtil.getInstance().uploadListFromDB("user",
				new String[]{"first_name","last_name"},
				"user_server_id =" + sqlText(ApplicationUtil.userId), context);
		// The sender's display name is "first last" from the current user's row in the user table,
		// or empty when no row is found.
		if (userUpdateNumberResult != null && userUpdateNumberResult.size() > 0) {
			StringBuilder builder = new StringBuilder();
			ownername = builder.append(userUpdateNumberResult.get(0).get(0)).append(" ")
					.append(userUpdateNumberResult.get(0).get(1)).toString();

		}

		// Maps the DTO onto the columns the message list reads: item.id is the room,
		// item.messageText the created_time and item.roomName the course. item.senderImage becomes
		// the content server id, stored as empty when null, and item.replyToId the uploaded file
		// name. sent_status "0" is read back by the list as senderName "N".
		final ContentValues values = new ContentValues();
		values.put("chatroom_id", item.id);
		values.put("from_user_id", ApplicationUtil.userId);
		values.put("user_name", ownername);
		values.put("created_time", item.messageText);
		values.put("message", item.messageBody);
		values.put("sent_status", "0");
		values.put("course_id", item.roomName);
		values.put("message_type",
				item.viewType);
		String contentServerId = item.senderImage;
		if (contentServerId == null)
			contentServerId = "";
		values.put("content_server_id",
				contentServerId);
		String uploadedFileName = item.replyToId;
		values.put("uploaded_file_name",
				uploadedFileName);

		// reply_chat_server_id is written only for a reply id other than null or "0". Otherwise
		// the column gets the table's default.
		if (item.fileName != null
				&& !item.fileName.equalsIgnoreCase("0")) {

			values.put("reply_chat_server_id",
					item.fileName);
		}

		// The new row id becomes statusText, the same field getUserChatMessagesList fills from the
		// local id.
		long lastId = ApplicationUtil.getInstance().addForumPostinDB("chatroom_messages",
				values, context);

		fileItem.statusText = lastId + "";
		fileItem.messageBody = item.messageBody;

		// createdTime is formatted only from a non-empty time; otherwise it stays unset.
		if (item.messageText != null && !item.messageText.isEmpty())
			fileItem.createdTime = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(
					item.messageText, "HH:mm a");
		fileItem.id = item.id;
		fileItem.messageText = item.messageText;
		fileItem.ownerId = ApplicationUtil.userId;
		fileItem.senderName = "N";
		fileItem.viewType = item.viewType;
		fileItem.roomName = item.roomName;

		// Items built here get senderId "-2", distinct from the date headers' "-3" and from the
		// server message ids the list reads into this field.
		fileItem.senderId = "-2";
		fileItem.replyToId = item.replyToId;
		// Reply details are copied whenever fileName is non-null, including "0", even though the
		// database column is written only for other values.
		if (item.fileName != null) {
			fileItem.fileName = item.fileName;
			fileItem.localPath = item.localPath;
			fileItem.duration = item.duration;
			fileItem.thumbnailUrl = item.thumbnailUrl;
			fileItem.fileSize = item.fileSize;
		}
		return fileItem;

	}

	/**
	 * Sending pending message to view
	 *
	 * @param item
	 *            Data Transfer Object for typed messages
	 *
	 */

	public ChatRoomDto sendingPendingChat(ChatRoomDto item) {
		// Builds the same view item that insertChatMessages returns but writes nothing. statusText
		// is taken from the item instead of a new row id.
		ChatRoomDto fileItem = new ChatRoomDto();

		fileItem.statusText = item.statusText;
		fileItem.messageBody = item.messageBody;

		if (item.messageText != null && !item.messageText.isEmpty())
			fileItem.createdTime = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(
					item.messageText, "HH:mm a");
		fileItem.id = item.id;
		fileItem.messageText = item.messageText;
		fileItem.ownerId = ApplicationUtil.userId;
		fileItem.senderName = "N";
		fileItem.viewType = item.viewType;
		fileItem.roomName = item.roomName;

		fileItem.senderId = "-2";
		fileItem.replyToId = item.replyToId;
		if (item.fileName != null) {
			fileItem.fileName = item.fileName;
			fileItem.localPath = item.localPath;
			fileItem.duration = item.duration;
			fileItem.thumbnailUrl = item.thumbnailUrl;
			fileItem.fileSize = item.fileSize;
		}
		return fileItem;

	}

	/**
	 * Update read status of chat rooms
	 *
	 * @param courseId
	 *            of course
	 * @param values
	 *            messages values
	 * @param roomid
	 *            id room
	 *
	 */

	public void updateReadStatusDataInDB(ContentValues values, String roomid, String courseId) {

		// Updates every chat_room row for this room and course with the given column values. The
		// ids are escaped into the where clause, so no selection arguments are passed.
		ApplicationUtil.getInstance().updateDataInDB(
				"chat_room", values,
				context, "chatroom_id=" + sqlText(roomid) + " and course="
						+ sqlText(courseId), null);

	}

	/**
	 * Quotes a value as a SQL string literal with embedded single quotes doubled, so it's becomes
	 * 'it''s'. A null becomes the text 'null', not SQL NULL, so it matches only that text.
	 */
	private static String sqlText(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
}
