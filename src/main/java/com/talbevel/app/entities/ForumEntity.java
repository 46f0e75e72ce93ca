/*
 * Builds SQLite queries over the local forum tables and returns each result as rows of column
 * strings, reading through the shared ApplicationUtil instance. Most queries are scoped by the
 * course, forum, block or topic ids that the constructor stored, so which methods give useful
 * results depends on which constructor was used. Adding a discussion writes the discussion row and
 * its opening post, dispatches a wall activity, and, when a token and a connection are present,
 * starts an upload. Post reads come back six at a time behind a timestamp cursor, with
 * date-heading entries placed between days.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.util.Log;

import com.talbevel.app.activitywallactivity.AddDiscussionWallActivity;
import com.talbevel.app.bean.AddContentUploadDTO;
import com.talbevel.app.bean.DiscussionListDTO;
import com.talbevel.app.bean.DiscussionListDTOSerialized;
import com.talbevel.app.interfaces.MessagesAdapaterEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.action.ActivityDispatcher;
import app.action.ActivitySaver;
import app.notification.NotificationEntity2;
import app.sync.upload.SendForumDiscussion;

import java.util.ArrayList;
import java.util.Objects;

public class ForumEntity {

	/**
	 * Set only by the constructors and never changed afterwards; a method that reads a field left
	 * unset puts the escaped text 'null' into its query.
	 */
	public String mCourseId;
	public String mForumId;
	public String mBlockId;
	public String mTopicId;
	/**
	 * Passed to every ApplicationUtil call, so it must be non-null before any query runs.
	 */
	public Context context;

	/**
	 * The null goes to the (courseId, forumId, context) overload, so mForumId stays null and only
	 * course-scoped methods are meaningful.
	 */
	public ForumEntity(String courseId, Context context) {
		this(courseId, null, context);
	}

	/**
	 * The only constructor that sets both mBlockId and mTopicId, which makes getForumList() take
	 * its block-and-topic branch.
	 */
	public ForumEntity(String courseId, String blockId, String topicId,
			Context context) {
		mCourseId = courseId;
		mBlockId = blockId;
		mTopicId = topicId;
		this.context = context;
	}

	/**
	 * Use this form for methods that filter on mForumId: getForumDiscussion, getStudentViewOfForum
	 * and addForumDiscussion.
	 */
	public ForumEntity(String courseId, String forumId, Context context) {
		this.mCourseId = courseId;
		this.mForumId = forumId;
		System.out.println("intent forum entity-----> " + mForumId + " mForumId----> " + mForumId);
		this.context = context;
	}

	/**
	 * Leaves all ids null, so it suits methods that take their ids as parameters.
	 */
	public ForumEntity(Context context) {
		this.context = context;
	}

	/**
	 * Every id enters the SQL through this. It quotes the value and doubles inner quotes, so
	 * O'Brien becomes 'O''Brien'. String.valueOf turns a null into "null", which is then matched
	 * as literal text.
	 */
	private static String sqlString(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Returns at most the visible forum with this server id, in the columns id, name, type,
	 * modified_time, url, intro.
	 */
	public ArrayList<ArrayList<String>> getForumList(String forumId) throws Exception {
		String selectQuery = "SELECT distinct forum.server_forum_id, forum.name, "
				+ "forum.type, forum.modified_time, forum.url, forum.intro "
				+ " FROM forum forum "
				+ " where server_forum_id=" + sqlString(forumId) + " and visible =1 "
				+ "order by sequence";
		ArrayList<ArrayList<String>> forumList = ApplicationUtil.getInstance()
				.selectListFromQuery(selectQuery, context);
		return forumList;

	}

	/**
	 * Adds three lock_module columns to the columns of the one-forum query. They are null where no
	 * lock row exists, because that join is a left join.
	 */
	public ArrayList<ArrayList<String>> getForumList() throws Exception {
		System.out.println("get forumList using courseid");
		String selectQuery;
		// Both ids are needed for this branch. The where clause on bmod keeps only forums linked
		// to that block and topic.
		if (mBlockId != null && mTopicId != null) {
			selectQuery = "SELECT distinct forum.server_forum_id, forum.name, "
					+ "forum.type, forum.modified_time, forum.url, forum.intro,loc.module_name, loc.is_access, loc.lock_message "
					+ " FROM forum forum "
					+ "left join block_module bmod on bmod.activity_id=forum.server_forum_id "
					+ "left join lock_module loc on(forum.server_forum_id =loc.lock_server_id and loc.module_name = 'forum'  ) "
					+ "  where bmod.block_id = " + sqlString(mBlockId)
					+ " and bmod.topic_id=" + sqlString(mTopicId) + " and course="
					+ sqlString(mCourseId) + "  and visible =1 order by sequence";
		} else {
			// Without a block and topic, every visible forum of mCourseId is returned, ordered by
			// sequence.
			selectQuery = "SELECT distinct forum.server_forum_id, forum.name, "
					+ "forum.type, forum.modified_time, forum.url, forum.intro,loc.module_name, loc.is_access, loc.lock_message "
					+ " FROM forum forum "
					+ "left join lock_module loc on(forum.server_forum_id =loc.lock_server_id and loc.module_name = 'forum'  ) "
					+ "  where course=" + sqlString(mCourseId)
					+ " and visible =1 order by sequence";
		}
		ArrayList<ArrayList<String>> forumList = ApplicationUtil.getInstance()
				.selectListFromQuery(selectQuery, context);
		System.out.println("forum list from course query is---?" + selectQuery);
		return forumList;

	}

	/**
	 * Returns the server ids from column 0, not a number; callers take size() for a count. The
	 * lock_module join is a left join and its conditions sit in ON, so it drops no forum rows.
	 */
	public ArrayList<String> getForumListCount() throws Exception {
		ArrayList<String> allForum = new ArrayList<>();
		String selectQuery = "SELECT distinct forum.server_forum_id "
				+ " FROM forum forum "
				+ "left join lock_module loc on(forum.server_forum_id =loc.lock_server_id and loc.module_name = 'forum' AND loc.is_access = 'true'  )"
				+ "   where course=" + sqlString(mCourseId) + " and visible =1 order by sequence";
		ArrayList<ArrayList<String>> forumList = ApplicationUtil.getInstance()
				.selectListFromQuery(selectQuery, context);
		Log.e("forumList", forumList.size() + "");
		Log.e("forumList", forumList + "");


		// An empty result gives the same empty list as the else branch, never null.
		if (!forumList.isEmpty()) {
			for (int i = 0; i < forumList.size(); i++) {

				allForum.add(forumList.get(i).get(0));
				Log.e("forumArrayListAdd", allForum + "");

			}
			Log.e("forumArrayListSize", allForum.size() + "");

			Log.e("forumArrayList", allForum + "");

			return allForum;
		} else
			return allForum;

	}

	/**
	 * Lists discussions across every forum of the course, highest local id first. The course_user
	 * join only adds user_role, at index 7.
	 */
	public ArrayList<ArrayList<String>> getAllForumDiscussion() throws Exception {
		String selectQuery = "SELECT distinct forum_discusstion.server_discussion_id, forum_discusstion.name, "
				+ "forum_discusstion.user_name, forum_discusstion.modified_time,forum_discusstion.message,forum_discusstion.id ,forum_discusstion.forum"
				+ ",cu.user_role "
				+ " FROM forum_discusstion forum_discusstion join course_user cu on (cu.course_server_id=forum_discusstion.course)"
				+ " where course="
				+ sqlString(mCourseId)
				+ " order by forum_discusstion.id desc";
		return ApplicationUtil.getInstance().selectListFromQuery(selectQuery, context);
	}

	/**
	 * Same columns and order as getAllForumDiscussion, narrowed to mForumId.
	 */
	public ArrayList<ArrayList<String>> getForumDiscussion() throws Exception {
		String selectQuery = "SELECT distinct forum_discusstion.server_discussion_id, forum_discusstion.name, "
				+ "forum_discusstion.user_name, forum_discusstion.modified_time,forum_discusstion.message,forum_discusstion.id ,forum_discusstion.forum"
				+ ",cu.user_role "
				+ " FROM forum_discusstion forum_discusstion join course_user cu on (cu.course_server_id=forum_discusstion.course)"
				+ " where course="
				+ sqlString(mCourseId)
				+ " and forum=" + sqlString(mForumId) + " order by forum_discusstion.id desc";

		System.out.println("query string is----> " + selectQuery);
		ArrayList<ArrayList<String>> forumList = ApplicationUtil.getInstance()
				.selectListFromQuery(selectQuery, context);
		return forumList;
	}

	/**
	 * Takes its ids from the parameters rather than the fields. Rows need a course_user row for
	 * ApplicationUtil.userId with visible_status above zero. The course's update_time must compare
	 * below the current Unix time, which is passed as a quoted literal. Column order here is id,
	 * name, course, type, modified_time, whereas getAllForumsList puts modified_time before type.
	 */
	public ArrayList<ArrayList<String>> getBlockForumsList(String courseId,
			String topicId, String blockId) {
		long currentUnixTime = ApplicationUtil.getCurrentUnixTime();


		String sql = "SELECT distinct forum.server_forum_id, forum.name,"
				+ "forum.course, forum.type, forum.modified_time, forum.url, forum.intro,"
				+ "c.full_name,"
				+ "lock.module_name, lock.is_access, lock.lock_message,"
				+ "cu.user_role "
				+ "FROM forum forum "
				+ "JOIN block_module bmod ON bmod.activity_id=forum.server_forum_id "
				+ " AND forum.course =" + sqlString(courseId)
				+ " AND bmod.block_id=" + sqlString(blockId)
				+ " AND bmod.topic_id=" + sqlString(topicId)
				+ " "
				+ "JOIN course c ON forum.course = c.course_server_id AND c.update_time <'"
				+ currentUnixTime
				+ "' "
				+ " "
				+ "JOIN course_user cu ON(cu.visible_status > 0 AND cu.course_server_id = c.course_server_id AND cu.user_id ="
				+ sqlString(ApplicationUtil.userId) + ") "
				+ "left JOIN lock_module lock ON ( lock.lock_server_id = forum.server_forum_id AND module_name = 'forum') "
				+ "ORDER BY  c.full_name, forum.sequence";

		ArrayList<ArrayList<String>> forumList = ApplicationUtil.getInstance()
				.selectListFromQuery(sql, context);
		return forumList;
	}

	/**
	 * Returns the visible forums of every course the current user belongs to, sorted by course
	 * full_name and then forum sequence. Courses whose update_time is '0' are excluded.
	 */
	public ArrayList<ArrayList<String>> getAllForumsList() {
		long currentUnixTime = ApplicationUtil.getCurrentUnixTime();
		String sql;


		// The only difference between the branches is the course_user filter: with BUILD_CONFIG 1
		// a membership row of any visible_status counts, otherwise visible_status must be above
		// zero.
		if (ApplicationConstantBase.BUILD_CONFIG == 1) {

			sql = "SELECT distinct forum.server_forum_id, forum.name,"
					+ "forum.course, forum.modified_time, forum.type, forum.url, forum.intro, "
					+ "c.full_name,"
					+ "lock.module_name, lock.is_access, lock.lock_message,"
					+ "cu.user_role "
					+ "FROM forum forum "
					+ "JOIN course c ON forum.course = c.course_server_id AND c.update_time <'"
					+ currentUnixTime
					+ "' AND c.update_time !='0' "
					+ "AND forum.visible = 1 "
					+ "JOIN course_user cu ON(cu.course_server_id = c.course_server_id AND cu.user_id ="
					+ sqlString(ApplicationUtil.userId)
					+ ") "
					+ "left JOIN lock_module lock ON ( lock.lock_server_id = forum.server_forum_id AND module_name = 'forum') "
					+ " "
					+ " ORDER BY  c.full_name, forum.sequence";
		} else {

			sql = "SELECT distinct forum.server_forum_id, forum.name,"
					+ "forum.course, forum.modified_time, forum.type, forum.url, forum.intro, "
					+ "c.full_name,"
					+ "lock.module_name, lock.is_access, lock.lock_message,"
					+ "cu.user_role "
					+ "FROM forum forum "
					+ "JOIN course c ON forum.course = c.course_server_id AND c.update_time <'"
					+ currentUnixTime
					+ "' AND c.update_time !='0' "
					+ "AND forum.visible = 1 "
					+ "JOIN course_user cu ON(cu.visible_status > 0 AND cu.course_server_id = c.course_server_id AND cu.user_id ="
					+ sqlString(ApplicationUtil.userId)
					+ ") "
					+ "left JOIN lock_module lock ON ( lock.lock_server_id = forum.server_forum_id AND module_name = 'forum') "
					+ " "
					+ " ORDER BY  c.full_name, forum.sequence";

		}

		ArrayList<ArrayList<String>> forumList = ApplicationUtil.getInstance()
				.selectListFromQuery(sql, context);
		return forumList;
	}

	/**
	 * A matching visible forum gives 1, and 0 means the forum is missing or hidden; the single
	 * count(*) row is read by getCountDataFromQuery.
	 */
	public int getForumCount(String forumId) {
		String sql = "SELECT distinct count(*) FROM forum"
				+ " where server_forum_id=" + sqlString(forumId) + " and visible=1;";
		int count = ApplicationUtil.getInstance()
				.getCountDataFromQuery(sql, context);
		return count;
	}

	/**
	 * Counts page_list rows for this cmid whose Visible_status is 1.
	 */
	public int getPageCount(String cmid) {
		String sql = "SELECT distinct count(*) FROM page_list" + " where cmid="
				+ sqlString(cmid) + " and Visible_status=1;";
		int count = ApplicationUtil.getInstance().getCountDataFromQuery(sql,
				context);
		return count;
	}

	/**
	 * Joins the non-empty ids with " or ". For ["12", "", "15"], index 1 is skipped and the text
	 * becomes " forum_discusstion.forum = '12' or forum_discusstion.forum = '15'". The separator
	 * is added only once conditional already holds a term, so a null or empty first entry never
	 * leaves a leading "or".
	 */
	public ArrayList<ArrayList<String>> getForumDiscussionlist(ArrayList<String> arrayList) throws Exception {
		String conditional = "";
		if (arrayList != null && arrayList.size() > 0) {
			for (int i = 0; i < arrayList.size(); i++) {
				if (arrayList.get(i) != null && !arrayList.get(i).isEmpty()) {
					if (i > 0 && !conditional.equalsIgnoreCase("")) {
						conditional += " or ";
					}
					conditional += " forum_discusstion.forum = " + sqlString(arrayList.get(i));
				}

			}

		}
		// With no usable ids the clause reads "and 0", which is false in SQLite, so the query
		// returns no rows instead of failing to parse.
		if (conditional.equalsIgnoreCase("")) {
			conditional = " 0";
		}

		// Compared with getForumDiscussion this adds the forum name f.name at index 8, and the
		// inner join drops discussions whose forum row is absent.
		String sql = "SELECT distinct forum_discusstion.server_discussion_id, forum_discusstion.name, "
				+ "forum_discusstion.user_name, forum_discusstion.modified_time,forum_discusstion.message,forum_discusstion.id ,forum_discusstion.forum"
				+ ",cu.user_role , f.name "
				+ " FROM forum_discusstion forum_discusstion join course_user cu on (cu.course_server_id=forum_discusstion.course)"
				+ " join forum f on (forum_discusstion.forum = f.server_forum_id)" + " where forum_discusstion.course="
				+ sqlString(mCourseId) + " and" + conditional + " order by forum_discusstion.id desc";

		System.out.println("query string is----> " + sql);
		ArrayList<ArrayList<String>> forumList = ApplicationUtil.getInstance()
				.selectListFromQuery(sql, context);
		return forumList;
	}

	/**
	 * Rows come back as parent, server_post_id, user_name, message, modified_time, subject,
	 * matching the array order, for posts whose discussion column equals this id.
	 */
	public ArrayList<ArrayList<String>> getForumPost(String discussionId) throws Exception {
		System.out.println("get forum post from DB");
		String table = "forum_post";
		String[] getValues = { "parent", "server_post_id", "user_name", "message", "modified_time", "subject" };
		String condition = "discussion = " + sqlString(discussionId);
		ArrayList<ArrayList<String>> forumDiscussionList = ApplicationUtil
				.getInstance().uploadListFromDB(table, getValues, condition, context);
		return forumDiscussionList;
	}

	/**
	 * The discussion row is filed under mForumId, but its opening post records forumIdScreen as
	 * forum_id, so callers pass both. Apart from exceptions thrown by the inserts, the method
	 * returns true.
	 */
	public boolean addForumDiscussion(String subject, String message,
			String forumIdScreen) throws Exception {
		System.out.println("intent discussion to save forum-----> " + mForumId);
		long id = -1;
		ContentValues values = new ContentValues();
		values.put("course", mCourseId);
		values.put("forum", mForumId);
		values.put("name", subject);
		values.put("message", message);
		values.put("userid", ApplicationUtil.userId);
		values.put("user_name", ApplicationUtil.fname + " " + ApplicationUtil.lname);
		values.put("modified_time", ApplicationUtil.getCurrentUnixTime());
		// id stays at -1 unless the insert returns a row id. It becomes the local discussion id
		// used by the wall object, the opening post and the upload.
		id = ApplicationUtil.getInstance().addForumPostinDB("forum_discusstion", values, context);

		// create forum discussion wall object
		DiscussionListDTOSerialized object1 = new DiscussionListDTOSerialized();
		object1.setForumid(mForumId + "");
		object1.setTimemodified(String.valueOf(ApplicationUtil.getCurrentUnixTime()));
		object1.setUsername("You");
		object1.setName(subject);
		object1.setCourseid(mCourseId);
		object1.setDiscussionid(id + "");


		// The wall activity carries the subject, the course and the local id, with "You" as
		// author, and is flagged to show as a notification and start unseen.
		NotificationEntity2 saver = ActivitySaver.getInstance().createActivity(AddDiscussionWallActivity.class);
		if (saver != null) {
			saver.setType("AddDiscussionWallActivity");
			saver.inputData(object1, context);
			saver.setEventType("discussion_added_wall");
			saver.setShowAsNotification(1);
			saver.isSeen(false);
		}
		ActivityDispatcher.getInstance().dispatchActivity(saver);

		System.out.println("forum discussion added id is---> " + id+ "forumId in adding the discussion in db-->" + forumIdScreen);
		// The opening post uses parent "0" and is written to both forum_post and
		// forum_post_Virtual. These inserts happen whatever id turned out to be.
		ContentValues values1 = new ContentValues();
		values1.put("discussion", id);
		values1.put("parent", "0");
		values1.put("from_user_id", ApplicationUtil.userId);
		values1.put("user_name", ApplicationUtil.fname + " " + ApplicationUtil.lname);
		values1.put("modified_time", ApplicationUtil.getCurrentUnixTime());
		values1.put("subject", subject);
		values1.put("message", message);
		values1.put("forum_id", forumIdScreen);

		ApplicationUtil.getInstance().addForumPostinDB("forum_post", values1, context);
		ApplicationUtil.getInstance().addForumPostinDB("forum_post_Virtual", values1, context);
		// Only a discussion that got a local row is uploaded. Without a non-empty access token or
		// an internet connection no service is created here.
		if (id != -1) {
			DiscussionListDTO forumDto = new DiscussionListDTO();
			String discRowId = id + "";
			forumDto.forumId = forumIdScreen;
			forumDto.userId = ApplicationUtil.userId;
			forumDto.courseId = mCourseId;
			forumDto.subject = subject;
			forumDto.message=message;

			if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")
					&& ApplicationUtil.checkInternetConn(context)) {
				//create network object
				INetworkService service= SyncManager.getInstance().createService(SendForumDiscussion.class);
				if(service!=null){
					service.setModuleType("adddiscussion");
					service.setEntityID(discRowId);
					service.setEntityDTO(forumDto);
					service.setContext(context);
					service.setInput();
				}
				SyncEventManager.getInstance().fireStartNetworkHit(service);
			}
		}
		return true;
	}

	/**
	 * Returns the parent column of the post with this server id, taken from the first row, or null
	 * when no post matches.
	 */
	public String getForumDiscussionParentId(String postId) {
		String tableName = "forum_post";
		String[] getValues = { "parent" };
		String conditional = "server_post_id= " + sqlString(postId);
		ArrayList<ArrayList<String>> allForumPostId = ApplicationUtil
				.getInstance().uploadListFromDB(tableName, getValues,
						conditional, context);
		String discussionId = null;
		if (allForumPostId != null && !allForumPostId.isEmpty()) {
			discussionId = allForumPostId.get(0).get(0);
		}
		return discussionId;
	}

	/**
	 * The loop keeps the last row's value. Since the filter is a local id, at most one row is
	 * expected, and null comes back when none matches.
	 */
	public String getForumDiscussionID(String id) {
		String tableName = "forum_discusstion";
		String[] getValues = { "server_discussion_id" };
		String conditional = "id= " + sqlString(id);
		ArrayList<ArrayList<String>> allForumDiscussionId = ApplicationUtil
				.getInstance().uploadListFromDB(tableName, getValues,
						conditional, context);
		String discussionId = null;
		if (allForumDiscussionId != null && !allForumDiscussionId.isEmpty()) {
			for (int i = 0; i < allForumDiscussionId.size(); i++) {
				discussionId = allForumDiscussionId.get(i).get(0);
			}

		}
		return discussionId;
	}

	/**
	 * Maps DTO fields onto forum_post columns as written below: chatId to discussion, quoteText (a
	 * timestamp) to created and modified_time, extra to subject, name to message, count to
	 * message_type, forumName to parent, entryId to forum_id. The post is stored with sent_status
	 * "0".
	 */
	public DiscussionListDTO addForumPostInDB(DiscussionListDTO objectMessageDTO) throws Exception {
        DiscussionListDTO dto = new DiscussionListDTO();
        ContentValues values = new ContentValues();
		String userName = "";
		ArrayList<ArrayList<String>> fnamelname = ApplicationUtil
				.getInstance().uploadListFromDB("user",
						new String[] { "first_name", "last_name" },
						"user_server_id =" + sqlString(ApplicationUtil.userId),
						context);
		// With no user row the author name stays "", and the post is still inserted.
		if (fnamelname != null && fnamelname.size() > 0) {
			userName =fnamelname.get(0).get(0)+" "+ fnamelname.get(0).get(1);
		}
		values.put("discussion", objectMessageDTO.chatId);
		values.put("from_user_id", ApplicationUtil.userId);
		values.put("user_name", userName);
		values.put("created", objectMessageDTO.quoteText);
		values.put("modified_time", objectMessageDTO.quoteText);
		values.put("subject", objectMessageDTO.extra);
		values.put("message", objectMessageDTO.name);
		values.put("message_format", "Message_format");
		values.put("sent_status", "0");
		values.put("message_type", objectMessageDTO.count);
		values.put("content_server_id",  objectMessageDTO.authorName!=null?objectMessageDTO.authorName:"");
		values.put("uploaded_file_name", objectMessageDTO.messageText!=null?objectMessageDTO.messageText:"");
		values.put("parent",objectMessageDTO.forumName);
		values.put("forum_id", objectMessageDTO.entryId);
		// A reply target of null or "0" leaves reply_chat_server_id unset.
		if (objectMessageDTO.information!=null &&  objectMessageDTO.information.equalsIgnoreCase("0")!=true) {
			values.put("reply_chat_server_id", objectMessageDTO.information);
		}

		// Message type 4 throws a NullPointerException when AddContentUploadDTO.getInstance() is
		// null, before any insert.
		if(objectMessageDTO.count==4){
			// an active content upload instance is required here
			Objects.requireNonNull(AddContentUploadDTO.getInstance());
			values.put("whiteboard_params", "0-0");
		}
		long id = ApplicationUtil.getInstance().addForumPostinDB(
				"forum_post", values, context);

		// The returned DTO is shaped like the rows of getForumPostDiscussion. threadTitle and
		// description hold the new local row id, groupName the raw timestamp, quoteText the "HH:mm
		// a" time, and editedTime "N" matches sent_status "0".
		dto.chatId = objectMessageDTO.chatId;
		dto.extra = objectMessageDTO.extra;
		dto.threadTitle = id + "";
		dto.groupName = objectMessageDTO.quoteText;
		dto.quoteText = ApplicationUtil.getInstance()
				.getDateTimeFromTimeStamp(objectMessageDTO.quoteText,
						"HH:mm a");
		dto.name = objectMessageDTO.name;
		dto.discussionId = objectMessageDTO.discussionId;
		dto.iconUrl = ApplicationUtil.userId;
		dto.count = objectMessageDTO.count;
		dto.parentId = "0";
		dto.description = id + "";
		dto.editedTime = "N";
		dto.messageText = objectMessageDTO.messageText;
		dto.forumName=objectMessageDTO.forumName;
		// The reply fields are copied whenever information is non-null, including the value "0"
		// that was not stored above.
		if(objectMessageDTO.information!=null){
			dto.localId=objectMessageDTO.localId;
			dto.postKey=String.valueOf(objectMessageDTO.postKey);
			dto.lastUpdated=objectMessageDTO.lastUpdated;
			dto.mediaUrl=objectMessageDTO.mediaUrl;
			dto.information=objectMessageDTO.information;
		}

		return dto;
	}

	/**
	 * Counts forum_post rows for this discussion and forum_id. Without a result row it returns 0,
	 * and a value that is not an integer would throw NumberFormatException.
	 */
	public int getAllForumPostConversationCount(String discussionId,
			String forumId) {
		int count = 0;
		String sql = "SELECT count(*)"	+ " from forum_post where discussion ="
				+ sqlString(discussionId) + " and forum_id=" + sqlString(forumId);
		ArrayList<ArrayList<String>> maxCount = ApplicationUtil.getInstance()
				.selectListFromQuery(sql, context);
		if (maxCount != null && !maxCount.isEmpty()) {
			count = Integer.parseInt(maxCount.get(0).get(0));
		}
		return count;

	}

	/**
	 * Returns the current user's user_role for the course that owns mForumId, from a visible forum
	 * and a course_user row with visible_status above zero; an empty list means no such
	 * membership.
	 */
	public ArrayList<ArrayList<String>> getStudentViewOfForum()
			throws Exception {
		System.out.println("forum discussion list called load list");
		String selectQuery = "SELECT distinct cu.user_role"
				+ " FROM forum forum "
				+ "JOIN course c ON forum.course = c.course_server_id  "
				+ "JOIN course_user cu ON(cu.visible_status > 0 AND cu.course_server_id = c.course_server_id AND cu.user_id ="
				+ sqlString(ApplicationUtil.userId) + " " + ")  "
				+ "AND forum.visible = 1 where server_forum_id = " + sqlString(mForumId)
				+ " ORDER BY  c.full_name, forum.sequence;\t";
		System.out.println("query string is----> " + selectQuery);
		ArrayList<ArrayList<String>> forumList = ApplicationUtil.getInstance()
				.selectListFromQuery(selectQuery, context);
		return forumList;
	}

	/**
	 * The parameter is matched against post.server_post_id. The result holds the owning
	 * discussion's server id, name and forum, joined on the discussion's server id rather than its
	 * local id.
	 */
	public ArrayList<ArrayList<String>> getDiscussionPostDetail(String full_name) throws Exception {
		String selectQuery = "SELECT distinct discuss.server_discussion_id, discuss.name, "
				+ "discuss.forum "
				+ " FROM forum_post post "
				+ " join forum_discusstion discuss on (post.discussion=discuss.server_discussion_id)"
				+ " where post.server_post_id="
				+ sqlString(full_name);
		System.out.println("query string is----> " + selectQuery);
		ArrayList<ArrayList<String>> forumList = ApplicationUtil.getInstance()
				.selectListFromQuery(selectQuery, context);
		return forumList;
	}

	/**
	 * Looks the post up by local id. It returns null when there is no row and "" when the query
	 * throws, so callers can tell the two apart.
	 */
	public String getForumPostImageName(String postId) {
		String fileName = null;
		try {
			String selectQuery = "SELECT uploaded_file_name"
					+ " from forum_post where id =" + sqlString(postId);
			ArrayList<ArrayList<String>> forumImages = ApplicationUtil
					.getInstance().selectListFromQuery(selectQuery, context);
			if (forumImages != null && forumImages.size() > 0) {
				if (!forumImages.isEmpty()) {
					fileName = forumImages.get(0).get(0);
				}
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
			return "";
		}
		return fileName;
	}

	/**
	 * Returns the single-column first row holding visible, or null when the forum is not stored.
	 */
	public ArrayList<String> getForumHidden(String id) {

		String post = "Select visible from forum where server_forum_id="+sqlString(id);
		ArrayList<ArrayList<String>> posts = ApplicationUtil.getInstance().selectListFromQuery(post, context);
		if(posts.size()>0){
		ArrayList<String> postDetail = posts.get(0);
		return postDetail;
		}else
			return null;

	}

	/**
	 * dto.chatId is the discussion and dto.entryId the forum. A dto.quoteText other than null or
	 * "0" acts as a cursor, and only posts strictly older than it are read. Each call returns up
	 * to six posts, newest first, plus heading entries.
	 */
	public ArrayList<MessagesAdapaterEntity> getForumPostDiscussion(DiscussionListDTO dto) throws Exception {
		ArrayList<MessagesAdapaterEntity> forumList = new ArrayList<>();
		String query;
		if (dto.quoteText != null && dto.quoteText.equals("0") != true) {
			query = "  SELECT * FROM " + "(SELECT server_post_id,"
					+ "user_name,message,modified_time,fo.id,from_user_id,sent_status, fo.message_type, fo.content_server_id,fo.uploaded_file_name,st.method,st.name,st.total_file_size,fo.parent, fo.reply_chat_server_id,pm.type  from forum_post as fo left join sync_table as st on fo.content_server_id=st.server_id\n"
					+ "  left join pined_message pm on (pm.message_server_id=fo.server_post_id and mod_name='forum') where "
					+ "discussion ="
					+ sqlString(dto.chatId)
					+ " and "
					+ "forum_id="
					+ sqlString(dto.entryId)
					+ " and modified_time<"
					+ " "
					+ sqlString(dto.quoteText)
					+ " order by modified_time DESC limit "
					+ 6 + " )";
		} else {
			// Without a cursor the six newest posts are read. Result columns by index: 0
			// server_post_id, 1 user_name, 2 message, 3 modified_time, 4 local id, 5 from_user_id,
			// 6 sent_status, 7 message_type, 8 content_server_id, 9 uploaded_file_name, 10-12
			// sync_table method, name and size, 13 parent, 14 reply id, 15 pin type.
			query = "  SELECT * FROM " + "(SELECT server_post_id,"
					+ "user_name,message,modified_time,fo.id,from_user_id,sent_status, fo.message_type, fo.content_server_id,fo.uploaded_file_name,st.method,st.name,st.total_file_size, fo.parent, fo.reply_chat_server_id,pm.type  from forum_post as fo left join sync_table as st on fo.content_server_id=st.server_id\n"
					+ "  left join pined_message pm on (pm.message_server_id=fo.server_post_id and mod_name='forum') where "
					+ "discussion ="
					+ sqlString(dto.chatId)
					+ " and "
					+ "forum_id="
					+ sqlString(dto.entryId) + " order by modified_time"
					+ " DESC limit " + 6 + " )";
		}

		ArrayList<ArrayList<String>> forumStore = ApplicationUtil
				.getInstance().selectListFromQuery(query, context);


		if(forumStore!=null && forumStore.size()>0){
			for (int count = 0; count < forumStore.size(); count++) {
				DiscussionListDTO message = new DiscussionListDTO();
				message.threadTitle = forumStore.get(count).get(0);
				message.kind = forumStore.get(count).get(1);
				message.name = forumStore.get(count).get(2)==null?"":forumStore.get(count).get(2);
				message.quoteText = ApplicationUtil.getInstance()
						.getDateTimeFromTimeStamp(
								forumStore.get(count).get(3),
								"HH:mm a");
				// The raw modified_time is kept alongside the formatted time, so a caller can pass
				// it back as the next quoteText cursor.
				message.groupName=forumStore.get(count).get(3);
				message.iconUrl = forumStore.get(count).get(5);
				// sent_status "0" gives "N"; any other value, null included, gives "Y".
				message.editedTime = (forumStore.get(count).get(6) != null && forumStore
						.get(count).get(6).equalsIgnoreCase("0")) ? "N"
						: "Y";
				message.parentId = (forumStore.get(count).get(6));
				message.count = forumStore.get(count).get(7) != null ? Integer
						.parseInt(forumStore.get(
								count).get(7)) : 0;
				message.authorName=  forumStore.get(count).get(8);
				// The file name goes to messageText for the current user's own posts and to
				// createdTime for everyone else's.
				if(forumStore.get(count).get(5) != null && forumStore.get(count).get(5).equalsIgnoreCase(ApplicationUtil.userId)){
					message.messageText = forumStore.get(count).get(9);

				}else{
					message.createdTime = forumStore.get(count).get(9);

				}
				// the total file size has to be numeric
				if (forumStore.get(count).get(12) != null) {
					Long.parseLong(forumStore.get(count).get(12));
				}
				message.description=forumStore.get(count).get(4);

				message.forumName=forumStore.get(count).get(13);
				// Pin type from pined_message, null when the post is not pinned, because of the
				// left join.
				message.note=forumStore.get(count).get(15);

				// A reply id other than null or "0" marks a reply. The quoted post's sender,
				// message, message_type and user_name land in mediaUrl, localId, postKey and
				// lastUpdated.
				if (forumStore.get(count).get(14)!=null && forumStore.get(count).get(14).equalsIgnoreCase("0")!=true)
				{
					message.information=forumStore.get(count).get(14);
					// get the replied post's content from the local table
					String queryServerChat = "Select discussion,server_post_id,from_user_id,message,message_type,user_name from forum_post where server_post_id ="+sqlString(forumStore.get(count).get(14));
					ArrayList<ArrayList<String>> postData = ApplicationUtil.getInstance().selectListFromQuery(
							queryServerChat,
							context);
					if(postData!=null && postData.size()>0)
					{
						message.mediaUrl = postData.get(0).get(2);
						message.localId = postData.get(0).get(3);
						message.postKey = postData.get(0).get(4);
						message.lastUpdated = postData.get(0).get(5);
					}

				}
				// The display name in kind is replaced when the sender id is present.
				// participant_admin is tried first, then participant. First and last names are
				// joined with no space, so "Ana" and "Lee" give "AnaLee".
				if(forumStore.get(count).get(5) != null && forumStore.get(count).get(5).equalsIgnoreCase("NULL")!=true && !forumStore.get(count).get(5).equalsIgnoreCase(""))
				{
					String queryParitcipant = "Select first_name,last_name from participant_admin where participant_server_id="+sqlString(forumStore.get(count).get(5));
					ArrayList<ArrayList<String>> fnameLnameArray = ApplicationUtil.getInstance().selectListFromQuery(
							queryParitcipant,
							context);
					if(fnameLnameArray!=null && fnameLnameArray.size()>0)
					{
						message.kind = fnameLnameArray.get(0).get(0)+fnameLnameArray.get(0).get(1);
					}
					else {
					queryParitcipant = "Select first_name,last_name from participant where participant_server_id="+sqlString(forumStore.get(count).get(5));
					fnameLnameArray = ApplicationUtil.getInstance().selectListFromQuery(
							queryParitcipant,
							context);
					if(fnameLnameArray!=null && fnameLnameArray.size()>0)
					{
						message.kind = fnameLnameArray.get(0).get(0)+fnameLnameArray.get(0).get(1);
					}
					}
				}

				forumList.add(message);

				// Rows run newest first. A heading for the current row's day is added after it
				// when the next row falls on another day, so each heading follows the posts of its
				// day. With rows day A, day A, day B the list reads post, post, heading A, post,
				// then heading B from the last-row step below.
				if (count + 1 < forumStore.size()) {
					// Same day: nothing is added between the two posts.
					if (ApplicationUtil
							.getInstance()
							.getDateTimeFromTimeStamp(
									forumStore.get(count).get(3),
									"dd MMMM yyyy")
							.equalsIgnoreCase(
									ApplicationUtil
											.getInstance()
											.getDateTimeFromTimeStamp(
													forumStore.get(count + 1).get(3),
													"dd MMMM yyyy"))) {
					} else {
						DiscussionListDTO underlyingDetail = new DiscussionListDTO();
						underlyingDetail.heading =ApplicationUtil.getInstance()
								.getDateTimeFromTimeStamp(
										forumStore.get(count).get(3),
										"dd MMMM yyyy");
						underlyingDetail.groupName = forumStore.get(count).get(3);
						forumList.add(underlyingDetail);
					}
				}
				// The oldest row always gets a heading for its day, so a non-empty page ends with
				// a heading. An empty page returns an empty list.
				if (count == forumStore.size() - 1) {
					DiscussionListDTO underlyingDetail = new DiscussionListDTO();
					underlyingDetail.heading = ApplicationUtil
							.getInstance()
							.getDateTimeFromTimeStamp(
									forumStore.get(count).get(3),
									"dd MMMM yyyy");
					underlyingDetail.groupName = forumStore.get(count).get(3);
					forumList.add(underlyingDetail);
				}

			}
		}
		return forumList;

	}
}
