/*
 * Shows an announcement's HTML description or an attachment file, choosing between them by whether
 * the shared `feedData` is set. A caller fills the companion fields before starting the activity.
 * On the attachment path, `fileExtension` picks the viewer: an image decoded from
 * `attachmentFile`, a video, an in-app PDF view, or otherwise the web view loading `url`.
 * `feedData` is written to the saved state as Gson JSON so it survives process death. It is
 * cleared once the activity finishes, so a later launch starts with no announcement.
 */
package com.talbevel.app.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.MediaController
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import app.api.model.AnnouncementResponse
import app.adapter.FileExtensions
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.talbevel.app.sync.syncmanager.GetUniversityListService
import com.talbevel.app.ui.databinding.ActivityAnnouncementDetailBinding
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import java.io.File

class ViewAttachmentActivity : AppCompatActivity() {

    /**
     * Inflated in `onCreate` before either UI method runs; touching it earlier throws.
     */
    lateinit var binding: ActivityAnnouncementDetailBinding

    /**
     * Shared inputs set by the caller before launch. The `lateinit` ones are read only when
     * `feedData` is null, and must be set in that case or access throws.
     */
    companion object {
        lateinit var attachmentFile: File
        lateinit var fileExtension: String
        lateinit var url: String
        var feedData: AnnouncementResponse.AnnouncementItem? = null
    }

    /**
     * Shows the trimmed subject as the header and renders `description` as HTML. If `feedData` is
     * null, only the layout and back button are set up.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun loadDescriptionUi() {
        binding.descriptionLayout.visibility = View.VISIBLE
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        feedData?.apply {
            binding.tvHeader.text = subject.trim()
            binding.webViewDes.settings.javaScriptEnabled = true
            binding.webViewDes.loadDataWithBaseURL(
                null,
                description,
                "text/html",
                "UTF-8"
                ,
                null
            )
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadInWebView(url: String, webView: WebView, progressBar: ProgressBar) {
        webView.visibility = View.VISIBLE
        progressBar.visibility = View.VISIBLE
        webView.invalidate()
        webView.settings.javaScriptEnabled = true
        webView.settings.useWideViewPort=true
        webView.scrollBarStyle=View.SCROLLBARS_OUTSIDE_OVERLAY
        webView.settings.builtInZoomControls=true
        webView.settings.loadWithOverviewMode=true
        webView.loadUrl("http://docs.google.com/gview?embedded=true&url=$url")
        webView.webViewClient = object : WebViewClient() {
            // Per-client flag recording whether `onPageStarted` fired for this load.
            var checkOnPageStartedCalled = false

            override fun onPageStarted(view: WebView, s: String, favicon: Bitmap?) {
                checkOnPageStartedCalled = true
            }

            // A finish without a start triggers a recursive reload, which builds a new client. The
            // retries have no limit.
            override fun onPageFinished(view: WebView, s: String) {
                if (checkOnPageStartedCalled) {
                    progressBar.visibility = View.GONE
                } else {
                    // The viewer never started loading, so try again
                    loadInWebView(url, webView, progressBar)
                }
            }
        }
    }


    /**
     * Matching is by exact string. An extension in the image set or video set wins first. Only the
     * literal ".pdf" opens the PDF view. Any other extension loads the remote `url` in the web
     * view, not the local file.
     */
    private fun loadAttachmentUi() {
        if (FileExtensions.imageExtensions.contains(
                fileExtension
            )
        ) {
            binding.imageView.visibility = View.VISIBLE
            // `decodeFile` decodes the whole file at full size on the main thread before Glide
            // receives the bitmap. It yields null if the file can't be decoded.
            Glide.with(this@ViewAttachmentActivity).asBitmap()
                .load(BitmapFactory.decodeFile(attachmentFile.absolutePath)).into(binding.imageView)
        } else if (FileExtensions.videoExtensions.contains(
                fileExtension
            )
        ) {
            binding.videoView.apply {
                visibility = View.VISIBLE
                // The controller is anchored to the video view so its controls appear over it.
                // Playback starts immediately after focus.
                val mediaController = MediaController(this@ViewAttachmentActivity)
                mediaController.setAnchorView(binding.videoView)
                setMediaController(mediaController)
                setVideoURI(attachmentFile.toUri())
                requestFocus()
                start()
            }

        } else if (fileExtension == ".pdf")
        {
            binding.pdfView.visibility = View.VISIBLE
            binding.pdfView.apply {
                // Page 0 is shown first, with 10 units of spacing between vertically scrolled
                // pages.
                val scrollHandle = DefaultScrollHandle(this@ViewAttachmentActivity)
                // Reset the viewer, apply the display options and load the document
                fromUri(attachmentFile.toUri()).defaultPage(0).enableDoubletap(true).swipeHorizontal(false)
                    .enableAnnotationRendering(true).scrollHandle(scrollHandle).enableAntialiasing(true).spacing(10).load()
            }
        }

            else {
            loadInWebView(url, binding.webView, binding.pb)
        }
    }

    /**
     * Failures, such as no app handling the URI, are only printed.
     */
    private fun openInBrowserIntent() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, attachmentFile.toUri()))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Colors the header from the selected university's color string; with no selection the layout
     * default stays. A malformed color string makes `Color.parseColor` throw.
     */
    private fun changeTheme() {
        GetUniversityListService.loadSelectedUniversity(this)
            ?.let {
                binding.headerLayout.setBackgroundColor(Color.parseColor(it.universityColor.universityColors))
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAnnouncementDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()

        changeTheme()
        // After the process was killed the static is empty again; the announcement comes back from the saved state
        if (feedData == null) feedData = savedInstanceState?.getString("feedData")?.let { Gson().fromJson(it, AnnouncementResponse.AnnouncementItem::class.java) }
    // A non-null announcement always takes precedence over the attachment fields.
    if(feedData!=null){
        loadDescriptionUi()
    }
    else{
        loadAttachmentUi()
    }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is saved for the attachment path, which relies on the companion fields still
        // being set.
        feedData?.let { outState.putString("feedData", Gson().toJson(it)) }
    }

    override fun onStop() {
        // Cleared only when finishing, so a configuration change keeps the announcement.
        if (isFinishing) {
            feedData=null
        }
        super.onStop()
    }


}
