package app.query;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ParserException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.CustomEditText;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.ui.TalbevelSubmitAssignmentDetailActivity;
import com.talbevel.app.ui.TalbevelTopicContentActivity;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;
import com.microsoft.identity.common.java.logging.Logger;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;

import app.text.ContentCipher;

import app.log.AppLogger;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.logging.Log;
import org.apache.poi.ss.formula.eval.ValueEval;
import org.apache.poi.util.HexDump;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Static helpers for building strings, logging, views, bundles and small arithmetic; callers own
 * every builder, map and list passed in, and these helpers change them in place.
 */
public class AppUtils {

    /**
     * Adds both parts to the caller's builder before logging, so the builder keeps the text
     * afterwards.
     */
    public static void logVerboseIdentity(StringBuilder builder, String arg1, String arg2, String tag) {
        builder.append(arg1);
        builder.append(arg2);
        Logger.verbose(builder.toString(), tag);
    }

    /**
     * Same as logVerboseIdentity but goes through the other Logger class with the same simple
     * name.
     */
    public static void logVerboseAppend(StringBuilder builder, String arg1, String arg2, String tag) {
        builder.append(arg1);
        builder.append(arg2);
        com.microsoft.identity.common.logging.Logger.verbose(builder.toString(), tag);
    }

    public static void logWarnAppend(StringBuilder builder, String arg1, String arg2, String tag) {
        builder.append(arg1);
        builder.append(arg2);
        Logger.warn(builder.toString(), tag);
    }

    /**
     * The builder still holds the appended text after it is logged.
     */
    public static void logInfoAppend(StringBuilder builder, String arg1, org.apache.log4j.Logger logger) {
        builder.append(arg1);
        logger.info(builder.toString());
    }

    /**
     * Changes the caller's buffer and also returns a snapshot of it.
     */
    public static String appendToBuffer(StringBuffer buffer, String arg1, String arg2) {
        buffer.append(arg1).append(arg2);
        return buffer.toString();
    }

    public static void appendTwoStringsLong(StringBuilder builder, String arg1, String arg2, long value) {
        builder.append(arg1).append(arg2).append(value);
    }

    public static void appendThreeStringsVoid(StringBuilder builder, String arg1, String arg2, String arg3) {
        builder.append(arg1).append(arg2).append(arg3);
    }

    public static String appendThreeStrings(StringBuilder builder, String arg1, String arg2, String arg3) {
        builder.append(arg1).append(arg2).append(arg3);
        return builder.toString();
    }

    public static String appendFourStrings(StringBuilder builder, String arg1, String arg2, String arg3, String arg4) {
        builder.append(arg1).append(arg2).append(arg3).append(arg4);
        return builder.toString();
    }

    public static String appendIntAndString(StringBuilder builder, int value, String text) {
        builder.append(value).append(text);
        return builder.toString();
    }

    public static String appendTwoStrings(StringBuilder builder, String arg1, String arg2) {
        builder.append(arg1).append(arg2);
        return builder.toString();
    }

    public static void appendFour(StringBuilder builder, String arg1, String arg2, String arg3, String arg4) {
        builder.append(arg1).append(arg2).append(arg3).append(arg4);
    }

    public static String appendIntStringInt(StringBuilder builder, int arg1, String arg2, int arg3) {
        builder.append(arg1).append(arg2).append(arg3);
        return builder.toString();
    }

    public static String appendLongAndString(StringBuilder builder, long value, String text) {
        builder.append(value).append(text);
        return builder.toString();
    }

    public static void appendIntTwoStrings(StringBuilder builder, int value, String arg1, String arg2) {
        builder.append(value).append(arg1).append(arg2);
    }

    public static void appendIntStringIntString(StringBuilder builder, int arg1, String arg2, int arg3, String arg4) {
        builder.append(arg1).append(arg2).append(arg3).append(arg4);
    }

    public static void appendStringLongString2(StringBuilder builder, String arg1, long value, String arg2) {
        builder.append(arg1).append(value).append(arg2);
    }

    public static void appendIntThreeStrings(StringBuilder builder, int value, String arg1, String arg2, String arg3) {
        builder.append(value).append(arg1).append(arg2).append(arg3);
    }

    public static String appendStringLongString(StringBuilder builder, String arg1, long value, String arg2) {
        builder.append(arg1).append(value).append(arg2);
        return builder.toString();
    }

    public static void appendStringCharString(StringBuilder builder, String arg1, char c, String arg2) {
        builder.append(arg1).append(c).append(arg2);
    }

    /**
     * Appends gap to builder, then copies all of builder into other; the returned buffer is new
     * and holds only tail.
     */
    public static StringBuffer appendBetweenBuilders(StringBuffer builder, String gap, StringBuffer other,
            String tail) {
        builder.append(gap);
        other.append(builder.toString());
        return new StringBuffer().append(tail);
    }

    /**
     * Writes the hex form of value, then the char and the text.
     */
    public static void appendHexChar(int value, StringBuffer buffer, char c, String text) {
        buffer.append(HexDump.shortToHex(value)).append(c).append(text);
    }

    public static String appendEvalClassName(ValueEval eval, StringBuilder builder, String tail) {
        builder.append(eval.getClass().getName());
        builder.append(tail);
        return builder.toString();
    }

    public static String appendPositionDescription(XmlPullParser parser, StringBuilder builder, String tail) {
        builder.append(parser.getPositionDescription());
        builder.append(tail);
        return builder.toString();
    }

    public static String appendResourceString(Resources resources, int resId, StringBuilder builder) {
        builder.append(resources.getString(resId));
        return builder.toString();
    }

    /**
     * Appends first, so the builder still changes if list.get then throws
     * IndexOutOfBoundsException.
     */
    public static Object appendAndGet(StringBuilder builder, String arg1, String arg2, ArrayList list, int index) {
        builder.append(arg1);
        builder.append(arg2);
        return list.get(index);
    }

    public static void appendAndPrint(StringBuilder builder, String text, PrintStream out) {
        builder.append(text);
        out.println(builder.toString());
    }

    public static void appendAndLog(StringBuilder builder, String text, AppLogger logger, String tag) {
        builder.append(text);
        logger.logValue(tag, builder.toString());
    }

    /**
     * Null parts become the text "null" under Java string concatenation.
     */
    public static String concatTwo(String a, String b) {
        return a + b;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatFour(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String concatFive(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    public static String concatIntString(int number, String text) {
        return number + text;
    }

    public static String concatStringInt(String text, int number) {
        return text + number;
    }

    public static String concatStringLong(String text, long number) {
        return text + number;
    }

    public static String concatLongString(long number, String text) {
        return number + text;
    }

    public static String concatStringUri(String text, Uri uri) {
        return text + uri;
    }

    /**
     * The fragment is added through its toString.
     */
    public static String concatFragment(String text, androidx.fragment.app.Fragment fragment, String suffix) {
        return text + fragment + suffix;
    }

    public static String concatStringLongString(String prefix, long number, String suffix) {
        return prefix + number + suffix;
    }

    public static String concatStringIntString(String prefix, int number, String suffix) {
        return prefix + number + suffix;
    }

    public static String concatStringIntStringInt(String prefix, int n1, String middle, int n2) {
        return prefix + n1 + middle + n2;
    }

    public static String concatMixedFive(String prefix, int n1, String middle, int n2, String suffix) {
        return prefix + n1 + middle + n2 + suffix;
    }

    public static String concatFileString(String prefix, File file, String suffix) {
        return prefix + file + suffix;
    }

    public static String concatFile(String text, File file) {
        return text + file;
    }

    public static String concatObject(String text, Object obj) {
        return text + obj;
    }

    public static String concatPair(String a, String b) {
        return a + b;
    }

    /**
     * Same result as concatThree, built with a StringBuffer.
     */
    public static String concatBufferThree(String a, String b, String c) {
        return new StringBuffer().append(a).append(b).append(c).toString();
    }

    public static void appendHexStrings(int value, StringBuffer buffer, String arg1, String arg2) {
        buffer.append(HexDump.shortToHex(value)).append(arg1).append(arg2);
    }

    public static String appendSimpleClassName(Class<?> clazz, StringBuilder builder, String tail) {
        builder.append(clazz.getSimpleName()).append(tail);
        return builder.toString();
    }

    /**
     * Adds every query result to list; the returned builder is new and only holds text.
     */
    public static StringBuilder addQueryResults(ApplicationUtil util, String query, Context context, ArrayList list,
            String text) {
        list.addAll(util.selectListFromQuery(query, context));
        return new StringBuilder().append(text);
    }

    /**
     * The AnimationUtils instance is created and then dropped.
     */
    public static void setScrollbarFading(CommonWebView webView, boolean enable) {
        webView.setScrollbarFadingEnabled(enable);
        new AnimationUtils();
    }

    public static void setSystemUiVisibility2(Activity activity, int visibility) {
        activity.getWindow().getDecorView().setSystemUiVisibility(visibility);
    }

    /**
     * Registers receiver for exactly one action through broadcastManager.
     */
    public static void registerReceiver(String action, androidx.localbroadcastmanager.content.LocalBroadcastManager broadcastManager, BroadcastReceiver receiver) {
        broadcastManager.registerReceiver(receiver, new IntentFilter(action));
    }

    public static void logConcatMessage(String prefix, String message, AppLogger logger, String tag) {
        logger.logValue(tag, prefix + message);
    }

    public static void logConcatException(String prefix, Exception exception, AppLogger logger, String tag) {
        logger.logValue(tag, prefix + exception);
    }

    /**
     * Logs first, then returns the ApplicationUtil singleton so the caller can chain on it.
     */
    public static ApplicationUtil logConcatAndGetUtil(String prefix, String message, AppLogger logger, String tag) {
        logger.logValue(tag, prefix + message);
        return ApplicationUtil.getInstance();
    }

    public static ApplicationUtil printConcatAndGetUtil(String prefix, String message, PrintStream out) {
        out.println(prefix + message);
        return ApplicationUtil.getInstance();
    }

    public static StringBuilder newBuilderString(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder newBuilderTwo(String arg1, String arg2) {
        return new StringBuilder().append(arg1).append(arg2);
    }

    public static StringBuilder newBuilderThree(String arg1, String arg2, String arg3) {
        return new StringBuilder().append(arg1).append(arg2).append(arg3);
    }

    public static StringBuilder newBuilderLong(long value, String text) {
        return new StringBuilder().append(value).append(text);
    }

    public static StringBuilder newBuilderStringInt(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder newBuilderMixed(String prefix, int n1, String middle, int n2, String suffix) {
        return new StringBuilder().append(prefix).append(n1).append(middle).append(n2).append(suffix);
    }

    public static StringBuilder newBuilderStringLong(String prefix, long value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuffer newBufferString(String text) {
        return new StringBuffer().append(text);
    }

    public static StringBuffer newBufferTwo(String arg1, String arg2) {
        return new StringBuffer().append(arg1).append(arg2);
    }

    public static StringBuffer newBufferThree(String arg1, String arg2, String arg3) {
        return new StringBuffer().append(arg1).append(arg2).append(arg3);
    }

    /**
     * Only appends the view's exception label; the view itself is unchanged.
     */
    public static String appendExceptionLabel(RecyclerView certPreviewView, StringBuilder builder) {
        builder.append(" " + certPreviewView + ", adapter:" + certPreviewView.getAdapter() + ", layout:" + certPreviewView.getLayoutManager() + ", context:" + certPreviewView.getContext());
        return builder.toString();
    }

    public static void logDebugConcat(String first, String second, String tag) {
        android.util.Log.d(tag, first + second);
    }

    public static void logDebugInt(String prefix, int number, String tag) {
        android.util.Log.d(tag, prefix + number);
    }

    public static void logWarnConcat(String first, String second, String tag) {
        android.util.Log.w(tag, first + second);
    }

    /**
     * Only writes the trace; the exception is returned, not thrown, so the caller must throw it.
     */
    public static RuntimeException traceAndCreateException(Log log, String traceMessage, String message) {
        log.trace(traceMessage);
        return new RuntimeException(message);
    }

    /**
     * Searches only the toolbar from the ApplicationUtil singleton.
     */
    public static View findToolbarView(int id) {
        return ApplicationUtil.getInstance().getToolBar().findViewById(id);
    }

    /**
     * Each lookup searches inside the previous result; a missing id gives null and the next call
     * throws NullPointerException.
     */
    public static View findNestedView(View parent, int idA, int idB, int idC) {
        return parent.findViewById(idA).findViewById(idB).findViewById(idC);
    }

    public static int nestedVisibility(View parent, int idA, int idB) {
        return parent.findViewById(idA).findViewById(idB).getVisibility();
    }

    public static int deepNestedVisibility(View parent, int idA, int idB, int idC) {
        return parent.findViewById(idA).findViewById(idB).findViewById(idC).getVisibility();
    }

    /**
     * Inflates with the source view group's context; root may differ from source.
     */
    public static View inflateView(ViewGroup source, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(source.getContext()).inflate(layoutId, root, attachToRoot);
    }

    public static ViewDataBinding inflateBinding(ViewGroup source, int layoutId, ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(LayoutInflater.from(source.getContext()), layoutId, root, attachToRoot);
    }

    public static void printConcat(String prefix, String message, PrintStream out) {
        out.println(prefix + message);
    }

    /**
     * Adds the final view, or null if only the last lookup misses.
     */
    public static void addNestedView(View parent, int idA, int idB, int idC, ArrayList output) {
        output.add(parent.findViewById(idA).findViewById(idB).findViewById(idC));
    }

    public static void addChildView(View parent, int idA, int idB, ArrayList output) {
        output.add(parent.findViewById(idA).findViewById(idB));
    }

    public static void setAnimatedText(StringBuilder builder, String arg1, CustomAnimatedTextView view) {
        builder.append(arg1);
        view.setText(builder.toString());
    }

    public static void setActivityImageDrawable(TalbevelTopicContentActivity activity, int resId, Resources.Theme theme,
            ImageView imageView) {
        imageView.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), resId, theme));
    }

    public static void setActivityBackground(TalbevelTopicContentActivity activity, int resId, Resources.Theme theme,
            ImageView imageView) {
        imageView.setBackground(ResourcesCompat.getDrawable(activity.getResources(), resId, theme));
    }

    public static void setAdapterBackground(
            TalbevelSubmitAssignmentDetailActivity.TalbevelSubmitAssignmentDetailAdapter adapter, int resId,
            ImageView imageView) {
        // Loads the drawable through the adapter's context without a theme.
        imageView.setBackgroundDrawable(adapter.mContext.getResources().getDrawable(resId));
    }

    public static void loadBuilderUrl(StringBuilder builder, String path, String anchorId, WebView webView) {
        builder.append(path).append(anchorId);
        webView.loadUrl(builder.toString());
    }

    /**
     * pattern is a regex, so characters such as "|" or "." must be escaped.
     */
    public static String[] splitTag(LinearLayout layout, String pattern) {
        return layout.getTag().toString().split(pattern);
    }

    /**
     * Moves value relative to currentMax, scales it, then adds currentMin: (5-3)*2+1 = 5.
     */
    public static double scaleDouble(double value, double currentMax, double multiplier, double currentMin) {
        return (value - currentMax) * multiplier + currentMin;
    }

    public static float scaleFloatMultiply(float value, float target, float multiplier, float difference) {
        return (value - target) * multiplier + difference;
    }

    /**
     * Example: 10 - (2+3)*4 = -10.
     */
    public static int computeOffset(int widthA, int widthB, int baseWidth, int increment) {
        return increment - (widthA + widthB) * baseWidth;
    }

    /**
     * Divides the difference first: (9-3)/2+1 = 4.
     */
    public static float scaleFloatDivide(float value, float target, float divisor, float difference) {
        return (value - target) / divisor + difference;
    }

    /**
     * Multiplies before the integer division, so 7*3/2+1 = 11, while 7/2*3+1 would give 10; the
     * product can overflow int.
     */
    public static int scaleIntDivide(int value, int target, int divisor, int difference) {
        return value * target / divisor + difference;
    }

    public static int sumFour(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    /**
     * Runs the statements in order with no transaction here; if one fails, the earlier ones stay
     * applied.
     */
    public static void execStatements(SQLiteDatabase database, String sql1, String sql2, String sql3, String sql4) {
        database.execSQL(sql1);
        database.execSQL(sql2);
        database.execSQL(sql3);
        database.execSQL(sql4);
    }

    /**
     * Turns a missing class into a linkage error that keeps the original cause.
     */
    public static Throwable noClassDefError(ClassNotFoundException e) {
        return new NoClassDefFoundError().initCause(e);
    }

    public static void setMenuItemVisible(Toolbar toolbar, int menuId, boolean visible) {
        toolbar.getMenu().findItem(menuId).setVisible(visible);
    }

    /**
     * Addition and multiplication wrap on int overflow; the result can be negative.
     */
    public static int hashScaled(String text, int addend, int multiplier) {
        return (text.hashCode() + addend) * multiplier;
    }

    public static String simpleClassName(Class clazz) {
        new ArrayList<>();
        return clazz.getSimpleName();
    }

    /**
     * Always returns a fresh empty list; the first list is never used.
     */
    public static ArrayList newArrayList() {
        ArrayList<Object> arrayList = new ArrayList<Object>();
        return new ArrayList<Object>();
    }

    public static HashMap newMapWithEntry(String key, String value) {
        HashMap map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static void reportConcatMessage(String prefix, String message, String tag) {
        // Sends the joined message through Log.w with the given tag.
        com.google.android.exoplayer2.util.Log.w(tag, prefix + message);
    }

    public static void reportConcatInt(String prefix, int number, String tag) {
        com.google.android.exoplayer2.util.Log.w(tag, prefix + number);
    }

    /**
     * The map is changed in place; the returned builder is always empty.
     */
    public static StringBuilder putAndNewBuilder(HashMap map, String key, String value) {
        map.put(key, value);
        return new StringBuilder();
    }

    public static StringBuilder putTwoAndNewBuilder(HashMap map, String k1, String v1, String k2,
            String v2) {
        map.put(k1, v1);
        map.put(k2, v2);
        return new StringBuilder();
    }

    /**
     * Counts characters after trimming, so text of only spaces counts as 0.
     */
    public static int editTextLength(EditText editText) {
        return editText.getText().toString().trim().length();
    }

    public static int customEditTextLength(CustomEditText editText) {
        return editText.getText().toString().trim().length();
    }

    /**
     * The service name is added to taskNames before setInput runs, after the list, type and
     * context are set.
     */
    public static void registerNetworkService(INetworkService service, CopyOnWriteArrayList taskNames,
            CopyOnWriteArrayList serviceNames, String tag, Context context) {
        taskNames.add(service.getServiceName());
        service.setTotalServiceNameList(serviceNames);
        service.setModuleType(tag);
        service.setContext(context);
        service.setInput();
    }

    public static boolean intentExtraEquals(Home home, String key, String value) {
        // Throws NullPointerException when there are no extras or the key is absent, because
        // equals is called on the stored value.
        return home.getIntent().getExtras().getString(key).equals(value);
    }

    public static boolean resourceEquals(Context context, int resId, String value) {
        // Compares ignoring case; value must not be null.
        return value.equalsIgnoreCase(context.getResources().getString(resId));
    }

    public static Bundle bundleSingleString(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static Bundle bundleTwoStrings(String k1, String v1, String k2, String v2) {
        Bundle bundle = new Bundle();
        bundle.putString(k1, v1);
        bundle.putString(k2, v2);
        return bundle;
    }

    public static Bundle bundleStringBoolean(String key, String value, String flagKey, boolean flag) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        bundle.putBoolean(flagKey, flag);
        return bundle;
    }

    public static Bundle bundleBoolean(String key, boolean flag) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(key, flag);
        return bundle;
    }

    public static Bundle bundleTwoBooleans(String k1, boolean v1, String k2, boolean v2) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(k1, v1);
        bundle.putBoolean(k2, v2);
        return bundle;
    }

    /**
     * Removes trimLength characters from the end, starting at fromIndex: ("abcdef", 2, 1) gives
     * "bcd".
     */
    public static String substringTrimEnd(String source, int trimLength, int fromIndex) {
        return source.substring(fromIndex, source.length() - trimLength);
    }

    public static void setDrawableFromContext(Context context, int resId, Resources.Theme theme, ImageView imageView) {
        imageView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), resId, theme));
    }

    public static void printListSize(ArrayList list, StringBuilder builder, PrintStream out) {
        builder.append(list.size());
        out.println(builder.toString());
    }

    public static void logInfoLog4j(String messagePart1, String messagePart2, org.apache.log4j.Logger logger) {
        logger.info(messagePart1 + messagePart2);
    }

    public static void logWarnLog4j(String messagePart1, String messagePart2, org.apache.log4j.Logger logger) {
        logger.warn(messagePart1 + messagePart2);
    }

    /**
     * put throws JSONException when a key is null.
     */
    public static JSONObject jsonPair(String arg1, String arg2, String arg3, String arg4) throws JSONException {
        return new JSONObject().put(arg1, arg2).put(arg3, arg4);
    }

    public static Object getModuleLabel(String labelKey, TreeMap labelMap, String primaryTag,
            String secondaryTag) {
        // Stores the ContentCipher.sanitize result under primaryTag, then reads the label map under secondaryTag,
        // which may return null.
        labelMap.put(primaryTag, ContentCipher.sanitize(labelKey));
        return ModuleLabelSingleton.getModuleLabelHashMap().get(secondaryTag);
    }

    public static StringBuilder newBuilderFive(String arg1, String arg2, String arg3, String arg4, String arg5) {
        return new StringBuilder().append(arg1).append(arg2).append(arg3).append(arg4).append(arg5);
    }

    public static ContentValues singleContentValues(String key, String value) {
        ContentValues values = new ContentValues();
        values.put(key, value);
        return values;
    }

    public static StringBuilder newBuilderWithLong(String arg1, String arg2, String arg3, long value) {
        return new StringBuilder().append(arg1).append(arg2).append(arg3).append(value);
    }

    public static StringBuilder newBuilderChar(char c) {
        return new StringBuilder().append(c);
    }

    /**
     * capacity only sizes the builder at the start; longer text still fits.
     */
    public static String newBuilderCapacityString(int capacity, String text, int value) {
        return new StringBuilder(capacity).append(text).append(value).toString();
    }

    public static String newBuilderCapacityFive(int capacity, String arg1, int arg2, String arg3, int arg4) {
        return new StringBuilder(capacity).append(arg1).append(arg2).append(arg3).append(arg4).toString();
    }

    public static ParserException parserExceptionInt(String prefix, int value, Throwable cause) {
        // Builds the message by joining prefix and value, and keeps the cause.
        return ParserException.createForMalformedDataOfUnknownType(prefix + value, cause);
    }

    public static ParserException parserExceptionLong(String arg1, long value, String arg2, Throwable cause) {
        return ParserException.createForMalformedDataOfUnknownType(arg1 + value + arg2, cause);
    }

    /**
     * Attaches the protobuf field number tag to the descriptor builder, then builds it.
     */
    public static FieldDescriptor protobufField(int tag, FieldDescriptor.Builder builder) {
        return builder.withProperty(AtProtobuf.builder().tag(tag).build()).build();
    }

}
