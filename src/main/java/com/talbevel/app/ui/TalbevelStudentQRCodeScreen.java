/*
 * Shows the signed-in user's QR code and full name. When the view is created, generateImage shows
 * a loader and clears the image. A background thread then reads the user through UserEntity,
 * builds the code text with ApplicationUtil.getUserQRCode and encodes it into a 300 by 300 bitmap
 * with ZXing. It posts the bitmap back to the UI thread, where showImage fills in the name and
 * image and the loader is hidden. An encoding error is posted to the UI thread as an alert dialog.
 * onResume reports this screen to the host and adjusts the shared toolbar's title and search icon.
 */
package com.talbevel.app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;

public class TalbevelStudentQRCodeScreen extends TalbevelModuleSearchImplActivity {
    public Bitmap qrImage;
    public ImageView imgResult;
    public Toolbar toolbar;
    public Bundle bundle;
    /**
     * globalStudentName is written by the encoding thread and read by showImage on the UI thread,
     * once the image is ready.
     */
    public String globalStudentName,fragmentName;
    public ProgressBar loader;
    public Context context;
    public TextView studentName;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public SimpleAlphaAnimatedTextView topHeaderText;
    public CustomAnimatedImageButton searchIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the keys written by newInstance. If there is no nested "parameters" bundle, the
        // whole arguments bundle is used as bundle instead.
        if (getArguments() != null) {
            fragmentName = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
            if(bundle == null)
                bundle = getArguments();
        }
        // context is already set here, because onAttach runs before onCreate.
        initContext(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.talbevel_qr_screen, container, false);
        imgResult = (ImageView) rootView.findViewById(R.id.imgResult);
        loader=(ProgressBar)rootView.findViewById(R.id.loader);
        studentName=(TextView)rootView.findViewById(R.id.student_name);
        // Called after the three views are found, because the loader and image are changed
        // straight away and the background thread uses imgResult.
        generateImage();

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected)context;
        // The toolbar comes from ApplicationUtil's shared instance, not from this fragment's
        // layout. onResume looks up the title and search views in it.
        toolbar = ApplicationUtil.getInstance().getToolBar();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this fragment instance across configuration changes instead of recreating it, so
        // its fields such as bundle and fragmentName survive.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The id identifies this screen to the host. The try block keeps a missing toolbar view
            // from crashing onResume.
            getSelected.getSelectedFragmentName(ApplicationConstant.ATTENDANCE_QRCODE_ACTIVITY, false);

            topHeaderText = (SimpleAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderText);
            topHeaderText.setVisibility(View.VISIBLE);
            topHeaderText.setText(context.getResources().getString(R.string.student_qr_code));
            searchIcon = (CustomAnimatedImageButton) toolbar.findViewById(R.id.searchbtnmain);
            searchIcon.setVisibility(View.GONE);

        }catch(Exception ex){
            ApplicationUtil.loggerInfo(ex);
        }

    }

    /**
     * Uses the same "fragmentname" and "parameters" keys that onCreate reads back.
     */
    public static TalbevelStudentQRCodeScreen newInstance(String fragmentname, Bundle bundle){
        TalbevelStudentQRCodeScreen fragment = new TalbevelStudentQRCodeScreen();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentname);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }


    private void generateImage() {
        // Shows the loader and, through showImage(null), clears any previous image before the work
        // starts.
        showLoadingVisible(true);
        Thread t=new Thread(new Runnable() {
            @Override
            public void run() {
                final int SIIZEX = imgResult.getMeasuredWidth();
                final EnumMap<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
                // UTF-8 and a one-module margin are the hints set up for the encoder.
                hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
                hints.put(EncodeHintType.MARGIN, 1);
                QRCodeWriter writer = new QRCodeWriter();
                try {
                    UserEntity userEntity = new UserEntity(context);
                    ParticipantListDTO participantDTO = userEntity.getUserInfo();
                    globalStudentName=participantDTO.getFirstName()+" "+participantDTO.getLastName();
                    String QRString = ApplicationUtil.getUserQRCode(participantDTO);
                    // Width and height are both 300, so the returned matrix is square and w equals
                    // h.
                    final BitMatrix result = writer.encode(QRString, BarcodeFormat.QR_CODE, 300, 300, null);
                    final int w = result.getWidth();
                    final int h = result.getHeight();

                    // RGB_565 has no alpha channel, so each pixel is opaque. For example, a 300 by
                    // 300 matrix gives 90,000 setPixel calls, black where a module is set and
                    // white otherwise.
                    qrImage = Bitmap.createBitmap(h, w, Bitmap.Config.RGB_565);
                    for (int x = 0; x < h; x++) {
                        for (int y = 0; y < w; y++) {
                            qrImage.setPixel(x, y, result.get(x, y) ? Color.BLACK : Color.WHITE);
                        }
                    }
                    // Views may only be changed on the UI thread, so the bitmap is handed back
                    // through runOnUiThread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showImage(qrImage);
                            showLoadingVisible(false);
                        }
                    });

                } catch (WriterException e) {
                    e.printStackTrace();
                    final String message = e.getMessage();
                    // Posting through imgResult runs the alert on the UI thread, because a dialog
                    // cannot be shown from this worker thread.
                    imgResult.post(new Runnable() {
                        @Override
                        public void run() {
                            alert(message);
                        }
                    });
                } catch (Exception e) {
                    // Other failures, such as an error while reading the user, are only printed.
                    // Nothing is posted to the UI.
                    e.printStackTrace();
                }
            }
        });
        t.start();
    }


    private void reset() {
        showImage(null);
    }

    private void showImage(Bitmap qrImage) {
        // The name is set on every call, including the clearing call, when it may still be null or
        // the previous value.
        studentName.setText(globalStudentName);
        if (qrImage == null) {
            imgResult.setImageResource(android.R.color.transparent);
            // Clears the field as well as the view, so qrImage is null whenever no image is
            // displayed.
            this.qrImage = null;
        } else {
            imgResult.setImageBitmap(qrImage);
        }
    }

    private void alert(String message) {
        // Alert built on the attached context, with a single button that only dismisses it.
        new AlertDialog.Builder(context)
                .setTitle("QRCode Generator")
                .setMessage(message)
                .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    private void showLoadingVisible(boolean showLoading) {

        // Showing the loader also clears the image. Hiding it leaves the current image and name
        // untouched.
        if (showLoading)
            showImage(null);

        loader.setVisibility(showLoading ? View.VISIBLE : View.GONE);

    }


}
