/*
 * Answers the app's web-service calls from a JSON data set read once in the constructor; every
 * change the app posts, such as a post, message, attempt, submission, note, mark or profile field,
 * is added to that in-memory tree only. Read functions find rows by scanning the lists (find,
 * where, enrolment), and many of them check the user's enrolment through enrolledCourse, which
 * throws WsError. The sync-style lists take strings like "id,time|||...", answer only the rows
 * changed since the time sent, and cut a page of 50 rows from an offset with pageOf or page. Login
 * hands out random tokens kept in the tokens map, which userForToken resolves for later calls.
 * Uploads park file names in draftFiles under a new item id until submitAssignment removes them.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

/**
 * The data and the web-service functions of the learning-server replacement (see {@link Server}).
 * The data set is read from a JSON file (stubs/server/data.json); every answer is computed from it,
 * and what the app posts (forum posts, messages, quiz attempts, assignment submissions, profile
 * changes) is added to it in memory, so it shows in the next list. The file itself is never written.
 */
public class Site {

	/** Thrown by a function for an answer in Moodle's error form. */
	public static class WsError extends Exception {
		private static final long serialVersionUID = 1L;
		public final String exception;
		public final String errorcode;

		public WsError(String exception, String errorcode, String message) {
			super(message);
			this.exception = exception;
			this.errorcode = errorcode;
		}
	}

	private final JsonObject data;
	private final Map<String, Integer> tokens = new LinkedHashMap<>();
	private final Map<String, JsonArray> draftFiles = new LinkedHashMap<>();
	private final SecureRandom random = new SecureRandom();
	private int nextId = 100000;
	/** Base URL of the learning server, as the university list hands it out. */
	volatile String baseUrl = "";

	public Site(Path dataFile) throws IOException {
		String text = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
		data = JsonParser.parseString(text).getAsJsonObject();
		for (String list : new String[]{"discussions", "posts", "messages", "quiz_attempts", "submissions", "chat_posts", "attendance_marks", "liveclasses", "liveclass_attendees", "notes"}) {
			if (!data.has(list)) {
				data.add(list, new JsonArray());
			}
		}
	}

	// ------------------------------------------------------------------ data helpers

	private JsonArray list(String name) {
		return data.getAsJsonArray(name);
	}

	private JsonObject site() {
		return data.getAsJsonObject("site");
	}

	private static String s(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static long n(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? 0 : e.getAsLong();
	}

	private static long num(String value) {
		try {
			return value == null || value.trim().isEmpty() ? 0 : Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static long now() {
		return System.currentTimeMillis() / 1000L;
	}

	/**
	 * Ids come from one counter shared by all these lists, so a new discussion, post, message or
	 * note never reuses an id already present in any of them; Moodle instead gives each table its
	 * own auto-increment id. Before each id is handed out, the counter is raised past the largest
	 * id found. For example, with the counter at 100000 and a largest id of 100250, the call
	 * returns 100251 and leaves the counter at 100252.
	 */
	private synchronized int newId() {
		long max = 0;
		for (String name : new String[]{"discussions", "posts", "messages", "quiz_attempts", "submissions", "notes", "chat_posts"}) {
			for (JsonElement e : list(name)) {
				max = Math.max(max, n(e.getAsJsonObject(), "id"));
			}
		}
		nextId = (int) Math.max(nextId, max + 1);
		return nextId++;
	}

	private JsonObject find(String listName, String key, long value) {
		for (JsonElement e : list(listName)) {
			if (n(e.getAsJsonObject(), key) == value) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private JsonObject user(long id) {
		return find("users", "id", id);
	}

	private String fullName(long userId) {
		JsonObject u = user(userId);
		return u == null ? "" : s(u, "firstname") + " " + s(u, "lastname");
	}

	private JsonObject course(long id) {
		return find("courses", "id", id);
	}

	private JsonObject enrolment(long userId, long courseId) {
		for (JsonElement e : list("enrolments")) {
			JsonObject en = e.getAsJsonObject();
			if (n(en, "userid") == userId && n(en, "courseid") == courseId) {
				return en;
			}
		}
		return null;
	}

	private List<JsonObject> enrolments(long userId) {
		return where("enrolments", "userid", userId);
	}

	/** The rows of a data list whose numeric field has the given value. */
	private List<JsonObject> where(String name, String field, long value) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : list(name)) {
			if (n(e.getAsJsonObject(), field) == value) {
				out.add(e.getAsJsonObject());
			}
		}
		return out;
	}

	private JsonObject enrolledCourse(long userId, long courseId) throws WsError {
		JsonObject c = course(courseId);
		if (c == null || enrolment(userId, courseId) == null) {
			throw new WsError("moodle_exception", "requireloginerror", "Course or activity not accessible. (Not enrolled)");
		}
		return c;
	}

	/** The ids in a comma separated list that name courses the user is enrolled in. */
	private List<Long> enrolledCourseIds(long userId, String idList) {
		List<Long> out = new ArrayList<>();
		if (idList == null || idList.trim().isEmpty()) {
			for (JsonObject en : enrolments(userId)) {
				out.add(n(en, "courseid"));
			}
			return out;
		}
		for (String part : idList.split(",")) {
			long id = num(part);
			if (id > 0 && enrolment(userId, id) != null && course(id) != null && !out.contains(id)) {
				out.add(id);
			}
		}
		return out;
	}

	private List<JsonObject> teachers(long courseId) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : list("enrolments")) {
			JsonObject en = e.getAsJsonObject();
			if (n(en, "courseid") == courseId && s(en, "role").contains("teacher")) {
				out.add(user(n(en, "userid")));
			}
		}
		return out;
	}

	private List<JsonObject> activities(long courseId, long topicId) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : list("activities")) {
			JsonObject a = e.getAsJsonObject();
			if (n(a, "courseid") == courseId && (topicId == 0 || n(a, "topicid") == topicId)) {
				out.add(a);
			}
		}
		return out;
	}

	private JsonObject activityByCmid(long cmid) {
		return find("activities", "cmid", cmid);
	}

	private JsonObject activityByInstance(String type, long instance) {
		for (JsonElement e : list("activities")) {
			JsonObject a = e.getAsJsonObject();
			if (s(a, "type").equals(type) && n(a, "instance") == instance) {
				return a;
			}
		}
		return null;
	}

	private JsonObject topic(JsonObject course, long topicId) {
		for (JsonElement e : course.getAsJsonArray("topics")) {
			if (n(e.getAsJsonObject(), "id") == topicId) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** An activity counts as done when the user attempted its quiz, submitted to it or posted in it. */
	private boolean completed(long userId, JsonObject activity) {
		long instance = n(activity, "instance");
		switch (s(activity, "type")) {
			case "quiz":
				for (JsonElement e : list("quiz_attempts")) {
					JsonObject at = e.getAsJsonObject();
					if (n(at, "quizid") == instance && n(at, "userid") == userId) {
						return true;
					}
				}
				return false;
			case "assign":
				return submission(userId, instance) != null;
			case "forum":
				for (JsonElement e : list("posts")) {
					JsonObject p = e.getAsJsonObject();
					JsonObject d = find("discussions", "id", n(p, "discussionid"));
					if (n(p, "userid") == userId && d != null && n(d, "forumid") == instance) {
						return true;
					}
				}
				return false;
			default:
				return false;
		}
	}

	private int progress(long userId, List<JsonObject> activities) {
		if (activities.isEmpty()) {
			return 0;
		}
		int done = 0;
		for (JsonObject a : activities) {
			if (completed(userId, a)) {
				done++;
			}
		}
		return done * 100 / activities.size();
	}

	// ------------------------------------------------------------------ login and user

	/** token.php: checks the password and hands out a new token. */
	public synchronized JsonObject login(String username, String password) {
		JsonObject answer = new JsonObject();
		for (JsonElement e : list("users")) {
			JsonObject u = e.getAsJsonObject();
			if (s(u, "username").equalsIgnoreCase(username == null ? "" : username.trim())
					|| s(u, "email").equalsIgnoreCase(username == null ? "" : username.trim())) {
				// The password is compared as plain stored text. Moodle instead checks it against
				// a stored hash through its authentication plugins.
				if (s(u, "password").equals(password)) {
					// A new token is made on every successful login, so a user can hold several at
					// once. Moodle's token.php gives back a user's existing, still-valid token for
					// the service rather than minting a new one.
					byte[] bytes = new byte[16];
					random.nextBytes(bytes);
					StringBuilder token = new StringBuilder();
					for (byte b : bytes) {
						token.append(String.format("%02x", b));
					}
					tokens.put(token.toString(), (int) n(u, "id"));
					answer.addProperty("token", token.toString());
					answer.addProperty("privatetoken", (String) null);
					answer.addProperty("username", s(u, "username"));
					answer.addProperty("uid", String.valueOf(n(u, "id")));
					answer.addProperty("id", String.valueOf(n(u, "id")));
					return answer;
				}
				break;
			}
		}
		answer.addProperty("error", "Invalid login, please try again");
		answer.addProperty("errorcode", "invalidlogin");
		answer.add("stacktrace", null);
		answer.add("debuginfo", null);
		answer.add("reproductionlink", null);
		return answer;
	}

	/** The user a token belongs to, or null. */
	public synchronized Integer userForToken(String token) {
		return token == null ? null : tokens.get(token);
	}

	/** The user of a posted user id, for the calls that name the user and send no token; null for no such user. */
	public synchronized Integer userForId(String id) {
		return user(num(id)) == null ? null : (int) num(id);
	}

	/** A copy of the user's record as the server holds it now (data.json and what the app posted); null for no such user. */
	public synchronized JsonObject userRecord(long id) {
		JsonObject u = user(id);
		return u == null ? null : u.deepCopy();
	}

	JsonObject userInfo(long userId, String token) {
		JsonObject u = user(userId);
		JsonObject d = new JsonObject();
		d.addProperty("userid", userId);
		d.addProperty("username", s(u, "username"));
		d.addProperty("firstname", s(u, "firstname"));
		d.addProperty("lastname", s(u, "lastname"));
		d.addProperty("fullname", fullName(userId));
		d.addProperty("email", s(u, "email"));
		d.addProperty("phone1", s(u, "phone1"));
		d.addProperty("phone2", s(u, "phone2"));
		d.addProperty("city", s(u, "city"));
		d.addProperty("country", s(u, "country"));
		d.addProperty("userpictureurl", baseUrl + "/user/pix.php/" + userId + "/f1.jpg");
		d.addProperty("agree", n(u, "agree"));
		StringBuilder courses = new StringBuilder();
		for (JsonObject en : enrolments(userId)) {
			courses.append(courses.length() > 0 ? "," : "").append(n(en, "courseid"));
		}
		d.addProperty("enrol_course", courses.toString());
		d.addProperty("company_details", "");
		d.add("assigned_user", new JsonArray());
		d.addProperty("token", token);
		return envelope(1, "", d);
	}

	synchronized JsonObject updateProfile(long userId, Map<String, String> p) {
		JsonObject u = user(userId);
		String[][] fields = {{"firstname", "firstName"}, {"lastname", "lastName"}, {"phone1", "phoneNumber"},
				{"city", "city"}, {"country", "country"}, {"email", "email"}};
		for (String[] f : fields) {
			String value = p.containsKey(f[1]) ? p.get(f[1]) : p.get(f[0]);
			if (value != null && !value.trim().isEmpty()) {
				u.addProperty(f[0], value.trim());
			}
		}
		JsonArray rows = new JsonArray();
		JsonObject row = new JsonObject();
		row.addProperty("profielupdateapproval", 0);
		rows.add(row);
		return envelope(1, "Profile updated", rows);
	}

	/** change_password: takes the new password only when the current one is right. */
	synchronized JsonObject changePassword(long userId, Map<String, String> p) {
		JsonObject u = user(userId);
		String current = p.getOrDefault("currentpassword", "");
		String wanted = p.getOrDefault("newpassword", "");
		// Any non-empty new password is accepted. Moodle would also hold it to the site's password
		// policy.
		boolean ok = s(u, "password").equals(current) && !wanted.trim().isEmpty();
		if (ok) {
			u.addProperty("password", wanted);
		}
		JsonObject o = new JsonObject();
		o.addProperty("status", ok ? "1" : "0");
		o.addProperty("message", ok ? "Password changed" : "The current password is wrong or the new one is empty");
		o.add("data", new JsonObject());
		return o;
	}

	/** device_save and device_prepared_final_status_update: the device state is kept on the user. */
	synchronized JsonArray saveDevice(long userId, String key, String value) {
		user(userId).addProperty(key, value == null ? "" : value);
		JsonObject row = new JsonObject();
		row.addProperty("status", "1");
		row.addProperty("message", "Saved");
		return single(row);
	}

	/** user_termscond_and_mail: "agree" records the acceptance on the user, "email" counts a terms mail sent to the user. */
	synchronized JsonArray termsAction(long userId, String action) throws WsError {
		JsonObject u = user(userId);
		if ("agree".equals(action)) {
			u.addProperty("agree", 1);
		} else if ("email".equals(action)) {
			u.addProperty("terms_mails", n(u, "terms_mails") + 1);
		} else {
			throw new WsError("invalid_parameter_exception", "invalidparameter", "Invalid parameter value detected (action)");
		}
		JsonObject row = new JsonObject();
		row.addProperty("status", "1");
		row.addProperty("message", "agree".equals(action) ? "Terms accepted" : "The terms were sent to the user's e-mail address.");
		return single(row);
	}

	JsonObject forgotPassword(String usernameOrEmail) {
		boolean known = false;
		for (JsonElement e : list("users")) {
			JsonObject u = e.getAsJsonObject();
			if (s(u, "username").equalsIgnoreCase(usernameOrEmail) || s(u, "email").equalsIgnoreCase(usernameOrEmail)) {
				known = true;
			}
		}
		JsonArray rows = new JsonArray();
		JsonObject row = new JsonObject();
		row.addProperty("status", known ? "1" : "0");
		row.addProperty("message", known ? "A reset link was sent to the user's e-mail address." : "No such user.");
		rows.add(row);
		JsonObject answer = new JsonObject();
		answer.add("data", rows);
		return answer;
	}

	JsonObject lmsConfiguration() {
		JsonObject d = new JsonObject();
		d.addProperty("sitename", s(site(), "fullname"));
		d.addProperty("is_app_ready", 1);
		d.addProperty("can_continue", 1);
		d.addProperty("message", "");
		d.addProperty("min_app_supported_version", s(site(), "min_app_version"));
		d.addProperty("is_signup_enable", n(site(), "signup_enabled"));
		JsonArray modules = new JsonArray();
		JsonObject manual = new JsonObject();
		manual.addProperty("name", "manual");
		manual.addProperty("visible_name", "Username and password");
		manual.addProperty("start_url", "");
		manual.addProperty("success_url", "");
		manual.addProperty("failure_url", "");
		modules.add(manual);
		d.add("auth_modules", modules);
		return envelope(1, "", d);
	}

	/** The single-object answer most local_talbevel_app functions give. */
	private static JsonObject envelope(int status, String message, JsonElement payload) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		o.addProperty("message", message);
		o.add("data", payload);
		return o;
	}

	private static JsonArray single(JsonObject o) {
		JsonArray a = new JsonArray();
		a.add(o);
		return a;
	}

	// ------------------------------------------------------------------ central server

	JsonObject universities(String shortnameFilter) {
		JsonArray result = new JsonArray();
		JsonObject st = site();
		if (shortnameFilter == null || shortnameFilter.isEmpty() || shortnameFilter.equalsIgnoreCase(s(st, "shortname"))) {
			JsonObject u = new JsonObject();
			u.addProperty("id", s(st, "id"));
			u.addProperty("application", "m3");
			u.addProperty("university_fullname", s(st, "fullname"));
			u.addProperty("university_shortname", s(st, "shortname"));
			u.addProperty("university_baseurl", baseUrl);
			u.addProperty("university_supportemail", s(st, "supportemail"));
			u.addProperty("university_phone", s(st, "phone"));
			u.addProperty("university_logo_url", "logo.png");
			u.addProperty("university_widget_logo", "widget_logo.png");
			u.addProperty("mod_submission_type", s(st, "submission_mode"));
			u.addProperty("timestamp", String.valueOf(n(st, "timemodified")));
			JsonObject color = new JsonObject();
			color.addProperty("university_colors", s(st, "primary_color"));
			color.addProperty("university_secondary_colors", s(st, "secondary_color"));
			color.addProperty("terms_condition", baseUrl + "/terms.php");
			color.addProperty("site_survey", "");
			u.add("university_color", color);
			result.add(u);
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("status", result.size() > 0 ? "success" : "datablank");
		answer.addProperty("message", "");
		answer.addProperty("totalcount", result.size());
		answer.add("result", result);
		return answer;
	}

	/** The licence check of the central server: always a refusal. */
	JsonObject licenceCheck() {
		JsonObject answer = new JsonObject();
		answer.addProperty("status", "1");
		answer.addProperty("licencestatus", "0");
		answer.addProperty("message", "No licence is held for this installation.");
		return answer;
	}

	/** checkstudent.php: names the university of a known server URL; never asks for a reset. */
	JsonObject checkStudent(String universityUrl) {
		JsonObject answer = new JsonObject();
		boolean ours = universityUrl != null && !baseUrl.isEmpty() && universityUrl.startsWith(baseUrl);
		answer.addProperty("url", "");
		answer.addProperty("universityname", ours ? s(site(), "fullname") : "");
		answer.addProperty("userstatus", "0");
		return answer;
	}

	// ------------------------------------------------------------------ courses

	JsonObject userCourses(long userId) {
		JsonArray rows = new JsonArray();
		for (JsonObject en : enrolments(userId)) {
			JsonObject c = course(n(en, "courseid"));
			JsonObject row = new JsonObject();
			row.addProperty("id", String.valueOf(n(c, "id")));
			row.addProperty("timemodified", String.valueOf(n(c, "timemodified")));
			row.addProperty("lastenroldate", String.valueOf(n(en, "timestart")));
			rows.add(row);
		}
		return envelope(1, rows.size() + " courses", rows);
	}

	JsonObject courseDetail(long userId, long courseId) throws WsError {
		JsonObject c = enrolledCourse(userId, courseId);
		JsonObject en = enrolment(userId, courseId);
		JsonObject d = new JsonObject();
		d.addProperty("id", courseId);
		d.addProperty("fullname", s(c, "fullname"));
		d.addProperty("shortname", s(c, "shortname"));
		d.addProperty("startdate", n(c, "startdate"));
		d.addProperty("visible", 1);
		d.addProperty("credit", 0);
		d.addProperty("description", s(c, "summary"));
		d.addProperty("fileimage", "");
		d.add("tags", new JsonArray());
		JsonArray category = new JsonArray();
		JsonObject cat = new JsonObject();
		cat.addProperty("id", n(c, "category"));
		cat.addProperty("name", s(c, "category_name"));
		category.add(cat);
		d.add("category", category);
		JsonObject enrol = new JsonObject();
		enrol.addProperty("enrol_method", "manual");
		enrol.addProperty("start_Date", String.valueOf(n(en, "timestart")));
		enrol.addProperty("end_date", String.valueOf(n(en, "timeend")));
		d.add("enrol", enrol);
		JsonObject roles = new JsonObject();
		JsonArray editing = new JsonArray();
		for (JsonObject t : teachers(courseId)) {
			JsonObject row = new JsonObject();
			row.addProperty("id", n(t, "id"));
			row.addProperty("fullname", fullName(n(t, "id")));
			editing.add(row);
		}
		roles.add("editingteacher", editing);
		JsonObject format = new JsonObject();
		format.addProperty("name", s(c, "format"));
		format.addProperty("type", s(c, "format"));
		format.add("settings", new JsonArray());
		roles.add("format", format);
		d.add("roles", roles);
		JsonObject completion = new JsonObject();
		completion.addProperty("enabled", 1);
		// the app reads a course's and a topic's progress as a percentage text ("45%")
		completion.addProperty("progress", progress(userId, activities(courseId, 0)) + "%");
		d.add("completion", completion);
		JsonArray rows = new JsonArray();
		rows.add(d);
		return envelope(1, "", rows);
	}

	JsonArray coursesCompletion(long userId) {
		JsonArray rows = new JsonArray();
		for (JsonObject en : enrolments(userId)) {
			long courseId = n(en, "courseid");
			JsonObject c = course(courseId);
			List<JsonObject> teachers = teachers(courseId);
			JsonObject row = new JsonObject();
			row.addProperty("id", String.valueOf(courseId));
			row.addProperty("userid", String.valueOf(userId));
			row.addProperty("completion", String.valueOf(progress(userId, activities(courseId, 0))));
			row.addProperty("userCourseEnrolStartDate", String.valueOf(n(en, "timestart")));
			row.addProperty("userCourseEnrolEndDate", String.valueOf(n(en, "timeend")));
			row.addProperty("teacherid", teachers.isEmpty() ? "0" : String.valueOf(n(teachers.get(0), "id")));
			row.addProperty("teacher", teachers.isEmpty() ? "" : fullName(n(teachers.get(0), "id")));
			row.addProperty("category", n(c, "category"));
			row.addProperty("coursemaincategory", String.valueOf(n(c, "category")));
			row.addProperty("coursetype", "1");
			row.addProperty("course_main_type", "1");
			row.addProperty("feetype", "free");
			row.addProperty("is_enrolled", "1");
			row.addProperty("organization_id", "null");
			row.addProperty("organization_name", "");
			row.addProperty("category_name", s(c, "category_name"));
			row.addProperty("is_paid", "no");
			row.addProperty("representativeStatus", 0);
			row.addProperty("webaccess", "N");
			rows.add(row);
		}
		JsonObject o = new JsonObject();
		o.add("data", rows);
		return single(o);
	}

	JsonObject courseTopics(long userId, String courseIds, int page) {
		JsonArray rows = new JsonArray();
		long modified = 0;
		for (long courseId : enrolledCourseIds(userId, courseIds)) {
			JsonObject c = course(courseId);
			for (JsonElement e : c.getAsJsonArray("topics")) {
				JsonObject t = e.getAsJsonObject();
				List<JsonObject> acts = activities(courseId, n(t, "id"));
				StringBuilder sequence = new StringBuilder();
				for (JsonObject a : acts) {
					sequence.append(sequence.length() > 0 ? "," : "").append(n(a, "cmid"));
				}
				JsonObject row = new JsonObject();
				row.addProperty("topicid", n(t, "id"));
				row.addProperty("courseid", String.valueOf(courseId));
				row.addProperty("name", s(t, "name"));
				row.addProperty("summary", s(t, "summary"));
				row.addProperty("sequence", sequence.toString());
				row.addProperty("visible", 1);
				row.addProperty("availablity", "");
				row.addProperty("timemodified", n(t, "timemodified"));
				row.addProperty("action", "active");
				row.addProperty("progress", progress(userId, acts) + "%");
				row.addProperty("order", n(t, "order"));
				row.addProperty("topic_availablity", true);
				row.addProperty("topic_availablity_msg", "");
				row.addProperty("topic_course_visibility", true);
				rows.add(row);
				modified = Math.max(modified, n(t, "timemodified"));
			}
		}
		JsonArray pageRows = page(rows, page);
		JsonObject o = new JsonObject();
		o.addProperty("status", 1);
		o.addProperty("count", rows.size());
		o.addProperty("modifiedtime", modified);
		o.add("data", pageRows);
		return o;
	}

	private static final int PAGE_SIZE = 50;

	private static JsonArray page(JsonArray rows, int page) {
		JsonArray out = new JsonArray();
		int from = (Math.max(page, 1) - 1) * PAGE_SIZE;
		for (int i = from; i < rows.size() && i < from + PAGE_SIZE; i++) {
			out.add(rows.get(i));
		}
		return out;
	}

	private String moduleUrl(JsonObject a) {
		return baseUrl + "/mod/" + s(a, "type") + "/view.php?id=" + n(a, "cmid");
	}

	JsonObject courseModules(long userId, String courseIds, int page, String cmid) {
		JsonArray rows = new JsonArray();
		for (long courseId : enrolledCourseIds(userId, courseIds)) {
			JsonObject c = course(courseId);
			for (JsonElement te : c.getAsJsonArray("topics")) {
				long topicId = n(te.getAsJsonObject(), "id");
				int position = 0;
				for (JsonObject a : activities(courseId, topicId)) {
					position++;
					if (cmid != null && !cmid.isEmpty() && num(cmid) != n(a, "cmid")) {
						continue;
					}
					boolean done = completed(userId, a);
					JsonObject row = new JsonObject();
					row.addProperty("courseid", courseId);
					row.addProperty("section", topicId);
					row.addProperty("sequence", String.valueOf(position));
					row.addProperty("name", s(a, "name"));
					row.addProperty("activityid", n(a, "instance"));
					row.addProperty("cmid", n(a, "cmid"));
					row.addProperty("type", s(a, "type"));
					row.addProperty("type_label", label(s(a, "type")));
					row.addProperty("type_icon", baseUrl + "/theme/image.php/mod/" + s(a, "type") + "/icon");
					row.addProperty("visible", 1);
					row.addProperty("completion", 1);
					row.addProperty("score", "");
					row.addProperty("availability", "");
					row.addProperty("completion_status", done ? 1 : 0);
					long[] dates = dates(a);
					row.addProperty("start_date", String.valueOf(dates[0]));
					row.addProperty("end_date", String.valueOf(dates[1]));
					row.addProperty("videoid", s(a, "videoid"));
					row.addProperty("cm_availablity", true);
					row.addProperty("cm_availablity_msg", "");
					row.addProperty("cm_course_visibility", true);
					row.addProperty("idnumber", "");
					row.addProperty("timemodified", String.valueOf(n(a, "timemodified")));
					row.addProperty("action", "active");
					row.addProperty("web_view_url", moduleUrl(a));
					rows.add(row);
				}
			}
		}
		return envelope(1, "", page(rows, page));
	}

	/** A page activity's row (data.json "pages" by instance) as the page lists carry it. */
	private JsonObject pageRow(JsonObject a) {
		JsonObject page = find("pages", "id", n(a, "instance"));
		JsonObject t = topic(course(n(a, "courseid")), n(a, "topicid"));
		JsonObject row = new JsonObject();
		row.addProperty("courseid", String.valueOf(n(a, "courseid")));
		row.addProperty("serverid", String.valueOf(n(a, "instance")));
		row.addProperty("cmid", String.valueOf(n(a, "cmid")));
		row.addProperty("modname", "page");
		row.addProperty("name", s(a, "name"));
		row.addProperty("description", page == null ? "" : s(page, "intro"));
		row.addProperty("content", page == null ? "" : s(page, "content"));
		row.addProperty("topicid", String.valueOf(n(a, "topicid")));
		row.addProperty("topicname", t == null ? "" : s(t, "name"));
		row.addProperty("visible", "1");
		row.addProperty("sequence", String.valueOf(activities(n(a, "courseid"), n(a, "topicid")).indexOf(a) + 1));
		row.addProperty("timemodified", String.valueOf(n(a, "timemodified")));
		return row;
	}

	/** get_pages_List: data is "courseid,pageid,time|||..."; the pages of those courses that are new or whose time differs. */
	JsonArray pageChecksums(long userId, String dataString) {
		Map<Long, Long> known = new LinkedHashMap<>();
		Set<Long> courses = new LinkedHashSet<>();
		for (String entry : split(dataString)) {
			String[] f = entry.split(",");
			if (enrolment(userId, num(f[0])) != null) {
				courses.add(num(f[0]));
			}
			if (f.length > 2) {
				known.put(num(f[1]), num(f[2]));
			}
		}
		JsonArray rows = new JsonArray();
		for (long courseId : courses) {
			for (JsonObject a : activities(courseId, 0)) {
				Long time = known.get(n(a, "instance"));
				if (s(a, "type").equals("page") && (time == null || time != n(a, "timemodified"))) {
					JsonObject row = pageRow(a);
					JsonObject entry = new JsonObject();
					entry.addProperty("entityid", s(row, "serverid"));
					for (String key : new String[]{"courseid", "timemodified", "visible", "sequence", "topicid", "topicname"}) {
						entry.addProperty(key, s(row, key));
					}
					rows.add(entry);
				}
			}
		}
		return rows;
	}

	/** get_page_detail: the pages named in pageid ("1,4": their ids) of the user's courses, a page from client_recieved on. */
	JsonArray pageDetails(long userId, Map<String, String> p) {
		List<JsonObject> found = new ArrayList<>();
		for (String id : p.getOrDefault("pageid", "").split(",")) {
			JsonObject a = activityByInstance("page", num(id));
			if (a != null && enrolment(userId, n(a, "courseid")) != null) {
				JsonObject row = pageRow(a);
				row.addProperty("contentImageString", "");
				row.addProperty("descriptionImageString", "");
				row.addProperty("PagecontentImageSize", "");
				row.addProperty("PageDescriptionImageSize", "");
				found.add(row);
			}
		}
		return recordsPage(found, p.get("client_recieved"));
	}

	private static String label(String type) {
		switch (type) {
			case "assign": return "Assignment";
			case "quiz": return "Quiz";
			case "forum": return "Forum";
			case "page": return "Page";
			case "resource": return "File";
			case "url": return "URL";
			default: return type;
		}
	}

	/** A user's own fields as the participant lists carry them. */
	private JsonObject person(JsonObject u) {
		JsonObject row = new JsonObject();
		for (String key : new String[]{"username", "firstname", "lastname", "email", "phone1", "phone2", "city", "country"}) {
			row.addProperty(key, s(u, key));
		}
		row.addProperty("institution", s(site(), "fullname"));
		return row;
	}

	/** get_course_users: the participants of the listed courses the caller is enrolled in. */
	JsonObject courseUsers(long userId, String courseIds) {
		JsonArray users = new JsonArray();
		long maxEnrol = 0;
		for (long courseId : enrolledCourseIds(userId, courseIds)) {
			for (JsonElement e : list("enrolments")) {
				JsonObject en = e.getAsJsonObject();
				if (n(en, "courseid") != courseId) {
					continue;
				}
				JsonObject u = user(n(en, "userid"));
				JsonObject row = person(u);
				row.addProperty("id", n(u, "id"));
				row.addProperty("lang", "en");
				row.addProperty("timezone", "99");
				row.addProperty("courseid", String.valueOf(courseId));
				row.addProperty("role", s(en, "role"));
				row.addProperty("enroldate", n(en, "timestart"));
				row.addProperty("groups", "");
				row.addProperty("userpictureurl", baseUrl + "/user/pix.php/" + n(u, "id") + "/f1.jpg");
				users.add(row);
				maxEnrol = Math.max(maxEnrol, n(en, "timestart"));
			}
		}
		JsonObject chunk = new JsonObject();
		chunk.addProperty("maxenroldateofcurrentchunkdata", maxEnrol);
		chunk.addProperty("totalcount", users.size());
		chunk.add("data", users);
		return envelope(1, "", single(chunk));
	}

	/**
	 * melimucourse get_course_users: the participants of the listed courses (courseid "11,12") the
	 * caller is enrolled in, one row per user with the courses and roles they share, those enrolled
	 * after lastenroldate, a page from clientreceived on.
	 */
	JsonArray participants(long userId, Map<String, String> p) {
		long since = num(p.get("lastenroldate"));
		Map<Long, JsonObject> byUser = new LinkedHashMap<>();
		long maxEnrol = since;
		for (long courseId : enrolledCourseIds(userId, p.get("courseid"))) {
			for (JsonObject en : where("enrolments", "courseid", courseId)) {
				if (n(en, "timestart") <= since) {
					continue;
				}
				maxEnrol = Math.max(maxEnrol, n(en, "timestart"));
				JsonObject row = byUser.get(n(en, "userid"));
				if (row != null) {
					row.addProperty("courseid", s(row, "courseid") + "," + courseId);
					continue;
				}
				JsonObject u = user(n(en, "userid"));
				row = person(u);
				row.addProperty("id", String.valueOf(n(u, "id")));
				row.addProperty("organisation", s(site(), "fullname"));
				row.addProperty("designation", s(u, "designation"));
				row.addProperty("description", s(u, "description"));
				row.addProperty("fiels_of_interest", s(u, "interests"));
				row.addProperty("timezone", "99");
				row.addProperty("lang", "en");
				row.addProperty("role", s(en, "role"));
				row.addProperty("enroldate", String.valueOf(n(en, "timestart")));
				row.addProperty("groups", "");
				row.addProperty("courseid", String.valueOf(courseId));
				row.addProperty("linkedin", "");
				row.addProperty("facebook", "");
				row.addProperty("twitter", "");
				row.addProperty("image", baseUrl + "/user/pix.php/" + n(u, "id") + "/f1.jpg");
				byUser.put(n(u, "id"), row);
			}
		}
		List<JsonObject> found = new ArrayList<>(byUser.values());
		JsonArray rows = new JsonArray();
		for (JsonObject row : pageOf(found, (int) num(p.get("clientreceived")))) {
			rows.add(row);
		}
		JsonObject chunk = new JsonObject();
		chunk.add("data", rows);
		chunk.addProperty("totalcount", found.size());
		chunk.addProperty("maxenroldateofcurrentchunkdata", String.valueOf(maxEnrol));
		return single(chunk);
	}

	/** get_admin_list: the site's administrators (users with siteadmin 1) changed after lastmodifiedtime. */
	JsonArray admins(String lastModified) {
		JsonArray rows = new JsonArray();
		for (JsonElement e : list("users")) {
			JsonObject u = e.getAsJsonObject();
			if (n(u, "siteadmin") != 1 || n(u, "timemodified") <= num(lastModified)) {
				continue;
			}
			JsonObject row = person(u);
			row.addProperty("id", String.valueOf(n(u, "id")));
			row.addProperty("role", "admin");
			row.addProperty("timemodified", String.valueOf(n(u, "timemodified")));
			rows.add(row);
		}
		return rows;
	}

	/**
	 * When an activity opens and closes: a quiz's timeopen/timeclose, an assignment's
	 * allowsubmissionsfromdate/duedate, else the activity's own startdate/enddate (0: none).
	 */
	private long[] dates(JsonObject a) {
		switch (s(a, "type")) {
			case "quiz": {
				JsonObject q = find("quizzes", "id", n(a, "instance"));
				return new long[]{n(q, "timeopen"), n(q, "timeclose")};
			}
			case "assign": {
				JsonObject as = find("assignments", "id", n(a, "instance"));
				return new long[]{n(as, "allowsubmissionsfromdate"), n(as, "duedate")};
			}
			default:
				return new long[]{n(a, "startdate"), n(a, "enddate")};
		}
	}

	/** course_topic_activity_detail: one activity of a topic, by its cmid. */
	JsonArray activityDetail(long userId, String moduleId) throws WsError {
		JsonObject a = activityByCmid(num(moduleId));
		if (a == null) {
			throw new WsError("invalid_parameter_exception", "invalidparameter", "Invalid parameter value detected (moduleid)");
		}
		enrolledCourse(userId, n(a, "courseid"));
		String table = s(a, "type").equals("assign") ? "assignments" : s(a, "type").equals("quiz") ? "quizzes"
				: s(a, "type").equals("forum") ? "forums" : null;
		String intro = table == null ? "" : s(find(table, "id", n(a, "instance")), "intro");
		long[] dates = dates(a);
		JsonObject d = new JsonObject();
		d.addProperty("cmid", String.valueOf(n(a, "cmid")));
		d.addProperty("name", s(a, "name"));
		d.addProperty("availablefrom", String.valueOf(dates[0]));
		d.addProperty("availableuntil", String.valueOf(dates[1]));
		d.addProperty("modname", s(a, "type"));
		d.addProperty("url", moduleUrl(a));
		d.addProperty("type", s(a, "type").equals("forum") ? "general" : s(a, "type"));
		d.addProperty("serverid", String.valueOf(n(a, "instance")));
		d.addProperty("description", intro);
		d.addProperty("searchkeywords", s(a, "name").toLowerCase());
		d.addProperty("sizesstring", "");
		d.addProperty("resubmit", s(a, "type").equals("assign") ? "1" : "0");
		JsonObject o = new JsonObject();
		o.add("data", d);
		return single(o);
	}

	/** A file of a resource (data.json "resources") as the app's file lists read it. */
	private JsonObject fileRow(JsonObject a, JsonObject file, int order) {
		JsonObject f = new JsonObject();
		f.addProperty("type", "file");
		f.addProperty("filename", s(file, "filename"));
		f.addProperty("filepath", "/");
		f.addProperty("filesize", pdf(s(a, "name"), s(file, "content")).length);
		f.addProperty("fileurl", fileUrl(a, file));
		f.addProperty("timecreated", n(file, "timecreated"));
		f.addProperty("timemodified", n(file, "timemodified"));
		f.addProperty("sortorder", order);
		f.addProperty("userid", n(file, "userid"));
		f.addProperty("author", fullName(n(file, "userid")));
		f.addProperty("license", s(file, "license"));
		f.addProperty("mapping", "");
		return f;
	}

	/** Where the app downloads a resource's file; it adds "&token=…" to the query. */
	private String fileUrl(JsonObject a, JsonObject file) {
		return baseUrl + "/webservice/pluginfile.php/" + n(a, "cmid") + "/mod_resource/content/0/" + s(file, "filename") + "?forcedownload=1";
	}

	/**
	 * A file the app downloads, made from the data: a resource's file (a PDF page of its content
	 * text; the token must be the user's), a user's picture (/user/pix.php/<id>/f1.jpg), a badge's
	 * image (/pluginfile.php/1/badges/badgeimage/<id>/…) or the site's logo (…/logo.png): a square of
	 * one colour; a build of app_versions (/apk/<app>-<version>.apk). Null: no such file.
	 */
	byte[] file(String path, String token) throws IOException {
		String[] parts = path.split("/");
		if (path.startsWith("/webservice/pluginfile.php/") && parts.length > 7 && parts[4].equals("mod_resource")) {
			Integer user = userForToken(token);
			JsonObject a = activityByCmid(num(parts[3]));
			JsonObject r = a == null ? null : find("resources", "id", n(a, "instance"));
			if (user == null || r == null || enrolment(user, n(a, "courseid")) == null) {
				return null;
			}
			for (JsonElement e : r.getAsJsonArray("files")) {
				if (s(e.getAsJsonObject(), "filename").equals(parts[7])) {
					return pdf(s(a, "name"), s(e.getAsJsonObject(), "content"));
				}
			}
			return null;
		}
		if (path.startsWith("/user/pix.php/") && parts.length > 3 && user(num(parts[3])) != null) {
			// Moodle serves the user's uploaded picture or a default image. Here each user gets a
			// plain square whose colour is the first six hex digits of the MD5 of their username,
			// so a given user's colour stays the same on every call.
			return square(md5Hex(s(user(num(parts[3])), "username")).substring(0, 6), "jpg");
		}
		if (path.startsWith("/pluginfile.php/1/badges/badgeimage/") && parts.length > 5 && find("badges", "id", num(parts[5])) != null) {
			return square(s(site(), "secondary_color").replace("#", ""), "png");
		}
		if (path.endsWith("/logo.png") || path.endsWith("/widget_logo.png")) {
			return square(s(site(), "primary_color").replace("#", ""), "png");
		}
		// a build of app_versions, at the "path" of available_version: the stub's own stand-in, zero
		// bytes of the build's listed size (the app copies it whole for the installer and reads no more)
		for (JsonElement e : data.has("app_versions") ? list("app_versions") : new JsonArray()) {
			JsonObject v = e.getAsJsonObject();
			if (path.equals("/apk/" + s(v, "app") + "-" + n(v, "version") + ".apk")) {
				return new byte[(int) n(v, "size")];
			}
		}
		// a result sheet's PDF (the "pdflink" of get_student_result), by its roll number
		for (JsonElement e : data.has("results") ? list("results") : new JsonArray()) {
			JsonObject r = e.getAsJsonObject();
			if (path.equals("/local/result/" + s(r, "roll_number") + ".pdf")) {
				StringBuilder grades = new StringBuilder();
				for (JsonElement g : r.getAsJsonArray("grades")) {
					grades.append(s(g.getAsJsonObject(), "subject")).append(": ").append(s(g.getAsJsonObject(), "grade")).append("  ");
				}
				return pdf(fullName(n(r, "userid")) + ", " + s(r, "semester"), grades.toString().trim());
			}
		}
		return null;
	}

	/** A 96-pixel square of one colour (hex "1565C0"), as a PNG or JPEG. */
	private static byte[] square(String rgb, String format) throws IOException {
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = image.createGraphics();
		g.setColor(new java.awt.Color(Integer.parseInt(rgb, 16)));
		g.fillRect(0, 0, 96, 96);
		g.dispose();
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		javax.imageio.ImageIO.write(image, format, out);
		return out.toByteArray();
	}

	/** A one-page PDF showing a title and a line of text. */
	private static byte[] pdf(String title, String text) {
		String stream = "BT /F1 18 Tf 56 760 Td (" + pdfText(title) + ") Tj 0 -32 Td /F1 12 Tf (" + pdfText(text) + ") Tj ET";
		String[] objects = {
				"<< /Type /Catalog /Pages 2 0 R >>",
				"<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
				"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
				"<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream"};
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		List<Integer> offsets = new ArrayList<>();
		for (int i = 0; i < objects.length; i++) {
			offsets.add(pdf.length());
			pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
		}
		int xref = pdf.length();
		pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
		for (int offset : offsets) {
			pdf.append(String.format("%010d 00000 n \n", offset));
		}
		pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
		return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
	}

	private static String pdfText(String text) {
		return text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)").replaceAll("[^\\x20-\\x7e]", "?");
	}

	/**
	 * get_course_topic_resource_detail: one resource activity (moduleid: its instance, as the
	 * app's activities_module.activity_id holds it, or its cmid) with its files.
	 */
	JsonObject resourceDetail(long userId, String moduleId) throws WsError {
		JsonObject a = activityByInstance("resource", num(moduleId));
		if (a == null && activityByCmid(num(moduleId)) != null && s(activityByCmid(num(moduleId)), "type").equals("resource")) {
			a = activityByCmid(num(moduleId));
		}
		if (a == null) {
			throw new WsError("invalid_parameter_exception", "invalidparameter", "Invalid parameter value detected (moduleid)");
		}
		enrolledCourse(userId, n(a, "courseid"));
		JsonObject r = find("resources", "id", n(a, "instance"));
		long[] dates = dates(a);
		JsonObject d = new JsonObject();
		d.addProperty("cmid", n(a, "cmid"));
		d.addProperty("name", s(a, "name"));
		d.addProperty("modname", "resource");
		d.addProperty("url", moduleUrl(a));
		d.addProperty("availablefrom", dates[0]);
		d.addProperty("availableuntil", dates[1]);
		d.addProperty("type", "resource");
		d.addProperty("serverid", n(a, "instance"));
		d.addProperty("description", r == null ? "" : s(r, "intro"));
		d.addProperty("is_access", true);
		d.addProperty("lock_message", "");
		d.add("zoom_class_id", null);
		JsonArray contents = new JsonArray();
		if (r != null) {
			for (JsonElement e : r.getAsJsonArray("files")) {
				contents.add(fileRow(a, e.getAsJsonObject(), contents.size()));
			}
		}
		d.add("contents", contents);
		return envelope(1, "", single(d));
	}

	// ------------------------------------------------------------------ forums

	/** get_forums_List: data is "course,forumid,time|||..."; lists the forums whose time differs. */
	JsonArray forums(long userId, String dataString) {
		Map<Long, Long> known = new LinkedHashMap<>();
		Set<Long> courses = new LinkedHashSet<>();
		for (String entry : split(dataString)) {
			String[] f = entry.split(",");
			long courseId = num(f[0]);
			if (enrolment(userId, courseId) != null) {
				courses.add(courseId);
			}
			if (f.length >= 3 && num(f[1]) > 0) {
				known.put(num(f[1]), num(f[2]));
			}
		}
		JsonArray rows = new JsonArray();
		for (long courseId : courses) {
			JsonObject c = course(courseId);
			for (JsonElement e : list("forums")) {
				JsonObject forum = e.getAsJsonObject();
				if (n(forum, "courseid") != courseId) {
					continue;
				}
				Long clientTime = known.get(n(forum, "id"));
				if (clientTime != null && clientTime == n(forum, "timemodified")) {
					continue;
				}
				JsonObject a = activityByCmid(n(forum, "cmid"));
				JsonObject t = topic(c, n(a, "topicid"));
				JsonObject row = new JsonObject();
				row.addProperty("entityid", String.valueOf(n(forum, "cmid")));
				row.addProperty("timemodified", String.valueOf(n(forum, "timemodified")));
				row.addProperty("courseid", String.valueOf(courseId));
				row.addProperty("topicid", String.valueOf(n(a, "topicid")));
				row.addProperty("topicname", t == null ? "" : s(t, "name"));
				row.addProperty("visible", "1");
				row.addProperty("sequence", String.valueOf(activities(courseId, n(a, "topicid")).indexOf(a) + 1));
				rows.add(row);
			}
		}
		return rows;
	}

	private static List<String> split(String dataString) {
		List<String> out = new ArrayList<>();
		if (dataString != null) {
			for (String entry : dataString.split("\\|\\|\\|")) {
				if (!entry.trim().isEmpty()) {
					out.add(entry.trim());
				}
			}
		}
		return out;
	}

	/** A forum named by its id or, failing that, by its cmid, if the user may see it. */
	private JsonObject forum(long userId, long id) throws WsError {
		JsonObject forum = find("forums", "id", id);
		if (forum == null) {
			forum = find("forums", "cmid", id);
		}
		if (forum == null) {
			throw new WsError("invalid_parameter_exception", "invalidparameter", "Invalid parameter value detected (forumid)");
		}
		enrolledCourse(userId, n(forum, "courseid"));
		return forum;
	}

	private List<JsonObject> discussionsOf(long forumId) {
		List<JsonObject> out = where("discussions", "forumid", forumId);
		out.sort(Comparator.comparingLong(d -> n(d, "timemodified")));
		return out;
	}

	private List<JsonObject> postsOf(long discussionId) {
		List<JsonObject> out = where("posts", "discussionid", discussionId);
		out.sort(Comparator.comparingLong(p -> n(p, "timemodified")));
		return out;
	}

	/**
	 * get_forum_discussions_checksum: data is "forumid,time|||...", the time the app last took the forum's
	 * discussions (it stores its own clock then, not a time of the server's); names the forums with
	 * discussions newer than that time, with that time to ask get_forum_discussions for the changes from.
	 */
	JsonArray discussionChecksums(long userId, String dataString) {
		JsonArray rows = new JsonArray();
		for (String entry : split(dataString)) {
			String[] f = entry.split(",");
			try {
				JsonObject forum = forum(userId, num(f[0]));
				long latest = 0;
				for (JsonObject d : discussionsOf(n(forum, "id"))) {
					latest = Math.max(latest, n(d, "timemodified"));
				}
				long since = f.length < 2 ? 0 : num(f[1]);
				if (latest > since) {
					JsonObject row = new JsonObject();
					row.addProperty("entityid", f[0].trim());
					row.addProperty("lasttimemodified", String.valueOf(since));
					rows.add(row);
				}
			} catch (WsError notVisible) {
				// a forum the user cannot see is left out of the answer
			}
		}
		return rows;
	}

	/** get_forum_discussions: discussions changed after lasttimemodified, a page from client_received on. */
	JsonArray discussions(long userId, Map<String, String> p) throws WsError {
		JsonObject forum = forum(userId, num(p.get("forumid")));
		List<JsonObject> found = newer(discussionsOf(n(forum, "id")), num(p.get("lasttimemodified")));
		JsonArray rows = new JsonArray();
		for (JsonObject d : pageOf(found, (int) num(p.get("client_received")))) {
			JsonObject row = new JsonObject();
			row.addProperty("discussionid", String.valueOf(n(d, "id")));
			row.addProperty("userid", String.valueOf(n(d, "userid")));
			row.addProperty("username", fullName(n(d, "userid")));
			row.addProperty("courseid", String.valueOf(n(forum, "courseid")));
			row.addProperty("forumid", String.valueOf(n(forum, "id")));
			row.addProperty("timemodified", String.valueOf(n(d, "timemodified")));
			row.addProperty("name", s(d, "name"));
			row.addProperty("visible", "1");
			row.addProperty("description", s(forum, "intro"));
			rows.add(row);
		}
		return pagedAnswer(found, rows);
	}

	/** A paged list answer: the rows of one page, the count and newest timemodified of all found. */
	private static JsonArray pagedAnswer(List<JsonObject> found, JsonArray rows) {
		long maxdate = 0;
		for (JsonObject f : found) {
			maxdate = Math.max(maxdate, n(f, "timemodified"));
		}
		JsonObject o = new JsonObject();
		o.addProperty("totalcount", found.size());
		o.addProperty("maxdate", String.valueOf(maxdate));
		o.add("data", rows);
		return single(o);
	}

		private static List<JsonObject> newer(List<JsonObject> rows, long since) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject row : rows) {
			if (n(row, "timemodified") > since) {
				out.add(row);
			}
		}
		return out;
	}

	/** A paged answer of rows already made: one page from offset on, with the count of all (totalrecords). */
	private static JsonArray recordsPage(List<JsonObject> found, String offset) {
		JsonArray rows = new JsonArray();
		for (JsonObject row : pageOf(found, (int) num(offset))) {
			rows.add(row);
		}
		JsonObject page = new JsonObject();
		page.addProperty("totalrecords", String.valueOf(found.size()));
		page.add("data", rows);
		return single(page);
	}

	private static List<JsonObject> pageOf(List<JsonObject> rows, int offset) {
		return rows.subList(Math.min(Math.max(offset, 0), rows.size()), Math.min(Math.max(offset, 0) + PAGE_SIZE, rows.size()));
	}

	/** get_discussions_post_checksum: data is "discussionid,time|||..."; names the discussions with newer posts. */
	JsonArray postChecksums(long userId, String dataString) {
		return changed(dataString, id -> {
			JsonObject d = find("discussions", "id", id);
			JsonObject forum = d == null ? null : find("forums", "id", n(d, "forumid"));
			return forum == null || enrolment(userId, n(forum, "courseid")) == null ? null : postsOf(id);
		});
	}

	/**
	 * A checksum list's answer: data is "id,time|||...", the time the app last took the rows (the
	 * maxdate of the list it was answered); for each id whose rows (null: not visible to the user,
	 * left out) were modified after that time, its entityid and that time as lasttimemodified, to
	 * ask the list for the changes from.
	 */
	private static JsonArray changed(String dataString, java.util.function.LongFunction<List<JsonObject>> rowsOf) {
		JsonArray rows = new JsonArray();
		for (String entry : split(dataString)) {
			String[] f = entry.split(",");
			List<JsonObject> of = rowsOf.apply(num(f[0]));
			if (of == null) {
				continue;
			}
			long latest = 0;
			for (JsonObject o : of) {
				latest = Math.max(latest, n(o, "timemodified"));
			}
			long since = f.length < 2 ? 0 : num(f[1]);
			if (latest > since) {
				JsonObject row = new JsonObject();
				row.addProperty("entityid", String.valueOf(num(f[0])));
				row.addProperty("lasttimemodified", String.valueOf(since));
				rows.add(row);
			}
		}
		return rows;
	}

	/** get_discussions_post: posts changed after lasttimemodified, a page from client_received on. */
	JsonArray posts(long userId, Map<String, String> params) throws WsError {
		JsonObject d = find("discussions", "id", num(params.get("discussionid")));
		if (d == null) {
			throw new WsError("invalid_parameter_exception", "invalidparameter", "Invalid parameter value detected (discussionid)");
		}
		JsonObject forum = forum(userId, n(d, "forumid"));
		List<JsonObject> found = newer(postsOf(n(d, "id")), num(params.get("lasttimemodified")));
		JsonArray rows = new JsonArray();
		for (JsonObject p : pageOf(found, (int) num(params.get("client_received")))) {
			JsonObject row = new JsonObject();
			row.addProperty("postid", String.valueOf(n(p, "id")));
			row.addProperty("discussionid", String.valueOf(n(d, "id")));
			row.addProperty("parent", String.valueOf(n(p, "parent")));
			row.addProperty("userid", String.valueOf(n(p, "userid")));
			row.addProperty("username", fullName(n(p, "userid")));
			row.addProperty("subject", s(p, "subject"));
			row.addProperty("message", s(p, "message"));
			row.addProperty("forumid", String.valueOf(n(forum, "id")));
			row.addProperty("timemodified", String.valueOf(n(p, "timemodified")));
			row.addProperty("imagesizesstring", "");
			row.addProperty("localchatpostid", "");
			row.addProperty("filename", s(p, "filename"));
			row.addProperty("filepath", s(p, "filepath"));
			rows.add(row);
		}
		return pagedAnswer(found, rows);
	}

	synchronized JsonArray addDiscussion(long userId, Map<String, String> p) throws WsError {
		JsonObject forum = forum(userId, num(p.get("forumid")));
		String subject = p.getOrDefault("subject", "").trim();
		if (subject.isEmpty()) {
			throw new WsError("invalid_parameter_exception", "invalidparameter", "Invalid parameter value detected (subject)");
		}
		long time = now();
		JsonObject d = new JsonObject();
		d.addProperty("id", newId());
		d.addProperty("forumid", n(forum, "id"));
		d.addProperty("userid", userId);
		d.addProperty("name", subject);
		d.addProperty("timemodified", time);
		list("discussions").add(d);
		JsonObject post = addPostRow(userId, n(d, "id"), 0, subject, p.getOrDefault("message", ""), "", time);
		JsonObject row = new JsonObject();
		row.addProperty("status", "1");
		row.addProperty("discussionid", String.valueOf(n(d, "id")));
		row.addProperty("postid", String.valueOf(n(post, "id")));
		return single(row);
	}

	private JsonObject addPostRow(long userId, long discussionId, long parent, String subject, String message, String file, long time) {
		JsonObject post = new JsonObject();
		post.addProperty("id", newId());
		post.addProperty("discussionid", discussionId);
		post.addProperty("parent", parent);
		post.addProperty("userid", userId);
		post.addProperty("subject", subject);
		post.addProperty("message", message);
		post.addProperty("filename", file);
		post.addProperty("filepath", file.isEmpty() ? "" : "/");
		post.addProperty("timemodified", time);
		list("posts").add(post);
		JsonObject d = find("discussions", "id", discussionId);
		d.addProperty("timemodified", time);
		return post;
	}

	/** forumFile.php: a reply (with an optional file) to a discussion. */
	synchronized JsonArray addPost(long userId, Map<String, String> p, String fileName) throws WsError {
		JsonObject d = find("discussions", "id", num(p.get("discussionid")));
		if (d == null) {
			throw new WsError("invalid_parameter_exception", "invalidparameter", "Invalid parameter value detected (discussionid)");
		}
		forum(userId, n(d, "forumid"));
		String subject = p.getOrDefault("subject", "");
		if (subject.trim().isEmpty()) {
			subject = "Re: " + s(d, "name");
		}
		long parent = num(p.get("parent"));
		if (parent == 0 && !postsOf(n(d, "id")).isEmpty()) {
			parent = n(postsOf(n(d, "id")).get(0), "id");
		}
		JsonObject post = addPostRow(userId, n(d, "id"), parent, subject, p.getOrDefault("message", ""),
				fileName == null ? "" : fileName, now());
		JsonObject row = new JsonObject();
		row.addProperty("status", "1");
		row.addProperty("postid", String.valueOf(n(post, "id")));
		return single(row);
	}

	// ------------------------------------------------------------------ surveys

	/**
	 * get_survey_List: data is "courseid,surveyid,time|||..." (surveyid 0: none known); names the
	 * surveys of those courses (course 1: the site) that the user may see and that are new or changed.
	 */
	JsonArray surveyChecksums(long userId, String dataString) {
		JsonArray rows = new JsonArray();
		Map<Long, Long> known = new LinkedHashMap<>();
		List<Long> courses = new ArrayList<>();
		for (String entry : split(dataString)) {
			String[] f = entry.split(",");
			courses.add(num(f[0]));
			if (f.length > 2) {
				known.put(num(f[1]), num(f[2]));
			}
		}
		int sequence = 0;
		for (JsonElement e : list("surveys")) {
			JsonObject sv = e.getAsJsonObject();
			long courseId = n(sv, "courseid");
			if (!courses.contains(courseId) || (courseId != 1 && enrolment(userId, courseId) == null)) {
				continue;
			}
			sequence++;
			Long time = known.get(n(sv, "id"));
			if (time == null || time != n(sv, "timemodified")) {
				JsonObject row = new JsonObject();
				row.addProperty("courseid", String.valueOf(courseId));
				row.addProperty("entityid", String.valueOf(n(sv, "id")));
				row.addProperty("timemodified", String.valueOf(n(sv, "timemodified")));
				row.addProperty("visible", "1");
				row.addProperty("sequence", String.valueOf(sequence));
				rows.add(row);
			}
		}
		return rows;
	}

	/** get_survey_detail: one survey (surveyID) of a course the user is enrolled in, or of the site. */
	JsonObject surveyDetail(long userId, String surveyId) throws WsError {
		JsonObject sv = find("surveys", "id", num(surveyId));
		if (sv == null) {
			throw new WsError("invalid_parameter_exception", "invalidparameter", "Invalid parameter value detected (surveyID)");
		}
		if (n(sv, "courseid") != 1) {
			enrolledCourse(userId, n(sv, "courseid"));
		}
		JsonObject d = new JsonObject();
		d.addProperty("questionnaireServerID", String.valueOf(n(sv, "id")));
		d.addProperty("courseID", String.valueOf(n(sv, "courseid")));
		d.addProperty("name", s(sv, "name"));
		d.addProperty("intro", s(sv, "intro"));
		d.addProperty("opendate", String.valueOf(n(sv, "opendate")));
		d.addProperty("closedate", String.valueOf(n(sv, "closedate")));
		d.addProperty("responsetype", String.valueOf(n(sv, "responsetype")));
		d.addProperty("cmid", String.valueOf(n(sv, "cmid")));
		d.addProperty("surveytype", n(sv, "courseid") == 1 ? "site" : "course");
		d.addProperty("searchkeywords", s(sv, "name").toLowerCase());
		d.addProperty("introImageString", "");
		d.addProperty("sizesstring", "");
		return envelope(1, "", d);
	}

	/** A survey the user may see (its course's or the site's), or null. */
	private JsonObject visibleSurvey(long userId, long id) {
		JsonObject sv = find("surveys", "id", id);
		return sv == null || (n(sv, "courseid") != 1 && enrolment(userId, n(sv, "courseid")) == null) ? null : sv;
	}

	/** Questionnaire question type ids, by the type names the app's survey screens read. */
	private static final Map<String, Integer> QUESTION_TYPES = new LinkedHashMap<>();
	static {
		String[] names = {"Yes/No", "Text Box", "Essay Box", "Radio Buttons", "Check Boxes", "Dropdown Box", "", "Rate (scale 1..5)", "Date", "Numeric"};
		for (int i = 0; i < names.length; i++) {
			if (!names[i].isEmpty()) {
				QUESTION_TYPES.put(names[i], i + 1);
			}
		}
	}

	/** get_survey_question_detail: the questions of a survey (surveyID), each with its choices as a JSON text. */
	JsonArray surveyQuestions(long userId, String surveyId) throws WsError {
		JsonObject sv = visibleSurvey(userId, num(surveyId));
		if (sv == null) {
			throw new WsError("invalid_parameter_exception", "invalidparameter", "Invalid parameter value detected (surveyID)");
		}
		JsonArray rows = new JsonArray();
		JsonArray questions = sv.has("questions") ? sv.getAsJsonArray("questions") : new JsonArray();
		for (JsonElement e : questions) {
			JsonObject q = e.getAsJsonObject();
			JsonArray choices = new JsonArray();
			JsonArray given = q.has("choices") ? q.getAsJsonArray("choices") : new JsonArray();
			for (JsonElement ce : given) {
				JsonObject c = ce.getAsJsonObject();
				JsonObject choice = new JsonObject();
				choice.addProperty("choiceid", String.valueOf(n(c, "id")));
				choice.addProperty("content", s(c, "text"));
				choices.add(choice);
			}
			JsonObject row = new JsonObject();
			row.addProperty("id", String.valueOf(n(q, "id")));
			row.addProperty("name", s(q, "name"));
			row.addProperty("type", s(q, "type"));
			row.addProperty("type_id", String.valueOf(QUESTION_TYPES.getOrDefault(s(q, "type"), 0)));
			row.addProperty("content", s(q, "text"));
			row.addProperty("required", n(q, "required") == 1 ? "y" : "n");
			row.addProperty("deleted", "n");
			row.addProperty("position", String.valueOf(rows.size() + 1));
			row.addProperty("length", String.valueOf(n(q, "length")));
			row.addProperty("precise", String.valueOf(n(q, "precise")));
			row.addProperty("quesImageString", "");
			row.addProperty("total_size", "0");
			row.addProperty("choices", choices.toString());
			rows.add(row);
		}
		return rows;
	}

	/**
	 * get_survey_questions_List: data is "surveyid,checksum|||..."; names the surveys whose questions
	 * changed: the checksum is the one the question detail's answer carries (the MD5 of its body).
	 */
	JsonArray surveyQuestionChecksums(long userId, String dataString) {
		JsonArray rows = new JsonArray();
		for (String entry : split(dataString)) {
			String[] f = entry.split(",");
			JsonObject sv = visibleSurvey(userId, num(f[0]));
			if (sv == null) {
				continue;
			}
			String checksum;
			try {
				checksum = Server.md5(Server.json(surveyQuestions(userId, f[0])).getBytes(StandardCharsets.UTF_8));
			} catch (WsError notVisible) {
				continue;
			}
			if (f.length < 2 || !f[1].trim().equals(checksum)) {
				JsonObject row = new JsonObject();
				row.addProperty("courseid", String.valueOf(n(sv, "courseid")));
				row.addProperty("entityid", String.valueOf(n(sv, "id")));
				rows.add(row);
			}
		}
		return rows;
	}

	// ------------------------------------------------------------------ chat rooms

	/** get_chat_rooms: the chat rooms of a course changed after lasttimemodified, a page from client_recieved on. */
	JsonArray chatRooms(long userId, Map<String, String> p) throws WsError {
		JsonObject course = enrolledCourse(userId, num(p.get("courseid")));
		List<JsonObject> found = newer(where("chat_rooms", "courseid", n(course, "id")), num(p.get("lasttimemodified")));
		JsonArray rows = new JsonArray();
		for (JsonObject r : pageOf(found, (int) num(p.get("client_recieved")))) {
			JsonObject row = new JsonObject();
			row.addProperty("discussionid", String.valueOf(n(r, "id")));
			row.addProperty("courseid", String.valueOf(n(r, "courseid")));
			row.addProperty("name", s(r, "name"));
			row.addProperty("description", s(r, "intro"));
			row.addProperty("timemodified", String.valueOf(n(r, "timemodified")));
			row.addProperty("introformat", "1");
			row.addProperty("keepdays", String.valueOf(n(r, "keepdays")));
			row.addProperty("studentlogs", "0");
			row.addProperty("chattime", String.valueOf(n(r, "chattime")));
			row.addProperty("schedule", String.valueOf(n(r, "schedule")));
			row.addProperty("visible", "1");
			rows.add(row);
		}
		return pagedAnswer(found, rows);
	}

	/** A chat room named by its id, if the user is enrolled in its course. */
	private JsonObject chatRoom(long userId, long id) throws WsError {
		JsonObject room = find("chat_rooms", "id", id);
		if (room == null) {
			throw new WsError("invalid_parameter_exception", "invalidparameter", "Invalid parameter value detected (discussionid)");
		}
		enrolledCourse(userId, n(room, "courseid"));
		return room;
	}

	/** chatFile.php: a message (with an optional file) posted to a chat room (discussionid). */
	synchronized JsonArray addChatPost(long userId, Map<String, String> p, String fileName) throws WsError {
		JsonObject room = chatRoom(userId, num(p.get("discussionid")));
		String message = p.getOrDefault("message", "");
		if (message.trim().isEmpty() && fileName == null) {
			throw new WsError("invalid_parameter_exception", "invalidparameter", "Invalid parameter value detected (message)");
		}
		JsonObject post = new JsonObject();
		post.addProperty("id", newId());
		post.addProperty("chatroomid", n(room, "id"));
		post.addProperty("userid", userId);
		post.addProperty("message", message);
		post.addProperty("content_type", p.getOrDefault("content_type", "text"));
		post.addProperty("filename", fileName == null ? "" : fileName);
		post.addProperty("localchatpostid", p.getOrDefault("localchatpostid", ""));
		post.addProperty("timemodified", now());
		list("chat_posts").add(post);
		JsonObject row = new JsonObject();
		row.addProperty("status", "1");
		row.addProperty("postid", String.valueOf(n(post, "id")));
		return single(row);
	}

	/** get_chat_room_posts: the posts of a chat room (discussionid) changed after lasttimemodified. */
	JsonArray chatPosts(long userId, Map<String, String> p) throws WsError {
		JsonObject room = chatRoom(userId, num(p.get("discussionid")));
		List<JsonObject> found = newer(where("chat_posts", "chatroomid", n(room, "id")), num(p.get("lasttimemodified")));
		JsonArray rows = new JsonArray();
		for (JsonObject c : pageOf(found, (int) num(p.get("client_recieved")))) {
			JsonObject row = new JsonObject();
			row.addProperty("postid", String.valueOf(n(c, "id")));
			row.addProperty("discussionid", String.valueOf(n(room, "id")));
			row.addProperty("courseid", String.valueOf(n(room, "courseid")));
			row.addProperty("userid", String.valueOf(n(c, "userid")));
			row.addProperty("username", fullName(n(c, "userid")));
			row.addProperty("message", s(c, "message"));
			row.addProperty("content_type", s(c, "content_type"));
			row.addProperty("filename", s(c, "filename"));
			row.addProperty("localchatpostid", s(c, "localchatpostid"));
			row.addProperty("timemodified", String.valueOf(n(c, "timemodified")));
			rows.add(row);
		}
		return pagedAnswer(found, rows);
	}

	/** get_chat_post_checksum: data is "roomid,time|||..."; names the rooms of the user's courses with newer posts. */
	JsonArray chatPostChecksums(long userId, String dataString) {
		return changed(dataString, id -> {
			JsonObject room = find("chat_rooms", "id", id);
			return room == null || enrolment(userId, n(room, "courseid")) == null ? null : where("chat_posts", "chatroomid", id);
		});
	}

	// ------------------------------------------------------------------ messages

	private JsonObject messageRow(long me, JsonObject m) {
		JsonObject row = new JsonObject();
		long from = n(m, "useridfrom");
		long to = n(m, "useridto");
		row.addProperty("id", String.valueOf(n(m, "id")));
		row.addProperty("msgid", String.valueOf(n(m, "id")));
		row.addProperty("useridfrom", String.valueOf(from));
		row.addProperty("useridto", String.valueOf(to));
		// The conversation id is built from the two user ids: the smaller times 100000, plus the
		// larger. Users 7 and 12 give 700012 in either direction. Moodle's conversations instead
		// have their own database ids.
		row.addProperty("conversationid", String.valueOf(Math.min(from, to) * 100000 + Math.max(from, to)));
		row.addProperty("sendername", fullName(from));
		row.addProperty("role", from == me ? "sender" : "receiver");
		// the message text formatted as Moodle formats it for the app: one HTML paragraph
		row.addProperty("text", "<p>" + s(m, "text").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</p>");
		row.addProperty("fullmessage", s(m, "text"));
		row.addProperty("timecreated", String.valueOf(n(m, "timecreated")));
		row.addProperty("type", "text");
		row.addProperty("mimetype", "");
		row.addProperty("filename", "");
		row.addProperty("filepath", "");
		row.addProperty("imagesizesstring", "");
		return row;
	}

	/**
	 * get_conversation_between_users: the messages between the caller and the other user named by
	 * useridto, otheruserid, userid2 or a userid that is not the caller's; with none named, every
	 * message of the caller. Only messages newer than lasttimemodified (or timecreated) are listed.
	 */
	JsonObject conversation(long me, Map<String, String> p) {
		long other = 0;
		for (String key : new String[]{"useridto", "otheruserid", "userid2", "touserid", "userid"}) {
			long id = num(p.get(key));
			if (id > 0 && id != me) {
				other = id;
				break;
			}
		}
		long since = Math.max(num(p.get("lasttimemodified")), num(p.get("timecreated")));
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : list("messages")) {
			JsonObject m = e.getAsJsonObject();
			long from = n(m, "useridfrom");
			long to = n(m, "useridto");
			boolean mine = from == me || to == me;
			boolean withOther = other == 0 || from == other || to == other;
			if (mine && withOther && n(m, "timecreated") > since) {
				found.add(m);
			}
		}
		found.sort(Comparator.comparingLong(m -> n(m, "timecreated")));
		JsonArray rows = new JsonArray();
		long maxdate = since;
		for (JsonObject m : found) {
			rows.add(messageRow(me, m));
			maxdate = Math.max(maxdate, n(m, "timecreated"));
		}
		JsonObject o = envelope(1, "", rows);
		o.addProperty("totalcount", rows.size());
		o.addProperty("maxdate", String.valueOf(maxdate));
		return o;
	}

	synchronized JsonObject sendMessage(long me, Map<String, String> p) throws WsError {
		long to = num(p.get("useridto"));
		String text = p.getOrDefault("text", "");
		if (user(to) == null || to == me || text.trim().isEmpty()) {
			throw new WsError("invalid_parameter_exception", "invalidparameter", "Invalid parameter value detected (useridto, text)");
		}
		JsonObject m = new JsonObject();
		m.addProperty("id", newId());
		m.addProperty("useridfrom", me);
		m.addProperty("useridto", to);
		m.addProperty("text", text);
		m.addProperty("timecreated", now());
		list("messages").add(m);
		JsonArray rows = new JsonArray();
		rows.add(messageRow(me, m));
		JsonObject o = envelope(1, "Message sent", rows);
		o.addProperty("totalcount", 1);
		o.addProperty("maxdate", String.valueOf(n(m, "timecreated")));
		return o;
	}

	/** user_all_send_message: the caller's sent messages newer than lastsendmsgtimestamp, from client_received on. */
	JsonArray sentMessages(long me, Map<String, String> p) {
		long since = num(p.get("lastsendmsgtimestamp"));
		int offset = (int) num(p.get("client_received"));
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : list("messages")) {
			JsonObject m = e.getAsJsonObject();
			if (n(m, "useridfrom") == me && n(m, "timecreated") > since) {
				found.add(m);
			}
		}
		found.sort(Comparator.comparingLong(m -> n(m, "timecreated")));
		JsonArray rows = new JsonArray();
		long maxdate = since;
		for (int i = 0; i < found.size(); i++) {
			maxdate = Math.max(maxdate, n(found.get(i), "timecreated"));
			if (i >= offset && rows.size() < PAGE_SIZE) {
				rows.add(messageRow(me, found.get(i)));
			}
		}
		JsonObject o = envelope(1, "", rows);
		o.addProperty("totalcount", found.size());
		o.addProperty("maxdate", String.valueOf(maxdate));
		return single(o);
	}

	/** melimumessage user_message_add: a message with a subject, kept like any other. */
	synchronized JsonObject addMessage(long me, Map<String, String> p) throws WsError {
		Map<String, String> q = new LinkedHashMap<>(p);
		String subject = p.getOrDefault("subject", "").trim();
		String text = p.getOrDefault("fullmessage", "");
		q.put("text", subject.isEmpty() ? text : subject + "\n" + text);
		JsonObject sent = sendMessage(me, q).getAsJsonArray("data").get(0).getAsJsonObject();
		JsonObject row = new JsonObject();
		row.addProperty("status", "1");
		row.addProperty("message", "Message sent");
		row.addProperty("id", s(sent, "id"));
		row.addProperty("msgid", s(sent, "id"));
		JsonObject o = new JsonObject();
		o.addProperty("status", "1");
		o.addProperty("message", "Message sent");
		o.add("data", single(row));
		return o;
	}

	// ------------------------------------------------------------------ sticky notes

	/** A note the user wrote, by its id (stickyID). */
	private JsonObject ownNote(long userId, String stickyId) throws WsError {
		JsonObject note = find("notes", "id", num(stickyId));
		if (note == null || n(note, "userid") != userId) {
			throw new WsError("invalid_parameter_exception", "invalidparameter", "Invalid parameter value detected (stickyID)");
		}
		return note;
	}

	private static JsonArray noteResult(String message, JsonObject note) {
		JsonObject row = new JsonObject();
		row.addProperty("status", "1");
		row.addProperty("message", message);
		if (note != null) {
			row.addProperty("stickyID", String.valueOf(n(note, "id")));
		}
		return single(row);
	}

	/**
	 * listing_sticky: data is "userid,courseid|||..."; the caller's notes and the teachers' notes of
	 * those courses the caller is enrolled in, changed after lasttimemodified (deleted ones with
	 * isdeleted 1), a page from client_received on.
	 */
	JsonArray notes(long userId, Map<String, String> p) {
		Set<Long> courses = new LinkedHashSet<>();
		for (String entry : split(p.get("data"))) {
			String[] f = entry.split(",");
			long courseId = num(f[f.length - 1]);
			if (enrolment(userId, courseId) != null) {
				courses.add(courseId);
			}
		}
		long since = num(p.get("lasttimemodified"));
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : list("notes")) {
			JsonObject note = e.getAsJsonObject();
			boolean mine = n(note, "userid") == userId;
			boolean shared = n(note, "isteacher") == 1 && courses.contains(n(note, "courseid"));
			if ((mine || shared) && n(note, "timemodified") > since) {
				found.add(note);
			}
		}
		found.sort(Comparator.comparingLong(note -> n(note, "timemodified")));
		JsonArray rows = new JsonArray();
		for (JsonObject note : pageOf(found, (int) num(p.get("client_received")))) {
			JsonObject row = new JsonObject();
			row.addProperty("stickyid", String.valueOf(n(note, "id")));
			row.addProperty("userid", String.valueOf(n(note, "userid")));
			row.addProperty("fullname", fullName(n(note, "userid")));
			row.addProperty("isteacher", String.valueOf(n(note, "isteacher")));
			row.addProperty("courseid", String.valueOf(n(note, "courseid")));
			row.addProperty("topicid", String.valueOf(n(note, "topicid")));
			// a note kept outside any block has no block id (null)
			row.addProperty("blockid", note.has("blockid") && !note.get("blockid").isJsonNull() ? String.valueOf(n(note, "blockid")) : null);
			row.addProperty("subject", s(note, "subject"));
			row.addProperty("description", s(note, "description"));
			row.addProperty("note_type", s(note, "note_type"));
			row.addProperty("video_id", s(note, "video_id"));
			row.addProperty("note_video_time", s(note, "note_video_time"));
			row.addProperty("imagestring", "");
			row.addProperty("sizesstring", "");
			row.addProperty("isdeleted", String.valueOf(n(note, "isdeleted")));
			row.addProperty("timemodified", String.valueOf(n(note, "timemodified")));
			rows.add(row);
		}
		return pagedAnswer(found, rows);
	}

	/** add_sticky: a note of the caller on a course (courseID) they are enrolled in. */
	synchronized JsonArray addNote(long userId, Map<String, String> p) throws WsError {
		JsonObject course = enrolledCourse(userId, num(p.get("courseID")));
		if (p.getOrDefault("description", "").trim().isEmpty() && p.getOrDefault("subject", "").trim().isEmpty()) {
			throw new WsError("invalid_parameter_exception", "invalidparameter", "Invalid parameter value detected (description)");
		}
		JsonObject note = new JsonObject();
		note.addProperty("id", newId());
		note.addProperty("userid", userId);
		note.addProperty("courseid", n(course, "id"));
		note.addProperty("topicid", num(p.get("topicID")));
		note.addProperty("blockid", num(p.get("blockID")));
		note.addProperty("isteacher", "1".equals(p.get("isTeacher")) && hasRole(userId, "teacher") ? 1 : 0);
		note.addProperty("subject", p.getOrDefault("subject", ""));
		note.addProperty("description", p.getOrDefault("description", ""));
		note.addProperty("note_type", p.getOrDefault("note_type", ""));
		note.addProperty("video_id", p.getOrDefault("video_id", ""));
		note.addProperty("note_video_time", p.getOrDefault("note_video_time", "0"));
		note.addProperty("isdeleted", 0);
		note.addProperty("timemodified", now());
		list("notes").add(note);
		return noteResult("Note added", note);
	}

	/** update_sticky: new subject and text of one of the caller's notes. */
	synchronized JsonArray updateNote(long userId, Map<String, String> p) throws WsError {
		JsonObject note = ownNote(userId, p.get("stickyID"));
		note.addProperty("subject", p.getOrDefault("subject", s(note, "subject")));
		note.addProperty("description", p.getOrDefault("description", s(note, "description")));
		note.addProperty("timemodified", now());
		return noteResult("Note updated", null);
	}

	/** delete_sticky: one of the caller's notes is marked deleted, so the next list hands the deletion on. */
	synchronized JsonArray deleteNote(long userId, Map<String, String> p) throws WsError {
		JsonObject note = ownNote(userId, p.get("stickyID"));
		note.addProperty("isdeleted", 1);
		note.addProperty("timemodified", now());
		return noteResult("Note deleted", null);
	}

	// ------------------------------------------------------------------ events

	/** get_user_event: the user's, the site's and the enrolled courses' events changed after lasttimemodified. */
	JsonArray events(long me, Map<String, String> p) {
		long since = num(p.get("lasttimemodified"));
		int offset = (int) num(p.get("client_received"));
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : list("events")) {
			JsonObject ev = e.getAsJsonObject();
			String type = s(ev, "eventtype");
			boolean visible = type.equals("site")
					|| (type.equals("user") && n(ev, "userid") == me)
					|| (!type.equals("user") && enrolment(me, n(ev, "courseid")) != null);
			if (visible && n(ev, "timemodified") > since) {
				found.add(ev);
			}
		}
		found.sort(Comparator.comparingLong((JsonObject ev) -> n(ev, "timemodified")).thenComparingLong(ev -> n(ev, "id")));
		JsonArray rows = new JsonArray();
		long maxdate = since;
		for (int i = 0; i < found.size(); i++) {
			JsonObject ev = found.get(i);
			maxdate = Math.max(maxdate, n(ev, "timemodified"));
			if (i < offset || rows.size() >= PAGE_SIZE) {
				continue;
			}
			JsonObject c = course(n(ev, "courseid"));
			JsonObject row = new JsonObject();
			row.addProperty("id", String.valueOf(n(ev, "id")));
			row.addProperty("name", s(ev, "name"));
			row.addProperty("description", s(ev, "description"));
			row.addProperty("descriptionImageString", "");
			row.addProperty("sizesstring", "");
			row.addProperty("timestart", String.valueOf(n(ev, "timestart")));
			row.addProperty("timeduration", String.valueOf(n(ev, "timeduration")));
			row.addProperty("eventtype", s(ev, "eventtype"));
			row.addProperty("groupid", "0");
			row.addProperty("userid", String.valueOf(n(ev, "userid")));
			row.addProperty("modulename", s(ev, "modulename"));
			row.addProperty("instance", String.valueOf(n(ev, "instance")));
			row.addProperty("timemodified", String.valueOf(n(ev, "timemodified")));
			row.addProperty("courseid", String.valueOf(n(ev, "courseid")));
			row.addProperty("visible", "1");
			row.addProperty("fullname", c == null ? "" : s(c, "fullname"));
			rows.add(row);
		}
		JsonObject o = new JsonObject();
		o.addProperty("status", rows.size() > 0 ? "success" : "datablank");
		o.addProperty("totalcount", found.size());
		o.addProperty("maxdate", String.valueOf(maxdate));
		o.add("data", rows);
		return single(o);
	}

	/** category_listing: the categories of the courses on the site. */
	JsonArray eventCategories() {
		JsonArray rows = new JsonArray();
		Set<Long> seen = new LinkedHashSet<>();
		for (JsonElement e : list("courses")) {
			JsonObject c = e.getAsJsonObject();
			if (seen.add(n(c, "category"))) {
				JsonObject row = new JsonObject();
				row.addProperty("categoryid", String.valueOf(n(c, "category")));
				row.addProperty("categoryname", s(c, "category_name"));
				row.addProperty("isSelected", false);
				rows.add(row);
			}
		}
		return rows;
	}

	/**
	 * get_module_locking_conditions: for each module of modname named in serverid ("71,72"), whether
	 * the user may open it: a lock of data.json "module_locks" holds until the user has done the
	 * activity it names (requires, a cmid); a module without a lock is open. A page from
	 * client_received on.
	 */
	JsonArray moduleLocks(long userId, Map<String, String> p) {
		String modname = p.getOrDefault("modname", "");
		List<JsonObject> found = new ArrayList<>();
		for (String id : p.getOrDefault("serverid", "").split(",")) {
			if (id.trim().isEmpty()) {
				continue;
			}
			JsonObject row = new JsonObject();
			row.addProperty("serverid", id.trim());
			row.addProperty("access", "true");
			row.addProperty("message", "");
			for (JsonElement e : list("module_locks")) {
				JsonObject lock = e.getAsJsonObject();
				JsonObject required = activityByCmid(n(lock, "requires"));
				if (s(lock, "modname").equals(modname) && n(lock, "serverid") == num(id) && required != null && !completed(userId, required)) {
					row.addProperty("access", "false");
					row.addProperty("message", "Available once you have done: " + s(required, "name"));
				}
			}
			found.add(row);
		}
		return recordsPage(found, p.get("client_received"));
	}

	// ------------------------------------------------------------------ broadcasts, attendance, results

	/** get_broadcast: the broadcasts to the site (courseid 0) and to the user's courses sent after lastmsgtimestamp. */
	JsonArray broadcasts(long userId, Map<String, String> p) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : list("broadcasts")) {
			JsonObject b = e.getAsJsonObject();
			if ((n(b, "courseid") == 0 || enrolment(userId, n(b, "courseid")) != null) && n(b, "timemodified") > num(p.get("lastmsgtimestamp"))) {
				found.add(b);
			}
		}
		found.sort(Comparator.comparingLong(b -> n(b, "timemodified")));
		JsonArray rows = new JsonArray();
		for (JsonObject b : pageOf(found, (int) num(p.get("client_received")))) {
			JsonObject row = new JsonObject();
			row.addProperty("messageServerID", String.valueOf(n(b, "id")));
			row.addProperty("userID", String.valueOf(userId));
			row.addProperty("FromuserID", String.valueOf(n(b, "from")));
			row.addProperty("courseID", String.valueOf(n(b, "courseid")));
			row.addProperty("message", s(b, "message"));
			row.addProperty("timesent", String.valueOf(n(b, "timemodified")));
			rows.add(row);
		}
		return pagedAnswer(found, rows);
	}

	/**
	 * student_course_attendance_service: the user's attendance in the sessions of a course (courseid;
	 * none or 0: every enrolled course): present where the user was marked, absent in a closed
	 * session without a mark; open sessions not yet marked are left out. A page from clientreceived on.
	 */
	JsonArray attendanceRecords(long userId, Map<String, String> p) {
		String courseId = p.getOrDefault("courseid", "");
		List<Long> courses = enrolledCourseIds(userId, num(courseId) > 0 ? courseId : null);
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : list("attendance_sessions")) {
			JsonObject a = e.getAsJsonObject();
			JsonObject mark = attendanceMark(s(a, "att_uid"), userId);
			if (!courses.contains(n(a, "courseid")) || (mark == null && n(a, "open") == 1)) {
				continue;
			}
			JsonObject row = new JsonObject();
			row.addProperty("attendanceId", s(a, "att_uid"));
			row.addProperty("courseid", String.valueOf(n(a, "courseid")));
			row.addProperty("teacher_user_id", String.valueOf(n(a, "teacherid")));
			row.addProperty("attendance_opentime", String.valueOf(n(a, "opentime")));
			row.addProperty("attendance_datetime", String.valueOf(mark == null ? n(a, "opentime") : n(mark, "timemarked")));
			row.addProperty("attendance_status", mark == null ? "0" : s(mark, "attendance_status"));
			row.addProperty("reason", mark == null ? "Not marked" : "");
			row.addProperty("wifi_id", mark == null ? "" : s(mark, "wifi_bssid"));
			row.addProperty("lasttimestamp", String.valueOf(now()));
			row.addProperty("status", "1");
			row.addProperty("message", "");
			found.add(row);
		}
		return recordsPage(found, p.get("clientreceived"));
	}

	/** The user's published result (data.json "results"), or null. */
	private JsonObject result(long userId) {
		return data.has("results") ? find("results", "userid", userId) : null;
	}

	/** get_student_result_semester: whether the user's result is published (status 1) and its semester; 2: none. */
	JsonObject resultSemester(String userId) {
		JsonObject r = result(num(userId));
		JsonObject o = new JsonObject();
		o.addProperty("status", r == null ? 2 : 1);
		o.addProperty("semester", r == null ? "" : s(r, "semester"));
		return o;
	}

	/** get_student_result: the user's result by roll number (status 1), or status 2 for another roll number, 3 for none. */
	JsonArray studentResult(long userId, String rollNumber) {
		JsonObject r = result(userId);
		JsonObject row = new JsonObject();
		if (r == null) {
			row.addProperty("status", "3");
			return single(row);
		}
		if (!s(r, "roll_number").equalsIgnoreCase(rollNumber == null ? "" : rollNumber.trim())) {
			row.addProperty("status", "2");
			return single(row);
		}
		JsonObject u = user(userId);
		row.addProperty("status", "1");
		row.addProperty("name", fullName(userId));
		row.addProperty("email", s(u, "email"));
		row.addProperty("user_course", s(r, "programme"));
		row.addProperty("semester", s(r, "semester"));
		row.addProperty("roll_number", s(r, "roll_number"));
		row.addProperty("pdflink", baseUrl + "/local/result/" + s(r, "roll_number") + ".pdf");
		JsonArray grades = new JsonArray();
		for (JsonElement e : r.getAsJsonArray("grades")) {
			JsonObject g = e.getAsJsonObject();
			JsonObject grade = new JsonObject();
			grade.addProperty("subject", s(g, "subject"));
			grade.addProperty("subject_fullname", s(g, "fullname"));
			grade.addProperty("grade", s(g, "grade"));
			grade.addProperty("is_total", "0");
			grades.add(grade);
		}
		row.add("data", grades);
		return single(row);
	}

	// ------------------------------------------------------------------ secure video, logs

	/** mod_securevideo_get_securevideo_otp: a one-time playback grant for a secure video of a course the user is enrolled in. */
	synchronized JsonObject secureVideoOtp(long userId, String videoId) {
		JsonObject a = null;
		for (JsonElement e : list("activities")) {
			if (s(e.getAsJsonObject(), "type").equals("securevideo") && s(e.getAsJsonObject(), "videoid").equals(videoId)) {
				a = e.getAsJsonObject();
			}
		}
		if (a == null || enrolment(userId, n(a, "courseid")) == null) {
			return envelope(0, "No such video", new JsonObject());
		}
		String otp = hex(16);
		JsonObject info = new JsonObject();
		info.addProperty("videoId", videoId);
		JsonObject d = new JsonObject();
		d.addProperty("status", true);
		d.addProperty("otp", otp);
		d.addProperty("playbackInfo", java.util.Base64.getEncoder().encodeToString(info.toString().getBytes(StandardCharsets.UTF_8)));
		d.addProperty("validupto", now() + 3600);
		return envelope(1, "", d);
	}

	/** The secure player's meta (dev.example /api/meta/<videoid>) of a securevideo activity; null (404) for another id. */
	synchronized JsonObject videoMeta(String videoId) {
		for (JsonElement e : list("activities")) {
			JsonObject a = e.getAsJsonObject();
			if (s(a, "type").equals("securevideo") && s(a, "videoid").equals(videoId)) {
				JsonObject servers = new JsonObject();
				servers.addProperty("com.widevine.alpha", "https://" + LICENCE_HOST + "/api/v5/license/wv/" + videoId);
				JsonObject dash = new JsonObject();
				dash.add("licenseServers", servers);
				JsonArray tech = new JsonArray();
				tech.add("dash");
				JsonObject meta = new JsonObject();
				meta.addProperty("id", videoId);
				meta.addProperty("title", s(a, "name"));
				meta.addProperty("duration", n(a, "duration"));
				meta.add("tech", tech);
				meta.add("dash", dash);
				return meta;
			}
		}
		return null;
	}

	/** The licence server the meta names; not a name the proxy tunnels, so it is refused. */
	static final String LICENCE_HOST = "license.dev.example";

	/** The secure player's analytics session (PUT analytics.example /api/v2/): what it sent is kept; a new session id answers. */
	synchronized JsonObject playerSession(String body) {
		if (!data.has("player_sessions")) {
			data.add("player_sessions", new JsonArray());
		}
		String id = hex(8);
		JsonObject row = new JsonObject();
		row.addProperty("session", id);
		row.addProperty("content", body);
		row.addProperty("timecreated", now());
		list("player_sessions").add(row);
		JsonObject o = new JsonObject();
		o.addProperty("session", id);
		return o;
	}

	/** count random bytes as lowercase hex. */
	private String hex(int count) {
		byte[] bytes = new byte[count];
		random.nextBytes(bytes);
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	/**
	 * device_sync_error_log_insert and analytics_data: the rows the app reports (string; sync-log rows
	 * "field|#|…|!#!|…") are kept with the user under data list name; one status row answers.
	 */
	synchronized JsonArray keepLog(long userId, String name, Map<String, String> p) {
		if (!data.has(name)) {
			data.add(name, new JsonArray());
		}
		String text = p.getOrDefault("string", "");
		try {
			text = java.net.URLDecoder.decode(text, "UTF-8");
		} catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
			// kept as sent
		}
		int count = 0;
		for (String entry : text.split("\\|!#!\\|")) {
			if (entry.trim().isEmpty()) {
				continue;
			}
			JsonObject row = new JsonObject();
			row.addProperty("userid", userId);
			row.addProperty("type", p.getOrDefault("analytictype", ""));
			row.addProperty("entry", entry);
			row.addProperty("timecreated", now());
			list(name).add(row);
			count++;
		}
		JsonObject row = new JsonObject();
		row.addProperty("status", count > 0 ? "1" : "0");
		row.addProperty("message", count + " kept");
		return single(row);
	}

	/** device_sync_error_logs.php and the player's stats (crash, usage): what was sent is kept under data list name. */
	synchronized JsonObject keepUpload(String name, String from, String what) {
		if (!data.has(name)) {
			data.add(name, new JsonArray());
		}
		JsonObject row = new JsonObject();
		row.addProperty("from", from == null ? "" : from);
		row.addProperty("content", what);
		row.addProperty("timecreated", now());
		list(name).add(row);
		JsonObject o = new JsonObject();
		o.addProperty("status", "1");
		o.addProperty("message", "Received");
		return o;
	}

	// ------------------------------------------------------------------ quiz

	private JsonObject quiz(long userId, long id) throws WsError {
		JsonObject q = find("quizzes", "id", id);
		if (q == null) {
			JsonObject a = activityByCmid(id);
			q = a != null && s(a, "type").equals("quiz") ? find("quizzes", "id", n(a, "instance")) : null;
		}
		if (q == null) {
			throw new WsError("invalid_parameter_exception", "invalidparameter", "Invalid parameter value detected (quizid)");
		}
		enrolledCourse(userId, n(q, "courseid"));
		return q;
	}

	JsonObject quizDetail(long userId, String quizId) throws WsError {
		JsonObject q = quiz(userId, num(quizId));
		JsonObject a = activityByInstance("quiz", n(q, "id"));
		JsonObject d = new JsonObject();
		d.addProperty("quizServerID", String.valueOf(n(q, "id")));
		d.addProperty("courseID", String.valueOf(n(q, "courseid")));
		d.addProperty("topic", String.valueOf(n(a, "topicid")));
		d.addProperty("name", s(q, "name"));
		d.addProperty("intro", s(q, "intro"));
		d.addProperty("introImageString", "");
		d.addProperty("timeopen", String.valueOf(n(q, "timeopen")));
		d.addProperty("timeclose", String.valueOf(n(q, "timeclose")));
		d.addProperty("attempts", String.valueOf(n(q, "attempts")));
		d.addProperty("duration", String.valueOf(n(q, "duration")));
		d.addProperty("password", s(q, "password"));
		d.addProperty("subnet", "");
		// the app knows a quiz as "practice" or "live" (graded, in the progress graphs and attempt lists)
		d.addProperty("type", "live");
		d.addProperty("displayfeedback", String.valueOf(n(q, "displayfeedback")));
		d.addProperty("searchkeywords", s(q, "name").toLowerCase());
		d.addProperty("mod_url", moduleUrl(a));
		d.addProperty("sizesstring", "");
		// one review option object per phase; what the quiz lets a student see after answering
		String shown = n(q, "displayfeedback") == 1 ? "1" : "0";
		for (String phase : new String[]{"during", "immediate", "later", "after"}) {
			JsonObject review = new JsonObject();
			review.addProperty("attempt", true);
			review.addProperty("correctness", shown);
			review.addProperty("marks", shown);
			review.addProperty("feedback", shown);
			review.addProperty("generalfeedback", shown);
			review.addProperty("rightanswer", phase.equals("during") ? "0" : shown);
			review.addProperty("overallfeedback", phase.equals("during") ? "0" : shown);
			d.add("reviewOption_" + phase, review);
		}
		return envelope(1, "", d);
	}

	JsonObject quizQuestions(long userId, String quizId) throws WsError {
		JsonObject q = quiz(userId, num(quizId));
		JsonArray questions = new JsonArray();
		for (JsonElement e : q.getAsJsonArray("questions")) {
			JsonObject qu = e.getAsJsonObject();
			JsonArray choices = new JsonArray();
			for (JsonElement ce : qu.getAsJsonArray("choices")) {
				JsonObject c = ce.getAsJsonObject();
				JsonObject row = new JsonObject();
				row.addProperty("choiceid", String.valueOf(n(c, "id")));
				row.addProperty("choiceanswer", s(c, "text"));
				// the app marks the right choices "correct" (QuizEntity, the answer table)
				row.addProperty("correctanswer", n(c, "correct") == 1 ? "correct" : "incorrect");
				row.addProperty("answerImageString", "");
				row.addProperty("feedbackImageString", "");
				row.addProperty("choiceanswerfeedback", s(c, "feedback"));
				row.addProperty("sizesstringAnswer", "");
				row.addProperty("sizesstringFeedback", "");
				choices.add(row);
			}
			JsonObject row = new JsonObject();
			row.addProperty("quesid", String.valueOf(n(qu, "id")));
			row.addProperty("quesname", s(qu, "name"));
			row.addProperty("questext", s(qu, "text"));
			row.addProperty("questype", s(qu, "type"));
			row.addProperty("quesImageString", "");
			row.addProperty("defaultmark", String.valueOf(n(qu, "mark")));
			row.addProperty("sizesstring", "");
			row.addProperty("correctanswer", s(qu, "answer"));
			// the app reads the choices as a string holding a JSON array
			row.addProperty("choices", choices.toString());
			questions.add(row);
		}
		JsonObject d = new JsonObject();
		d.add("questiondata", questions);
		d.add("questionbank", new JsonArray());
		return envelope(1, "", single(d));
	}

	/** quiz_submit: string is "questionid|$|answer|||..."; the attempt is graded and kept. */
	synchronized JsonArray submitQuiz(long userId, Map<String, String> p) throws WsError {
		JsonObject q = quiz(userId, num(p.get("quizID")));
		// No attempt limit, open time or close time is checked, and the stored grade is the plain
		// sum of the marks of the questions answered right. Moodle refuses attempts outside
		// timeopen/timeclose or beyond the limit, and scales the attempt's summed marks to the
		// quiz's grade.
		double grade = 0;
		for (String entry : split(p.get("string"))) {
			String[] f = entry.split("\\|\\$\\|", 2);
			JsonObject question = null;
			for (JsonElement e : q.getAsJsonArray("questions")) {
				if (n(e.getAsJsonObject(), "id") == num(f[0])) {
					question = e.getAsJsonObject();
				}
			}
			if (question == null || f.length < 2) {
				continue;
			}
			if (s(question, "type").equals("shortanswer")) {
				// A short answer scores only when it matches the one stored answer, ignoring case.
				// Moodle's short-answer questions can hold several answers with fractions,
				// wildcards and a case-sensitivity setting.
				if (s(question, "answer").equalsIgnoreCase(f[1].trim())) {
					grade += n(question, "mark");
				}
			} else {
				for (JsonElement ce : question.getAsJsonArray("choices")) {
					JsonObject c = ce.getAsJsonObject();
					// Only a choice with correct 1 earns the question's full mark, and any other
					// choice earns nothing. Moodle's multiple-choice answers carry fractions, so
					// partial and negative credit are possible there.
					if (n(c, "id") == num(f[1]) && n(c, "correct") == 1) {
						grade += n(question, "mark");
					}
				}
			}
		}
		JsonObject attempt = new JsonObject();
		attempt.addProperty("id", newId());
		attempt.addProperty("quizid", n(q, "id"));
		attempt.addProperty("userid", userId);
		attempt.addProperty("attempt", num(p.get("attempt")));
		attempt.addProperty("timestart", num(p.get("timestart")));
		attempt.addProperty("timefinish", num(p.get("timefinish")));
		attempt.addProperty("answers", p.getOrDefault("string", ""));
		attempt.addProperty("grade", grade);
		list("quiz_attempts").add(attempt);
		JsonObject row = new JsonObject();
		row.addProperty("status", "1");
		row.addProperty("submitid", String.valueOf(n(attempt, "id")));
		return single(row);
	}

	/**
	 * get_quiz_attempt_detail: the user's finished attempts of a quiz, newest first, each with its
	 * summary (grade, times), the number of the last attempt and the response to each question.
	 */
	JsonObject quizAttemptDetail(long userId, Map<String, String> p) throws WsError {
		JsonObject q = quiz(userId, num(p.get("quizid")));
		List<JsonObject> attempts = new ArrayList<>();
		long last = 0;
		for (JsonElement e : list("quiz_attempts")) {
			JsonObject at = e.getAsJsonObject();
			if (n(at, "quizid") == n(q, "id") && n(at, "userid") == userId) {
				attempts.add(at);
				last = Math.max(last, n(at, "attempt"));
			}
		}
		attempts.sort(Comparator.comparingLong((JsonObject at) -> n(at, "attempt")).reversed());
		JsonArray rows = new JsonArray();
		for (JsonObject at : attempts) {
			JsonObject summary = new JsonObject();
			summary.addProperty("startedon", String.valueOf(n(at, "timestart")));
			summary.addProperty("grade", String.format(java.util.Locale.ROOT, "%.2f", at.get("grade").getAsDouble()));
			summary.addProperty("timetaken", String.valueOf(Math.max(0, n(at, "timefinish") - n(at, "timestart"))));
			summary.addProperty("attemptid", String.valueOf(n(at, "id")));
			summary.addProperty("attemptnumber", String.valueOf(n(at, "attempt")));
			summary.addProperty("timemodified", String.valueOf(n(at, "timefinish")));
			summary.addProperty("state", "finished");
			summary.addProperty("completedon", String.valueOf(n(at, "timefinish")));
			JsonArray questions = new JsonArray();
			for (String entry : split(s(at, "answers"))) {
				String[] f = entry.split("\\|\\$\\|", 2);
				for (JsonElement qe : q.getAsJsonArray("questions")) {
					JsonObject question = qe.getAsJsonObject();
					if (n(question, "id") != num(f[0]) || f.length < 2) {
						continue;
					}
					String text = f[1];
					for (JsonElement ce : question.getAsJsonArray("choices")) {
						if (n(ce.getAsJsonObject(), "id") == num(f[1])) {
							text = s(ce.getAsJsonObject(), "text");
						}
					}
					JsonObject r = new JsonObject();
					r.addProperty("questionid", String.valueOf(n(question, "id")));
					r.addProperty("comment", "");
					r.addProperty("responsesummary", text);
					r.addProperty("questiontype", s(question, "type"));
					r.addProperty("responseid", s(question, "type").equals("shortanswer") ? "" : f[1]);
					questions.add(r);
				}
			}
			JsonObject lastAttempt = new JsonObject();
			lastAttempt.addProperty("quizid", String.valueOf(n(q, "id")));
			lastAttempt.addProperty("attempt", String.valueOf(last));
			JsonObject row = new JsonObject();
			row.add("questions", questions);
			row.add("attemptsummarydata", summary);
			row.add("lastattempt", lastAttempt);
			rows.add(row);
		}
		JsonObject o = new JsonObject();
		o.add("data", rows);
		return o;
	}

	// ------------------------------------------------------------------ assignment

	private JsonObject assignment(long userId, long id) throws WsError {
		JsonObject as = find("assignments", "id", id);
		if (as == null) {
			JsonObject a = activityByCmid(id);
			as = a != null && s(a, "type").equals("assign") ? find("assignments", "id", n(a, "instance")) : null;
		}
		if (as == null) {
			throw new WsError("invalid_parameter_exception", "invalidparameter", "Invalid parameter value detected (assignid)");
		}
		enrolledCourse(userId, n(as, "courseid"));
		return as;
	}

	private JsonObject submission(long userId, long assignId) {
		for (JsonElement e : list("submissions")) {
			JsonObject sub = e.getAsJsonObject();
			if (n(sub, "assignid") == assignId && n(sub, "userid") == userId) {
				return sub;
			}
		}
		return null;
	}

	private static JsonObject plugin(String name, String... nameValues) {
		JsonArray values = new JsonArray();
		for (int i = 0; i + 1 < nameValues.length; i += 2) {
			JsonObject nv = new JsonObject();
			nv.addProperty("name", nameValues[i]);
			nv.addProperty("value", nameValues[i + 1]);
			values.add(nv);
		}
		JsonObject group = new JsonObject();
		group.addProperty("subtype", "assignsubmission");
		group.add("values", values);
		JsonObject p = new JsonObject();
		p.addProperty("plugin", name);
		p.add("values", single(group));
		return p;
	}

	JsonObject assignDetail(long userId, String id) throws WsError {
		JsonObject as = assignment(userId, num(id));
		JsonObject a = activityByInstance("assign", n(as, "id"));
		JsonObject d = new JsonObject();
		d.addProperty("modname", "assign");
		d.addProperty("id", String.valueOf(n(as, "id")));
		d.addProperty("cmid", String.valueOf(n(a, "cmid")));
		d.addProperty("course", String.valueOf(n(as, "courseid")));
		d.addProperty("name", s(as, "name"));
		d.addProperty("intro", s(as, "intro"));
		d.addProperty("introImageString", "");
		d.addProperty("alwaysshowdescription", "1");
		d.addProperty("nosubmissions", "0");
		d.addProperty("submissiondrafts", "0");
		d.addProperty("sendnotifications", "0");
		d.addProperty("sendlatenotifications", "0");
		d.addProperty("sendstudentnotifications", "1");
		d.addProperty("duedate", String.valueOf(n(as, "duedate")));
		d.addProperty("allowsubmissionsfromdate", String.valueOf(n(as, "allowsubmissionsfromdate")));
		d.addProperty("cutoffdate", String.valueOf(n(as, "cutoffdate")));
		d.addProperty("grade", String.valueOf(n(as, "grade")));
		d.addProperty("grade_max_point", String.valueOf(n(as, "grade")));
		d.addProperty("timemodified", String.valueOf(n(as, "timemodified")));
		d.addProperty("completionsubmit", "1");
		d.addProperty("teamsubmission", "0");
		d.addProperty("requireallteammemberssubmit", "0");
		d.addProperty("teamsubmissiongroupingid", "0");
		d.addProperty("blindmarking", "0");
		d.addProperty("revealidentities", "0");
		d.addProperty("attemptreopenmethod", "untilpass");
		d.addProperty("maxattempts", String.valueOf(n(as, "maxattempts")));
		d.addProperty("markingworkflow", "0");
		d.addProperty("markingallocation", "0");
		d.addProperty("requiresubmissionstatement", "0");
		d.addProperty("lock_message", "");
		d.addProperty("sizesstring", "");
		d.addProperty("is_access", "1");
		d.addProperty("grade_type", "point");
		d.addProperty("grade_scale", "");
		d.addProperty("grading_method", "simple");
		d.addProperty("resubmit", "1");
		JsonArray configs = new JsonArray();
		configs.add(plugin("onlinetext", "enabled", String.valueOf(n(as, "onlinetext"))));
		configs.add(plugin("file", "enabled", String.valueOf(n(as, "file")), "maxfilesubmissions", String.valueOf(n(as, "maxfiles"))));
		d.add("configs", configs);
		return envelope(1, "", single(d));
	}

	/** The teacher's grade of a user's assignment (data.json "grades"), or null. */
	private JsonObject grade(long userId, long assignId) {
		if (!data.has("grades")) {
			return null;
		}
		for (JsonElement e : list("grades")) {
			JsonObject g = e.getAsJsonObject();
			if (n(g, "assignid") == assignId && n(g, "userid") == userId) {
				return g;
			}
		}
		return null;
	}

	/**
	 * assign_get_submissions: for each assignment named in data ({"assign":"71|||72"}) the user's
	 * submission (text, files) and its grade and feedback; none when the user neither submitted nor
	 * was graded.
	 */
	JsonObject assignSubmissions(long userId, Map<String, String> p) throws WsError {
		String ids = "";
		try {
			JsonObject d = JsonParser.parseString(p.getOrDefault("data", "{}")).getAsJsonObject();
			ids = d.has("assign") ? d.get("assign").getAsString() : "";
		} catch (RuntimeException e) {
			throw new WsError("invalid_parameter_exception", "invalidparameter", "Invalid parameter value detected (data)");
		}
		long since = num(p.get("lastmaxtimestamp"));
		JsonArray rows = new JsonArray();
		for (String id : split(ids)) {
			JsonObject as = assignment(userId, num(id));
			JsonObject sub = submission(userId, n(as, "id"));
			JsonObject g = grade(userId, n(as, "id"));
			JsonArray subs = new JsonArray();
			if ((sub != null || g != null) && Math.max(sub == null ? 0 : n(sub, "timemodified"), g == null ? 0 : n(g, "timemodified")) > since) {
				JsonObject row = new JsonObject();
				row.addProperty("id", String.valueOf(sub == null ? 0 : n(sub, "id")));
				row.addProperty("userid", String.valueOf(userId));
				row.addProperty("attemptnumber", "0");
				row.addProperty("timecreated", String.valueOf(sub == null ? 0 : n(sub, "timemodified")));
				row.addProperty("timemodified", String.valueOf(sub == null ? n(g, "timemodified") : n(sub, "timemodified")));
				row.addProperty("submissionstatus", sub == null ? "new" : s(sub, "status"));
				row.addProperty("gradingstatus", g == null ? "notgraded" : "graded");
				JsonArray files = new JsonArray();
				if (sub != null) {
					for (JsonElement f : sub.getAsJsonArray("files")) {
						JsonObject file = new JsonObject();
						file.addProperty("fileurl", baseUrl + "/pluginfile.php/" + n(as, "id") + "/assignsubmission_file/submission_files/" + n(sub, "id") + "/" + f.getAsString());
						file.addProperty("contentsize", "0");
						file.addProperty("filename", f.getAsString());
						file.addProperty("file_id", String.valueOf(n(sub, "id")));
						files.add(file);
					}
				}
				row.add("files", files);
				JsonObject text = new JsonObject();
				text.addProperty("text", sub == null ? "" : s(sub, "onlinetext"));
				text.add("contentfiles", new JsonArray());
				row.add("onlinetext", text);
				if (g != null) {
					JsonObject feedback = new JsonObject();
					feedback.addProperty("grade", String.format(java.util.Locale.ROOT, "%.2f", (double) n(g, "grade")));
					feedback.addProperty("str_grade", String.format(java.util.Locale.ROOT, "%.2f / %.2f", (double) n(g, "grade"), (double) n(as, "grade")));
					feedback.addProperty("grade_scale", "");
					feedback.add("feedbackfiles", new JsonArray());
					feedback.addProperty("gradedby", fullName(n(g, "grader")));
					feedback.addProperty("feedbackcomment", s(g, "feedback"));
					feedback.addProperty("gradedon", String.valueOf(n(g, "timemodified")));
					row.add("feedback", feedback);
				}
				subs.add(row);
			}
			JsonObject info = new JsonObject();
			info.addProperty("status", "1");
			info.addProperty("user", String.valueOf(userId));
			info.addProperty("course", String.valueOf(n(as, "courseid")));
			info.addProperty("modname", "assign");
			info.addProperty("assignmentid", String.valueOf(n(as, "id")));
			info.add("submissions", subs);
			rows.add(info);
		}
		JsonObject o = new JsonObject();
		o.addProperty("status", 1);
		o.addProperty("message", "");
		o.add("data", rows);
		return o;
	}

	/** all_assignments_marks: per assignment of the user's courses, the user's mark and the highest and average mark. */
	JsonObject assignmentMarks(long userId) {
		JsonArray rows = new JsonArray();
		for (JsonElement e : list("assignments")) {
			JsonObject as = e.getAsJsonObject();
			JsonObject course = course(n(as, "courseid"));
			if (enrolment(userId, n(as, "courseid")) == null || course == null) {
				continue;
			}
			JsonObject a = activityByInstance("assign", n(as, "id"));
			JsonObject topic = topic(course, n(a, "topicid"));
			long highest = 0, sum = 0, count = 0, graded = 0;
			if (data.has("grades")) {
				for (JsonElement ge : list("grades")) {
					JsonObject g = ge.getAsJsonObject();
					if (n(g, "assignid") == n(as, "id")) {
						highest = Math.max(highest, n(g, "grade"));
						sum += n(g, "grade");
						count++;
						graded = Math.max(graded, n(g, "timemodified"));
					}
				}
			}
			JsonObject mine = grade(userId, n(as, "id"));
			JsonObject row = new JsonObject();
			row.addProperty("id", String.valueOf(n(a, "cmid")));
			row.addProperty("courseID", String.valueOf(n(as, "courseid")));
			row.addProperty("sectionID", String.valueOf(n(a, "topicid")));
			row.addProperty("name", s(as, "name"));
			row.addProperty("type", "assign");
			row.addProperty("serverid", String.valueOf(n(as, "id")));
			row.addProperty("modifiedtime", String.valueOf(n(as, "timemodified")));
			row.addProperty("gradingtime", mine == null ? "" : String.valueOf(n(mine, "timemodified")));
			row.addProperty("courseName", s(course, "fullname"));
			row.addProperty("sectionName", topic == null ? "" : s(topic, "name"));
			row.addProperty("currentUserMarks", mine == null ? "" : String.valueOf(n(mine, "grade")));
			row.addProperty("averageMarks", count == 0 ? "" : String.valueOf(sum / count));
			row.addProperty("highestMarks", count == 0 ? "" : String.valueOf(highest));
			row.addProperty("availablefrom", String.valueOf(n(as, "allowsubmissionsfromdate")));
			row.addProperty("availableuntil", String.valueOf(n(as, "duedate")));
			rows.add(row);
		}
		JsonObject o = new JsonObject();
		o.add("data", rows);
		return o;
	}

	/** upload_files.php: keeps the uploaded file names under a new draft item id. */
	synchronized JsonArray upload(List<String> fileNames) {
		String itemId = String.valueOf(newId());
		JsonArray files = new JsonArray();
		for (String name : fileNames) {
			files.add(name);
		}
		draftFiles.put(itemId, files);
		JsonObject row = new JsonObject();
		row.addProperty("itemid", itemId);
		row.addProperty("status", "1");
		return single(row);
	}

	synchronized JsonObject submitAssignment(long userId, Map<String, String> p) throws WsError {
		JsonObject as = assignment(userId, num(p.get("assignid")));
		JsonArray files = draftFiles.remove(p.getOrDefault("filemanagerid", ""));
		String text = p.getOrDefault("onlinetext", "");
		// Submissions are accepted whatever the due date or cut-off date. A later submission
		// overwrites the same row's text and files. Moodle refuses submissions after the
		// assignment's cut-off date.
		if ((files == null || files.size() == 0) && text.trim().isEmpty()) {
			throw new WsError("invalid_parameter_exception", "invalidparameter", "Invalid parameter value detected (nothing submitted)");
		}
		JsonObject sub = submission(userId, n(as, "id"));
		if (sub == null) {
			sub = new JsonObject();
			sub.addProperty("id", newId());
			sub.addProperty("assignid", n(as, "id"));
			sub.addProperty("userid", userId);
			list("submissions").add(sub);
		}
		sub.addProperty("onlinetext", text);
		sub.add("files", files == null ? new JsonArray() : files);
		sub.addProperty("status", "submitted");
		sub.addProperty("timemodified", now());
		JsonObject row = new JsonObject();
		row.addProperty("submitid", String.valueOf(n(sub, "id")));
		JsonObject o = new JsonObject();
		o.addProperty("status", "1");
		o.addProperty("message", "Submission saved");
		o.add("data", single(row));
		return o;
	}

	/** course_topic_activity_submitstatus: the assignments of a course topic and whether the user submitted. */
	JsonArray submitStatus(long userId, Map<String, String> p) throws WsError {
		long courseId = num(p.get("courseid"));
		enrolledCourse(userId, courseId);
		JsonArray modules = new JsonArray();
		for (JsonObject a : activities(courseId, num(p.get("topicid")))) {
			if (!s(a, "type").equals("assign")) {
				continue;
			}
			JsonObject row = new JsonObject();
			row.addProperty("serverid", String.valueOf(n(a, "instance")));
			row.addProperty("id", String.valueOf(n(a, "cmid")));
			row.addProperty("submitstatus", submission(userId, n(a, "instance")) != null ? "1" : "0");
			modules.add(row);
		}
		JsonObject o = new JsonObject();
		o.addProperty("courseid", String.valueOf(courseId));
		o.addProperty("topicid", p.getOrDefault("topicid", "0"));
		o.add("modules", modules);
		return single(o);
	}

	// ------------------------------------------------------------------ attendance

	private JsonObject attendanceMark(String attUid, long userId) {
		for (JsonElement e : list("attendance_marks")) {
			JsonObject m = e.getAsJsonObject();
			if (s(m, "att_uid").equals(attUid) && n(m, "userid") == userId) {
				return m;
			}
		}
		return null;
	}

	/** check_open_attendance_service: the attendance sessions of the listed courses the user is enrolled in. */
	JsonObject openAttendance(long userId, String courseIds) {
		JsonArray rows = new JsonArray();
		for (long courseId : enrolledCourseIds(userId, courseIds)) {
			for (JsonElement e : list("attendance_sessions")) {
				JsonObject a = e.getAsJsonObject();
				if (n(a, "courseid") != courseId) {
					continue;
				}
				boolean open = n(a, "open") == 1;
				JsonObject row = new JsonObject();
				row.addProperty("teacher_user_id", String.valueOf(n(a, "teacherid")));
				row.addProperty("courseid", String.valueOf(courseId));
				row.addProperty("attendance_opentime", String.valueOf(n(a, "opentime")));
				row.addProperty("attendance_datetime", String.valueOf(n(a, "opentime")));
				row.addProperty("wifi_bssid_list", s(a, "wifi_bssid_list"));
				row.addProperty("status", open ? "1" : "0");
				row.addProperty("message", open ? "Attendance is open" : "Attendance is closed");
				row.addProperty("att_uid", s(a, "att_uid"));
				rows.add(row);
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("status", rows.size() > 0 ? 1 : 0);
		o.add("data", rows);
		return o;
	}

	/** mark_attendance_service: marks the user in an open session when the sent Wi-Fi point is one of the session's. */
	JsonObject markAttendance(long userId, Map<String, String> p) {
		String attUid = p.getOrDefault("att_uid", "");
		JsonObject session = null;
		for (JsonElement e : list("attendance_sessions")) {
			if (s(e.getAsJsonObject(), "att_uid").equals(attUid)) {
				session = e.getAsJsonObject();
			}
		}
		String bssid = p.getOrDefault("wifi_bssid", "");
		String refusal = null;
		if (session == null || enrolment(userId, n(session, "courseid")) == null) {
			refusal = "No such attendance session";
		} else if (n(session, "open") != 1) {
			refusal = "Attendance is closed";
		} else if (bssid.isEmpty() || !Arrays.asList(s(session, "wifi_bssid_list").split(",")).contains(bssid)) {
			refusal = "Not connected to the classroom Wi-Fi";
		}
		JsonObject o = new JsonObject();
		if (refusal != null) {
			o.addProperty("status", "0");
			o.addProperty("message", refusal);
			return o;
		}
		JsonObject mark = attendanceMark(attUid, userId);
		if (mark == null) {
			mark = new JsonObject();
			mark.addProperty("att_uid", attUid);
			mark.addProperty("userid", userId);
			list("attendance_marks").add(mark);
		}
		mark.addProperty("attendance_status", p.getOrDefault("attendance_status", "1"));
		mark.addProperty("wifi_bssid", bssid);
		mark.addProperty("timemarked", now());
		o.addProperty("status", "1");
		o.addProperty("message", "Attendance marked");
		return o;
	}

	// ------------------------------------------------------------------ live classes

	/** get_live_classes_list: the live classes of one course the user is enrolled in. */
	JsonObject liveClasses(long userId, String courseId) throws WsError {
		long course = num(courseId);
		enrolledCourse(userId, course);
		JsonArray rows = new JsonArray();
		long modified = 0;
		for (JsonElement e : list("liveclasses")) {
			JsonObject lc = e.getAsJsonObject();
			if (n(lc, "courseid") != course) {
				continue;
			}
			JsonObject row = new JsonObject();
			row.addProperty("id", String.valueOf(n(lc, "id")));
			row.addProperty("trainingname", s(lc, "name"));
			row.addProperty("trainingdesc", s(lc, "intro"));
			row.addProperty("trainingstarttime", n(lc, "starttime"));
			row.addProperty("duration", n(lc, "duration"));
			row.addProperty("teacherid", n(lc, "teacherid"));
			row.addProperty("teachername", fullName(n(lc, "teacherid")));
			row.addProperty("cmid", n(lc, "cmid"));
			row.addProperty("topicid", n(lc, "topicid"));
			// a single class ends with its duration (minutes); a recurring one runs to its till date
			long till = n(lc, "recurring") == 1 ? n(lc, "tilldate") : n(lc, "starttime") + n(lc, "duration") * 60;
			row.addProperty("meeting_till_date", String.valueOf(till));
			row.addProperty("week_days_available_for_class", s(lc, "weekdays"));
			row.addProperty("isattendee", attended(userId, n(lc, "id")) ? 1 : 0);
			row.addProperty("timemodified", String.valueOf(n(lc, "timemodified")));
			row.addProperty("meeting_id", s(lc, "meeting_id"));
			row.addProperty("organizer_key", "");
			row.addProperty("join_url", s(lc, "join_url"));
			row.addProperty("monthly_day", 0);
			row.addProperty("monthly_week", 0);
			row.addProperty("monthly_repeat_option", 0);
			row.addProperty("monthly_week_day", "");
			row.addProperty("recurring", n(lc, "recurring"));
			row.addProperty("slot_id", 0);
			row.addProperty("recurrence_type", n(lc, "recurrence_type"));
			row.addProperty("repeat_interval", 1);
			rows.add(row);
			modified = Math.max(modified, n(lc, "timemodified"));
		}
		JsonObject o = new JsonObject();
		o.add("data", rows);
		o.addProperty("totalcount", rows.size());
		o.addProperty("maxModifiedTime", String.valueOf(modified));
		return o;
	}

	private boolean attended(long userId, long liveClassId) {
		for (JsonElement e : list("liveclass_attendees")) {
			JsonObject a = e.getAsJsonObject();
			if (n(a, "userid") == userId && n(a, "liveclassid") == liveClassId) {
				return true;
			}
		}
		return false;
	}

	/** live_classes_attend: the user joins a class of an enrolled course; answers its join URL. */
	synchronized JsonObject attendLiveClass(long userId, String id) throws WsError {
		JsonObject lc = find("liveclasses", "id", num(id));
		if (lc == null) {
			throw new WsError("invalid_parameter_exception", "invalidparameter", "Invalid parameter value detected");
		}
		enrolledCourse(userId, n(lc, "courseid"));
		if (!attended(userId, n(lc, "id"))) {
			JsonObject a = new JsonObject();
			a.addProperty("userid", userId);
			a.addProperty("liveclassid", n(lc, "id"));
			a.addProperty("timecreated", now());
			list("liveclass_attendees").add(a);
		}
		JsonObject d = new JsonObject();
		d.addProperty("join_url", s(lc, "join_url"));
		return envelope(1, "", d);
	}

	// ------------------------------------------------------------------ app update

	/** available_version: the newest build of the named app, and whether it is newer than the installed one. */
	JsonArray availableVersion(String app, String installed) {
		JsonObject newest = null;
		for (JsonElement e : list("app_versions")) {
			JsonObject v = e.getAsJsonObject();
			if (s(v, "app").equalsIgnoreCase(app) && (newest == null || n(v, "version") > n(newest, "version"))) {
				newest = v;
			}
		}
		JsonArray rows = new JsonArray();
		if (newest == null) {
			return rows;
		}
		JsonObject row = new JsonObject();
		row.addProperty("available_status", n(newest, "version") > num(installed) ? "1" : "0");
		row.addProperty("path", baseUrl + "/apk/" + s(newest, "app") + "-" + n(newest, "version") + ".apk");
		row.addProperty("force_install", s(newest, "force_install"));
		row.addProperty("version", String.valueOf(n(newest, "version")));
		row.addProperty("cleancontent", "0");
		row.addProperty("size", s(newest, "size"));
		row.addProperty("whatsnew", s(newest, "whatsnew"));
		row.addProperty("versionname", s(newest, "versionname"));
		row.addProperty("queryxmlpath", "");
		rows.add(row);
		return rows;
	}

	// ------------------------------------------------------------------ awards, FAQ

	/** get_user_badges: the badges issued to the user, with their course and the site as issuer. */
	JsonObject userBadges(long userId) {
		JsonArray rows = new JsonArray();
		for (JsonElement e : list("badges")) {
			JsonObject b = e.getAsJsonObject();
			if (n(b, "userid") != userId) {
				continue;
			}
			JsonObject row = new JsonObject();
			row.addProperty("id", n(b, "id"));
			// Moodle makes a badge's uniquehash from random data when it issues the badge. Here it
			// is the MD5 of "badgeid:userid", so the same badge and user always give the same
			// hash.
			row.addProperty("uniquehash", md5Hex(n(b, "id") + ":" + userId));
			row.addProperty("dateissued", String.valueOf(n(b, "dateissued")));
			row.addProperty("dateexpire", "");
			row.addProperty("visible", n(b, "visible"));
			row.addProperty("name", s(b, "name"));
			row.addProperty("description", s(b, "description"));
			row.addProperty("timecreated", String.valueOf(n(b, "dateissued")));
			// Every badge names user 3 as its creator, and its creator name is empty when no user
			// 3 exists. Moodle records the user who actually created the badge.
			row.addProperty("usercreated", 3);
			row.addProperty("usercreatername", fullName(3));
			row.addProperty("issuername", s(site(), "fullname"));
			row.addProperty("issuerurl", baseUrl);
			row.addProperty("badgeexpiry", "");
			row.addProperty("courseid", n(b, "courseid"));
			row.addProperty("badgesubject", s(b, "name"));
			row.addProperty("badgestatus", n(b, "status"));
			row.addProperty("filepath", baseUrl + "/pluginfile.php/1/badges/badgeimage/" + n(b, "id") + "/" + s(b, "filename"));
			row.addProperty("filename", s(b, "filename"));
			row.addProperty("imagesizesstring", "0");
			row.addProperty("mimetype", "image/png");
			row.add("criteria", b.has("criteria") ? b.get("criteria").deepCopy() : new JsonArray());
			row.addProperty("evidence", "");
			rows.add(row);
		}
		return counted(rows);
	}

	/** A credit's or certificate's activity fields: the activity (by cmid) and its course. */
	private void activityFields(JsonObject row, long cmid) {
		JsonObject a = activityByCmid(cmid);
		JsonObject c = a == null ? null : course(n(a, "courseid"));
		row.addProperty("course_id", a == null ? 0 : n(a, "courseid"));
		row.addProperty("cmid", cmid);
		row.addProperty("course_full_name", c == null ? "" : s(c, "fullname"));
		row.addProperty("course_short_name", c == null ? "" : s(c, "shortname"));
		row.addProperty("activity_name", a == null ? "" : s(a, "name"));
		row.addProperty("activity_type", a == null ? "" : s(a, "type"));
	}

	/** A list answer with status, message and totalcount, as the award and credit parsers read it. */
	private static JsonObject counted(JsonArray rows) {
		JsonObject o = new JsonObject();
		o.addProperty("status", 1);
		o.addProperty("message", "");
		o.addProperty("totalcount", rows.size());
		o.add("data", rows);
		return o;
	}

	/**
	 * The user's rows of a data list of awards for activities (credits, certificates): each with its
	 * id under idKey, its activity's fields and the fields the kind adds.
	 */
	private JsonObject awards(long userId, String name, String idKey, BiConsumer<JsonObject, JsonObject> fields) {
		JsonArray rows = new JsonArray();
		for (JsonObject award : where(name, "userid", userId)) {
			JsonObject row = new JsonObject();
			row.addProperty(idKey, n(award, "id"));
			activityFields(row, n(award, "cmid"));
			fields.accept(award, row);
			rows.add(row);
		}
		return counted(rows);
	}

	/** get_user_credit: the credits the user earned in activities (data.json "credits"). */
	JsonObject userCredits(long userId) {
		return awards(userId, "credits", "credit_id", (cr, row) -> {
			JsonObject a = activityByCmid(n(cr, "cmid"));
			row.addProperty("activity_id", a == null ? 0 : n(a, "instance"));
			row.addProperty("activity_url", a == null ? "" : moduleUrl(a));
			row.addProperty("credit_modified_time", String.valueOf(n(cr, "timemodified")));
			row.addProperty("credit_score", s(cr, "score"));
		});
	}

	/** get_user_certificate: the certificates issued to the user (data.json "certificates"). */
	JsonObject userCertificates(long userId) {
		return awards(userId, "certificates", "id", (ce, row) -> {
			row.addProperty("certificate_code", s(ce, "code"));
			row.addProperty("certificate_issued_date", String.valueOf(n(ce, "issued")));
			row.addProperty("score", s(ce, "score"));
			row.addProperty("certificate_url", baseUrl + "/mod/customcert/view.php?id=" + n(ce, "cmid") + "&downloadown=1&code=" + s(ce, "code"));
		});
	}

	/** Whether the user holds the role ("student", "teacher") in one of the courses. */
	private boolean hasRole(long userId, String role) {
		for (JsonObject en : enrolments(userId)) {
			if (s(en, "role").contains(role)) {
				return true;
			}
		}
		return false;
	}

	/** get_announcement_details: the site's announcements for everyone or for a role the user holds, newest first. */
	JsonObject announcements(long userId) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : list("announcements")) {
			JsonObject an = e.getAsJsonObject();
			if (s(an, "role").equals("all") || hasRole(userId, s(an, "role"))) {
				found.add(an);
			}
		}
		found.sort(Comparator.comparingLong((JsonObject an) -> n(an, "create_time")).reversed());
		JsonArray rows = new JsonArray();
		for (JsonObject an : found) {
			JsonObject row = new JsonObject();
			row.addProperty("announcement_id", n(an, "id"));
			row.addProperty("subject", s(an, "subject"));
			row.addProperty("discription", s(an, "description"));
			row.addProperty("role", s(an, "role"));
			row.addProperty("active", true);
			row.addProperty("company_id", 0);
			row.addProperty("company_name", s(site(), "fullname"));
			row.addProperty("url", "");
			row.addProperty("show_popup", n(an, "popup"));
			row.add("popup_type", null);
			row.addProperty("is_read", false);
			row.add("force_user_read", null);
			row.addProperty("create_time", n(an, "create_time"));
			row.addProperty("markread_user_id", "");
			rows.add(row);
		}
		return envelope(1, "", rows);
	}

	/** local_melimucourse_faqs (no login): where the FAQ page of the student or teacher app is, and the user's country. */
	JsonObject faqs(String uid, String isStudent) {
		JsonObject u = user(num(uid));
		boolean teacher = isStudent != null && isStudent.toLowerCase().contains("teacher");
		JsonObject o = new JsonObject();
		o.addProperty("url", baseUrl + (teacher ? "/faqs_teacher.php" : "/faqs_student.php") + "?referrer=melimutab");
		o.addProperty("country", u == null ? "" : s(u, "country"));
		return o;
	}

	/** The FAQ page that faqs() names: the questions and answers of the data set. */
	String faqPage() {
		StringBuilder html = new StringBuilder("<html><body><h1>").append(s(site(), "fullname")).append(" FAQ</h1>");
		for (JsonElement e : list("faqs")) {
			JsonObject f = e.getAsJsonObject();
			html.append("<h2>").append(s(f, "question")).append("</h2><p>").append(s(f, "answer")).append("</p>");
		}
		return html.append("</body></html>").toString();
	}

	/** talbevel_enrol_get_category_list: the catalogue's categories, one page from client_received. */
	JsonArray catalogueCategories(int offset) {
		JsonArray rows = new JsonArray();
		JsonArray all = list("catalogue_categories");
		for (int i = Math.max(offset, 0); i < all.size(); i++) {
			JsonObject c = all.get(i).getAsJsonObject();
			JsonObject row = new JsonObject();
			row.addProperty("id", n(c, "id"));
			row.addProperty("name", s(c, "name"));
			row.addProperty("shortname", s(c, "name"));
			row.addProperty("idnumber", s(c, "idnumber"));
			row.addProperty("visible", "1");
			row.addProperty("parent", String.valueOf(n(c, "parent")));
			row.addProperty("depth", n(c, "depth"));
			row.addProperty("path", s(c, "path"));
			rows.add(row);
		}
		JsonObject page = new JsonObject();
		page.add("data", rows);
		page.addProperty("totalcategory", all.size());
		JsonArray answer = new JsonArray();
		answer.add(page);
		return answer;
	}

	/**
	 * talbevel_enrol_get_professional_courses_list: the catalogue courses under the category with id
	 * number professional_course, of the given categories ("0": all; ids joined by "|"), twenty from
	 * client_received; is_enrolled for the asking user.
	 */
	JsonArray professionalCourses(long userId, String category, int offset) {
		Set<Long> wanted = new LinkedHashSet<>();
		if (category != null) {
			for (String id : category.split("\\|")) {
				if (num(id) > 0) {
					wanted.add(num(id));
				}
			}
		}
		Set<String> professional = new LinkedHashSet<>();
		for (JsonElement e : list("catalogue_categories")) {
			if ("professional_course".equals(s(e.getAsJsonObject(), "idnumber"))) {
				professional.add(s(e.getAsJsonObject(), "path"));
			}
		}
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : list("catalogue_courses")) {
			JsonObject c = e.getAsJsonObject();
			JsonObject cat = find("catalogue_categories", "id", n(c, "category"));
			boolean under = false;
			for (String path : professional) {
				under |= cat != null && (s(cat, "path") + "/").startsWith(path + "/");
			}
			if (under && (wanted.isEmpty() || wanted.contains(n(c, "category")))) {
				found.add(c);
			}
		}
		JsonArray rows = new JsonArray();
		for (int i = Math.max(offset, 0); i < found.size() && rows.size() < 20; i++) {
			JsonObject c = found.get(i);
			JsonObject cat = find("catalogue_categories", "id", n(c, "category"));
			boolean enrolled = false;
			for (JsonElement en : list("enrolments")) {
				enrolled |= n(en.getAsJsonObject(), "userid") == userId && n(en.getAsJsonObject(), "courseid") == n(c, "id");
			}
			JsonObject row = new JsonObject();
			row.addProperty("courseid", String.valueOf(n(c, "id")));
			row.addProperty("fullname", s(c, "fullname"));
			row.addProperty("shortname", s(c, "shortname"));
			row.addProperty("visible", 1);
			row.addProperty("summary", s(c, "summary"));
			row.addProperty("organization_name", s(site(), "fullname"));
			row.addProperty("category_id", String.valueOf(n(c, "category")));
			row.addProperty("category_name", cat == null ? "" : s(cat, "name"));
			row.addProperty("course_image", "");
			row.addProperty("featured_teacher_id", String.valueOf(n(c, "teacher")));
			row.addProperty("featured_teacher_name", fullName(n(c, "teacher")));
			row.addProperty("recommended_duration", s(c, "duration"));
			row.addProperty("professional_course_type", "selfpaced");
			row.addProperty("isCertified", n(c, "certified"));
			row.addProperty("feetype", s(c, "feetype"));
			row.addProperty("course_fee", s(c, "fee"));
			row.addProperty("course_currency", s(c, "currency"));
			row.addProperty("is_enrolled", enrolled ? "1" : "0");
			row.addProperty("is_paid", "0");
			rows.add(row);
		}
		JsonObject page = new JsonObject();
		page.add("data", rows);
		page.addProperty("totalcount", found.size());
		JsonArray answer = new JsonArray();
		answer.add(page);
		return answer;
	}

	/** The community list of the central server (/stubs/talbevel_get_community.json): every community. */
	JsonArray communities() {
		JsonArray rows = new JsonArray();
		for (JsonElement e : list("communities")) {
			JsonObject c = e.getAsJsonObject();
			JsonObject row = new JsonObject();
			row.addProperty("courseid", n(c, "id"));
			row.addProperty("fullname", s(c, "fullname"));
			row.addProperty("shortname", s(c, "fullname"));
			row.addProperty("summary", s(c, "summary"));
			row.addProperty("startdate", n(c, "startdate"));
			row.addProperty("enddate", n(c, "enddate"));
			row.addProperty("interest", s(c, "interest"));
			row.addProperty("organization_name", s(site(), "fullname"));
			row.addProperty("community_type", s(c, "type"));
			row.addProperty("course_image", "");
			row.addProperty("is_enrolled", 0);
			row.addProperty("is_paid", "0");
			JsonObject activities = new JsonObject();
			activities.addProperty("participant", n(c, "members"));
			activities.addProperty("discussions", n(c, "discussions"));
			activities.addProperty("article", n(c, "articles"));
			activities.addProperty("events", n(c, "events"));
			row.add("activities", activities);
			rows.add(row);
		}
		JsonObject page = new JsonObject();
		page.addProperty("totalcount", rows.size());
		page.add("data", rows);
		JsonArray answer = new JsonArray();
		answer.add(page);
		return answer;
	}

	/** The conference list (/stubs/get_conference_list.json under the learning server): every conference. */
	JsonArray conferences() {
		JsonArray rows = new JsonArray();
		for (JsonElement e : list("conferences")) {
			JsonObject c = e.getAsJsonObject();
			JsonObject row = conferenceRow(c);
			JsonObject location = new JsonObject();
			location.addProperty("address", s(c, "address"));
			row.add("location", location);
			rows.add(row);
		}
		JsonObject page = new JsonObject();
		page.addProperty("totalcount", rows.size());
		page.add("data", rows);
		return single(page);
	}

	/** A conference's name, dates and description, as the conference list and details both answer them. */
	private static JsonObject conferenceRow(JsonObject c) {
		JsonObject row = new JsonObject();
		row.addProperty("id", String.valueOf(n(c, "id")));
		row.addProperty("confrencename", s(c, "name"));
		row.addProperty("confrencestartdate", String.valueOf(n(c, "start")));
		row.addProperty("confrencenddate", String.valueOf(n(c, "end")));
		row.addProperty("confrencedescription", s(c, "description"));
		row.addProperty("banner", "");
		return row;
	}

	/**
	 * local_melimucourse_confrence_details_service: every conference with its location, its
	 * organiser (conference_organisers) and its sponsors (conference_sponsors).
	 */
	JsonArray conferenceDetails() {
		JsonArray rows = new JsonArray();
		for (JsonElement e : list("conferences")) {
			JsonObject c = e.getAsJsonObject();
			JsonObject row = conferenceRow(c);
			row.addProperty("status", "1");
			row.addProperty("message", "");
			JsonObject location = new JsonObject();
			location.addProperty("address", s(c, "address"));
			location.addProperty("lat", "");
			location.addProperty("long", "");
			location.addProperty("gcode", "");
			row.add("location", location);
			JsonObject by = find("conference_organisers", "conference", n(c, "id"));
			// a conference without an organiser answers an empty one
			by = by == null ? new JsonObject() : by;
			JsonObject organiser = new JsonObject();
			organiser.addProperty("id", String.valueOf(n(by, "id")));
			organiser.addProperty("org_name", s(by, "name"));
			organiser.addProperty("org_description", s(by, "description"));
			organiser.addProperty("logo", "");
			organiser.addProperty("facebook", s(by, "facebook"));
			organiser.addProperty("linkedin", s(by, "linkedin"));
			organiser.addProperty("twitter", s(by, "twitter"));
			JsonObject contact = new JsonObject();
			contact.addProperty("email", s(by, "email"));
			contact.addProperty("phonenumber", s(by, "phone"));
			organiser.add("org_contact", contact);
			row.add("organisation", organiser);
			JsonArray sponsors = new JsonArray();
			for (JsonElement se : list("conference_sponsors")) {
				JsonObject sponsor = se.getAsJsonObject();
				if (n(sponsor, "conference") == n(c, "id")) {
					JsonObject out = new JsonObject();
					out.addProperty("id", String.valueOf(n(sponsor, "id")));
					out.addProperty("name", s(sponsor, "name"));
					out.addProperty("description", s(sponsor, "description"));
					out.addProperty("website", s(sponsor, "website"));
					out.addProperty("group", s(sponsor, "group"));
					out.addProperty("logo", "");
					sponsors.add(out);
				}
			}
			row.add("conference_sponsor", sponsors);
			rows.add(row);
		}
		JsonObject page = new JsonObject();
		page.addProperty("totalcount", rows.size());
		page.add("data", rows);
		return single(page);
	}

	/** local_melimucourse_contact_gbsn: a message to the conference organisers, kept with its sender. */
	JsonArray contactOrganisers(long userId, Map<String, String> p) throws WsError {
		String message = p.getOrDefault("message", "").trim();
		if (message.isEmpty() || p.getOrDefault("email", "").trim().isEmpty()) {
			throw new WsError("invalid_parameter_exception", "invalidparameter", "Invalid parameter value detected");
		}
		if (!data.has("contact_messages")) {
			data.add("contact_messages", new JsonArray());
		}
		JsonObject m = new JsonObject();
		m.addProperty("id", list("contact_messages").size() + 1);
		m.addProperty("userid", userId);
		m.addProperty("name", p.getOrDefault("name", ""));
		m.addProperty("email", p.get("email"));
		m.addProperty("phonenumber", p.getOrDefault("phonenumber", ""));
		m.addProperty("message", message);
		m.addProperty("timecreated", now());
		list("contact_messages").add(m);
		JsonObject o = new JsonObject();
		o.addProperty("status", "1");
		o.addProperty("message", "Your message has been sent to the organisers");
		JsonArray answer = new JsonArray();
		answer.add(o);
		return answer;
	}

	/** talbevel_enrol_get_for_student_course_detail: a catalogue course's detail page (no topics or sessions yet). */
	JsonArray catalogueCourseDetail(long courseId) throws WsError {
		JsonObject c = find("catalogue_courses", "id", courseId);
		if (c == null) {
			throw new WsError("invalid_parameter_exception", "invalidrecord", "Can not find data record in database table course.");
		}
		JsonObject cat = find("catalogue_categories", "id", n(c, "category"));
		String[] duration = s(c, "duration").split(" ", 2);
		JsonObject d = new JsonObject();
		d.addProperty("programname", cat == null ? "" : s(cat, "name"));
		d.addProperty("institution", s(site(), "fullname"));
		d.addProperty("coursename", s(c, "fullname"));
		d.addProperty("who_should_go_for_course", "Anyone curious about " + (cat == null ? "the subject" : s(cat, "name").toLowerCase()));
		d.addProperty("professional_or_closed_course", "professional");
		d.addProperty("shortname", s(c, "shortname"));
		d.addProperty("categoryname", cat == null ? "" : s(cat, "name"));
		d.addProperty("coursetype", "selfpaced");
		d.addProperty("certificate", n(c, "certified"));
		d.addProperty("amount", s(c, "fee") + " " + s(c, "currency"));
		d.addProperty("startdate", 0);
		d.addProperty("enddate", 0);
		d.addProperty("coursedescription", s(c, "summary"));
		d.addProperty("teachername", fullName(n(c, "teacher")));
		d.addProperty("teacher_logo", "");
		d.addProperty("teacher_profile", "");
		d.addProperty("recommended_duration", num(duration[0]));
		d.addProperty("recommended_duration_type", duration.length > 1 ? duration[1] : "");
		d.addProperty("available_during", "");
		JsonArray details = new JsonArray();
		details.add(d);
		JsonObject counts = new JsonObject();
		for (String kind : new String[]{"assignment", "quiz", "forum", "file", "url", "chat"}) {
			counts.addProperty(kind, 0);
		}
		JsonArray activities = new JsonArray();
		activities.add(counts);
		JsonObject page = new JsonObject();
		page.add("data", details);
		page.add("topic", new JsonArray());
		page.add("topic_concept_and_activities", new JsonArray());
		page.add("activities", activities);
		page.add("session", new JsonArray());
		JsonArray answer = new JsonArray();
		answer.add(page);
		return answer;
	}

	/**
	 * local_melimucourse_course_topics_List: data is "course,topic,timemodified|||…" of the topics the
	 * app holds ("course,0,0" for a course it holds none of); the answer lists each topic of those
	 * courses the user is enrolled in that the app does not hold at its time modified.
	 */
	JsonArray topicChecksums(long userId, String data) {
		StringBuilder courseIds = new StringBuilder();
		Map<String, String> held = new LinkedHashMap<>();
		for (String entry : data.split("\\|\\|\\|")) {
			String[] parts = entry.split(",");
			courseIds.append(parts[0].trim()).append(",");
			if (parts.length > 2) {
				held.put(parts[1].trim(), parts[2].trim());
			}
		}
		JsonArray rows = new JsonArray();
		for (long courseId : enrolledCourseIds(userId, courseIds.toString())) {
			for (JsonElement e : course(courseId).getAsJsonArray("topics")) {
				JsonObject t = e.getAsJsonObject();
				if (String.valueOf(n(t, "timemodified")).equals(held.get(String.valueOf(n(t, "id"))))) {
					continue;
				}
				JsonObject row = new JsonObject();
				row.addProperty("entityid", String.valueOf(n(t, "id")));
				row.addProperty("timemodified", String.valueOf(n(t, "timemodified")));
				row.addProperty("courseid", String.valueOf(courseId));
				rows.add(row);
			}
		}
		return rows;
	}

	/** The course of a topic the user is enrolled in, or the error Moodle gives for another one. */
	private JsonObject topicCourse(long userId, long topicId) throws WsError {
		for (JsonElement e : list("courses")) {
			for (JsonElement t : e.getAsJsonObject().getAsJsonArray("topics")) {
				if (n(t.getAsJsonObject(), "id") == topicId) {
					return enrolledCourse(userId, n(e.getAsJsonObject(), "id"));
				}
			}
		}
		throw new WsError("moodle_exception", "invalidrecord", "Can not find data record in database table course_sections.");
	}

	/** A topic's detail file, which the app fetches from the topic detail's topicurl. */
	private JsonObject topicFileOf(JsonObject c, long topicId) {
		for (JsonElement e : c.getAsJsonArray("topics")) {
			JsonObject t = e.getAsJsonObject();
			if (n(t, "id") != topicId) {
				continue;
			}
			StringBuilder sequence = new StringBuilder();
			for (JsonObject a : activities(n(c, "id"), topicId)) {
				sequence.append(sequence.length() > 0 ? "," : "").append(n(a, "cmid"));
			}
			JsonObject d = new JsonObject();
			d.addProperty("id", String.valueOf(topicId));
			d.addProperty("name", s(t, "name"));
			// the topic's blocks follow its summary, each in an element of its block id
			StringBuilder summary = new StringBuilder(s(t, "summary"));
			for (JsonObject b : blocksOf(topicId)) {
				summary.append("<div id=\"").append(s(b, "blockid")).append("\">").append(s(b, "content")).append("</div>");
			}
			d.addProperty("summary", summary.toString());
			d.addProperty("sequence", sequence.toString());
			d.addProperty("visible", "1");
			d.addProperty("starttime", "0");
			d.addProperty("endtime", "0");
			d.addProperty("searchkeywords", "");
			d.addProperty("imageString", "");
			d.addProperty("sizesstring", "");
			JsonObject file = new JsonObject();
			file.add("data", d);
			return file;
		}
		return null;
	}

	/** local_melimucourse_course_topic_detail: where the topic's detail file is, its MD5 and size. */
	JsonObject topicDetail(long userId, long topicId) throws WsError {
		String file = topicFileOf(topicCourse(userId, topicId), topicId).toString();
		JsonObject d = new JsonObject();
		d.addProperty("topicurl", baseUrl + "/topicfile.php/" + topicId);
		d.addProperty("checksum", md5Hex(file));
		d.addProperty("filesize", String.valueOf(file.getBytes(StandardCharsets.UTF_8).length));
		JsonObject o = new JsonObject();
		o.add("data", d);
		return o;
	}

	/** /topicfile.php/<topic id>/<token>: the detail file, for the user the token names. */
	JsonObject topicFile(String[] path) {
		Integer user = path.length > 3 ? userForToken(path[3]) : null;
		try {
			return user == null ? null : topicFileOf(topicCourse(user, num(path[2])), num(path[2]));
		} catch (WsError e) {
			return null;
		}
	}

	// ------------------------------------------------------------------ topic blocks

	/** The blocks of a topic (data.json "blocks"), in their order. */
	private List<JsonObject> blocksOf(long topicId) {
		List<JsonObject> out = where("blocks", "topicid", topicId);
		out.sort(Comparator.comparingLong(b -> n(b, "sequence")));
		return out;
	}

	/**
	 * local_melimucourse_blocks_list: the blocks of a topic (topicid) of a course the user is
	 * enrolled in. datastring is "block id,timemodified|||…" of the blocks the app holds ("0,0"
	 * when none); the answer lists the others and those changed since, a page from clientreceived
	 * on, with their count (totalrecord), and names the held blocks the topic no longer has
	 * (deletedblockids, comma separated).
	 */
	JsonObject topicBlocks(long userId, long topicId, String dataString, String offset) throws WsError {
		topicCourse(userId, topicId);
		Map<String, String> held = new LinkedHashMap<>();
		for (String entry : split(dataString)) {
			String[] f = entry.split(",");
			if (f.length > 1 && !f[0].trim().equals("0")) {
				held.put(f[0].trim(), f[1].trim());
			}
		}
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject b : blocksOf(topicId)) {
			if (String.valueOf(n(b, "timemodified")).equals(held.remove(s(b, "blockid")))) {
				continue;
			}
			JsonObject row = new JsonObject();
			row.addProperty("blockid", s(b, "blockid"));
			row.addProperty("blockserverid", String.valueOf(n(b, "id")));
			row.addProperty("block_name", s(b, "name"));
			row.addProperty("section_name", s(b, "section"));
			row.addProperty("content", s(b, "content"));
			row.addProperty("keywords", s(b, "keywords"));
			row.addProperty("weightagevalue", "1");
			row.addProperty("pause", "0");
			row.addProperty("idealtimespent", String.valueOf(n(b, "idealtime")));
			row.addProperty("sequence", String.valueOf(n(b, "sequence")));
			row.addProperty("timemodified", String.valueOf(n(b, "timemodified")));
			row.addProperty("creationtime", String.valueOf(n(b, "timemodified")));
			row.addProperty("topicid", String.valueOf(topicId));
			row.addProperty("actualltimespent", "0");
			row.addProperty("totalprogress", "0");
			found.add(row);
		}
		JsonArray rows = new JsonArray();
		for (JsonObject row : pageOf(found, (int) num(offset))) {
			rows.add(row);
		}
		JsonObject o = new JsonObject();
		o.addProperty("totalrecord", String.valueOf(found.size()));
		o.addProperty("deletedblockids", String.join(",", held.keySet()));
		o.addProperty("topicids", String.valueOf(topicId));
		o.add("data", rows);
		return o;
	}

	/**
	 * local_melimucourse_course_topic_block_activity: the activities the blocks of a course
	 * (course_id) the user is enrolled in hold (a block's "activities": type and id, such as a chat
	 * room or a live class), of the blocks changed after maxtimestamp, a page from client_received
	 * on; an empty array when there are none.
	 */
	JsonArray blockActivities(long userId, long courseId, long since, String offset) throws WsError {
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement t : enrolledCourse(userId, courseId).getAsJsonArray("topics")) {
			for (JsonObject b : newer(blocksOf(n(t.getAsJsonObject(), "id")), since)) {
				for (JsonElement e : b.getAsJsonArray("activities")) {
					JsonObject row = new JsonObject();
					row.addProperty("activity_id", String.valueOf(n(e.getAsJsonObject(), "id")));
					row.addProperty("activity_type", s(e.getAsJsonObject(), "type"));
					row.addProperty("block_id", s(b, "blockid"));
					row.addProperty("topic_id", String.valueOf(n(b, "topicid")));
					row.addProperty("created_timestamp", String.valueOf(n(b, "timemodified")));
					found.add(row);
				}
			}
		}
		if (found.isEmpty()) {
			return new JsonArray();
		}
		JsonArray rows = new JsonArray();
		for (JsonObject row : pageOf(found, (int) num(offset))) {
			rows.add(row);
		}
		JsonObject o = new JsonObject();
		o.addProperty("totalcount", String.valueOf(found.size()));
		o.add("activities", rows);
		return single(o);
	}

	/** local_melimucourse_get_deleted_items_checksum: nothing is ever deleted from the replacement's data. */
	JsonArray deletedItemChecksums() {
		return new JsonArray();
	}

	/**
	 * local_melimucourse_qsurvey_submit: the user's answers to a survey (surveyID) as the app joins
	 * them ("string"), kept in memory; answers the submit id.
	 */
	synchronized JsonArray submitSurvey(long userId, Map<String, String> p) throws WsError {
		if (visibleSurvey(userId, num(p.get("surveyID"))) == null || p.getOrDefault("string", "").isEmpty()) {
			throw new WsError("invalid_parameter_exception", "invalidparameter", "Invalid parameter value detected (surveyID)");
		}
		if (!data.has("survey_responses")) {
			data.add("survey_responses", new JsonArray());
		}
		JsonObject response = new JsonObject();
		response.addProperty("id", newId());
		response.addProperty("surveyid", num(p.get("surveyID")));
		response.addProperty("userid", userId);
		response.addProperty("answers", p.get("string"));
		response.addProperty("timecreated", now());
		list("survey_responses").add(response);
		JsonObject row = new JsonObject();
		row.addProperty("status", "1");
		row.addProperty("submitid", String.valueOf(n(response, "id")));
		JsonArray rows = new JsonArray();
		rows.add(row);
		return rows;
	}

	/** talbevel_enrol_list_organization: the organisations, one page from client_received. */
	JsonArray organizations(int offset) {
		JsonArray rows = new JsonArray();
		JsonArray all = list("organizations");
		for (int i = Math.max(offset, 0); i < all.size(); i++) {
			rows.add(organizationRow(all.get(i).getAsJsonObject()));
		}
		JsonObject page = new JsonObject();
		page.add("data", rows);
		page.addProperty("totalorganization", all.size());
		JsonArray answer = new JsonArray();
		answer.add(page);
		return answer;
	}

	/** An organisation of data.json as the organisation list and its categories' answer name it. */
	private static JsonObject organizationRow(JsonObject o) {
		JsonObject row = new JsonObject();
		row.addProperty("organization_id", String.valueOf(n(o, "id")));
		row.addProperty("organization_name", s(o, "name"));
		row.addProperty("organization_shortcode", s(o, "shortcode"));
		row.addProperty("organization_path", "/" + n(o, "id"));
		row.addProperty("imagepath", "");
		row.addProperty("organization_contact", s(o, "contact"));
		row.addProperty("organization_email", s(o, "email"));
		row.addProperty("summary", s(o, "summary"));
		row.addProperty("created", String.valueOf(n(o, "created")));
		row.addProperty("lastmodified", String.valueOf(n(o, "created")));
		return row;
	}

	/** A page of talbevel_enrol_list_organization_category; the app asks for more once it holds twenty rows. */
	private static final int CATEGORY_PAGE = 20;

	/**
	 * talbevel_enrol_list_organization_category: one page of the organisation's categories
	 * (organization_categories) from client_received on, with the organisation; none left: [].
	 */
	JsonArray organizationCategories(long orgId, int offset) {
		List<JsonObject> all = where("organization_categories", "organization", orgId);
		JsonObject org = find("organizations", "id", orgId);
		JsonArray rows = new JsonArray();
		for (int i = Math.max(offset, 0); org != null && i < all.size() && i < Math.max(offset, 0) + CATEGORY_PAGE; i++) {
			JsonObject c = all.get(i);
			JsonObject row = new JsonObject();
			row.addProperty("id", String.valueOf(n(c, "id")));
			row.addProperty("name", s(c, "name"));
			row.addProperty("visible", "1");
			row.addProperty("parent", "0");
			row.addProperty("imagepath", "");
			row.addProperty("depth", "1");
			row.addProperty("path", "/" + n(c, "id"));
			rows.add(row);
		}
		if (rows.size() == 0) {
			return new JsonArray();
		}
		JsonObject page = new JsonObject();
		page.addProperty("totalcategory", all.size());
		page.add("data", rows);
		page.add("organization", single(organizationRow(org)));
		page.addProperty("actualtotalcategory", rows.size());
		return single(page);
	}

	private static String md5Hex(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** melimumessage user_message_delete: removes the caller's messages whose ids data lists (comma-separated). */
	synchronized JsonObject deleteMessages(long me, String data) {
		Set<String> ids = new LinkedHashSet<>(Arrays.asList(data.split(",")));
		JsonArray messages = list("messages");
		for (int i = messages.size() - 1; i >= 0; i--) {
			JsonObject m = messages.get(i).getAsJsonObject();
			if ((n(m, "useridfrom") == me || n(m, "useridto") == me) && ids.contains(s(m, "id"))) {
				messages.remove(i);
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("status", "1");
		o.addProperty("message", "Messages deleted");
		return o;
	}

	/**
	 * local_melimucourse_course_topic_completion: the user's completion of each topic of the course,
	 * the share (percent) of its activities the user has done (visits, time and last access are not
	 * recorded here); an empty array when the checksum the app posts (that of its last answer) is
	 * still the answer's.
	 */
	JsonArray topicCompletion(long userId, long courseId, String checksum) throws WsError {
		JsonArray rows = new JsonArray();
		for (JsonElement e : enrolledCourse(userId, courseId).getAsJsonArray("topics")) {
			List<JsonObject> activities = activities(courseId, n(e.getAsJsonObject(), "id"));
			int done = 0;
			for (JsonObject a : activities) {
				done += completed(userId, a) ? 1 : 0;
			}
			JsonObject row = new JsonObject();
			row.addProperty("id", String.valueOf(n(e.getAsJsonObject(), "id")));
			row.addProperty("completion", String.valueOf(activities.isEmpty() ? 0 : 100 * done / activities.size()));
			row.addProperty("visits", "0");
			row.addProperty("duration", "0");
			row.addProperty("lastaccesstime", "0");
			rows.add(row);
		}
		JsonObject page = new JsonObject();
		page.add("data", rows);
		JsonArray answer = new JsonArray();
		answer.add(page);
		return Server.md5(Server.json(answer).getBytes(StandardCharsets.UTF_8)).equals(checksum) ? new JsonArray() : answer;
	}

	/** The session list (/stubs/getSessionDetail.json under the learning server): the sessions of every conference, with their speakers' names. */
	JsonArray conferenceSessions() {
		JsonArray rows = new JsonArray();
		JsonObject page = new JsonObject();
		page.add("data", rows);
		for (JsonElement e : list("conference_sessions")) {
			JsonObject c = e.getAsJsonObject();
			List<String> speakers = new ArrayList<>();
			for (JsonElement id : c.getAsJsonArray("speakers")) {
				JsonObject u = user(id.getAsLong());
				speakers.add(s(u, "firstname") + " " + s(u, "lastname"));
			}
			JsonObject row = new JsonObject();
			row.addProperty("id", String.valueOf(n(c, "id")));
			row.addProperty("fullname", s(c, "name"));
			row.addProperty("shortname", s(c, "name"));
			row.addProperty("course_format", "topics");
			row.addProperty("startdate", String.valueOf(n(c, "start")));
			row.addProperty("enddate", String.valueOf(n(c, "end")));
			row.addProperty("hallname", s(c, "hall"));
			row.addProperty("eventcategory", String.valueOf(n(c, "category")));
			row.addProperty("eventcategoryname", s(c, "categoryname"));
			row.addProperty("teacher", String.join(",", speakers));
			row.addProperty("subscribed", "0");
			rows.add(row);
		}
		page.addProperty("totalcount", rows.size());
		JsonArray answer = new JsonArray();
		answer.add(page);
		return answer;
	}

	/**
	 * local_melimucourse_qsurvey_view_response: the user's last answers to a survey (surveyID), from
	 * what the app posted to qsurvey_submit ("q<question>|#|<value>|||", "q<question>_<choice>|#|<value>|||"):
	 * each answered question's row with "response" as the app keeps an answer (checked choices joined by
	 * "|||", an "other" choice as "<choice>#!<text>", a rating as "<choice>|#|<value>" joined by "|||").
	 */
	JsonArray surveyResponses(long userId, String surveyId) throws WsError {
		JsonArray questions = surveyQuestions(userId, surveyId);
		JsonObject last = null;
		for (JsonElement e : data.has("survey_responses") ? list("survey_responses") : new JsonArray()) {
			if (n(e.getAsJsonObject(), "userid") == userId && n(e.getAsJsonObject(), "surveyid") == num(surveyId)) {
				last = e.getAsJsonObject();
			}
		}
		JsonArray answer = new JsonArray();
		if (last == null) {
			return answer;
		}
		Map<String, String> given = new LinkedHashMap<>();
		Map<String, List<String[]>> parts = new LinkedHashMap<>();
		for (String segment : split(s(last, "answers"))) {
			int at = segment.indexOf("|#|");
			if (!segment.startsWith("q") || at < 0) {
				continue;
			}
			String[] key = segment.substring(1, at).split("_", 2);
			String value = segment.substring(at + 3);
			if (key.length == 1) {
				given.put(key[0], "null".equals(value) ? "" : value);
			} else {
				parts.computeIfAbsent(key[0], k -> new ArrayList<>()).add(new String[]{key[1], value});
			}
		}
		JsonArray rows = new JsonArray();
		for (JsonElement e : questions) {
			JsonObject row = e.getAsJsonObject();
			String id = s(row, "id");
			List<String[]> more = parts.getOrDefault(id, new ArrayList<>());
			if (!given.containsKey(id) && more.isEmpty()) {
				continue;
			}
			List<String> response = new ArrayList<>();
			if (s(row, "type").startsWith("Rate")) {
				for (String[] rating : more) {
					response.add(rating[0] + "|#|" + rating[1]);
				}
			} else {
				String value = given.getOrDefault(id, "");
				int other = 0;
				for (String choice : "Check Boxes".equals(s(row, "type")) ? value.split(",") : new String[]{value}) {
					if (choice.startsWith("other_") && other < more.size()) {
						String[] typed = more.get(other++);
						choice = typed[0] + "#!" + typed[1];
					}
					response.add(choice);
				}
			}
			row.addProperty("survey_id", String.valueOf(num(surveyId)));
			row.addProperty("submitted", String.valueOf(n(last, "timecreated")));
			row.addProperty("response", String.join("|||", response));
			rows.add(row);
		}
		JsonObject page = new JsonObject();
		page.add("data", rows);
		answer.add(page);
		return answer;
	}

	/**
	 * local_melimucourse_qsurvey_view_response_checksum: data is "surveyid,checksum|||..."; names the
	 * surveys the user has answered whose answers changed: the checksum is the one the view_response
	 * answer carries (the MD5 of its body).
	 */
	JsonArray surveyResponseChecksums(long userId, String dataString) throws WsError {
		JsonArray rows = new JsonArray();
		for (String entry : split(dataString)) {
			String[] f = entry.split(",");
			JsonObject sv = visibleSurvey(userId, num(f[0]));
			JsonArray answers = sv == null ? new JsonArray() : surveyResponses(userId, f[0]);
			if (answers.size() > 0 && (f.length < 2 || !f[1].trim().equals(Server.md5(Server.json(answers).getBytes(StandardCharsets.UTF_8))))) {
				JsonObject row = new JsonObject();
				row.addProperty("courseid", String.valueOf(n(sv, "courseid")));
				row.addProperty("entityid", String.valueOf(n(sv, "id")));
				rows.add(row);
			}
		}
		return rows;
	}

	/** A conference session's poll by its id, or null. */
	private JsonObject poll(long pollId) {
		for (JsonElement e : list("conference_polls")) {
			if (n(e.getAsJsonObject(), "id") == pollId) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/**
	 * local_melimucourse_confrence_pooling: the polls of a conference session (courseid), each with
	 * its question as the description and its options.
	 */
	JsonArray conferencePolls(long sessionId) {
		JsonArray choices = new JsonArray();
		for (JsonElement e : list("conference_polls")) {
			JsonObject pl = e.getAsJsonObject();
			if (n(pl, "session") != sessionId) {
				continue;
			}
			JsonObject row = new JsonObject();
			row.addProperty("id", String.valueOf(n(pl, "id")));
			row.addProperty("name", s(pl, "name"));
			row.addProperty("description", s(pl, "question"));
			row.addProperty("timeopen", String.valueOf(n(pl, "open")));
			row.addProperty("timeclose", String.valueOf(n(pl, "close")));
			row.add("options", pollOptions(pl));
			choices.add(row);
		}
		JsonObject d = new JsonObject();
		d.add("choices", choices);
		JsonObject o = new JsonObject();
		o.addProperty("status", "1");
		o.addProperty("message", "");
		o.add("data", d);
		return single(o);
	}

	/** A poll's options, each with the votes given to it. */
	private JsonArray pollOptions(JsonObject pl) {
		JsonArray options = new JsonArray();
		for (JsonElement e : pl.getAsJsonArray("options")) {
			JsonObject op = e.getAsJsonObject();
			int votes = 0;
			for (JsonElement a : data.has("poll_answers") ? list("poll_answers") : new JsonArray()) {
				votes += n(a.getAsJsonObject(), "option") == n(op, "id") ? 1 : 0;
			}
			JsonObject row = new JsonObject();
			row.addProperty("id", String.valueOf(n(op, "id")));
			row.addProperty("name", s(op, "name"));
			row.addProperty("votes", String.valueOf(votes));
			options.add(row);
		}
		return options;
	}

	/**
	 * local_melimucourse_confrence_pooling_submission: the user's answer (option_id) to a poll
	 * (choice_id) of a session (event_id), kept in memory in place of the user's earlier answer.
	 */
	synchronized JsonObject submitPoll(long userId, Map<String, String> p) throws WsError {
		JsonObject pl = poll(num(p.get("choice_id")));
		boolean known = false;
		for (JsonElement e : pl == null ? new JsonArray() : pl.getAsJsonArray("options")) {
			known |= n(e.getAsJsonObject(), "id") == num(p.get("option_id"));
		}
		if (!known || n(pl, "session") != num(p.get("event_id"))) {
			throw new WsError("invalid_parameter_exception", "invalidparameter", "Invalid parameter value detected (option_id)");
		}
		if (!data.has("poll_answers")) {
			data.add("poll_answers", new JsonArray());
		}
		JsonArray answers = list("poll_answers");
		for (int i = answers.size() - 1; i >= 0; i--) {
			JsonObject a = answers.get(i).getAsJsonObject();
			if (n(a, "poll") == n(pl, "id") && n(a, "userid") == userId) {
				answers.remove(i);
			}
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("poll", n(pl, "id"));
		answer.addProperty("option", num(p.get("option_id")));
		answer.addProperty("userid", userId);
		answer.addProperty("timecreated", now());
		answers.add(answer);
		JsonObject o = new JsonObject();
		o.addProperty("status", 1);
		return o;
	}

	/**
	 * local_melimucourse_confrence_pooling_result: a poll's (choiceid) votes; showresult is 1 once
	 * the user has answered, 2 before the poll opens, else 0 (the options are offered).
	 */
	JsonArray pollResult(long userId, long pollId) throws WsError {
		JsonObject pl = poll(pollId);
		if (pl == null) {
			throw new WsError("invalid_parameter_exception", "invalidparameter", "Invalid parameter value detected (choiceid)");
		}
		int total = 0;
		boolean answered = false;
		for (JsonElement e : data.has("poll_answers") ? list("poll_answers") : new JsonArray()) {
			JsonObject a = e.getAsJsonObject();
			if (n(a, "poll") == pollId) {
				total++;
				answered |= n(a, "userid") == userId;
			}
		}
		JsonObject result = new JsonObject();
		result.add("options", pollOptions(pl));
		JsonObject o = new JsonObject();
		o.addProperty("status", 1);
		o.addProperty("msg", "");
		o.add("votingresult", result);
		o.addProperty("totalvotes", String.valueOf(total));
		o.addProperty("showresult", answered ? 1 : now() < n(pl, "open") ? 2 : 0);
		return single(o);
	}

	/**
	 * local_melimucourse_enroll_user / local_melimucourse_unenroll_user: the user's subscription to a
	 * session (courseid of conference_sessions), kept in memory (session_subscriptions). Subscribing
	 * again keeps one; status 0 for unsubscribing from a session the user is not subscribed to.
	 */
	synchronized JsonObject subscribeSession(long userId, long sessionId, boolean subscribe) throws WsError {
		if (find("conference_sessions", "id", sessionId) == null) {
			throw new WsError("invalid_parameter_exception", "invalidparameter", "Invalid parameter value detected (courseid)");
		}
		if (!data.has("session_subscriptions")) {
			data.add("session_subscriptions", new JsonArray());
		}
		JsonArray held = list("session_subscriptions");
		boolean was = false;
		for (int i = held.size() - 1; i >= 0; i--) {
			JsonObject sub = held.get(i).getAsJsonObject();
			if (n(sub, "userid") == userId && n(sub, "session") == sessionId) {
				held.remove(i);
				was = true;
			}
		}
		if (subscribe) {
			JsonObject sub = new JsonObject();
			sub.addProperty("userid", userId);
			sub.addProperty("session", sessionId);
			sub.addProperty("timecreated", now());
			held.add(sub);
		}
		JsonObject o = new JsonObject();
		o.addProperty("status", subscribe || was ? "1" : "0");
		return o;
	}

	/**
	 * local_melimucourse_verification: the pending sign-up (signups) whose e-mail link carried
	 * verify1 and verify2 gives its user_id and signup_type; a link not known or already used gives
	 * user_id -1 and signup_type NA.
	 */
	synchronized JsonObject verifySignUp(String verify1, String verify2) {
		JsonObject o = new JsonObject();
		o.addProperty("user_id", "-1");
		o.addProperty("signup_type", "NA");
		for (JsonElement e : data.has("signups") ? list("signups") : new JsonArray()) {
			JsonObject su = e.getAsJsonObject();
			if (s(su, "verify1").equals(verify1) && s(su, "verify2").equals(verify2) && user(n(su, "id")) == null) {
				o.addProperty("user_id", String.valueOf(n(su, "id")));
				o.addProperty("signup_type", s(su, "signup_type"));
			}
		}
		return o;
	}

	/**
	 * local_melimucourse_Update8verification: sets the password of a pending sign-up (user_id), which
	 * makes it a user who can log in with it (status 1); status 3 when its password is already set.
	 */
	synchronized JsonObject setSignUpPassword(long userId, String password, String confirm) throws WsError {
		JsonObject su = data.has("signups") ? find("signups", "id", userId) : null;
		// Any non-empty password that matches its confirmation is accepted. Moodle would also
		// check it against the site's password policy.
		if (su == null || password.trim().isEmpty() || !password.equals(confirm)) {
			throw new WsError("invalid_parameter_exception", "invalidparameter", "Invalid parameter value detected (user_id, password, confirm_password)");
		}
		JsonObject o = new JsonObject();
		o.addProperty("user_id", String.valueOf(userId));
		o.addProperty("username", s(su, "username"));
		if (user(userId) != null) {
			o.addProperty("status", "3");
			return o;
		}
		JsonObject u = su.deepCopy();
		u.remove("verify1");
		u.remove("verify2");
		u.remove("signup_type");
		u.addProperty("password", password);
		list("users").add(u);
		o.addProperty("status", "1");
		return o;
	}
}
