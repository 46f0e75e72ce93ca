/*
 * Static helpers that share no state except the logger. The cipher pair hashes the configured key
 * string with SHA-256 to get the AES key and pads or cuts the configured vector to 16 bytes on
 * every call, so decrypt matches encrypt only while both settings stay the same. The page helpers
 * build small JavaScript snippets, quote every value through jsString, and run them in the WebView
 * through a javascript: URL. The count helpers share one routine that reads the first cell of the
 * first row, and the asset copy walks folders recursively.
 */
package app.text;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.Toast;

import com.talbevel.app.bean.ScrollDto;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.sync.syncmanager.EventListSyncService;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.log.AppLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Text helpers shared by the screens: the reversible cipher for the values the app keeps in its
 * database (passwords, topic summaries), escaping of the names and texts that go into the wall
 * messages, the calls that mark blocks, speech buttons and bookmarks in the topic page, and a few
 * small look-ups and copies.
 */
public class ContentCipher {

	/**
	 * Used by fetchEventDetails and the asset copy for their log and error output.
	 */
	public static AppLogger printLog = new AppLogger();

	/**
	 * CBC needs the same 16-byte vector on both sides, which initVector supplies. PKCS5 padding
	 * lets inputs of any length be encrypted.
	 */
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

	/**
	 * Encrypts a value for storage: AES/CBC with the app key and vector of ApplicationConstantBase,
	 * Base64 without line breaks. The same input always gives the same text, so a typed password
	 * can be compared with the stored one, also inside a where clause. Null is taken as "".
	 */
	public static String encrypt(String plainText) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, secretKey(), initVector());
			// Padding rounds up to the next 16-byte block: a 5-byte input gives 16 bytes, and a
			// 16-byte input gives 32. Base64 then turns 16 bytes into 24 characters.
			byte[] bytes = cipher.doFinal((plainText == null ? "" : plainText).getBytes(StandardCharsets.UTF_8));
			return Base64.encodeToString(bytes, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			// Any failure in cipher setup or processing is rethrown unchecked, so callers need no
			// try block, but a failure ends the call.
			throw new IllegalStateException("encrypt failed", e);
		}
	}

	/**
	 * Reverses encrypt. A value that was not made by encrypt throws IllegalArgumentException.
	 */
	public static String decrypt(String cipherText) {
		if (cipherText == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, secretKey(), initVector());
			// Text that is not valid Base64 makes decode itself throw IllegalArgumentException
			// before doFinal runs. A wrong key, vector or truncated text usually fails the padding
			// check inside doFinal and lands in the catch below.
			byte[] bytes = cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
			return new String(bytes, StandardCharsets.UTF_8);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException("not an encrypted value", e);
		}
	}

	private static SecretKeySpec secretKey() throws GeneralSecurityException {
		// The hash always has 32 bytes, whatever the length of the key string, so the key spec is
		// for AES-256.
		byte[] key = MessageDigest.getInstance("SHA-256")
				.digest(ApplicationConstantBase.getKey().getBytes(StandardCharsets.UTF_8));
		return new SecretKeySpec(key, "AES");
	}

	private static IvParameterSpec initVector() {
		byte[] iv = ApplicationConstantBase.getInitializationVector().getBytes(StandardCharsets.UTF_8);
		// copyOf pads a shorter vector with zero bytes and drops anything past 16, so only the
		// first 16 UTF-8 bytes of the setting matter.
		return new IvParameterSpec(Arrays.copyOf(iv, 16));
	}

	/**
	 * Escapes a name or text for the wall messages, which are shown as HTML (Html.fromHtml in the
	 * notification, the wall list). Null gives "".
	 */
	public static String sanitize(String text) {
		if (text == null) {
			return "";
		}
		// htmlEncode replaces markup characters such as <, > and &, so a name like a<b is shown as
		// a&lt;b instead of being read as a tag.
		return TextUtils.htmlEncode(text);
	}

	/** Same as sanitize; the discussion entries call it by this name. */
	public static String encode(String text) {
		return sanitize(text);
	}

	/** Same as sanitize; the course enrolment entry calls it by this name. */
	public static String convert(String text) {
		return sanitize(text);
	}

	/**
	 * An event that is not stored yet: asks the server for the event list again from the start
	 * (EventListSyncService with checksum 0), which saves the missing event with the others.
	 */
	public static void fetchEventDetails(String eventId, Context context) {
		// The log line is written before the network check, so it appears even when no request is
		// sent.
		printLog.logValue("event detail", "event " + eventId + " not stored, requesting the event list");
		if (!ApplicationUtil.checkInternetConn(context)) {
			// When offline nothing is requested, and the event stays missing until a later call.
			return;
		}
		try {
			SyncManager syncManager = SyncManager.getInstance();
			IPageNetworkService service = (IPageNetworkService) syncManager.createService(EventListSyncService.class);
			if (service != null) {
				// The service adds its own name to its name list before dispatch. The
				// copy-on-write list tolerates other threads reading it meanwhile.
				CopyOnWriteArrayList<String> arrayList = service.getTotalServiceNameList();
				arrayList.add(service.getServiceName());
				service.setTotalServiceNameList(arrayList);
				service.setModuleType("event");
				service.setContext(context);
				service.setEntityTime("0");
				service.setPageNumber(0L);
				service.setStartNumber(1L);
				service.setInput();
			}
			syncManager.dispatchService(service);
		} catch (Exception e) {
			// Any failure while building or sending the request is only logged, so the caller gets
			// no sign that the event is still absent.
			ApplicationUtil.loggerInfo(e);
		}
	}

	/** Runs a script in the topic page. */
	private static void runScript(WebView webView, String script) {
		if (webView != null) {
			// The snippet runs in whatever page is currently loaded. A null view turns every page
			// helper into a no-op.
			webView.loadUrl("javascript:" + script);
		}
	}

	/** Quotes a value as a JavaScript string literal. */
	private static String jsString(String value) {
		if (value == null) {
			return "null";
		}
		// Backslashes are escaped first so that the ones added for quotes and newlines are not
		// doubled again; for example, it's becomes 'it\'s'.
		return "'" + value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r") + "'";
	}

	/** Script that adds (add true) or removes a class on the element with the id. */
	private static String toggleClassScript(String elementId, String className, boolean add) {
		// The immediately invoked function keeps its variable out of the page's scope and does
		// nothing when no element has the given id.
		return "(function(){var e=document.getElementById(" + jsString(elementId) + ");if(e){e.classList."
				+ (add ? "add" : "remove") + "(" + jsString(className) + ");}})()";
	}

	/** Sets the background colour of a block of the topic page. */
	public static void setBlockBackground(WebView webView, String blockId, String color) {
		// The colour is set as a CSS value, so any colour string the page's CSS accepts works.
		runScript(webView, "(function(){var e=document.getElementById(" + jsString(blockId)
				+ ");if(e){e.style.backgroundColor=" + jsString(color) + ";}})()");
	}

	/** Puts a block back to its resting background (the colour the caller passes). */
	public static void changeBackgroundWhite(WebView webView, String blockId, String color) {
		setBlockBackground(webView, blockId, color);
	}

	/**
	 * The block id in a button id of the topic page: what stands before "_single" when the id
	 * holds it, else what stands before the last underscore ("block12_tts" gives "block12").
	 */
	public static String extractBlockId(String buttonId) {
		if (buttonId == null) {
			return null;
		}
		if (buttonId.contains("_single")) {
			// Takes everything before the first _single: block7_single_tts gives block7.
			return buttonId.substring(0, buttonId.indexOf("_single"));
		}
		int lastIndex = buttonId.lastIndexOf("_");
		// An id with no underscore comes back unchanged. With several underscores only the last
		// part is cut, so a_b_tts gives a_b.
		return lastIndex < 0 ? buttonId : buttonId.substring(0, lastIndex);
	}

	/** Shows a speech button ("<block>_tts") as idle again. */
	public static void loadJsAction(WebView webView, String elementId) {
		runScript(webView, toggleClassScript(elementId, "active", false));
	}

	/** Shows a speech button ("<block>_tts") as speaking. */
	public static void a1(WebView webView, String elementId) {
		runScript(webView, toggleClassScript(elementId, "active", true));
	}

	/** Shows a bookmark button ("<block>_bookmark") as set. */
	public static void markBookMark(WebView webView, String elementId, Context context) {
		runScript(webView, toggleClassScript(elementId, "active", true));
	}

	/** Shows a bookmark button ("<block>_bookmark") as not set. */
	public static void unMarkBookMark(WebView webView, String elementId, Context context) {
		runScript(webView, toggleClassScript(elementId, "active", false));
	}

	/**
	 * Marks the topic page for a screen reader or whole-topic reading: the page body gets (or
	 * loses) the class "accessibility", and the web view is (or is no longer) important for
	 * accessibility.
	 */
	public static void setAccessibilityMode(WebView webView, boolean enabled) {
		if (webView == null) {
			return;
		}
		// AUTO hands the decision back to the system instead of forcing NO when the mode is turned
		// off.
		webView.setImportantForAccessibility(enabled ? android.view.View.IMPORTANT_FOR_ACCESSIBILITY_YES
				: android.view.View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
		// document.body is checked because the call may come before the page has a body; in that
		// case only the view's flag changes.
		runScript(webView, "(function(){if(document.body){document.body.classList."
				+ (enabled ? "add" : "remove") + "('accessibility');}})()");
	}

	/**
	 * The ids of the blocks that overlap the scrolled range [firstVisible, lastVisible] of the
	 * page, in the map's order.
	 */
	public static ArrayList<String> getVisibleBlocks(LinkedHashMap<String, ScrollDto> blocks, long firstVisible,
			long lastVisible) {
		ArrayList<String> visible = new ArrayList<String>();
		if (blocks == null) {
			return visible;
		}
		for (Map.Entry<String, ScrollDto> entry : blocks.entrySet()) {
			ScrollDto block = entry.getValue();
			// A block is kept when top <= lastVisible and bottom >= firstVisible, so touching
			// edges count. A block from 100 to 300 is visible for range 250..600 but not for
			// 301..600. Null entries are skipped.
			if (block != null && block.topPosition <= lastVisible && block.bottomPosition >= firstVisible) {
				visible.add(entry.getKey());
			}
		}
		return visible;
	}

	/** Number of rows of a query that counts (its first column); 0 when there is none. */
	private static int count(Context context, String query, String[] args) {
		ArrayList<ArrayList<String>> rows = DBAdapter.getInstance2(context).rawQueryList(query, args);
		// An empty or odd result reads as 0, as does a non-numeric cell below, so callers never
		// see a parse exception.
		if (rows == null || rows.isEmpty() || rows.get(0).isEmpty() || rows.get(0).get(0) == null) {
			return 0;
		}
		try {
			return Integer.parseInt(rows.get(0).get(0));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * How many stored rows the module has: type "attachment" looks in table content, "page" in
	 * page_list, by cmid. Any other type gives 0.
	 */
	public static int getModuleCount(String cmid, Context context, String type) {
		String table;
		if ("attachment".equals(type)) {
			table = "content";
		} else if ("page".equals(type)) {
			table = "page_list";
		} else {
			return 0;
		}
		// The table name always comes from the two fixed strings above, and only the cmid is bound
		// as an argument. String.valueOf turns a null cmid into the text null.
		return count(context, "SELECT COUNT(*) FROM " + table + " WHERE cmid = ?", new String[]{String.valueOf(cmid)});
	}

	/** How many stored topic rows have this topic server id. */
	public static int getTopicCount(String topicId, Context context) {
		return count(context, "SELECT COUNT(*) FROM topic WHERE topic_server_id = ?", new String[]{String.valueOf(topicId)});
	}

	/** How many stored discussions have this server discussion id. */
	public static int getDiscussionCount(String discussionId, Context context) {
		return count(context, "SELECT COUNT(*) FROM forum_discusstion WHERE server_discussion_id = ?",
				new String[]{String.valueOf(discussionId)});
	}

	/** How many stored notes have this server id. */
	public static int getNoteCount(String noteServerId, Context context) {
		return count(context, "SELECT COUNT(*) FROM notes WHERE server_id = ?", new String[]{String.valueOf(noteServerId)});
	}

	/** The push token stored for the signed-in user (user_setting.gcm_token), or "" when none. */
	public static String getGcmToken(Context context) {
		ArrayList<ArrayList<String>> rows = DBAdapter.getInstance2(context).rawQueryList(
				"SELECT gcm_token FROM user_setting WHERE user_id = ?", new String[]{String.valueOf(ApplicationUtil.userId)});
		if (rows == null || rows.isEmpty() || rows.get(0).isEmpty() || rows.get(0).get(0) == null) {
			return "";
		}
		return rows.get(0).get(0);
	}

	/** A short toast. */
	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/** Copies a stream into another and closes both. */
	public static void copyStream(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int read;
			// Each write uses the count just read, so the last, partly filled buffer is written
			// only up to its data.
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			out.flush();
		} finally {
			// The nested finally closes the output even when closing the input throws.
			try {
				in.close();
			} finally {
				out.close();
			}
		}
	}

	/** Copies the file at the path into the stream and closes the stream. */
	public static void copyFile(String sourcePath, OutputStream out) throws IOException {
		// copyStream closes the stream opened here. A missing file throws FileNotFoundException
		// before copyStream runs, and in that case out is left open.
		copyStream(new FileInputStream(sourcePath), out);
	}

	/**
	 * Copies the asset folder assetDir (and its sub-folder subDir, when given) into targetDir; an
	 * empty targetDir means the folder the topic page is written to (content/.temp under the
	 * app's folder). Files that are already there with the same size are left as they are.
	 */
	public static void copyFileFromAssetsToApp(String assetDir, String subDir, String targetDir, Context context) {
		// For example, assetDir web with subDir css gives web/css; a null or empty subDir uses
		// assetDir alone.
		String assetPath = (subDir == null || subDir.isEmpty()) ? assetDir : assetDir + "/" + subDir;
		String target = (targetDir == null || targetDir.isEmpty())
				? ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME
						+ File.separator + "content" + File.separator + ".temp"
				: targetDir;
		try {
			// Failures are logged and swallowed, so a caller cannot tell a partial copy from a
			// complete one.
			copyAssets(context.getAssets(), assetPath, new File(target));
		} catch (IOException e) {
			printLog.logException(e);
		}
	}

	private static void copyAssets(AssetManager assets, String assetPath, File target) throws IOException {
		// AssetManager.list returns a folder's entries and an empty array for a file, which is how
		// the two are told apart here.
		String[] names = assets.list(assetPath);
		if (names != null && names.length > 0) {
			// a folder: copy what it holds
			if (!target.exists() && !target.mkdirs()) {
				throw new IOException("cannot create " + target);
			}
			for (String name : names) {
				// Each child's asset path and target file are built from the same name, so the
				// asset folder tree is mirrored under the target.
				copyAssets(assets, assetPath + "/" + name, new File(target, name));
			}
			return;
		}
		InputStream in;
		try {
			in = assets.open(assetPath);
		} catch (IOException e) {
			// neither a file nor a folder with files
			return;
		}
		// An existing file whose length equals what the asset stream reports as available is
		// treated as already copied.
		if (target.exists() && target.length() == in.available()) {
			in.close();
			return;
		}
		File parent = target.getParentFile();
		if (parent != null && !parent.exists()) {
			// The result of mkdirs is ignored; if it fails, FileOutputStream throws on the next
			// line.
			parent.mkdirs();
		}
		// copyStream closes both streams, including the asset stream opened above.
		copyStream(in, new FileOutputStream(target));
	}
}
