/*
 * Displays a PDF in a PDFView, starting from the file path that a caller puts in the static
 * SAMPLE_FILE before it launches the activity. The window title tracks the file name and the
 * current page. On load, the document metadata and its bookmark tree are written to the log. If
 * loading fails, a dialog asks the user to confirm, and confirming can flag the attachment for
 * re-download through ApplicationUtil before the activity closes. A second path runs from a
 * granted permission to launchPicker, then through onActivityResult and onResult, and ends in
 * displayFromUri.
 */
package com.talbevel.app.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.util.ApplicationUtil;
import com.github.barteksc.pdfviewer.PDFView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.source.AssetSource;
import com.github.barteksc.pdfviewer.source.UriSource;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.util.List;

public class PdfViewerActivityClass extends AppCompatActivity implements OnPageChangeListener, OnLoadCompleteListener, OnErrorListener {

    public static final String TAG = PdfViewerActivityClass.class.getSimpleName();
    public PDFView pdfView;

    /**
     * These statics are read in onCreate and onError, so callers must set them before starting the
     * activity, and they stay set for later instances. When SAMPLE_FILE is null or empty, nothing
     * is loaded at start.
     */
    public static String SAMPLE_FILE = "";
    public static String ATTACHMENTID = "";
    public static String ACTUAL_FILE_PATH = "";


    public Uri uri;

    /**
     * This is the zero-based page that the next load opens on. onPageChanged keeps it current, so
     * a reload resumes at the last page viewed.
     */
    public Integer pageNumber = 0;
    /**
     * This is passed to startActivityForResult in launchPicker. onActivityResult does not compare
     * it, so any RESULT_OK result is treated as a document URI.
     */
    public static final int REQUEST_CODE = 42;
    /**
     * onRequestPermissionsResult compares this code before launching the picker.
     */
    public static final int PERMISSION_CODE = 42042;

    public static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;

    public String pdfFileName;

    /**
     * This must run after pdfView is bound, because displayFromUri uses it. When no file is loaded
     * here, pdfFileName is still unset when the title is applied.
     */
    public void afterViews() {
        if (SAMPLE_FILE!=null && !SAMPLE_FILE.equals(""))
            displayFromUri(Uri.fromFile(new File(SAMPLE_FILE)));
        setTitle(pdfFileName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_pdf);
        // The view has to be assigned before afterViews, which starts loading into it.
        pdfView = (PDFView) findViewById(R.id.pdfView);
        afterViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        onResult(resultCode, intent);
    }

    /**
     * Only a RESULT_OK result loads anything, and the intent's data URI is taken as the PDF to
     * show.
     */
    public void onResult(int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            uri = intent.getData();
            displayFromUri(uri);
        }
    }

    private void displayFromAsset(String pdfFileName) {
        this.pdfFileName = pdfFileName;
        PDFView pdfView = this.pdfView;
        AssetSource source = new AssetSource(SAMPLE_FILE);
        int defaultPage = this.pageNumber.intValue();
        DefaultScrollHandle scrollHandle = new DefaultScrollHandle(this);
        // Reset the viewer, apply the settings and start loading the document
        pdfView.fromSource(source)
                .onPageChange(this)
                .enableDoubletap(true)
                .defaultPage(defaultPage)
                .swipeHorizontal(false)
                .enableAnnotationRendering(true)
                .scrollHandle(scrollHandle)
                .enableAntialiasing(true)
                .spacing(0)
                .onLoad(this)
                .load();
    }

    /**
     * The name is resolved before loading starts, so onPageChanged can put it in the title.
     */
    private void displayFromUri(Uri uri) {
        pdfFileName = getFileName(uri);
        PDFView pdfView = this.pdfView;
        UriSource source = new UriSource(uri);
        int defaultPage = this.pageNumber.intValue();
        DefaultScrollHandle scrollHandle = new DefaultScrollHandle(this);
        // Reset the viewer, apply the settings and start loading the document
        pdfView.fromSource(source)
                .onPageChange(this)
                .enableDoubletap(true)
                .defaultPage(defaultPage)
                .swipeHorizontal(false)
                .enableAnnotationRendering(true)
                .scrollHandle(scrollHandle)
                .enableAntialiasing(true)
                .spacing(0)
                .onLoad(this)
                // Unlike displayFromAsset, this passes the activity as the error listener too.
                .onError(this)
                .load();
    }

    public String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                // The finally block closes the cursor even if reading the column throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getLastPathSegment();
        }
        return result;
    }

    @Override
    public void loadComplete(int nbPages) {

        // Each metadata field is logged on its own line, and then the outline is logged starting
        // at depth one.
        PdfDocument.Meta meta = this.pdfView.getDocumentMeta();
        Log.e(TAG, "title = " + meta.getTitle());
        Log.e(TAG, "author = " + meta.getAuthor());
        Log.e(TAG, "subject = " + meta.getSubject());
        Log.e(TAG, "keywords = " + meta.getKeywords());
        Log.e(TAG, "creator = " + meta.getCreator());
        Log.e(TAG, "producer = " + meta.getProducer());
        Log.e(TAG, "creationDate = " + meta.getCreationDate());
        Log.e(TAG, "modDate = " + meta.getModDate());

        printBookmarksTree(this.pdfView.getTableOfContents(), "-");

    }


    /**
     * This walks the outline depth-first and adds one dash per level. A top-level entry logs as "-
     * Intro, p 0" and its child as "-- Part, p 1". The page index is boxed to Long to match %d.
     */
    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {

            Log.e(TAG, String.format("%s %s, p %d", sep, b.getTitle(), Long.valueOf(b.getPageIdx())));

            if (!b.getChildren().isEmpty()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // The listener's page is zero-based, and the title shows it plus one, so page 0 of 12
        // reads "name 1 / 12".
        pageNumber = page;
        setTitle(String.format("%s %s / %s", pdfFileName, Integer.valueOf(page + 1), Integer.valueOf(pageCount)));
    }

    @Override
    public void onError(Throwable t) {

        // ACTUAL_FILE_PATH is appended to the message directly, so an empty path leaves just the
        // fixed text.
        Toast.makeText(this, "Cannot load file" + ACTUAL_FILE_PATH, Toast.LENGTH_LONG).show();

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setPositiveButton(R.string.ok_txt,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The re-download is requested only when both the attachment id and the
                        // path are non-empty. Both buttons close the activity.
                        if (!ATTACHMENTID.isEmpty() && !ACTUAL_FILE_PATH.isEmpty()) {
                            ApplicationUtil.updateAttachmentToReDownload(ATTACHMENTID, ACTUAL_FILE_PATH);
                        }
                        PdfViewerActivityClass.this.finish();

                    }
                });
        alertDialog.setNegativeButton(R.string.cancel_txt,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        PdfViewerActivityClass.this.finish();
                    }
                });

        alertDialog.setMessage(R.string.error_string);
        alertDialog.create().show();
    }

    public void launchPicker() {
        // This asks for any app that can return PDF content, and its result comes back through
        // onActivityResult.
        Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        photoPickerIntent.setDataAndType(Uri.fromFile(new File("/storage/sdcard0/testingtab.pdf")), "application/pdf");
        try {
            startActivityForResult(photoPickerIntent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(PdfViewerActivityClass.this, "helo", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_CODE) {
            // The picker opens only when the first requested permission was granted. A denial or
            // an empty result does nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchPicker();
            }
        }
    }
}
