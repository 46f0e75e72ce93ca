/*
 * Shows one semester's result for the signed-in user and lets them download the result PDF into
 * the public Downloads folder and open it. The arguments carry a nested "parameters" bundle whose
 * "resultDetail" entry is an array of ResultUserBean, and only its first element is read. onAttach
 * takes the shared toolbar and the host callback, onCreateView reads the beans and sets up the
 * toolbar and list, and onResume wires the click handlers and fills the views, so the callbacks
 * must run in that order. The download runs in an AsyncTask that writes resultFilePath, which the
 * completion dialog and openResult then read.
 */
package com.talbevel.app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.ResultUserBean;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

import app.adapter.ResultDetailAdapter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Screen state lives in fields so the lifecycle callbacks, the download task and the dialogs can
 * share views and data.
 */
public class TalbevelResultDetailFragment extends TalbevelModuleSearchImplActivity {

    public CustomAnimatedImageButton searchIcon;
    public Context context;
    public Bundle bundle;
    public Toolbar toolbar;
    public SimpleAlphaAnimatedTextView topHeaderText;
    public CustomAnimatedTextView resultUserName;
    public CustomAnimatedTextView resultUserProgramName;
    public CustomAnimatedTextView resultUserEmailId;
    public CustomAnimatedTextView resultUserEnrollmentNumber;
    public CustomAnimatedTextView tgpaRating;
    /**
     * Only index 0 is ever read; stays null when the arguments hold no "parameters" bundle or no
     * "resultDetail" entry.
     */
    public ResultUserBean[] resultUserBean;
    public RecyclerView resultDetailRecyclerView;
    public ImageButton downloadPdf;
    /**
     * Assigned only in doInBackground, to a .pdf path in Downloads or to null on failure, and read
     * afterwards by onPostExecute and openResult.
     */
    public File resultFilePath;
    /**
     * Created in onPreExecute and updated and dismissed by the later task callbacks.
     */
    public TalbevelProgressDialog progressDialog;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    /**
     * Packs the screen name and the caller's parameter bundle into the arguments; onCreate reads
     * back only the "parameters" entry.
     */
    public static TalbevelResultDetailFragment newInstance(String fragmentName, Bundle parameters) {
        TalbevelResultDetailFragment fragment = new TalbevelResultDetailFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        toolbar = ApplicationUtil.getInstance().getToolBar();
        // The host context must implement GetSelected, otherwise this cast throws
        // ClassCastException when the screen attaches.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With no arguments, bundle stays null and onCreateView leaves resultUserBean null,
            // which every later use checks for.
            bundle = getArguments().getBundle("parameters");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_talbevel_result_detail, container, false);
        if (bundle != null) {
            resultUserBean = (ResultUserBean[]) bundle.getSerializable("resultDetail");
        }

        // These views belong to the toolbar taken in onAttach, not to the inflated layout, so
        // onAttach must have run first.
        topHeaderText = toolbar.findViewById(R.id.topHeaderText);
        topHeaderText.setVisibility(View.VISIBLE);
        if (resultUserBean != null && resultUserBean.length > 0) {
            // The header shows the first bean's semester, and falls back to "Result" when there is
            // no bean.
            topHeaderText.setText(resultUserBean[0].semester);
        } else
            topHeaderText.setText("Result");
        // The toolbar's generic header button is reused as the download button by giving it the
        // download drawable; onResume makes it visible and sets its handler.
        downloadPdf = toolbar.findViewById(R.id.topHeaderButton1);
        downloadPdf.setBackground(context.getResources().getDrawable(R.drawable.download));
        searchIcon = toolbar.findViewById(R.id.searchbtnmain);
        searchIcon.setVisibility(View.GONE);
        resultDetailRecyclerView = view.findViewById(R.id.result_detail_recyclerView);
        // The list size does not depend on its contents, so the RecyclerView can skip re-measuring
        // when its data changes.
        resultDetailRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        resultDetailRecyclerView.setLayoutManager(linearLayoutManager);

        // These are stored now and filled in onResume, only when a result bean exists.
        resultUserName = view.findViewById(R.id.result_user_name);
        resultUserProgramName = view.findViewById(R.id.result_user_program_name);
        resultUserEmailId = view.findViewById(R.id.result_user_email_id);
        resultUserEnrollmentNumber = view.findViewById(R.id.result_user_enrollment_number);
        tgpaRating = view.findViewById(R.id.tgpa_rating);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports to the host through its callback on every resume.
        getSelected.getSelectedFragmentName(151, false);
        downloadPdf.setVisibility(View.VISIBLE);
        // Set again on each resume; setOnClickListener keeps one listener, so the older one is
        // replaced rather than added to.
        downloadPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked before the bean, so offline users get the no-internet
                // message even when there is no PDF link.
                if (ApplicationUtil.checkInternetConn(context)) {
                    // The same null and length checks used elsewhere guard resultUserBean[0]
                    // here, so no beans in the arguments is treated as no PDF.
                    if (resultUserBean != null && resultUserBean.length > 0 && resultUserBean[0].pdfLink != null) {
                        // A fresh task is created on each click because an AsyncTask instance can
                        // be executed only once.
                        new DownLoadFIle().execute(resultUserBean[0].pdfLink);
                    } else {
                        showAlertDialog(context.getResources().getString(R.string.no_pdf_found));
                    }
                } else {
                    showAlertDialog(context.getResources().getString(R.string.no_internet_for_pdf_download));
                    // Besides the message, the context is handed to the inherited connectivity
                    // helper.
                    checkInternet(context);
                }
            }
        });
        // Tapping the TGPA rating shows the grading table in a dialog.
        tgpaRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                View promptView = layoutInflater.inflate(R.layout.tgpa_garding_table_layout, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setView(promptView);
                // Not cancelable, so only the OK button closes it; AlertDialog dismisses itself
                // after a button click, so the empty listener is enough.
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setPositiveButton(context.getResources().getString(R.string.ok_string), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                final AlertDialog alertD = alertDialogBuilder.create();
                // getButton returns the buttons only once the dialog is shown, so the colour is
                // set in the show listener.
                alertD.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        alertD.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_green));
                    }
                });
                alertD.show();
            }
        });
        if (resultUserBean != null && resultUserBean.length > 0) {
            // The name and email come from ApplicationUtil's static user fields, not from the
            // bean.
            resultUserName.setText(ApplicationUtil.fname + " " + ApplicationUtil.lname);
            resultUserProgramName.setText(resultUserBean[0].userCourse);
            resultUserEnrollmentNumber.setText(resultUserBean[0].rollNumber);
            resultUserEmailId.setText(ApplicationUtil.userName);
            // The list shows the results of the first bean only.
            ResultDetailAdapter resultDetailAdapter = new ResultDetailAdapter(context, resultUserBean[0].results);
            resultDetailRecyclerView.setAdapter(resultDetailAdapter);
        }
    }

    /**
     * The URL comes in as a string, progress goes out as percentage strings, and the result value
     * is unused (always null).
     */
    public class DownLoadFIle extends AsyncTask<String, String, String> {
        /**
         * Although private, the constructor can still be called from the enclosing class, which is
         * where the task is created.
         */
        private DownLoadFIle() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new TalbevelProgressDialog(context).show(context, "", context.getString(R.string.downloading_file));
            // The horizontal style shows the percentages published from doInBackground.
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
        }

        @Override
        public String doInBackground(String... strings) {
            try {
                URL url = new URL(strings[0]);
                // This connection is opened only to read the content length; the data itself is
                // read through a second stream from url.openStream.
                URLConnection connection = url.openConnection();
                connection.connect();
                int lengthOfFile = connection.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                // Slashes are removed so the roll number stays a single file name, for example
                // "12/AB/34" gives Result_12AB34.pdf; downloading again for the same roll number
                // overwrites that file.
                String rollNo = resultUserBean[0].rollNumber.replace("/","");
                resultFilePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Result_"+rollNo+".pdf");
                OutputStream output = new FileOutputStream(resultFilePath);
                // Copies in 1024-byte chunks, out of an input stream buffered at 8192 bytes.
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // total is a long, so total * 100 cannot overflow int arithmetic; with 50000
                    // bytes expected and 12288 read so far it publishes "24".
                    publishProgress("" + (int) ((total * 100) / lengthOfFile));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                // Any failure clears the path, so onPostExecute skips the completion dialog.
                resultFilePath = null;
                ApplicationUtil.loggerInfo(e);
            }
            return null;
        }

        @Override
        public void onProgressUpdate(String... progress) {
            // Turns the percentage string back into an int for the dialog's progress bar.
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        public void onPostExecute(String s) {
            // Dismissed whether or not the download worked.
            progressDialog.dismiss();
            // resultFilePath is cleared when the download fails, so a file left over from an
            // earlier download, or one that was only partly written, does not pass this check.
            if (resultFilePath != null && resultFilePath.exists()) {
                showDowloadCompleteAlertDialog(context.getResources().getString(R.string.result_download_completed));
            }
        }
    }

    /**
     * Shows a plain message with a single OK button that only closes the dialog.
     */
    private void showAlertDialog(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        // dialog message
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(context.getResources().getString(R.string.ok_string),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                    }
                });
        final AlertDialog alertD = alertDialogBuilder.create();
        alertD.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alertD.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_green));
            }
        });
        alertD.show();
    }

    /**
     * Offers Open, which calls openResult, and Cancel, which only closes the dialog; both buttons
     * are coloured in the show listener.
     */
    private void showDowloadCompleteAlertDialog(String message) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        // dialog message
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(context.getResources().getString(R.string.open),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        openResult();
                    }
                });
        alertDialogBuilder.setNegativeButton(context.getResources().getString(R.string.cancel_btn_heading),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        final AlertDialog alertD = alertDialogBuilder.create();
        alertD.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alertD.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_green));
                alertD.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.color_green));
            }
        });
        alertD.show();
    }

    /**
     * Builds a Uri for the downloaded file and opens it, with PDFs going to the in-app viewer and
     * other types going to an external app through an ACTION_VIEW intent.
     */
    private void openResult() {
        Uri path;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            path = FileProvider.getUriForFile(
                    getActivity(),
                    getActivity().getApplicationContext().getPackageName() + ".com.talbevel.teacher.ui",
                    resultFilePath);
        } else {
            path = Uri.fromFile(resultFilePath);
        }
        String filePath = resultFilePath.getName();

        // Takes the text after the last dot, for example "Result_12AB34.pdf" gives "pdf";
        // resultFilePath is only ever a .pdf name, so downloaded files take the PDF branch.
        String fileExtension = filePath.substring(filePath.lastIndexOf('.') + 1);

        Intent objIntent = new Intent(Intent.ACTION_VIEW);

        if (fileExtension.trim().equals("pdf")) {
            Intent popupIntent = new Intent(context, PdfViewerActivityClass.class);
            // The viewer gets the file path through a static field set before starting it, not
            // through an intent extra.
            PdfViewerActivityClass.SAMPLE_FILE = String.valueOf(resultFilePath);
            context.startActivity(popupIntent);
        } else {
            // Each extension maps to a MIME type; an extension that matches none of these leaves
            // the intent with no data or type.
            if (fileExtension.trim().equals("xls")) {
                objIntent.setDataAndType(path, "application/vnd.ms-excel");
            } else if (fileExtension.trim().equals("xlsx")) {
                objIntent.setDataAndType(path, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            }
            // JPG File
            else if (fileExtension.trim().equalsIgnoreCase("jpg")) {
                System.out.println("jpg file");
                objIntent.setDataAndType(path,
                        "image/*");
            } else if (fileExtension.trim().equalsIgnoreCase("JPG")) {
                System.out.println("JPG file");
                objIntent.setDataAndType(path,
                        "image/*");
            }
            // PNG File
            else if (fileExtension.trim().equalsIgnoreCase("png")) {
                System.out.println("png file");
                objIntent.setDataAndType(path,
                        "image/*");
            } else if (fileExtension.trim().equalsIgnoreCase("PNG")) {
                System.out.println("PNG file");
                objIntent.setDataAndType(path,
                        "image/*");
            }
            // Gif file
            else if (fileExtension.trim().equalsIgnoreCase("gif")) {
                System.out.println("gif file");
                objIntent.setDataAndType(path,
                        "image/*");
            }
            // JPEG File
            else if (fileExtension.trim().equalsIgnoreCase("jpeg")) {
                System.out.println("jpeg file");
                objIntent.setDataAndType(path,
                        "image/*");
            }

            // HTM File
            else if (fileExtension.trim().equalsIgnoreCase("htm")) {
                System.out.println("htm file");
                objIntent.setDataAndType(path,
                        "text/html");
            }
            // HTML File
            else if (fileExtension.trim().equalsIgnoreCase("html")) {
                System.out.println("html file");
                objIntent.setDataAndType(path,
                        "text/html");
            }
            objIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            objIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                // The flag is set before the external app is launched.
                ApplicationConstant.THIRD_PART_INVOKE = true;
                // Failures such as ActivityNotFoundException, when no app can view the type, are
                // logged instead of crashing the screen.
                startActivityForResult(objIntent, 1788);
            } catch (Exception e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
            }
        }
    }
}
