/*
 * Serves each request while holding a lock on the shared Site, so the plain front and a TLS front
 * answer from the same data and tokens, one request at a time. Requests on the plain port first
 * pass through forward, which rewrites the request line. handle then gathers fields from the
 * query, a form body or a multipart body, and routes them by path and then by wsfunction.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * A small working replacement of the app's learning server and of its central server, for tests
 * and local runs. It is not part of the app.
 *
 * <p>Learning server: {@code POST /local/talbevel_app/token.php} (login),
 * {@code POST /local/talbevel_app/service.php?wstoken=…&moodlewsrestformat=json} with a form body
 * holding {@code wsfunction} and its parameters, {@code POST /local/talbevel_app/nologin.php}
 * (functions that need no login), and the uploads {@code /local/talbevel_app/upload_files.php} and
 * {@code /forumFile.php}. Central server: {@code /get_universities.php} (the university list,
 * whose base URL is this server) and {@code /device/} (the licence check, always refused).
 *
 * <p>Every answer is computed from the data set in stubs/server/data.json (see {@link Site}). An
 * unknown function or a bad token gets Moodle's error object, which the app treats as a failure.
 *
 * <p>Start in-process with {@link #start(int, Path)} (port 0 picks a free port) or standalone:
 * {@code java -cp gson.jar:classes stubs.server.Server [port [data.json [tlsPort keystore.p12 password]]]}.
 */
public class Server {

	private static final Logger LOG = Logger.getLogger(Server.class.getName());
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

	private final HttpServer http;
	private final Site site;
	private final String baseUrl;
	/** The learning server's own socket in front of http (see {@link #forward}); null for the TLS front. */
	private final ServerSocket front;

	private Server(HttpServer http, Site site, String scheme, ServerSocket front) {
		this.http = http;
		this.site = site;
		this.front = front;
		this.baseUrl = scheme + "://127.0.0.1:" + (front != null ? front.getLocalPort() : http.getAddress().getPort());
		http.createContext("/", this::handle);
		http.start();
		if (front != null) {
			Central.serve(front, this::forward, "learning-server-front");
		}
	}

	/** Starts the server on 127.0.0.1 at the given port (0 = any free port) with the data of dataFile. */
	public static Server start(int port, Path dataFile) throws IOException {
		Site site = new Site(dataFile);
		ServerSocket front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Server server = new Server(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0), site, "http", front);
		site.baseUrl = server.baseUrl;
		LOG.info("learning-server replacement listening on " + server.baseUrl);
		return server;
	}

	/**
	 * Starts an HTTPS front on 127.0.0.1 at the given port that answers from the same data and
	 * tokens as {@code learning}; the university list it serves still points at
	 * {@code learning.baseUrl()}. {@link Central} puts it behind the central server's fixed https
	 * host names; the run trusts the certificate in keyStore (PKCS12).
	 */
	public static Server startTls(int port, Server learning, Path keyStore, char[] password) throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(keyStore)) {
			ks.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		Server server = new Server(https, learning.site, "https", null);
		LOG.info("central-server replacement (TLS) listening on " + server.baseUrl);
		return server;
	}

	public int port() {
		return front != null ? front.getLocalPort() : http.getAddress().getPort();
	}

	/** For example http://127.0.0.1:8080 — what the app's SERVICE_URL becomes. */
	public String baseUrl() {
		return baseUrl;
	}

	/** A copy of a user's record as the server holds it now (for tests); null for no such user. */
	public JsonObject user(long id) {
		return site.userRecord(id);
	}

	public void stop() {
		if (front != null) {
			try {
				front.close();
			} catch (IOException e) {
				LOG.fine("front close: " + e);
			}
		}
		http.stop(0);
	}

	/** Arguments: [port [data.json [tlsPort keystore.p12 password]]]. */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		Path data = args.length > 1 ? Paths.get(args[1]) : Paths.get("stubs/server/data.json");
		Server server = start(port, data);
		System.out.println("Learning-server replacement at " + server.baseUrl()
				+ " (universities: " + server.baseUrl() + "/get_universities.php)");
		if (args.length > 4) {
			Server tls = startTls(Integer.parseInt(args[2]), server, Paths.get(args[3]), args[4].toCharArray());
			System.out.println("Central-server front (TLS) at " + tls.baseUrl());
		}
	}

	// ------------------------------------------------------------------ HTTP

	/**
	 * One request on the learning server's socket. A web server takes a request line whose query
	 * holds characters that a URI may not ({"assign":"71"}, as the app puts into some URLs); the
	 * JDK's server answers those with 400. So the request line is percent-encoded where it must be
	 * and the request handed on to http, one request per connection.
	 */
	private void forward(Socket client) {
		try (Socket c = client; Socket back = new Socket("127.0.0.1", http.getAddress().getPort())) {
			String head = Central.head(c.getInputStream());
			int eol = head.indexOf("\r\n");
			if (eol < 0) {
				return;
			}
			StringBuilder line = new StringBuilder();
			for (char ch : head.substring(0, eol).toCharArray()) {
				if (ch > 0x7e || ch < 0x20 || "\"<>\\^`{|}".indexOf(ch) >= 0) {
					line.append(String.format("%%%02X", (int) ch));
				} else {
					line.append(ch);
				}
			}
			String headers = head.substring(eol + 2).replaceAll("(?im)^connection:[^\r\n]*\r\n", "");
			back.getOutputStream().write((line + "\r\nConnection: close\r\n" + headers).getBytes(StandardCharsets.ISO_8859_1));
			Thread body = new Thread(() -> Central.pump(c, back), "learning-server-body");
			body.setDaemon(true);
			body.start();
			Central.pump(back, c);
		} catch (IOException e) {
			LOG.fine("request ended: " + e);
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
			List<String> files = new ArrayList<>();
			byte[] body = readAll(ex.getRequestBody());
			String boundary = boundary(ex);
			if (boundary != null) {
				multipart(body, boundary, params, files);
			} else if (body.length > 0) {
				params.putAll(parse(new String(body, StandardCharsets.UTF_8)));
			}
			if (path.equals("/faqs_student.php") || path.equals("/faqs_teacher.php")) {
				String page;
				synchronized (site) {
					page = site.faqPage();
				}
				sendHtml(ex, page);
				return;
			}
			LOG.info(ex.getRequestMethod() + " " + path + (params.containsKey("wsfunction") ? " " + params.get("wsfunction") : ""));
			byte[] file;
			synchronized (site) {
				file = site.file(path, params.get("token"));
			}
			if (file != null) {
				sendFile(ex, file, path.endsWith(".pdf") ? "application/pdf" : path.endsWith(".png") ? "image/png"
						: path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg");
				return;
			}
			JsonElement answer;
			// one request at a time on the data, also when a TLS front shares it
			synchronized (site) {
				answer = route(path, params, ex.getRequestURI().getRawQuery(), files, new String(body, StandardCharsets.UTF_8));
			}
			if (answer != null && answer.isJsonObject() && answer.getAsJsonObject().has("exception")) {
				LOG.warning(path + " " + params.getOrDefault("wsfunction", "") + " answered " + answer);
			}
			if (answer == null) {
				LOG.warning("not served: " + path);
				send(ex, 404, "{\"error\":\"not found\"}");
			} else {
				send(ex, 200, json(answer));
			}
		} catch (Exception e) {
			LOG.warning("request failed: " + e);
			send(ex, 500, "{\"error\":\"" + e.getClass().getSimpleName() + "\"}");
		}
	}

	private JsonElement route(String path, Map<String, String> p, String rawQuery, List<String> files, String body) {
		switch (path) {
			case "/local/talbevel_app/token.php":
			case "/local/talbevel_app/token_o365.php":
				return site.login(p.get("username"), p.get("password"));
			case "/local/talbevel_app/nologin.php":
				return noLogin(p);
			case "/local/talbevel_app/service.php":
			case "/webservice/rest/server.php":
				return service(p, rawQuery);
			case "/local/talbevel_app/upload_files.php":
				return site.userForToken(p.get("token")) == null ? error("moodle_exception", "invalidtoken", "Invalid token - token not found")
						: site.upload(files);
			case "/forumFile.php":
				return forumFile(p, files);
			case "/chatFile.php":
				return chatFile(p, files);
			case "/get_universities.php":
				return site.universities(clean(p.get("university_shortname")));
			case "/device/":
			case "/device":
				return site.licenceCheck();
			case "/checkstudent.php":
				return site.checkStudent(p.get("universityurl"));
			case "/stubs/talbevel_get_community.json":
				return site.communities();
			case "/stubs/get_conference_list.json":
				return site.conferences();
			case "/device_sync_error_logs.php":
				return site.keepUpload("sync_log_files", p.get("userid"), String.join(",", files));
			case "/api/crash/log":
				return site.keepUpload("player_crash_logs", "", body);
			case "/api/usage/log/":
				return site.keepUpload("player_usage_logs", "", body);
			case "/api/v2/":
				return site.playerSession(body);
			case "/stubs/getSessionDetail.json":
				return site.conferenceSessions();
			default:
				if (path.startsWith("/api/v2/update/")) {
					return site.keepUpload("player_session_updates", path.substring("/api/v2/update/".length()), body);
				}
				if (path.startsWith("/api/meta/")) {
					return site.videoMeta(path.substring("/api/meta/".length()).split("/")[0]);
				}
				// a topic's detail file, /topicfile.php/<topic id>/<token>
				return path.startsWith("/topicfile.php/") ? site.topicFile(path.split("/")) : null;
		}
	}

	/** The central server's URLs may end in a stray "?" that the app appends. */
	private static String clean(String value) {
		return value == null ? null : value.replace("?", "").trim();
	}

	private JsonElement noLogin(Map<String, String> p) {
		String function = p.getOrDefault("wsfunction", "");
		switch (function) {
			case "local_talbevel_app_get_lms_configuration":
				return site.lmsConfiguration();
			case "local_talbevel_app_forgot_password":
				return site.forgotPassword(p.getOrDefault("username_email", ""));
			default:
				return error("moodle_exception", "servicenotavailable", "Web service is not available (it doesn't exist or might be disabled)");
		}
	}

	private JsonElement forumFile(Map<String, String> p, List<String> files) {
		Integer user = site.userForToken(p.get("wstoken"));
		if (user == null) {
			return error("moodle_exception", "invalidtoken", "Invalid token - token not found");
		}
		try {
			return site.addPost(user, p, files.isEmpty() ? null : files.get(0));
		} catch (Site.WsError e) {
			return error(e.exception, e.errorcode, e.getMessage());
		}
	}

	private JsonElement chatFile(Map<String, String> p, List<String> files) {
		Integer user = site.userForToken(p.get("wstoken"));
		if (user == null) {
			return error("moodle_exception", "invalidtoken", "Invalid token - token not found");
		}
		try {
			return site.addChatPost(user, p, files.isEmpty() ? null : files.get(0));
		} catch (Site.WsError e) {
			return error(e.exception, e.errorcode, e.getMessage());
		}
	}

	private JsonElement service(Map<String, String> p, String rawQuery) {
		// the token may come in the query (service.php?wstoken=…) or in the form body
		if ("local_melimucourse_faqs".equals(p.get("wsfunction"))) {
			// the FAQ is asked for without a token (module type "faq")
			return site.faqs(p.get("uid"), p.get("isStudent"));
		}
		// the sign-up verification link's functions come before the user has a token
		if ("local_melimucourse_verification".equals(p.get("wsfunction"))) {
			return site.verifySignUp(p.getOrDefault("verify1", ""), p.getOrDefault("verify2", ""));
		}
		if ("local_melimucourse_Update8verification".equals(p.get("wsfunction"))) {
			try {
				return site.setSignUpPassword(num(p.get("user_id")), p.getOrDefault("password", ""), p.getOrDefault("confirm_password", ""));
			} catch (Site.WsError e) {
				return error(e.exception, e.errorcode, e.getMessage());
			}
		}
		String token = parse(rawQuery).get("wstoken");
		Integer user = site.userForToken(token);
		if (user == null) {
			token = p.get("wstoken");
			user = site.userForToken(token);
		}
		// the device save and the device-prepared status (LoginWebService) post the user's id and no token
		if (user == null && token == null && parse(rawQuery).get("wstoken") == null) {
			if ("local_melimucourse_device_save".equals(p.get("wsfunction"))) {
				user = site.userForId(p.get("userID"));
			} else if ("local_melimucourse_device_prepared_final_status_update".equals(p.get("wsfunction"))) {
				user = site.userForId(p.get("userid"));
			}
		}
		if (user == null) {
			return error("moodle_exception", "invalidtoken", "Invalid token - token not found");
		}
		String function = p.getOrDefault("wsfunction", "");
		try {
			switch (function) {
				case "local_talbevel_app_get_user_info":
					return site.userInfo(user, token);
				case "local_talbevel_app_update_user_profile":
					return site.updateProfile(user, p);
				case "local_talbevel_app_change_password":
					return site.changePassword(user, p);
				case "local_melimucourse_device_save":
					return site.saveDevice(user, "device_id", p.get("deviceID"));
				case "local_melimucourse_device_prepared_final_status_update":
					return site.saveDevice(user, "device_prepared", p.get("device_prepared_final_status"));
				case "local_melimucourse_user_termscond_and_mail":
					return site.termsAction(user, p.get("action"));
				case "local_talbevel_app_get_course_users":
					return site.courseUsers(user, p.get("courseid"));
				case "local_talbevel_app_get_users_courses_list":
					return site.userCourses(user);
				case "local_talbevel_app_get_course_detail":
					return site.courseDetail(user, num(p.get("courseid")));
				case "talbevel_enrol_get_users_courses_completion":
					return site.coursesCompletion(user);
				case "local_talbevel_app_get_course_topics":
					return site.courseTopics(user, p.get("courseid"), (int) num(p.get("page")));
				case "local_talbevel_app_get_course_modules":
					return site.courseModules(user, p.get("courseid"), (int) num(p.get("page")), p.get("cmid"));
				case "local_melimucourse_course_topic_activity_detail":
					return site.activityDetail(user, p.get("moduleid"));
				case "local_talbevel_app_get_course_topic_resource_detail":
					return site.resourceDetail(user, p.get("moduleid"));
				case "local_melimucourse_get_forums_List":
					return site.forums(user, p.get("data"));
				case "local_melimucourse_get_forum_discussions_checksum":
					return site.discussionChecksums(user, p.get("data"));
				case "local_melimucourse_get_forum_discussions":
					return site.discussions(user, p);
				case "local_melimucourse_get_discussions_post_checksum":
					return site.postChecksums(user, p.get("data"));
				case "local_melimucourse_get_discussions_post":
					return site.posts(user, p);
				case "local_melimucourse_add_forum_discussion":
					return site.addDiscussion(user, p);
				case "local_melimucourse_get_survey_List":
					return site.surveyChecksums(user, p.get("data"));
				case "local_melimucourse_get_survey_detail":
					return site.surveyDetail(user, p.get("surveyID"));
				case "local_melimucourse_get_survey_questions_List":
					return site.surveyQuestionChecksums(user, p.get("data"));
				case "local_melimucourse_get_survey_question_detail":
					return site.surveyQuestions(user, p.get("surveyID"));
				case "local_melimucourse_get_chat_rooms":
					return site.chatRooms(user, p);
				case "local_melimucourse_add_chat_room_post":
					return site.addChatPost(user, p, null);
				case "local_melimucourse_get_chat_post_checksum":
					return site.chatPostChecksums(user, p.get("data"));
				case "local_melimucourse_get_admin_list":
					return site.admins(p.get("lastmodifiedtime"));
				case "local_melimucourse_get_course_users":
					return site.participants(user, p);
				case "local_melimucourse_get_chat_room_posts":
					return site.chatPosts(user, p);
				case "local_talbevel_app_get_conversation_between_users":
					return site.conversation(user, p);
				case "local_talbevel_app_user_message_add":
					return site.sendMessage(user, p);
				case "local_melimumessage_user_all_send_message":
					return site.sentMessages(user, p);
				case "local_melimumessage_user_message_add":
					return site.addMessage(user, p);
				case "local_melimucourse_listing_sticky":
					return site.notes(user, p);
				case "local_melimucourse_add_sticky":
					return site.addNote(user, p);
				case "local_melimucourse_update_sticky":
					return site.updateNote(user, p);
				case "local_melimucourse_delete_sticky":
					return site.deleteNote(user, p);
				case "local_melimucourse_category_listing":
					return site.eventCategories();
				case "local_melimucourse_get_module_locking_conditions":
					return site.moduleLocks(user, p);
				case "local_melimucourse_get_user_event":
					return site.events(user, p);
				case "local_talbevel_app_get_quiz_detail":
					return site.quizDetail(user, p.get("quizID"));
				case "local_talbevel_app_get_quiz_question_detail":
					return site.quizQuestions(user, p.get("id"));
				case "local_melimucourse_quiz_submit":
					return site.submitQuiz(user, p);
				case "local_talbevel_app_get_quiz_attempt_detail":
					return site.quizAttemptDetail(user, p);
				case "local_talbevel_app_get_assign_detail":
					return site.assignDetail(user, p.get("id"));
				case "local_talbevel_app_assign_submit":
					return site.submitAssignment(user, p);
				case "local_melimucourse_course_topic_activity_submitstatus":
					return site.submitStatus(user, p);
				case "local_talbevel_app_assign_get_submissions":
					return site.assignSubmissions(user, p);
				case "local_talbevel_app_all_assignments_marks":
					return site.assignmentMarks(user);
				case "local_talbevel_app_get_user_badges":
					return site.userBadges(user);
				case "local_talbevel_app_get_user_credit":
					return site.userCredits(user);
				case "local_talbevel_app_get_user_certificate":
					return site.userCertificates(user);
				case "local_announcement_get_announcement_details":
					return site.announcements(user);
				case "local_talbevel_app_get_live_classes_list":
					return site.liveClasses(user, p.get("courseid"));
				case "local_talbevel_app_live_classes_attend":
					return site.attendLiveClass(user, p.get("id"));
				case "local_melimucourse_check_open_attendance_service":
					return site.openAttendance(user, p.get("courseid"));
				case "local_melimucourse_mark_attendance_service":
					return site.markAttendance(user, p);
				case "local_melimucourse_available_version":
					return site.availableVersion(p.getOrDefault("appName", ""), p.get("current_install_version"));
				case "talbevel_enrol_get_category_list":
					return site.catalogueCategories((int) num(p.get("client_received")));
				case "talbevel_enrol_get_professional_courses_list":
					return site.professionalCourses(user, p.get("category"), (int) num(p.get("client_received")));
				case "local_melimucourse_contact_gbsn":
					return site.contactOrganisers(user, p);
				case "local_melimucourse_confrence_details_service":
					return site.conferenceDetails();
				case "talbevel_enrol_get_for_student_course_detail":
					return site.catalogueCourseDetail(num(p.get("courseid")));
				case "local_melimucourse_get_broadcast":
					return site.broadcasts(user, p);
				case "local_melimucourse_student_course_attendance_service":
					return site.attendanceRecords(user, p);
				case "local_melimucourse_get_student_result_semester":
					return site.resultSemester(p.getOrDefault("user_id", String.valueOf(user)));
				case "local_melimucourse_get_student_result":
					return site.studentResult(user, p.get("roll_number"));
				case "mod_securevideo_get_securevideo_otp":
					return site.secureVideoOtp(user, p.getOrDefault("videoid", ""));
				case "local_melimucourse_device_sync_error_log_insert":
					return site.keepLog(user, "sync_logs", p);
				case "local_melimucourse_analytics_data":
					return site.keepLog(user, "analytics", p);
				case "local_melimucourse_get_pages_List":
					return site.pageChecksums(user, p.get("data"));
				case "local_melimucourse_get_page_detail":
					return site.pageDetails(user, p);
				case "local_melimucourse_course_topics_List":
					return site.topicChecksums(user, p.getOrDefault("data", ""));
				case "local_melimucourse_course_topic_detail":
					return site.topicDetail(user, num(p.get("topicid")));
				case "local_melimucourse_get_deleted_items_checksum":
					return site.deletedItemChecksums();
				case "local_melimucourse_qsurvey_submit":
					return site.submitSurvey(user, p);
				case "talbevel_enrol_list_organization":
					return site.organizations((int) num(p.get("client_received")));
				case "talbevel_enrol_list_organization_category":
					return site.organizationCategories(num(p.get("orgid")), (int) num(p.get("client_received")));
				case "local_melimumessage_user_message_delete":
					return site.deleteMessages(user, p.getOrDefault("data", ""));
				case "local_melimucourse_course_topic_completion":
					return site.topicCompletion(user, num(p.get("courseid")), p.getOrDefault("checksum", ""));
				case "local_melimucourse_blocks_list":
					return site.topicBlocks(user, num(p.get("topicid")), p.getOrDefault("datastring", ""), p.get("clientreceived"));
				case "local_melimucourse_course_topic_block_activity":
					return site.blockActivities(user, num(p.get("course_id")), num(p.get("maxtimestamp")), p.get("client_received"));
				case "local_melimucourse_qsurvey_view_response_checksum":
					return site.surveyResponseChecksums(user, p.get("data"));
				case "local_melimucourse_qsurvey_view_response":
					return site.surveyResponses(user, p.get("surveyID"));
				case "local_melimucourse_confrence_pooling":
					return site.conferencePolls(num(p.get("courseid")));
				case "local_melimucourse_confrence_pooling_submission":
					return site.submitPoll(user, p);
				case "local_melimucourse_confrence_pooling_result":
					return site.pollResult(user, num(p.get("choiceid")));
				case "local_melimucourse_enroll_user":
					return site.subscribeSession(user, num(p.get("courseid")), true);
				case "local_melimucourse_unenroll_user":
					return site.subscribeSession(user, num(p.get("courseid")), false);
				default:
					return error("moodle_exception", "servicenotavailable",
							"Web service is not available (it doesn't exist or might be disabled)");
			}
		} catch (Site.WsError e) {
			return error(e.exception, e.errorcode, e.getMessage());
		}
	}

	/** An answer's body as it is sent. */
	static String json(JsonElement answer) {
		return GSON.toJson(answer);
	}

	/** Moodle's error object; "exception" comes first, as the app tests the start of the body. */
	private static JsonObject error(String exception, String errorcode, String message) {
		JsonObject o = new JsonObject();
		o.addProperty("exception", exception);
		o.addProperty("errorcode", errorcode);
		o.addProperty("message", message);
		return o;
	}

	private static long num(String value) {
		try {
			return value == null || value.trim().isEmpty() ? 0 : Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Every answer carries a "checksum" header, the lowercase hex MD5 of the body; the app keeps it
	 * beside its own checksum of the body (ApplicationUtil.getActualString) and takes a page only
	 * when the two agree.
	 */
	private static void send(HttpExchange ex, int status, String json) throws IOException {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.getResponseHeaders().set("checksum", md5(bytes));
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static void sendHtml(HttpExchange ex, String html) throws IOException {
		sendFile(ex, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
	}

	private static void sendFile(HttpExchange ex, byte[] bytes, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	static String md5(byte[] bytes) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : java.security.MessageDigest.getInstance("MD5").digest(bytes)) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> out = new LinkedHashMap<>();
		if (form == null || form.isEmpty()) {
			return out;
		}
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				out.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			} catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
				out.put(key, value);
			}
		}
		return out;
	}

	/** The multipart boundary; the app may send a bare "multipart/form-data" header before the full one. */
	private static String boundary(HttpExchange ex) {
		List<String> types = ex.getRequestHeaders().get("Content-Type");
		if (types != null) {
			for (String type : types) {
				for (String part : type.split(";")) {
					part = part.trim();
					if (part.startsWith("boundary=")) {
						return part.substring("boundary=".length()).replace("\"", "");
					}
				}
			}
		}
		return null;
	}

	/** Splits a multipart body: text parts go to params, file parts' names to files. */
	private static void multipart(byte[] body, String boundary, Map<String, String> params, List<String> files) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd < 0) {
				continue;
			}
			String headers = part.substring(0, headerEnd);
			String content = part.substring(headerEnd + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			String name = attribute(headers, "name");
			String fileName = attribute(headers, "filename");
			if (fileName != null) {
				files.add(fileName);
			} else if (name != null) {
				params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	private static String attribute(String headers, String key) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
		return m.find() ? m.group(1) : null;
	}
}
