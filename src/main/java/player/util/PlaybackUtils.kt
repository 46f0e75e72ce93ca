/*
 * Holds the player's small helpers: number and time formatting, lookup of setting titles and
 * icons, bottom sheet handling, and sending a playback problem report. onPickerValueChange writes
 * the picked index into an IntRef that submitReport later reads to choose the reason title, so the
 * picker and the report dialog must share the same IntRef. submitReport builds the report JSON on
 * the calling thread and hands the HTTP POST to a background HandlerThread through
 * postPlaybackReport.
 */
@file:JvmName("PlaybackUtils")

package player.util

import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.NumberPicker
import app.diagnostics.DrawableResourceIds
import app.diagnostics.StringResourceIds
import app.report.PlaybackReport
import app.report.ProblemReport
import app.report.TrackingInfo
import app.storage.ReportConstants
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.math.RoundingMode
import java.net.HttpURLConnection
import java.net.URL
import java.text.DecimalFormat
import kotlin.jvm.internal.Ref.IntRef
import kotlin.math.abs

/**
 * Returns the index with the smallest absolute distance to target; on ties the first such index
 * wins, because only a strictly smaller diff replaces it. For [0.5, 1.0, 1.5] and target 1.2 the
 * diffs are 0.7, 0.2 and 0.3, giving 1. The array must not be empty, since refArray[0] is read
 * first.
 */
fun findClosestIndex(refArray: FloatArray, target: Float): Int {
    var min = abs(refArray[0] - target)
    var closestIndex = 0

    refArray.indices.forEach {
        val diff = abs(refArray[it] - target)
        if (diff < min) {
            closestIndex = it
            min = diff
        }
    }

    return closestIndex
}

/**
 * Builds HH:MM:SS when there is at least one hour and MM:SS otherwise, padding each part to two
 * digits and dropping leftover milliseconds. For 3725000 ms: 3725 s, 1 hour, 125 s left, 2
 * minutes, 5 s, giving 01:02:05; 65000 ms gives 01:05 and 5000 ms gives 00:05.
 */
fun formatTime(millis: Int): String {
    var seconds = millis / 1000
    val hours = seconds / (60 * 60)
    seconds -= hours * 60 * 60
    val minutes = seconds / 60
    seconds -= minutes * 60
    var timeLabel = ""
    timeLabel += if (hours > 0) (if (hours < 10) "0$hours" else "" + hours) + ":" else ""
    timeLabel += if (minutes > 0) (if (minutes < 10) "0$minutes" else "" + minutes) + ":" else "00:"
    timeLabel += if (seconds < 10) "0$seconds" else "" + seconds
    return timeLabel
}

// Estimated size from bitrate and duration, shown in MB or GB
fun formatFileSize(context: Context?, bitrate: Int, durationMs: Long): String {

    // Without a context no string resource can be read, so an empty string is returned, unlike the
    // dash returned when the size is zero.
    if (context == null) {
        return ""
    }

    var filesize = "-"
    // Bytes are whole seconds of duration times bitrate divided by 8, so bitrate is taken as bits
    // per second, and a duration under one second gives 0 and the dash. For 600000 ms at 800000
    // this is 600 * 800000 / 8 = 60000000 bytes, about 57.2 MB, shown with the MB string.
    filesize = if (durationMs / 1000 * bitrate / 8 != 0L) {
        val sizeBytes = durationMs / 1000 * bitrate / 8
        val sizeMb = sizeBytes / (1024f * 1024f)

        // Anything under 1 MB is shown as 1 MB. From 1000 MB upward, sizeMb/1024 is shown with the GB
        // string.
        if (sizeMb < 1) {
            String.format(context.getString(StringResourceIds.vdo_size_1_mb, 1))
        } else if (sizeMb < 1000) {
            String.format(context.getString(StringResourceIds.vdo_size_mb, sizeMb))
        } else {
            DecimalFormat("#.#").roundingMode = RoundingMode.CEILING
            String.format(
                context.getString(StringResourceIds.vdo_size_gb, (sizeMb / 1024).toDouble())
            )
        }
    } else {
        "-"
    }

    return filesize

}

// A key matches when the given setting name is contained in it
fun settingTitle(setting: String): Int {
    // Checks run top to bottom and the first match wins, so a partial name such as caption
    // resolves to the captions title before captionSearch is checked; an unmatched name gives
    // vdo_nothing.
    return if ("captions".contains(setting)) {
        StringResourceIds.vdo_captions
    } else if ("aboutPlayer".contains(setting)) {
        StringResourceIds.vdo_about_player
    } else if ("speed".contains(setting)) {
        StringResourceIds.vdo_video_speed
    } else if ("quality".contains(setting)) {
        StringResourceIds.vdo_video_quality
    } else if ("chapters".contains(setting)) {
        StringResourceIds.vdo_chapters
    } else if ("clearOfflineVideos".contains(setting)) {
        StringResourceIds.vdo_clear_offline_videos
    } else if ("feedback".contains(setting)) {
        StringResourceIds.vdo_feedback
    } else if("captionSearch".contains(setting)){
        StringResourceIds.vdo_caption_search
    } else if("saveOffline".contains(setting)){
        StringResourceIds.vdo_save_offline
    } else {
        StringResourceIds.vdo_nothing
    }
}

/**
 * Uses the same keys in the same order as settingTitle, so a setting's icon and title stay paired;
 * an unmatched name gives 0 instead of a drawable id.
 */
fun settingIcon(setting: String): Int {
    return if ("captions".contains(setting)) {
        DrawableResourceIds.ic_outline_closed_caption_off_24
    } else if ("aboutPlayer".contains(setting)) {
        DrawableResourceIds.ic_about
    } else if ("speed".contains(setting)) {
        DrawableResourceIds.ic_video_speed
    } else if ("quality".contains(setting)) {
        DrawableResourceIds.ic_outline_high_quality_24
    } else if ("chapters".contains(setting) ) {
        DrawableResourceIds.ic_chapters
    } else if ("clearOfflineVideos".contains(setting)) {
        DrawableResourceIds.ic_outline_delete_forever_24
    } else if ("feedback".contains(setting)) {
        DrawableResourceIds.ic_feedabck
    } else if("captionSearch".contains(setting)){
        DrawableResourceIds.ic_baseline_manage_search_24
    } else if("saveOffline".contains(setting)){
        DrawableResourceIds.ic_outline_save_offline_24
    } else {
        0
    }
}

/**
 * pos.element must be a valid index into ReportConstants.ReasonTitles.titleResIds, or the lookup
 * throws. The report is built from the picked reason, the typed details, the OTP and the playback
 * info, then serialized with toString. The dialog is dismissed as soon as the message is queued,
 * without waiting for the POST to finish.
 */
fun submitReport(
    context: Context,
    pos: IntRef,
    input: EditText,
    mOtp: String,
    mPlaybackInfo: String,
    dialogInterface: DialogInterface,
    i: Int
) {
    val issue: String = context.getString(ReportConstants.ReasonTitles.titleResIds[pos.element])
    val details = input.text.toString()
    val tracking = TrackingInfo(mOtp, mPlaybackInfo)
    val problem = ProblemReport(issue, details)
    val report = PlaybackReport(mPlaybackInfo, tracking, problem)
    val jsonData = report.toString()
    // The message sent to uiHandler runs postPlaybackReport on this thread's looper, off the main
    // thread.
    val handlerThread = HandlerThread("DefaultRH:NetworkThread")
    handlerThread.start()
    val looper: Looper = handlerThread.looper
    val uiHandler = Handler(looper, Handler.Callback { m: Message? -> postPlaybackReport(jsonData, m!!) })
    // A single empty message is enough to run the callback once; its contents are not read.
    uiHandler.sendEmptyMessage(0)
    dialogInterface.dismiss()
}

/**
 * Forces the dialog's internal sheet container into the expanded state instead of the default
 * collapsed peek. The !! throws when the dialog holds no view with that Material id, so the
 * dialog's content must already exist when this is called.
 */
fun expandBottomSheet(
    bottomSheetDialog: BottomSheetDialog,
    dialogInterface: DialogInterface?
) {
    val dialog = bottomSheetDialog
    val bottomSheetInternal = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
    BottomSheetBehavior.from(bottomSheetInternal).setState(BottomSheetBehavior.STATE_EXPANDED)
}

fun dismissDialog(
    bottomSheetDialog: BottomSheetDialog,
    it: View?
) {
    bottomSheetDialog.dismiss()
}

/**
 * Stores the picker's new value as the selected reason index that submitReport reads later.
 */
fun onPickerValueChange(pos: IntRef, picker: NumberPicker?, oldVal: Int, newVal: Int) {
    pos.element = newVal
}

/**
 * Runs on the HandlerThread's looper, so the blocking network calls stay off the main thread. Any
 * 2xx code reads the body from inputStream and any other code reads it from errorStream, so error
 * replies are logged as well; lines are joined without their newline characters.
 */
private fun postPlaybackReport(jsonData: String, m: Message): Boolean {
    var data: String? = null
    val url = URL("https://www.ralronia.com/api/playback/report")
    val conn = url.openConnection()
    val httpConn = conn as HttpURLConnection
    httpConn.doOutput = true
    httpConn.requestMethod = "POST"
    httpConn.setRequestProperty("Content-Type", "application/json")
    try {
        // getOutputStream already opens the connection, so the body can be written before the
        // explicit connect call.
        val out = OutputStreamWriter(httpConn.outputStream)
        out.write(jsonData)
        out.flush()
        out.close()
        httpConn.connect()
        val responseCode: Int = httpConn.responseCode
        val msg: String? = httpConn.responseMessage
        val sb = StringBuilder()
        val input = if (responseCode.toString().startsWith("2")) {
            BufferedInputStream(httpConn.inputStream)
        } else {
            BufferedInputStream(httpConn.errorStream)
        }
        val reader = BufferedReader(InputStreamReader(input))
        var inputStr: String?
        while (reader.readLine().also { inputStr = it } != null) {
            sb.append(inputStr)
        }
        input.close()
        data = sb.toString()
        Log.e("Utils", "Response $data")
    } catch (e: IOException) {
        Log.e("Utils", "Response $e")
    }
    // It always returns true, so the message counts as handled. I/O errors while sending the
    // report or reading the reply are only logged.
    return true
}
