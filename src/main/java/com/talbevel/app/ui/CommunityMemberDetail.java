/*
 * Shows one community member's details, bound to a ParticipantLoader, and turns clicks into a
 * social link in the browser, an in-app message screen, a participant list or an email chooser.
 * onCreate reads the member id from the "serverid" key of the parameter bundle, and onAttach
 * caches the host activity and the shared toolbar and drawers. onCreateView needs both: it sets up
 * the toolbar with the cached context, builds the loader from the member id and observes its
 * participantField to rebind on change. Click handling reads the loaded member, and all branches
 * except the social links wait until that member is present.
 */
package com.talbevel.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.ui.abtract.ParticipantAbstractClass;
import com.talbevel.app.ui.databinding.CommunityMemberDetailBinding;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelParticipantListActivity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.adapter.ContentToggleListener;
import app.data.CommunityMember;
import app.course.model.ParticipantLoader;

import org.apache.log4j.Logger;

public class CommunityMemberDetail extends ParticipantAbstractClass implements View.OnClickListener{

    /**
     * The host activity cast at attach time; it must implement GetSelected.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    /**
     * Stays null when the parameters carry no "serverid", and the loader is then built with null.
     */
    public String memberServerID;
    public DrawerLayout drawer;
    public ContentToggleListener myCustomToggleListener;
    public Context context;
    public DrawerLayout contentDrawerLayout;
    public Toolbar toolbar;
    public ListView listView;
    public CommunityMemberDetailBinding detailBinding;

    public ParticipantLoader vm;
    public String courseName;
    public Logger MLog;

    /**
     * Uses the same "fragmentname" and "parameters" keys that onCreate reads back.
     */
    public static CommunityMemberDetail newInstance(String clsname, Bundle bundle) {
        CommunityMemberDetail myFragment = new CommunityMemberDetail();
        Bundle args = new Bundle();
        args.putString("fragmentname", clsname);
        args.putBundle("parameters", bundle);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUpView() {

    }

    @Override
    public boolean onBackPressedFragment() {
        return super.onBackPressedFragment();
    }

    @Override
    public void onStop() {
        // Leaving the screen clears the shared selected course before stopping.
        ApplicationUtil.getInstance().setCourseSelected(null);
        setRetainInstance(true);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The logger is fetched on every resume, before the analytics events are sent.
        MLog = Logger.getLogger(CommunityMemberDetail.class);
        MLog.info("message participant list called");
        sendAnalyticsData("Participant List");
        getSelected.getSelectedFragmentName(10, false);

        sendAnalyticEventDataFireBase("Message Community Member Detail", "", "community_member",
                "Community Member Detail", "view_screen");
    }

    /**
     * For the two participant help keys the target view is clicked; other keys fall back to the
     * parent behaviour, and a null key or target does nothing at all.
     */
    @Override
    public void dismissDialogHelp(View showCase, String helpKey,
                                   View target) {
        if (target != null && helpKey != null){
            if(helpKey.equalsIgnoreCase("ParticipantLayout") || helpKey.equalsIgnoreCase("ParticipantMessageLayout")
                    ){
                target.performClick();
            } else {
                super.dismissDialogHelp(showCase, helpKey, target);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        // A host activity that does not implement GetSelected throws ClassCastException here.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
        myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
        toolbar = ApplicationUtil.getInstance().getToolBar();
        drawer = ApplicationUtil.getInstance().getDrawer();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The toolbar search switcher check runs on both pause and destroy, and destroy also hides
        // the soft keyboard.
        checkToolbarSearchViewSwitcher();
        hideSoftKeyBoard();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        checkToolbarSearchViewSwitcher() ;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        currentClassName = TalbevelParticipantListActivity.class.getName();

        final CustomAnimatedImageButton searchBtn = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
        // The toolbar search button is hidden for this screen and nothing in this class shows it
        // again.
        searchBtn.setVisibility(View.GONE);

        final SimpleAlphaAnimatedTextView toolbarHeaderTSub = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        // Relies on context cached in onAttach, which runs before onCreateView.
        toolbarHeaderTSub.setText(context.getResources().getString(R.string.community_member));

        setRetainInstance(true);

        // Fetched again in case onAttach got no content drawer, since the right navigation view is
        // looked up in it next.
        if (contentDrawerLayout == null) {
            contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
        }
        final NavigationView navigationView = contentDrawerLayout.findViewById(R.id.nav_view_right);

        listView = navigationView.findViewById(R.id.course_list_view);

        // Inflate the layout for this fragment
        detailBinding = DataBindingUtil.inflate(inflater, R.layout.community_member_detail, container, false);
        detailBinding.setListener(this);
        // The loader is built from memberServerID, which onCreate set before the view is created.
        vm = new ParticipantLoader(memberServerID);
        detailBinding.setMemberObj(vm);
        // Any property change on participantField rebinds the loader so the layout picks up the
        // loaded member.
        observeModel(vm);
        return detailBinding.getRoot();
    }


    private void observeModel(ParticipantLoader vm) {
        vm.participantField.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                detailBinding.setMemberObj(vm);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // member can be null before loading ends; the branches that need it are skipped until it
        // loads, while the social branch uses only the view tag.
        CommunityMember member = vm.participantField.get();
        // Never changed in this method, so the message screen always gets adminActiveFlag false.
        boolean isAdmin = false;
        // The social views carry their URL in the view tag; a missing connection or an empty tag
        // shows a toast instead of opening the browser.
        if (view == detailBinding.twitterClick || view == detailBinding.fbClick || view == detailBinding.linkedInClick ){
            sendAnalyticEventDataFireBase("Message Community Member Detail", "Member List", "community_member",
                    memberServerID + " social clicked", "action_performed");

            if (ApplicationUtil.checkInternetConn(context)) {
                String url = (String) view.getTag();
                if (url != null && !url.isEmpty()){
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    getActivity().startActivity(browserIntent);
                }else{
                    Toast.makeText(context, "Member have not linked his a/c", Toast.LENGTH_LONG).show();
                }

            }else {
                Toast.makeText(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING, Toast.LENGTH_LONG).show();
            }
        }else if (member == null) {
            return;
        }else if (view == detailBinding.msgdisplay) {
            sendAnalyticEventDataFireBase("Message Community Member Detail", "Member List", "community_member",
                    memberServerID + " message send", "action_performed");
            // The sender name, both user ids, role and screen keys are passed to the message
            // fragment opened by name.
            Bundle userBundle = new Bundle();
            userBundle.putString("sendername", member.getName());
            userBundle.putString("userIdFrom", ApplicationUtil.userId);
            userBundle.putString("userIdTo", member.getUserId());
            userBundle.putBoolean("adminActiveFlag", isAdmin);
            userBundle.putString("userrole", member.getRole());
            userBundle.putString("screenUIFor", "messages");
            userBundle.putString("modname", "message");
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelMessageCommentFragment", userBundle);

        }else if (view == detailBinding.pardisplay) {
            sendAnalyticEventDataFireBase("Message Community Member Detail", "Member List", "community_member",
                    memberServerID + " member display", "action_performed");

            Bundle participantlistbundle = new Bundle();
            participantlistbundle.putString("courseID", "138");
            participantlistbundle.putString("speakerServerId", member.getUserId());
            // speakerFirstName is only put when the member has a non-empty name, so the key is
            // absent otherwise.
            if (member.getName() != null && !member.getName().isEmpty())
                participantlistbundle.putString("speakerFirstName", member.getName());

            Fragment fragmentobj = TalbevelParticipantListActivity.newInstance(TalbevelParticipantListActivity.class.getName(), participantlistbundle);
            ApplicationUtil.openClass(fragmentobj, ApplicationUtil.getHomeInstance());
        }else if (view == detailBinding.emaildisplay) {
            sendAnalyticEventDataFireBase("Message Community Member Detail", "Member List", "community_member",
                    memberServerID + " email send", "action_performed");

            /*device mail request
             */
            Resources resources = ApplicationUtil.getApplicatioContext().getResources();
            // The recipient comes from the member's email, and the subject, body and chooser title
            // are empty strings.
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

            emailIntent.setType("plain/text");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{member.getEmail()});
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
            getActivity().startActivity(Intent.createChooser(emailIntent, ""));
        }
    }

    @Override
    public void onCreate(Bundle onBundle) {
        super.onCreate(onBundle);

        if (getArguments() != null) {
            fragmnetName = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
        }

        // memberServerID is only set when the parameters contain "serverid"; otherwise it stays
        // null.
        if (bundle != null && bundle.containsKey("serverid")) {
            memberServerID = bundle.getString("serverid");
        }
    }
}
