package com.talbevel.app.entities;

import android.content.Context;
import android.database.DatabaseUtils;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.AssignmentFileStatus;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

@SuppressWarnings("ALL")
public class TeacherGradeEntity {

	public Context context;
	public String mTopicId;

	public boolean isTeacherApp = false;

	public String mCourseName;

	public TeacherGradeEntity(String mTopicId) {
		this.mTopicId = mTopicId;
	}

	/**
	 * String.valueOf turns a null id into the text "null", so the literal is always quoted and
	 * escaped and never an empty or bare value.
	 */
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	private ArrayList<ArrayList<String>> fetchAArrayList(String query, Context context) {
		ArrayList<ArrayList<String>> list = new ArrayList<>();
		// A query of a single space is treated as no query, and the method returns an empty list,
		// never null.
		if (query != null && !query.equalsIgnoreCase(" ")) {
			list = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		}
		return list;
	}

	/**
	 * Merges the two lists and sorts the result by the first column in descending order.
	 * Returns null when both lists are empty.
	 */
	private ArrayList<ArrayList<String>> sortAssignmentQuizList(ArrayList<ArrayList<String>> map1, ArrayList<ArrayList<String>> map2 ) {
		ArrayList<ArrayList<String>> list = null;
		// Only non-empty inputs create a list, so a caller gets null rather than an empty list
		// when both inputs are empty.
		if (map1.size() > 0 && map2.size() > 0) {
			list = new ArrayList<>();
			list.addAll(map1);
			list.addAll(map2);
		} else {
			if (map1.size() > 0) {
				list = new ArrayList<>();
				list.addAll(map1);
			} else if (map2.size() > 0) {
				list = new ArrayList<>();
				list.addAll(map2);
			}
		}
		if (list!=null&&list.size() > 0) {
			Collections.sort(list, new Comparator<ArrayList<String>>() {
				@Override
				public int compare(ArrayList<String> s1, ArrayList<String> s2) {
					// The first column is compared as text, so "9" sorts above "10"; the order is
					// only numeric when the values have equal length.
					return s2.get(0).compareTo(s1.get(0));
				}
			});
		}
		return list;
	}

	/**
	 * Marks the assignment for delete against the assignment server id:
	 * sets the edit or delete status value as D and also deletes the
	 * association of the assignment with the topic.
	 * @param assignmentServerId
	 */
	public void deleteAssignmentTeacher(String assignmentServerId) {
		String sql = "UPDATE activities set edit_or_delete='D' where server_id="+sqlLiteral(assignmentServerId);
		String sqlBlock = "DELETE FROM block_module where activity_id="+sqlLiteral(assignmentServerId);
		DBAdapter adapter = DBAdapter.getInstance2(context);
		// The activity row is only flagged with D, not removed, while its block_module link is
		// deleted outright.
		adapter.execSql(sql);
		adapter.execSql(sqlBlock);
	}

	/**
	 * Marks the live class for delete against the live class id:
	 * sets the edit or delete status value as D.
	 * @param liveClassId
	 */
	public void deleteLiveClassTeacher(String liveClassId) {
		String sql = "UPDATE training_data set edit_or_delete='D' where training_cmid="+sqlLiteral(liveClassId);
		DBAdapter adapter = DBAdapter.getInstance2(context);
		adapter.execSql(sql);
	}

	/**
	 * Marks the quiz for delete against the quiz server id:
	 * sets the edit or delete status value as D and also deletes the
	 * association of the quiz with the topic.
	 * @param quizServerId
	 */
	public void deleteQuizTeacher(String quizServerId){
		String sql = "UPDATE quiz set edit_or_delete='D' where quiz_server_id="+sqlLiteral(quizServerId);
		// The quiz server id is matched against block_module.activity_id, the same column used for
		// assignments.
		String sqlBlock = "DELETE FROM block_module where activity_id="+sqlLiteral(quizServerId);
		DBAdapter adapter = DBAdapter.getInstance2(context);
		adapter.execSql(sql);
		adapter.execSql(sqlBlock);
	}

	/**
	 * Fetches the feedback entries of the assignment from the assignment_grade_files table.
	 * @param assignmentId
	 * @throws Exception
	 */
	public ArrayList<ArrayList<String>> getFeedbackList(String assignmentId) throws Exception {
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		String query = "SELECT  file_id, file_name, file_size from assignment_grade_files where assignment_server_id = "+sqlLiteral(assignmentId)+" and  " +
				" module_file_type = 'feedback'";
		System.out.println("quiz list is loaded  present query is for quiz module----> " + query);
		list  = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		return list;
	}

	/**
	 * Splits on the literal "|||" separator; a string without it becomes a one-element list, and
	 * null or "" gives null.
	 */
	public ArrayList<String> getFileNames(String fileNames) throws Exception {
		ArrayList<String> listFile = null;
		if(fileNames != null && !fileNames.equals("")){
			String [] fileNamesArray = new String[1];
			if(fileNames.contains("|||")){
				// split drops trailing empty strings, so "a|||b|||" yields two names, while "|||a"
				// keeps a leading empty name.
				fileNamesArray = new String[fileNames.split("\\|\\|\\|").length];
				fileNamesArray = fileNames.split("\\|\\|\\|");
			}else{
				fileNamesArray[0] = fileNames;
			}
			listFile = new ArrayList<String>(Arrays.asList(fileNamesArray));
		}
		return listFile;
	}

	/**
	 * Create the list of assignment file status
	 * @param assignmentId
	 * @param userCloudId
	 */
	public ArrayList<AssignmentFileStatus> getGradeFiles(String assignmentId, String userCloudId){
		ArrayList<AssignmentFileStatus> gradeFiles = new ArrayList<AssignmentFileStatus>();
		// Only files submitted by this user for this assignment are returned, feedback and
		// submission files alike.
		String query = "Select gf.file_url,gf.file_size,gf.file_name,gf.file_id,module_file_type from assignment_grade_files gf "+
				"where gf.assignment_server_id =" +sqlLiteral(assignmentId)+
				" and gf.submit_user_id="+sqlLiteral(userCloudId);
		ArrayList<ArrayList<String>> files  =ApplicationUtil.getInstance().selectListFromQuery(query, context);
		for(int j=0;j<files.size();j++){
			AssignmentFileStatus fileHolder = new AssignmentFileStatus();
			String fileUrl = files.get(j).get(0);
			// The access token is appended with "&", so the stored URL must already carry a query
			// string.
			fileUrl += "&token="+ApplicationUtil.accessToken;
			fileHolder.fileUrl = fileUrl;
			fileHolder.fileSize = files.get(j).get(1);
			fileHolder.fileName = files.get(j).get(2);
			fileHolder.fileId = files.get(j).get(3);
			String moduleType = files.get(j).get(4);
			gradeFiles.add(fileHolder);
		}
		return gradeFiles;
	}
}
