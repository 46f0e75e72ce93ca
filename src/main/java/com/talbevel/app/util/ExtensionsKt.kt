/*
 * Android helpers: a lookup from file extension to icon, and short toast shortcuts that do nothing
 * when given null.
 */
@file:JvmName("ExtensionsKt")

package com.talbevel.app.util

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import com.talbevel.app.uilib.R

/**
 * The receiver is matched exactly and case-sensitively, so pass the extension in lower case
 * without the dot. "MP4" or ".mp4" falls through to the generic resource icon.
 */
fun String.setFileTypeIcon() = when (this) {
    "avi", "m4p", "m4v", "mp4", "mov", "wmv", "webm" -> {
        R.drawable.ic_video_filetype
    }
    "jpeg", "png", "jpg", "svg" -> {
        R.drawable.ic_image_filetype
    }
    "mp3", "wav", "wma", "flac" -> {
        R.drawable.ic_audio_filetype
    }
    "pdf" -> {
        R.drawable.ic_pdf
    }
    "doc", "docx" -> {
        R.drawable.ic_word_filetype
    }
    "csv", "xls", "xlsx" -> {
        R.drawable.ic_xl_filetype
    }
    "ppt", "pptx" -> {
        R.drawable.ic_ppt_filetype
    }
    "zip", "tar", "rar", "iso" -> {
        R.drawable.ic_zip_filetype
    }
    else -> {
        R.drawable.ic_resource
    }
}

fun Context.showToast(text: String?) {
    text?.let {
        Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
    }
}

fun Context.showToast(@StringRes textRes: Int?) {
    textRes?.let {
        val text = getString(it)
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }
}

/**
 * length is passed straight to Toast, so it should be Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
 */
fun Context.showToast(text: String?, length: Int) {
    text?.let {
        Toast.makeText(this, it, length).show()
    }
}
