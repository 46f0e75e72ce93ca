/*
 * Shows one conference speaker's profile (photo, name, bio, organisation, designation, country)
 * and links out to social pages, an appointment screen, email and a participant list. It is
 * created through newInstance, which nests the caller's bundle in the arguments. onCreate unpacks
 * those arguments, and onCreateView reads the speaker id and conference fields from them before
 * binding views in initialization. onCreateView then builds a Handler and calls getSpeakerDetails.
 * That starts a worker thread which loads the speaker rows and signals the handler to fill the
 * views. Click handlers and onResume read the same shared fields, chiefly speakerDetaillist,
 * speaker_serverid and fromActivity.
 */
package com.talbevel.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.talbevel.app.animation.CustomAlphaAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelParticipantListActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.CustomDialogInterface;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.ModuleLabelSingleton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

public class ConferenceSpeakerProfile extends TalbevelModuleSearchImplActivity implements View.OnClickListener {

    /**
     * Set in onAttach, so it is only usable after attachment; onCreateView already relies on it to
     * resolve the previous-fragment key.
     */
    public Context context;
    public Bundle bundle;
    public Toolbar toolbar;
    public View view;
    public CustomDialogInterface number_attachmentDialog;
    public Dialog nuberDialog;
    public TalbevelProgressDialog progressDialog;
    public WebView webViewActivityWall;
    public boolean isLoaded;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    /**
     * Stays -1 when the bundle has no "speakerServerId", and then getSpeakerDetails starts no
     * thread, so the handler never runs and the views keep their layout defaults.
     */
    public int speaker_serverid = -1;
    public Handler userProfileHandler;
    public String url;
    /**
     * Written by the worker thread and read by the handler and onClick; only the element at index
     * 0 is ever used.
     */
    public ArrayList<ParticipantListDTO> speakerDetaillist;
    public String courseId;
    public String conferenceID;
    public CustomAnimatedTextView speakerName, organizationName, designationName, countryText;
    public CommonWebView sepakerDetailtext;
    public CustomAlphaAnimatedLinearLayout facebook, twitter, linkedin, chat, otherparticipnt, email;
    public CircleImageView userPic;
    public Bitmap bitmapImg;
    /**
     * Null means the screen shows a speaker; non-null hides the remove and other-participants
     * views and switches the toolbar header and analytics to the participant wording.
     */
    public String fromActivity = null;
    public String conferenceName;
    /**
     * Only assigned when the speaker has a first or last name, so it stays null otherwise and the
     * chat bundle then carries a null "speakername".
     */
    public String speakerNameText;
    public LinearLayout designLayout,countryLayout, organizeLayout;
    public View remove;
    public String previousFragment;

    /**
     * Loads the rows off the main thread and posts message 0 to userProfileHandler whether the
     * load succeeded or threw. This way the handler always runs and falls back to placeholder
     * content on failure, because speakerDetaillist is then null or empty.
     */
    private void getSpeakerDetails() {
        if (speaker_serverid >= 0)
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        UserEntity userEntity = new UserEntity(context);
                        speakerDetaillist = userEntity.getSpeakerData(speaker_serverid);
                        userProfileHandler.sendEmptyMessage(0);
                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                        userProfileHandler.sendEmptyMessage(0);
                    }
                }
            }).start();
    }

    /**
     * The screen name goes under "fragmentname" and the caller's bundle is nested under
     * "parameters"; onCreate reverses exactly this layout.
     */
    public static ConferenceSpeakerProfile newInstance(String name, Bundle bundle) {
        ConferenceSpeakerProfile fragment = new ConferenceSpeakerProfile();
        Bundle bundle1 = new Bundle();
        bundle1.putString("fragmentname", name);
        bundle1.putBundle("parameters", bundle);
        fragment.setArguments(bundle1);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.fragmnetName = getArguments().getString("fragmentname");
            this.bundle = getArguments().getBundle("parameters");
            // When no nested "parameters" bundle exists, the whole argument bundle is used as the
            // parameter source, so callers may also pass the keys at top level.
            if (this.bundle == null)
                this.bundle = getArguments();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.conference_speaker_profile, container, false);
        // The fields must be read before initialization runs, because initialization checks
        // fromActivity to decide which views to hide.
        if (bundle != null) {
            if (bundle.containsKey("speakerServerId")) {
                speaker_serverid = bundle.getInt("speakerServerId");
                courseId = bundle.getString("courseId");
                if (bundle.containsKey(context.getResources().getString(R.string.previous_fragment))) {
                    previousFragment = bundle.getString(context.getResources().getString(R.string.previous_fragment));
                }
                conferenceID = bundle.getString("conferenceId");
                conferenceName = bundle.getString("conferenceName");
            }
            if (bundle.containsKey("fromactivity"))
                fromActivity = bundle.getString("fromactivity", "participantlist");
        }
        initialization();

        // Created here on the thread that runs onCreateView, so the worker thread's message is
        // handled on that thread, where the views may be touched.
        userProfileHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The worker thread may finish after the screen is detached; without this check
                // getActivity().getResources() below would be called on null.
                if (getActivity() == null)
                    return false;

                if (speakerDetaillist != null && speakerDetaillist.size() > 0) {
                    if (speakerDetaillist.get(0).getImageArr() != null && !speakerDetaillist.get(0).getImageArr().equalsIgnoreCase("")) {
                        try {

                            // The server id is joined directly to the file name with no separator;
                            // for id 42, if getFileNameWithExt returns "a.png", the path ends in
                            // "participant/42a.png".
                            String imgpath = File.separator + DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME
                                    + File.separator + "participant"

                                    + File.separator + speaker_serverid + ApplicationUtil.getFileNameWithExt(speakerDetaillist.get(0).getImageArr());
                            File file = new File(imgpath);
                            if (file.exists())
                                bitmapImg = ApplicationUtil.getProfileBitmap(file);
                        } catch (Exception e) {
                            ApplicationUtil.loggerInfo(e);
                            e.printStackTrace();
                            // The default avatar is decoded here only when building or reading the
                            // path throws; a missing file just leaves bitmapImg unchanged and is
                            // handled by the null check below.
                            bitmapImg = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.user_default);
                        }


                        // bitmapImg is a field, so when the file does not exist it keeps whatever
                        // an earlier load left in it; when it is null the default avatar is shown.
                        if (bitmapImg != null)
                            userPic.setImageBitmap(bitmapImg);
                        else {
                            Bitmap organizerDefaultBitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.user_default);
                            userPic.setImageBitmap(organizerDefaultBitmap);
                        }
                    } else {
                        Bitmap organizerDefaultBitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.user_default);
                        userPic.setImageBitmap(organizerDefaultBitmap);
                    }

                    if ((speakerDetaillist.get(0).getFirstName() != null && !speakerDetaillist.get(0).getFirstName().isEmpty())
                            || (speakerDetaillist.get(0).getLastName() != null && !speakerDetaillist.get(0).getLastName().isEmpty())) {
                        // First and last name are joined with one space, so "Ann" and "Lee" give
                        // "Ann Lee"; the same string is kept in speakerNameText for the
                        // appointment bundle.
                        speakerName.setText(speakerDetaillist.get(0).getFirstName() + " " + speakerDetaillist.get(0).getLastName());
                        speakerNameText = speakerDetaillist.get(0).getFirstName() + " " + speakerDetaillist.get(0).getLastName();
                    } else {
                        speakerName.setText(getString(R.string.no_name));
                    }
                    if (speakerDetaillist.get(0).getUserDetail() != null && !speakerDetaillist.get(0).getUserDetail().isEmpty()) {
                        // Wraps the stored bio in a small HTML page with a bold "Bio:" heading and
                        // justified text, then loads it with a null base URL. The bio text is
                        // inserted into the page as-is.
                        String txtDetail = "<html><head><meta name=\"viewport\"/><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/></head>"
                                + "<body style=\"font-size:medium; text-align: justify; text-justify: inter-word; font-family:(robotoRegular)\">"
                                + "<b>" + "Bio:" + "</b>"
                                + "<br>"
                                + speakerDetaillist.get(0).getUserDetail()
                                + "</body></html>";

                        sepakerDetailtext.loadDataWithBaseURL(null, txtDetail, "text/html", "UTF-8", null);
                    } else {
                        sepakerDetailtext.loadData(getString(R.string.no_detail), "text/html", "UTF-8");
                    }

                    if (speakerDetaillist.get(0).getOrganisation() != null && !speakerDetaillist.get(0).getOrganisation().isEmpty()) {
                        organizationName.setText(speakerDetaillist.get(0).getOrganisation());
                    }else {
                        // The placeholder label is set even though the row is then hidden; the
                        // same pattern applies to the designation below.
                        organizationName.setText(ApplicationUtil.getLabelString(R.string.no_organization, new String[]{"conforganization"}, 1, true));
                        organizeLayout.setVisibility(View.GONE);
                    }
                    if (speakerDetaillist.get(0).getDesignation() != null && !speakerDetaillist.get(0).getDesignation().isEmpty()) {
                        designationName.setText(speakerDetaillist.get(0).getDesignation());
                    }else {
                        designationName.setText(ApplicationUtil.getLabelString(R.string.no_designation, new String[]{"confdesignation"}, 1, true));
                        designLayout.setVisibility(View.GONE);
                    }
                    if (speakerDetaillist.get(0).getCountry() != null && !speakerDetaillist.get(0).getCountry().isEmpty()) {
                        countryText.setText(speakerDetaillist.get(0).getCountry());
                    }else {
                        // Country has no placeholder text; its row is simply hidden.
                        countryLayout.setVisibility(View.GONE);
                    }
                } else {
                    sepakerDetailtext.loadData(getString(R.string.no_detail), "text/html", "UTF-8");
                    speakerName.setText("No name");
                    userPic.setImageResource(R.drawable.user_default);
                    organizationName.setText(ApplicationUtil.getLabelString(R.string.no_organization, new String[]{"conforganization"}, 1, true));
                    designationName.setText(ApplicationUtil.getLabelString(R.string.no_designation, new String[]{"confdesignation"}, 1, true));
                    designLayout.setVisibility(View.GONE);
                    organizeLayout.setVisibility(View.GONE);
                }
                // Returning false lets the Handler also run its own handleMessage, which is a
                // no-op for a plain Handler.
                return false;
            }
        });

        getSpeakerDetails();
        return view;
    }

    /**
     * Binds every view from the inflated layout and registers this screen as the click listener.
     * It must run after view is inflated and after fromActivity is set.
     */
    public void initialization() {

        speakerName = (CustomAnimatedTextView) view.findViewById(R.id.speakername);
        sepakerDetailtext = (CommonWebView) view.findViewById(R.id.user_detail);
        userPic = (CircleImageView) view.findViewById(R.id.user_pic);
        facebook = (CustomAlphaAnimatedLinearLayout) view.findViewById(R.id.facebook);
        facebook.setOnClickListener(this);
        twitter = (CustomAlphaAnimatedLinearLayout) view.findViewById(R.id.twitter);
        twitter.setOnClickListener(this);
        linkedin = (CustomAlphaAnimatedLinearLayout) view.findViewById(R.id.linkedin);
        linkedin.setOnClickListener(this);
        chat = (CustomAlphaAnimatedLinearLayout) view.findViewById(R.id.chat_con);
        chat.setOnClickListener(this);
        email = (CustomAlphaAnimatedLinearLayout) view.findViewById(R.id.email_con);
        email.setOnClickListener(this);
        otherparticipnt = (CustomAlphaAnimatedLinearLayout) view.findViewById(R.id.otherparticipnt);
        designationName = (CustomAnimatedTextView) view.findViewById(R.id.designationName);
        designLayout = (LinearLayout)view.findViewById(R.id.designLayout);
        organizeLayout = (LinearLayout)view.findViewById(R.id.organizeLayout);
        organizationName = (CustomAnimatedTextView) view.findViewById(R.id.organizationName);
        countryText = (CustomAnimatedTextView) view.findViewById(R.id.countryText);
        countryLayout = (LinearLayout)view.findViewById(R.id.countryLayout);
        remove = view.findViewById(R.id.removeid);
        otherparticipnt.setOnClickListener(this);
        // Opened from a participant context, the remove view and the other-participants entry are
        // hidden.
        if (fromActivity != null) {
            remove.setVisibility(View.GONE);
            otherparticipnt.setVisibility(View.GONE);
        }
    }

    /**
     * Any exception in a branch, such as an empty speakerDetaillist or no app able to handle an
     * intent, is caught below and only logged.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.facebook:
                    // Each social branch checks connectivity first, then opens the stored URL with
                    // ACTION_VIEW; an empty or null URL shows a "no profile" label instead of
                    // launching anything.
                    if (ApplicationUtil.checkInternetConn(context)) {
                        if (speakerDetaillist.get(0).getFacebookUrl() != null && !speakerDetaillist.get(0).getFacebookUrl().isEmpty()) {
                            String url = speakerDetaillist.get(0).getFacebookUrl();
                            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            getActivity().startActivity(myIntent);
                        } else {
                            Toast.makeText(context, ApplicationUtil.getLabelString(R.string.no_fb_profile, new String[]{"conferenceteacher"}, 1), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING, Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.twitter:
                    if (ApplicationUtil.checkInternetConn(context)) {
                        if (speakerDetaillist.get(0).getTwitterUrl() != null && !speakerDetaillist.get(0).getTwitterUrl().isEmpty()) {
                            String url = speakerDetaillist.get(0).getTwitterUrl();
                            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            getActivity().startActivity(myIntent);
                        } else {
                            Toast.makeText(context, ApplicationUtil.getLabelString(R.string.no_tw_profile, new String[]{"conferenceteacher"}, 1), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING, Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.linkedin:
                    if (ApplicationUtil.checkInternetConn(context)) {
                        if (speakerDetaillist.get(0).getLinkedinUrl() != null && !speakerDetaillist.get(0).getLinkedinUrl().isEmpty()) {
                            String url = speakerDetaillist.get(0).getLinkedinUrl();
                            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            getActivity().startActivity(myIntent);
                        } else {
                            Toast.makeText(context, ApplicationUtil.getLabelString(R.string.no_ld_profile, new String[]{"conferenceteacher"}, 1), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING, Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.chat_con:
                    // Opens the appointment screen for this speaker, passing the conference id and
                    // name, the display name and the integer server id.
                    Bundle bundle = new Bundle();
                    bundle.putString("conferenceId", conferenceID);
                    bundle.putString("conferenceName", conferenceName);
                    bundle.putString("speakername", speakerNameText);
                    bundle.putInt("speakerServerId", speaker_serverid);
                    ApplicationUtil.openClass(CreateConferenceAppointment.newInstance(CreateConferenceAppointment.class.getName(), bundle), ApplicationUtil.getHomeInstance());
                    break;

                case R.id.email_con:
                    // The formatted subject uses the current user name and app name.
                    String subject = String.format(
                            ApplicationUtil.getApplicatioContext().getResources().getString(R.string.participant_email_sub),
                            ApplicationUtil.userName,
                            ApplicationConstant.APP_NAME);
                    // Sends a plain-text ACTION_SEND addressed to the speaker's stored email with
                    // empty subject and body, through a chooser with an empty title.
                    Intent email = new Intent(Intent.ACTION_SEND);
                    email.setType("plain/text");
                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{speakerDetaillist.get(0).getEmail()});
                    email.putExtra(Intent.EXTRA_SUBJECT, "");
                    email.putExtra(Intent.EXTRA_TEXT, "");
                    getActivity().startActivity(Intent.createChooser(email, ""));
                    break;
                case R.id.otherparticipnt:
                    // Unlike the chat branch, the server id is passed here as a String under
                    // "speakerServerId", so the participant list must read it as a string. The
                    // first name is only added when it is non-empty.
                    bundle = new Bundle();
                    bundle.putString("courseID", courseId);
                    bundle.putString("speakerServerId", String.valueOf(speaker_serverid));
                    if (speakerDetaillist.get(0).getFirstName() != null && !speakerDetaillist.get(0).getFirstName().isEmpty())
                        bundle.putString("speakerFirstName", speakerDetaillist.get(0).getFirstName());
                    ApplicationUtil.openClass(TalbevelParticipantListActivity.newInstance(TalbevelParticipantListActivity.class.getName(), bundle), ApplicationUtil.getHomeInstance());
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement GetSelected, otherwise this cast throws; onResume
        // depends on getSelected being set.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
        toolbar = ApplicationUtil.getInstance().getToolBar();
        context = activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this instance across configuration changes, so the loaded fields survive while the
        // views are rebuilt through onCreateView.
        setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to the host and sets the toolbar header from the module label map.
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_CONFERENCE_SPEAKER_PROFILE, false);
        SimpleAlphaAnimatedTextView topHeader = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);

        if (fromActivity != null) {
            // Both analytics calls send speakerName's current text; on the first resume the worker
            // thread may not have filled it yet, so the layout's initial text can be sent instead.
            topHeader.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("conferenceparticipant"));
            sendAnalyticEventDataFireBase("Participant Profile ", "Participant list", "" + speaker_serverid, speakerName.getText().toString(), "view_screen");
        } else {
            topHeader.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("conferenceteachers"));
            sendAnalyticEventDataFireBase("Speaker Profile ", "Participant list", "" + speaker_serverid, speakerName.getText().toString(), "view_screen");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Both back-related overrides report false without consulting any state, so back handling is
     * left to the host and superclass logic.
     */
    @Override
    public boolean onBackPressedFragment() {
        return false;
    }

    @Override
    public boolean isBackTrue() {
        return false;
    }

    @Override
    public boolean onFragmentKeyDown() {
        return super.onFragmentKeyDown();
    }
}
