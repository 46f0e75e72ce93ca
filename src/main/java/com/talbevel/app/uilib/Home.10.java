package com.talbevel.app.uilib;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.bean.UniversityDTO;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.GetUniversityListService;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationConstantTeacher;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ExtensionsKt;
import com.talbevel.app.util.ModuleLabelSingleton;

/**
 * Host activity for the navigation drawer. It listens for drawer item taps and routes each item id
 * to a screen. Most screens open through ApplicationUtil helpers rather than through this class's
 * own fragment manager.
 */
public class Home extends AppCompatActivity
        implements ISyncWorkerSubscriber,
        NavigationView.OnNavigationItemSelectedListener,
        ModuleActivity.BackHandlerInterface,
        View.OnTouchListener,
        TalbevelDirectionHelpImplActivity.GetSelected,
        View.OnClickListener {

    public Context context;
    public DrawerLayout drawer;
    public ModuleActivity selectedFragment;
    public Boolean isMovedFromNavigationDrawer;


    /**
     * Maps a drawer item id to the screen it opens, logs an analytics event where one is defined,
     * and always closes the drawer at the end. It always returns true, so every tap counts as
     * handled, including ids with no matching case. An unknown id opens nothing but still closes
     * the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Runs before any routing so the current fragment hears about the drawer tap while it is
        // still the selected one. The screen opened below can replace it.
        if (selectedFragment != null)
            selectedFragment.onLeftDrawerClicked(true);
        int id = item.getItemId();

        if (item.isChecked())
            item.setChecked(true);
        else
            item.setChecked(false);
        Log.e("title,id -->", item.getTitle() + "," + id);


        // These global flags are cleared on every drawer tap, before the switch. No screen opened
        // from the drawer starts with the reference-link state or with back press disabled left
        // over from the previous screen.
        if (ApplicationUtil.IS_REFRENCE_LINK_ACTIVE) {
            ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = false;
        }

        if (ApplicationUtil.DISABLE_BACK_PRESS) {
            ApplicationUtil.DISABLE_BACK_PRESS = false;
        }


        // The case labels are raw menu item ids, so they must match the ids given when the drawer
        // menu is built. Some ids share one target: 20 and 69 both open the event list, and 60 and
        // 66 both lead to a dashboard.
        switch (id) {
            case 18:
                checkInternet(context);
                if (ApplicationUtil.checkApplicationPackage(context)) {
                    if (selectedFragment != null)
                        selectedFragment.sendAnalyticEventDataFireBase("Left Nav Open Attendance", "Home Screen", "", "", "action_performed");
                    ApplicationUtil.openClass(
                            CommonAttendanceSystem
                                    .newInstance(CommonAttendanceSystem.class.getName(), null),
                            (AppCompatActivity) context);
                } else {
                    if (selectedFragment != null)
                        selectedFragment.sendAnalyticEventDataFireBase("Left Nav Mark Attendance", "Home Screen", "", "", "action_performed");
                    ApplicationUtil.openClass(
                            CommonAttendanceSystem
                                    .newInstance(CommonAttendanceSystem.class.getName(), null),
                            (AppCompatActivity) context);
                }
                break;
            case 19:
                Bundle bundle = new Bundle();
                // loadSelectedUniversity is dereferenced without a null check. This case needs a
                // university to already be selected, with its colour settings loaded, or it throws
                // before the page opens.
                UniversityDTO universityDTO = GetUniversityListService.loadSelectedUniversity(this);
                ApplicationConstant.EXTERNAL_PAGE_HEADER_TEXT = ModuleLabelSingleton.moduleLabelHashMap.get("site_survey");
                String URL = ApplicationConstantBase.SERVICE_URL + "/" + universityDTO.getUniversityColor().siteSurveyPath;
                ApplicationConstant.EXTERNAL_PAGE_URL = URL;
                // The web view page is given the same "elib" marker in cases 19, 21 and 601, so
                // all three external pages open in the same mode.
                bundle.putString("elib", "elib");

                ApplicationUtil.openClass(
                        TalbevelExternalWebViewPage.newInstance(TalbevelExternalWebViewPage.class.getName(), bundle),
                        (AppCompatActivity) context);
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Assignment & Quiz", "Home Screen", "", "", "action_performed");
                break;

            case 20:
            case 69:
                // Parent apps go straight to the event list. Other apps first set
                // isMovedFromNavigationDrawer, so the event list can tell it was opened from the
                // drawer.
                if (ApplicationUtil.isParentApp()) {
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "EventListFragment", null);
                } else {
                    isMovedFromNavigationDrawer = true;
                    Bundle calendarBundle = new Bundle();
                    calendarBundle.putString("calenderCourseName", "All");
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "EventListFragment", null);
                    if (selectedFragment != null)
                        selectedFragment.sendAnalyticEventDataFireBase("Left Nav Calendar", "Home Screen", "", "", "action_performed");
                }
                break;

            case 21:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Open e library", "Home Screen", "", "", "action_performed");
                ApplicationConstant.EXTERNAL_PAGE_HEADER_TEXT = ModuleLabelSingleton.moduleLabelHashMap.get("elibrary");
                // Two header globals are set here. ApplicationConstant gets the e-library label
                // and ApplicationConstantTeacher gets the enrollment string. Whichever holder the
                // web view reads decides the title shown.
                ApplicationConstantTeacher.EXTERNAL_PAGE_HEADER_TEXT = getString(R.string.esp_for_enrollment);
                // Unlike case 601, this path is prefixed with SERVICE_URL, so EXTERNAL_PAGE_URL
                // holds a full URL here.
                ApplicationConstant.EXTERNAL_PAGE_URL = ApplicationConstantBase.SERVICE_URL + "/local/elibrary/index.php";
                Bundle elurl = new Bundle();
                elurl.putString("elib", "elib");

                ApplicationUtil.openClass(
                        TalbevelExternalWebViewPage.newInstance(TalbevelExternalWebViewPage.class.getName(), elurl),
                        (AppCompatActivity) context);
                break;

            case 25:
                // MapleActivityListingFragment is reused for several activity types. The
                // "activity_type_code" key chooses what is listed, and "activity_type" is the
                // label. Cases 22, 25, 39, 40, 71 and 600 differ only in this pair.
                Bundle activityTpe = new Bundle();
                activityTpe.putString("activity_type_code", "h5pactivity");
                activityTpe.putString("activity_type", "I-Learn");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "MapleActivityListingFragment", activityTpe);
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Assignment & Quiz", "Home Screen", "", "", "action_performed");
                break;


            case 15:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Activity Progress", "Home Screen", "", "", "action_performed");

                ApplicationUtil.openClass(
                        TalbevelUserProgressGraph.newInstance(TalbevelUserProgressGraph.class.getName(), null),
                        this);
                break;

            case 14:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Quiz/Assignment Progress", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openClass(
                        TalbevelUserQuizProgressGraph.newInstance(TalbevelUserQuizProgressGraph.class.getName(), null),
                        this);
                break;

            case 16:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Topic Progress", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openClass(
                        TalbevelCourseTopicProgressActivity.newInstance(TalbevelCourseTopicProgressActivity.class.getName(), null),
                        this);
                break;


            case 34:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Live Class", "Home Screen", "", "", "action_performed");
                isMovedFromNavigationDrawer = true;
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLiveClassesFragment", null);
                break;

            case 22:
                Bundle forum = new Bundle();
                forum.putString("activity_type_code", "forum");
                forum.putString("activity_type", "Forum");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "MapleActivityListingFragment", forum);
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Assignment & Quiz", "Home Screen", "", "", "action_performed");


                break;
            case 23:
                // The flag is set before the back stack work below, so the participant list opens
                // with the drawer-origin state already recorded.
                isMovedFromNavigationDrawer = true;
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Message & Alert", "Home Screen", "", "", "action_performed");

                ApplicationUtil.getFragmentManager().b(new FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public void onBackStackChanged() {
                    }
                });
                ApplicationUtil.getFragmentManager().H();
                // The participant list opens only after the back stack calls above have run on
                // ApplicationUtil's fragment manager.
                ApplicationUtil.openClass(
                        TalbevelParticipantListActivity.newInstance(TalbevelParticipantListActivity.class.getName(), null),
                        this);
                break;

            case 27:
                // Teacher builds always get the teacher course list. Other builds are split on the
                // difference key: 5 gets the teacher list, while 4 and any other value get the
                // standard list.
                if (ApplicationUtil.checkApplicationPackage(context)) {
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTeacherCourseListFragment", null);
                } else {
                    // checkApplicationDifferenceKey is called twice, so when the key is not 4 the
                    // second call decides the branch.
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListFragment", null);
                    } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelTeacherCourseListFragment", null);
                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListFragment", null);
                    }
                }
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Course List", "Home Screen", "", "", "action_performed");
                break;
            case 26:
                // This case closes the drawer before opening the tabbed screen. The unconditional
                // close after the switch then runs a second time on a drawer that is already
                // closing. Cases 39, 40 and 41 follow the same order.
                drawer.closeDrawer(GravityCompat.START);
                isMovedFromNavigationDrawer = true;
                Bundle activityType = new Bundle();
                activityType.putString("activity_type_code", "assign");
                activityType.putString("activity_type", "Assignment");

                ApplicationUtil.openTeacherStudentNavigationFragment(context, "MapleTopicTabbedFragment", activityType);
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Assignment & Quiz", "Home Screen", "", "", "action_performed");

                break;
            case 30:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Add Content", "Home Screen", "", "", "action_performed");

                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelAddContentActivity", null);
                break;

            case 36:
                ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelAddContentActivity", null);
                break;

            case 29:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Menu Create Course", "Home Screen", "", "", "action_performed");

                ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelSelectCourseTypeTabFragment", null);
                break;

            case 31:
                // Id 31 is shared by two drawer entries and told apart by the title text. This
                // only works while the title matches the request-enrollment string in the active
                // locale. Any other title opens the request form.
                if (item.getTitle().toString().equals(getString(R.string.str_esp_menu_request_enrollment))) {
                    if (selectedFragment != null)
                        selectedFragment.sendAnalyticEventDataFireBase("Left Nav Course Enrollment", "Home Screen", "", "", "action_performed");
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelThankyouCourseSearchPayment", null);
                } else {
                    if (selectedFragment != null)
                        selectedFragment.sendAnalyticEventDataFireBase("Left Nav Request for Enrollment", "Home Screen", "", "", "action_performed");
                    ApplicationUtil.openClass(
                            TalbevelRequestForEnrollment
                                    .newInstance(TalbevelRequestForEnrollment.class.getName(), null),
                            this);
                }
                break;

            case 32:
                ApplicationConstantTeacher.EXTERNAL_PAGE_HEADER_TEXT = getString(R.string.esp_for_enrollment);
                // Only a relative "course/" path is stored here, for the teacher external page.
                // The page that reads it must add the base URL itself.
                ApplicationConstantTeacher.EXTERNAL_PAGE_URL = "course/";
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelExternalPageWebView", null);
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Enroll Student", "Home Screen", "", "", "action_performed");

                break;

            case 57:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Open e Story", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "StoryFragment", null);
                break;

            case 1:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Menu Conference Contactus", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "ConferenceContactUs", null);

                break;
            case 2:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Conference Sponsor List", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConferenceSponsorList", null);

                break;
            case 4:
                isMovedFromNavigationDrawer = true;
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Conference Forum Discussion", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openClass(
                        TalbevelLauncherForumDiscussionListActivity.newInstance(TalbevelLauncherForumDiscussionListActivity.class.getName(), null),
                        this);
                break;

            case 5:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Survey", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openClass(
                        TalbevelSurveyActivity.newInstance(TalbevelSurveyActivity.class.getName(), null),
                        this);
                break;

            case 6:
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "AppointmentList", null);
                break;

            case 55:
                // Id 55 does something only in teacher builds. In other builds the tap just closes
                // the drawer.
                if (ApplicationUtil.checkApplicationPackage(context)) {
                    if (selectedFragment != null)
                        selectedFragment.sendAnalyticEventDataFireBase("Left Nav Open Compliance", "Home Screen", "", "", "action_performed");
                    ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelComplianceMainScreen", null);
                }
                break;

            case 10:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Conference List", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConferenceListNavigator", null);
                break;
            case 8:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Conference participant List", "Home Screen", "", "", "action_performed");
                // The bundle fills "AllEvent" and "previousfragment", but newInstance below is
                // given null, so the participant list opens without these arguments.
                Bundle confParticipantListBundle = new Bundle();
                confParticipantListBundle.putString("AllEvent", "yes");
                confParticipantListBundle.putString("previousfragment",
                        "Left Menu");
                ApplicationUtil.openClass(
                        TalbevelConferenceParticipantListActivity
                                .newInstance(TalbevelConferenceParticipantListActivity.class.getName(), null),
                        this);
                break;
            case 9:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Session List", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "SessionFormatCourse", null);

                break;
            case 12:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Help", "Home Screen", "", "", "action_performed");
                // Help and FAQs share one HelpDescription class. The first argument, "FROM_HELP"
                // or "FROM_FAQS", decides which content it shows.
                ApplicationUtil.openClass(
                        HelpDescription.newInstance("FROM_HELP", null), this);
                break;
            case 35:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav FAQs", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openClass(
                        HelpDescription.newInstance("FROM_FAQS", null), this);
                break;

            case 64:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Open Result", "Result Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelResultTabFragment", null);

                break;
            case 63:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Open fees", "Fees Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelFeeFragment", null);

                break;
            case 62:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Open Teachers List", "TeacherList Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTeacherListFragment", null);
                break;

            case 66:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav dashboard", "Dashboard Screen Kids", "", "", "action_performed");

                // Fragments are cleared from the support fragment manager before the dashboard is
                // shown. The non-teacher dashboard is then put in without a back stack entry, so
                // back does not return to the screen that was left.
                getSupportFragmentManager().a0(0, 1, false);
                // Teacher builds open the teacher dashboard through the normal navigation helper.
                // Others use replaceFragmentWithoutBack, so the dashboard becomes the bottom
                // screen.
                if (ApplicationUtil.checkApplicationPackage(context)) {
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTeacherDashboardScreen", null);
                } else {
                    ApplicationUtil.replaceFragmentWithoutBack(context, "MapleDashboardScreen", null);
                }
                break;


            case 70:
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "BookMarkedListFragment", null);

                break;
            case 67://Homework
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTabHomeWorkFragment", null);
                break;

            case 71:
                Bundle activityTpes = new Bundle();
                activityTpes.putString("activity_type_code", "resource");
                activityTpes.putString("activity_type", "Files");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "MapleActivityListingFragment", activityTpes);
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Assignment & Quiz", "Home Screen", "", "", "action_performed");

                break;
            case 600:
                Bundle scorm = new Bundle();
                scorm.putString("activity_type_code", "scorm");
                scorm.putString("activity_type", "Scorm");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "MapleActivityListingFragment", scorm);
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Assignment & Quiz", "Home Screen", "", "", "action_performed");

                break;

            case 601:
                // This URL has no SERVICE_URL prefix. The web view needs to resolve this relative
                // path itself.
                ApplicationConstant.EXTERNAL_PAGE_HEADER_TEXT = "Support";
                ApplicationConstant.EXTERNAL_PAGE_URL = "/local/raisecomplain/user_complain_list.php";
                Bundle supportBundle = new Bundle();
                supportBundle.putString("elib", "elib");
                // The support page opens only when checkInternetStatus passes. Otherwise a
                // no-internet toast is shown and the analytics event is skipped, since it is
                // logged only on the success path.
                if (ApplicationUtil.checkInternetStatus(this, 0)) {
                    ApplicationUtil.openClass(
                            TalbevelExternalWebViewPage.newInstance(TalbevelExternalWebViewPage.class.getName(), supportBundle),
                            (AppCompatActivity) context);
                    if (selectedFragment != null)
                        selectedFragment.sendAnalyticEventDataFireBase("Left Nav Support", "Home Screen", "", "", "action_performed");
                } else {
                    ExtensionsKt.showToast(this, getString(R.string.no_internet_connect));
                }
                break;

            case 61:
                ApplicationUtil.openClass(
                        TalbevelSiteSurveyActivity.newInstance(TalbevelSiteSurveyActivity.class.getName(), null),
                        this);
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Survey", "Home Screen", "", "", "action_performed");

                break;


            case 65:
                // Logout from id 65 logs an analytics event before the confirmation alert. Id 202
                // shows the same alert without logging.
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("App Setting", "", "Setting", "Logout", "action_performed");

                showLogoutAlert();
                break;

            case 200:
                ApplicationUtil.openClass(
                        TalbevelProfileEdit.newInstance(TalbevelProfileEdit.class.getName(), null),
                        this);
                break;

            case 201:
                ApplicationUtil.openClass(
                        TalbevelChangePassword.newInstance(TalbevelChangePassword.class.getName(), null),
                        this);
                break;

            case 202:
                showLogoutAlert();
                break;

            case 40:
                drawer.closeDrawer(GravityCompat.START);
                isMovedFromNavigationDrawer = true;
                Bundle trianingevent = new Bundle();
                trianingevent.putString("activity_type_code", "trainingevent");
                trianingevent.putString("activity_type", "Training Events");


                ApplicationUtil.openTeacherStudentNavigationFragment(context, "MapleActivityListingFragment", trianingevent);
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Training Event", "Home Screen", "", "", "action_performed");

                break;

            case 39:
                drawer.closeDrawer(GravityCompat.START);
                isMovedFromNavigationDrawer = true;
                Bundle questionnaire = new Bundle();
                questionnaire.putString("activity_type_code", "questionnaire");
                questionnaire.putString("activity_type", "Survey");


                ApplicationUtil.openTeacherStudentNavigationFragment(context, "MapleActivityListingFragment", questionnaire);
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Questionaire", "Home Screen", "", "", "action_performed");

                break;
            case 41:
                drawer.closeDrawer(GravityCompat.START);
                isMovedFromNavigationDrawer = true;

                ApplicationUtil.openTeacherStudentNavigationFragment(context, "AnnouncementListFragment", null);
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Training Event", "Home Screen", "", "", "action_performed");

                break;
            case 33:
                ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelResultTabFragment", null);
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Result", "Home Screen", "", "", "action_performed");
                break;
            case 37:
                // Professional and organisational course lists need a live connection. Offline, a
                // settings dialog is shown instead, and no analytics event is sent.
                if (ApplicationUtil.checkInternetConn(context)) {
                    if (selectedFragment != null)
                        selectedFragment.sendAnalyticEventDataFireBase("Left Nav Professional Course List", "Home Screen", "", "", "action_performed");
                    ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelProCourseListFragment", null);
                } else {
                    ApplicationUtil.showAlertDialog(context,
                            getString(R.string.settings_dialog_msg)).show();
                }
                break;
            case 38:
                if (ApplicationUtil.checkInternetConn(context)) {
                    if (selectedFragment != null)
                        selectedFragment.sendAnalyticEventDataFireBase("Left Nav Organizational Course List", "Home Screen", "", "", "action_performed");
                    ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelOrganizationListFragment", null);
                } else {
                    ApplicationUtil.showAlertDialog(context,
                            getString(R.string.settings_dialog_msg)).show();
                }
                break;
            case 47:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Community Member List", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "CommunityMemberList", null);
                break;
            case 48:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Community List", "Home Screen", "", "", "action_performed");
                Bundle communityBundle = new Bundle();
                // This is the only community list opened with a fixed "cserverid". Id 49 opens the
                // same navigator with no arguments.
                communityBundle.putString("cserverid", "14433");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCommunityListNavigator", communityBundle);
                break;
            case 49:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav All Community List", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCommunityListNavigator", null);
                break;

            case 50:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav All Conference List", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConferenceListNavigator", null);
                break;

            case 53:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav All Community List", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelMyRecordingListFragment", null);
                break;

            case 52:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav All Community List", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLiveClassesFragment", null);
                break;

            case 60:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Open Home dashboard", "DashBoard Screen", "", "", "action_performed");
                openDashBoardFragment();
                break;
            case 68:
                // Settings goes on the back stack, so back returns to the screen shown before it.
                // No analytics event is sent for this entry.
                ApplicationUtil.replaceFragmentWithBackstack(TalbevelSettingActivity.newInstance(TalbevelSettingActivity.class.getName(), null));
                break;
        }

        // This runs for every id, matched or not, so the drawer never stays open after a tap.
        // Logout cases also reach here while their alert is showing.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


}
