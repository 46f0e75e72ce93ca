/*
 * Maps Android layout resource ids and view tags to data binding objects for this module's
 * layouts. A static SparseIntArray turns each R.layout id into a local id from 1 to 61.
 * getDataBinder reads the root view's tag, picks one of two switch methods by blocks of 50 local
 * ids, and the matching case checks the tag string exactly before constructing that layout's
 * binding class. getLayoutId does the reverse lookup from a tag string to a layout id,
 * convertBrIdToString turns a numeric binding variable id into its name, and collectDependencies
 * returns three further mappers. All tables are filled in static initializers when the class
 * loads.
 */
package com.talbevel.app.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.databinding.ActivitiesListItemBindingImpl;
import com.talbevel.app.ui.databinding.ActivityAnnouncementDetailBindingImpl;
import com.talbevel.app.ui.databinding.ActivityNotificationBindingImpl;
import com.talbevel.app.ui.databinding.ActivitynotificationadapterBindingImpl;
import com.talbevel.app.ui.databinding.AnnouncementListItemBindingImpl;
import com.talbevel.app.ui.databinding.AppointmentListBindingImpl;
import com.talbevel.app.ui.databinding.AppointmentadapterBindingImpl;
import com.talbevel.app.ui.databinding.AppointmentsubadapterBindingImpl;
import com.talbevel.app.ui.databinding.BookMarksItemBindingImpl;
import com.talbevel.app.ui.databinding.CommListItemBindingImpl;
import com.talbevel.app.ui.databinding.CommunityDetailBindingImpl;
import com.talbevel.app.ui.databinding.CommunityDetailNavigatorBindingImpl;
import com.talbevel.app.ui.databinding.CommunityMemberDetailBindingImpl;
import com.talbevel.app.ui.databinding.CommunityMemberlistBindingImpl;
import com.talbevel.app.ui.databinding.CommunityViewNavigatorBindingImpl;
import com.talbevel.app.ui.databinding.ConfListItemBindingImpl;
import com.talbevel.app.ui.databinding.ConferenceViewNavigatorBindingImpl;
import com.talbevel.app.ui.databinding.CourseItemBindingImpl;
import com.talbevel.app.ui.databinding.CourseListDashBoardBindingImpl;
import com.talbevel.app.ui.databinding.CourseListItemBindingImpl;
import com.talbevel.app.ui.databinding.CourseListItemKidsBindingImpl;
import com.talbevel.app.ui.databinding.CreateAppointmentBindingImpl;
import com.talbevel.app.ui.databinding.EventListBindingImpl;
import com.talbevel.app.ui.databinding.FragmentDialogConfirmationBindingImpl;
import com.talbevel.app.ui.databinding.FragmentTalbevelOfflineRegistrationPageBindingImpl;
import com.talbevel.app.ui.databinding.FragmentTalbevelSportFragmentListBindingImpl;
import com.talbevel.app.ui.databinding.GeneralLayoutBindingImpl;
import com.talbevel.app.ui.databinding.InfoItemBindingImpl;
import com.talbevel.app.ui.databinding.KidsMergedCourseListBindingImpl;
import com.talbevel.app.ui.databinding.KidsMergedCourseListBindingXlargeImpl;
import com.talbevel.app.ui.databinding.KidsMergedCourseListCopyBindingImpl;
import com.talbevel.app.ui.databinding.ListLayoutBindingImpl;
import com.talbevel.app.ui.databinding.LiveClassesRecordingSepratorItemBindingImpl;
import com.talbevel.app.ui.databinding.MapleDashboardBindingImpl;
import com.talbevel.app.ui.databinding.TalbevelComFilterBindingImpl;
import com.talbevel.app.ui.databinding.TalbevelCommonLoginBindingImpl;
import com.talbevel.app.ui.databinding.TalbevelCommonTeacherAttendanceListBindingImpl;
import com.talbevel.app.ui.databinding.TalbevelCommunityListBindingImpl;
import com.talbevel.app.ui.databinding.TalbevelConferenceListBindingImpl;
import com.talbevel.app.ui.databinding.TalbevelEdcoachLoginBindingImpl;
import com.talbevel.app.ui.databinding.TalbevelGroupLoginBindingImpl;
import com.talbevel.app.ui.databinding.TalbevelKidsDashboardBindingImpl;
import com.talbevel.app.ui.databinding.TalbevelRecordingListBindingImpl;
import com.talbevel.app.ui.databinding.TalbevelSportFragmentBindingImpl;
import com.talbevel.app.ui.databinding.TalbevelSportFragmentSpinnerListBindingImpl;
import com.talbevel.app.ui.databinding.TalbevelSportFragmentSpinnerTimeListBindingImpl;
import com.talbevel.app.ui.databinding.MemberItemBindingImpl;
import com.talbevel.app.ui.databinding.MergedCourseListBindingImpl;
import com.talbevel.app.ui.databinding.MergedCourseListItemBindingImpl;
import com.talbevel.app.ui.databinding.QuizAssignTabScreenBindingImpl;
import com.talbevel.app.ui.databinding.RecListItemBindingImpl;
import com.talbevel.app.ui.databinding.RowItemFilterBindingImpl;
import com.talbevel.app.ui.databinding.SessionDetailNavigatorBindingImpl;
import com.talbevel.app.ui.databinding.SessionViewNavigatorBindingImpl;
import com.talbevel.app.ui.databinding.SportListItemBindingImpl;
import com.talbevel.app.ui.databinding.SubsSessionDetailNavigatorBindingImpl;
import com.talbevel.app.ui.databinding.TimetableDashboardItemBindingImpl;
import com.talbevel.app.ui.databinding.TopicActivityTypeItemBindingImpl;
import com.talbevel.app.ui.databinding.TopicRowMergedBindingImpl;
import com.talbevel.app.ui.databinding.TopicRowMergedKidsBindingImpl;
import com.talbevel.app.ui.databinding.UniversityListItemBindingImpl;
import com.talbevel.app.ui.databinding.UpcomingEventsItemBindingImpl;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every answer comes from the static tables below. Instances have no fields of their own, so any
 * number can be created and they all behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 61 with no gaps. Starting at 1 matters: SparseIntArray.get returns 0
   * for a missing key, and getDataBinder treats 0 as a layout this mapper does not handle, so no
   * constant may be 0.
   */
  public static final int LAYOUT_ACTIVITIESLISTITEM = 1;

  public static final int LAYOUT_ACTIVITYANNOUNCEMENTDETAIL = 2;

  public static final int LAYOUT_ACTIVITYNOTIFICATION = 3;

  public static final int LAYOUT_ACTIVITYNOTIFICATIONADAPTER = 4;

  public static final int LAYOUT_ANNOUNCEMENTLISTITEM = 5;

  public static final int LAYOUT_APPOINTMENTLIST = 6;

  public static final int LAYOUT_APPOINTMENTADAPTER = 7;

  public static final int LAYOUT_APPOINTMENTSUBADAPTER = 8;

  public static final int LAYOUT_BOOKMARKSITEM = 9;

  public static final int LAYOUT_COMMLISTITEM = 10;

  public static final int LAYOUT_COMMUNITYDETAIL = 11;

  public static final int LAYOUT_COMMUNITYDETAILNAVIGATOR = 12;

  public static final int LAYOUT_COMMUNITYMEMBERDETAIL = 13;

  /**
   * Its case in internalGetViewDataBinding0 builds a MemberItemBindingImpl, not a class named
   * after community_memberadapter, so trace this layout by the constant rather than by the binding
   * class name.
   */
  public static final int LAYOUT_COMMUNITYMEMBERADAPTER = 14;

  public static final int LAYOUT_COMMUNITYMEMBERLIST = 15;

  public static final int LAYOUT_COMMUNITYVIEWNAVIGATOR = 16;

  public static final int LAYOUT_CONFLISTITEM = 17;

  public static final int LAYOUT_CONFERENCEVIEWNAVIGATOR = 18;

  public static final int LAYOUT_COURSEITEM = 19;

  public static final int LAYOUT_COURSELISTDASHBOARD = 20;

  public static final int LAYOUT_COURSELISTITEM = 21;

  public static final int LAYOUT_COURSELISTITEMKIDS = 22;

  public static final int LAYOUT_CREATEAPPOINTMENT = 23;

  public static final int LAYOUT_EVENTLIST = 24;

  public static final int LAYOUT_FRAGMENTDIALOGCONFIRMATION = 25;

  public static final int LAYOUT_FRAGMENTMELIMUOFFLINEREGISTRATIONPAGE = 26;

  public static final int LAYOUT_FRAGMENTMELIMUSPORTFRAGMENTLIST = 27;

  public static final int LAYOUT_GENERALLAYOUT = 28;

  public static final int LAYOUT_INFOITEM = 29;

  /**
   * This is the only constant whose case accepts two tags, the plain layout tag and the
   * layout-xlarge one, and each tag yields a different binding class.
   */
  public static final int LAYOUT_KIDSMERGEDCOURSELIST = 30;

  public static final int LAYOUT_KIDSMERGEDCOURSELISTCOPY = 31;

  public static final int LAYOUT_LISTLAYOUT = 32;

  public static final int LAYOUT_LIVECLASSESRECORDINGSEPRATORITEM = 33;

  public static final int LAYOUT_MAPLEDASHBOARD = 34;

  public static final int LAYOUT_MELIMUCOMFILTER = 35;

  public static final int LAYOUT_MELIMUCOMMONLOGIN = 36;

  public static final int LAYOUT_MELIMUCOMMONTEACHERATTENDANCELIST = 37;

  public static final int LAYOUT_MELIMUCOMMUNITYLIST = 38;

  public static final int LAYOUT_MELIMUCONFERENCELIST = 39;

  public static final int LAYOUT_MELIMUEDCOACHLOGIN = 40;

  public static final int LAYOUT_MELIMUGROUPLOGIN = 41;

  public static final int LAYOUT_MELIMUKIDSDASHBOARD = 42;

  public static final int LAYOUT_MELIMURECORDINGLIST = 43;

  public static final int LAYOUT_MELIMUSPORTFRAGMENT = 44;

  public static final int LAYOUT_MELIMUSPORTFRAGMENTSPINNERLIST = 45;

  public static final int LAYOUT_MELIMUSPORTFRAGMENTSPINNERTIMELIST = 46;

  public static final int LAYOUT_MERGEDCOURSELIST = 47;

  public static final int LAYOUT_MERGEDCOURSELISTITEM = 48;

  public static final int LAYOUT_QUIZASSIGNTABSCREEN = 49;

  /**
   * Value 50 is the last id served by internalGetViewDataBinding0, since (50 - 1) / 50 = 0.
   */
  public static final int LAYOUT_RECLISTITEM = 50;

  /**
   * Value 51 is the first id sent to internalGetViewDataBinding1, since (51 - 1) / 50 = 1. A
   * constant renumbered across this boundary must have its case moved to the other method.
   */
  public static final int LAYOUT_ROWITEMFILTER = 51;

  public static final int LAYOUT_SESSIONDETAILNAVIGATOR = 52;

  public static final int LAYOUT_SESSIONVIEWNAVIGATOR = 53;

  public static final int LAYOUT_SPORTLISTITEM = 54;

  public static final int LAYOUT_SUBSSESSIONDETAILNAVIGATOR = 55;

  public static final int LAYOUT_TIMETABLEDASHBOARDITEM = 56;

  public static final int LAYOUT_TOPICACTIVITYTYPEITEM = 57;

  public static final int LAYOUT_TOPICROWMERGED = 58;

  public static final int LAYOUT_TOPICROWMERGEDKIDS = 59;

  public static final int LAYOUT_UNIVERSITYLISTITEM = 60;

  /**
   * The highest id, 61, matches the capacity given to INTERNAL_LAYOUT_ID_LOOKUP. A new layout
   * would take 62 and need a put below and a case in internalGetViewDataBinding1, which still
   * receives it because (62 - 1) / 50 = 1.
   */
  public static final int LAYOUT_UPCOMINGEVENTSITEM = 61;

  /**
   * Maps the large, sparse R.layout resource ids to the small local ids above so the switch
   * statements can use them. Keys that are not present read back as 0 through get.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(61);

  static {
    // Each put pairs one layout resource with its local id. A layout missing here is never bound
    // by this mapper, even if its case and binding class exist, because getDataBinder stops on the
    // 0 lookup result.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activities_list_item, LAYOUT_ACTIVITIESLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_announcement_detail, LAYOUT_ACTIVITYANNOUNCEMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification, LAYOUT_ACTIVITYNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activitynotificationadapter, LAYOUT_ACTIVITYNOTIFICATIONADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.announcement_list_item, LAYOUT_ANNOUNCEMENTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.appointment_list, LAYOUT_APPOINTMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.appointmentadapter, LAYOUT_APPOINTMENTADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.appointmentsubadapter, LAYOUT_APPOINTMENTSUBADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.book_marks_item, LAYOUT_BOOKMARKSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.comm_list_item, LAYOUT_COMMLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.community_detail, LAYOUT_COMMUNITYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.community_detail_navigator, LAYOUT_COMMUNITYDETAILNAVIGATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.community_member_detail, LAYOUT_COMMUNITYMEMBERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.community_memberadapter, LAYOUT_COMMUNITYMEMBERADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.community_memberlist, LAYOUT_COMMUNITYMEMBERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.community_view_navigator, LAYOUT_COMMUNITYVIEWNAVIGATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conf_list_item, LAYOUT_CONFLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conference_view_navigator, LAYOUT_CONFERENCEVIEWNAVIGATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_item, LAYOUT_COURSEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_list_dash_board, LAYOUT_COURSELISTDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_list_item, LAYOUT_COURSELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_list_item_kids, LAYOUT_COURSELISTITEMKIDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_appointment, LAYOUT_CREATEAPPOINTMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_list, LAYOUT_EVENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_confirmation, LAYOUT_FRAGMENTDIALOGCONFIRMATION);
    // The resource names here contain talbevel and the constant names contain MELIMU. The pairing
    // comes from these put lines, not from the names, so find a layout's local id by its put line.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_talbevel_offline_registration_page, LAYOUT_FRAGMENTMELIMUOFFLINEREGISTRATIONPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_talbevel_sport_fragment_list, LAYOUT_FRAGMENTMELIMUSPORTFRAGMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.general_layout, LAYOUT_GENERALLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.info_item, LAYOUT_INFOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kids_merged_course_list, LAYOUT_KIDSMERGEDCOURSELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kids_merged_course_list_copy, LAYOUT_KIDSMERGEDCOURSELISTCOPY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_layout, LAYOUT_LISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_classes_recording_seprator_item, LAYOUT_LIVECLASSESRECORDINGSEPRATORITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.maple_dashboard, LAYOUT_MAPLEDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_com_filter, LAYOUT_MELIMUCOMFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_common_login, LAYOUT_MELIMUCOMMONLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_common_teacher_attendance_list, LAYOUT_MELIMUCOMMONTEACHERATTENDANCELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_community_list, LAYOUT_MELIMUCOMMUNITYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_conference_list, LAYOUT_MELIMUCONFERENCELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_edcoach_login, LAYOUT_MELIMUEDCOACHLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_group_login, LAYOUT_MELIMUGROUPLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_kids_dashboard, LAYOUT_MELIMUKIDSDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_recording_list, LAYOUT_MELIMURECORDINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_sport_fragment, LAYOUT_MELIMUSPORTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_sport_fragment_spinner_list, LAYOUT_MELIMUSPORTFRAGMENTSPINNERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_sport_fragment_spinner_time_list, LAYOUT_MELIMUSPORTFRAGMENTSPINNERTIMELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.merged_course_list, LAYOUT_MERGEDCOURSELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.merged_course_list_item, LAYOUT_MERGEDCOURSELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quiz_assign_tab_screen, LAYOUT_QUIZASSIGNTABSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rec_list_item, LAYOUT_RECLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_item_filter, LAYOUT_ROWITEMFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.session_detail_navigator, LAYOUT_SESSIONDETAILNAVIGATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.session_view_navigator, LAYOUT_SESSIONVIEWNAVIGATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sport_list_item, LAYOUT_SPORTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subs_session_detail_navigator, LAYOUT_SUBSSESSIONDETAILNAVIGATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timetable_dashboard_item, LAYOUT_TIMETABLEDASHBOARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.topic_activity_type_item, LAYOUT_TOPICACTIVITYTYPEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.topic_row_merged, LAYOUT_TOPICROWMERGED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.topic_row_merged_kids, LAYOUT_TOPICROWMERGEDKIDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.university_list_item, LAYOUT_UNIVERSITYLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.upcoming_events_item, LAYOUT_UPCOMINGEVENTSITEM);
  }

  /**
   * Handles local ids 1 to 50. For the given id it compares the view's tag with one exact expected
   * string and, on a match, constructs that binding from the component and root view. Any other
   * tag, including another layout's tag, throws IllegalArgumentException naming the layout and the
   * tag received.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Every id from 1 to 50 has a case here, and each case ends in a return or a throw, so only
    // ids outside that range reach the final return.
    switch(localizedLayoutId) {
      case  LAYOUT_ACTIVITIESLISTITEM: {
        // equals is called on the string literal, so a tag that is not a String just fails the
        // match and throws nothing. getDataBinder has already rejected a null tag.
        if ("layout/activities_list_item_0".equals(tag)) {
          return new ActivitiesListItemBindingImpl(component, view);
        }
        // Reached when the layout id was recognised but the view carries a different tag, for
        // example a view inflated from another layout that is being bound as activities_list_item.
        throw new IllegalArgumentException("The tag for activities_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYANNOUNCEMENTDETAIL: {
        if ("layout/activity_announcement_detail_0".equals(tag)) {
          return new ActivityAnnouncementDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_announcement_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTIFICATION: {
        if ("layout/activity_notification_0".equals(tag)) {
          return new ActivityNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTIFICATIONADAPTER: {
        if ("layout/activitynotificationadapter_0".equals(tag)) {
          return new ActivitynotificationadapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activitynotificationadapter is invalid. Received: " + tag);
      }
      case  LAYOUT_ANNOUNCEMENTLISTITEM: {
        if ("layout/announcement_list_item_0".equals(tag)) {
          return new AnnouncementListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for announcement_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_APPOINTMENTLIST: {
        if ("layout/appointment_list_0".equals(tag)) {
          return new AppointmentListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for appointment_list is invalid. Received: " + tag);
      }
      case  LAYOUT_APPOINTMENTADAPTER: {
        if ("layout/appointmentadapter_0".equals(tag)) {
          return new AppointmentadapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for appointmentadapter is invalid. Received: " + tag);
      }
      case  LAYOUT_APPOINTMENTSUBADAPTER: {
        if ("layout/appointmentsubadapter_0".equals(tag)) {
          return new AppointmentsubadapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for appointmentsubadapter is invalid. Received: " + tag);
      }
      case  LAYOUT_BOOKMARKSITEM: {
        if ("layout/book_marks_item_0".equals(tag)) {
          return new BookMarksItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for book_marks_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMLISTITEM: {
        if ("layout/comm_list_item_0".equals(tag)) {
          return new CommListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for comm_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNITYDETAIL: {
        if ("layout/community_detail_0".equals(tag)) {
          return new CommunityDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for community_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNITYDETAILNAVIGATOR: {
        if ("layout/community_detail_navigator_0".equals(tag)) {
          return new CommunityDetailNavigatorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for community_detail_navigator is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNITYMEMBERDETAIL: {
        if ("layout/community_member_detail_0".equals(tag)) {
          return new CommunityMemberDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for community_member_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNITYMEMBERADAPTER: {
        if ("layout/community_memberadapter_0".equals(tag)) {
          // The layout and tag are community_memberadapter, but the binding built is
          // MemberItemBindingImpl.
          return new MemberItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for community_memberadapter is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNITYMEMBERLIST: {
        if ("layout/community_memberlist_0".equals(tag)) {
          return new CommunityMemberlistBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for community_memberlist is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNITYVIEWNAVIGATOR: {
        if ("layout/community_view_navigator_0".equals(tag)) {
          return new CommunityViewNavigatorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for community_view_navigator is invalid. Received: " + tag);
      }
      case  LAYOUT_CONFLISTITEM: {
        if ("layout/conf_list_item_0".equals(tag)) {
          return new ConfListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for conf_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CONFERENCEVIEWNAVIGATOR: {
        if ("layout/conference_view_navigator_0".equals(tag)) {
          return new ConferenceViewNavigatorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for conference_view_navigator is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEITEM: {
        if ("layout/course_item_0".equals(tag)) {
          return new CourseItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSELISTDASHBOARD: {
        if ("layout/course_list_dash_board_0".equals(tag)) {
          return new CourseListDashBoardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_list_dash_board is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSELISTITEM: {
        if ("layout/course_list_item_0".equals(tag)) {
          return new CourseListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSELISTITEMKIDS: {
        if ("layout/course_list_item_kids_0".equals(tag)) {
          return new CourseListItemKidsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_list_item_kids is invalid. Received: " + tag);
      }
      case  LAYOUT_CREATEAPPOINTMENT: {
        if ("layout/create_appointment_0".equals(tag)) {
          return new CreateAppointmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for create_appointment is invalid. Received: " + tag);
      }
      case  LAYOUT_EVENTLIST: {
        if ("layout/event_list_0".equals(tag)) {
          return new EventListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for event_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDIALOGCONFIRMATION: {
        if ("layout/fragment_dialog_confirmation_0".equals(tag)) {
          return new FragmentDialogConfirmationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dialog_confirmation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMELIMUOFFLINEREGISTRATIONPAGE: {
        if ("layout/fragment_talbevel_offline_registration_page_0".equals(tag)) {
          return new FragmentTalbevelOfflineRegistrationPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_talbevel_offline_registration_page is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMELIMUSPORTFRAGMENTLIST: {
        if ("layout/fragment_talbevel_sport_fragment_list_0".equals(tag)) {
          return new FragmentTalbevelSportFragmentListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_talbevel_sport_fragment_list is invalid. Received: " + tag);
      }
      case  LAYOUT_GENERALLAYOUT: {
        if ("layout/general_layout_0".equals(tag)) {
          return new GeneralLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for general_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_INFOITEM: {
        if ("layout/info_item_0".equals(tag)) {
          return new InfoItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for info_item is invalid. Received: " + tag);
      }
      // Two variants of this layout share one resource id and one local id (30). The tag is what
      // tells them apart.
      case  LAYOUT_KIDSMERGEDCOURSELIST: {
        if ("layout/kids_merged_course_list_0".equals(tag)) {
          return new KidsMergedCourseListBindingImpl(component, view);
        }
        // A view inflated from the layout-xlarge resource carries this tag, so the xlarge binding
        // class is returned. The order of the two checks has no effect, because one tag cannot
        // equal both strings.
        if ("layout-xlarge/kids_merged_course_list_0".equals(tag)) {
          return new KidsMergedCourseListBindingXlargeImpl(component, view);
        }
        // Any tag other than the two above fails. A new configuration variant of this layout needs
        // its own branch here and its own entry in InnerLayoutIdLookup.
        throw new IllegalArgumentException("The tag for kids_merged_course_list is invalid. Received: " + tag);
      }
      case  LAYOUT_KIDSMERGEDCOURSELISTCOPY: {
        if ("layout/kids_merged_course_list_copy_0".equals(tag)) {
          return new KidsMergedCourseListCopyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for kids_merged_course_list_copy is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTLAYOUT: {
        if ("layout/list_layout_0".equals(tag)) {
          return new ListLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_LIVECLASSESRECORDINGSEPRATORITEM: {
        if ("layout/live_classes_recording_seprator_item_0".equals(tag)) {
          return new LiveClassesRecordingSepratorItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for live_classes_recording_seprator_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MAPLEDASHBOARD: {
        if ("layout/maple_dashboard_0".equals(tag)) {
          return new MapleDashboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for maple_dashboard is invalid. Received: " + tag);
      }
      case  LAYOUT_MELIMUCOMFILTER: {
        if ("layout/talbevel_com_filter_0".equals(tag)) {
          return new TalbevelComFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for talbevel_com_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_MELIMUCOMMONLOGIN: {
        if ("layout/talbevel_common_login_0".equals(tag)) {
          return new TalbevelCommonLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for talbevel_common_login is invalid. Received: " + tag);
      }
      case  LAYOUT_MELIMUCOMMONTEACHERATTENDANCELIST: {
        if ("layout/talbevel_common_teacher_attendance_list_0".equals(tag)) {
          return new TalbevelCommonTeacherAttendanceListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for talbevel_common_teacher_attendance_list is invalid. Received: " + tag);
      }
      case  LAYOUT_MELIMUCOMMUNITYLIST: {
        if ("layout/talbevel_community_list_0".equals(tag)) {
          return new TalbevelCommunityListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for talbevel_community_list is invalid. Received: " + tag);
      }
      case  LAYOUT_MELIMUCONFERENCELIST: {
        if ("layout/talbevel_conference_list_0".equals(tag)) {
          return new TalbevelConferenceListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for talbevel_conference_list is invalid. Received: " + tag);
      }
      case  LAYOUT_MELIMUEDCOACHLOGIN: {
        if ("layout/talbevel_edcoach_login_0".equals(tag)) {
          return new TalbevelEdcoachLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for talbevel_edcoach_login is invalid. Received: " + tag);
      }
      case  LAYOUT_MELIMUGROUPLOGIN: {
        if ("layout/talbevel_group_login_0".equals(tag)) {
          return new TalbevelGroupLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for talbevel_group_login is invalid. Received: " + tag);
      }
      case  LAYOUT_MELIMUKIDSDASHBOARD: {
        if ("layout/talbevel_kids_dashboard_0".equals(tag)) {
          return new TalbevelKidsDashboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for talbevel_kids_dashboard is invalid. Received: " + tag);
      }
      case  LAYOUT_MELIMURECORDINGLIST: {
        if ("layout/talbevel_recording_list_0".equals(tag)) {
          return new TalbevelRecordingListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for talbevel_recording_list is invalid. Received: " + tag);
      }
      case  LAYOUT_MELIMUSPORTFRAGMENT: {
        if ("layout/talbevel_sport_fragment_0".equals(tag)) {
          return new TalbevelSportFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for talbevel_sport_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MELIMUSPORTFRAGMENTSPINNERLIST: {
        if ("layout/talbevel_sport_fragment_spinner_list_0".equals(tag)) {
          return new TalbevelSportFragmentSpinnerListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for talbevel_sport_fragment_spinner_list is invalid. Received: " + tag);
      }
      case  LAYOUT_MELIMUSPORTFRAGMENTSPINNERTIMELIST: {
        if ("layout/talbevel_sport_fragment_spinner_time_list_0".equals(tag)) {
          return new TalbevelSportFragmentSpinnerTimeListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for talbevel_sport_fragment_spinner_time_list is invalid. Received: " + tag);
      }
      case  LAYOUT_MERGEDCOURSELIST: {
        if ("layout/merged_course_list_0".equals(tag)) {
          return new MergedCourseListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for merged_course_list is invalid. Received: " + tag);
      }
      case  LAYOUT_MERGEDCOURSELISTITEM: {
        if ("layout/merged_course_list_item_0".equals(tag)) {
          return new MergedCourseListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for merged_course_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_QUIZASSIGNTABSCREEN: {
        if ("layout/quiz_assign_tab_screen_0".equals(tag)) {
          return new QuizAssignTabScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for quiz_assign_tab_screen is invalid. Received: " + tag);
      }
      // The last case of this method. Id 50 is the upper end of the first block.
      case  LAYOUT_RECLISTITEM: {
        if ("layout/rec_list_item_0".equals(tag)) {
          return new RecListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rec_list_item is invalid. Received: " + tag);
      }
    }
    // Reached only for ids with no case here. getDataBinder avoids this by sending ids 51 and up
    // to internalGetViewDataBinding1.
    return null;
  }

  /**
   * Handles local ids 51 to 61 in the same way as internalGetViewDataBinding0. An exact tag match
   * constructs the binding, and any other tag throws IllegalArgumentException.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // The first case of the second block, id 51.
      case  LAYOUT_ROWITEMFILTER: {
        if ("layout/row_item_filter_0".equals(tag)) {
          return new RowItemFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_item_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_SESSIONDETAILNAVIGATOR: {
        if ("layout/session_detail_navigator_0".equals(tag)) {
          return new SessionDetailNavigatorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for session_detail_navigator is invalid. Received: " + tag);
      }
      case  LAYOUT_SESSIONVIEWNAVIGATOR: {
        if ("layout/session_view_navigator_0".equals(tag)) {
          return new SessionViewNavigatorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for session_view_navigator is invalid. Received: " + tag);
      }
      case  LAYOUT_SPORTLISTITEM: {
        if ("layout/sport_list_item_0".equals(tag)) {
          return new SportListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sport_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SUBSSESSIONDETAILNAVIGATOR: {
        if ("layout/subs_session_detail_navigator_0".equals(tag)) {
          return new SubsSessionDetailNavigatorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for subs_session_detail_navigator is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMETABLEDASHBOARDITEM: {
        if ("layout/timetable_dashboard_item_0".equals(tag)) {
          return new TimetableDashboardItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_dashboard_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TOPICACTIVITYTYPEITEM: {
        if ("layout/topic_activity_type_item_0".equals(tag)) {
          return new TopicActivityTypeItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for topic_activity_type_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TOPICROWMERGED: {
        if ("layout/topic_row_merged_0".equals(tag)) {
          return new TopicRowMergedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for topic_row_merged is invalid. Received: " + tag);
      }
      case  LAYOUT_TOPICROWMERGEDKIDS: {
        if ("layout/topic_row_merged_kids_0".equals(tag)) {
          return new TopicRowMergedKidsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for topic_row_merged_kids is invalid. Received: " + tag);
      }
      case  LAYOUT_UNIVERSITYLISTITEM: {
        if ("layout/university_list_item_0".equals(tag)) {
          return new UniversityListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for university_list_item is invalid. Received: " + tag);
      }
      // The highest local id, 61. A layout added after this one has its case appended in this
      // method.
      case  LAYOUT_UPCOMINGEVENTSITEM: {
        if ("layout/upcoming_events_item_0".equals(tag)) {
          return new UpcomingEventsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for upcoming_events_item is invalid. Received: " + tag);
      }
    }
    // Returns null for ids with no case here, such as 1 to 50 if they were ever passed in
    // directly.
    return null;
  }

  /**
   * Resolves the binding for a single root view. It turns layoutId into a local id and returns
   * null if that id is 0. Otherwise it requires a tag on the view and sends the id to the method
   * for its block. Example: R.layout.sport_list_item gives 54, and (54 - 1) / 50 = 1, so
   * internalGetViewDataBinding1 compares the tag with "layout/sport_list_item_0" and returns a new
   * SportListItemBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId that is not in the table yields 0, not an exception.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Local ids start at 1, so greater than 0 is the found test. Every stored value is positive,
    // so a negative result cannot occur.
    if(localizedLayoutId > 0) {
      // The root view's tag records which layout file, and which configuration variant of it, the
      // view was inflated from.
      final Object tag = view.getTag();
      // A null tag fails here with a RuntimeException instead of reaching a case, so callers see
      // two separate failures: a missing tag here and a wrong tag in the cases.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layout ids are handled in blocks of 50 per lookup method
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Example: id 1 gives (1 - 1) / 50 = 0 and id 61 gives 60 / 50 = 1. Only indexes 0 and 1
      // have cases. With 61 ids no other index arises, but an id of 101 or more would fall out of
      // the switch and return null.
      switch(methodIndex) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached when the layout id is unknown or the chosen method has no case for it.
    return null;
  }

  /**
   * Version for a layout bound across several root views. It returns null for a null or empty
   * array and for a layout id not in the table. For a mapped layout it throws if the first view
   * has no tag, and otherwise it also returns null, because no case in this mapper builds a
   * binding from several roots.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // The length check runs before views[0] is read, so an empty array returns null instead of
    // throwing ArrayIndexOutOfBoundsException.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. Later elements are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a view tag string to its R.layout id through InnerLayoutIdLookup. A null
   * or unknown tag gives 0. Example: both "layout-xlarge/kids_merged_course_list_0" and
   * "layout/kids_merged_course_list_0" return R.layout.kids_merged_course_list.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning here skips the map lookup for null, and the result is the same 0 as for an unknown
    // tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check stops a missing entry from being unboxed to int, which would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric binding variable id into its name through InnerBrLookup. SparseArray.get
   * returns null for an id with no entry, and that null is passed back unchanged. Example: 24
   * gives "isLoading" and 0 gives "_all".
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists three further DataBinderMapper instances: one from the data binding base adapters
   * library and two from other packages of the program. None of their layouts are handled by this
   * mapper. Each call creates a new list and new mapper objects.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 3 equals the number of add calls that follow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.talbevel.app.uilib.DataBinderMapperImpl());
    result.add(new com.ralronia.aegis.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table from binding variable ids to their names. Ids run from 0 to 42, each with exactly one
   * name.
   */
  public static class InnerBrLookup {
    /**
     * The capacity of 43 equals the number of puts below.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(43);

    static {
      // Id 1 is put before id 0. SparseArray keeps its keys sorted whatever the insertion order,
      // so this order has no effect on lookups.
      sKeys.put(1, "UserList");

      // Id 0 holds "_all", the data binding name for a change notification that covers every
      // property.
      sKeys.put(0, "_all");

      sKeys.put(2, "appList");

      sKeys.put(3, "appListAdapter");

      sKeys.put(4, "appObj");

      sKeys.put(5, "appSubAdapter");

      sKeys.put(6, "appmodelObj");

      sKeys.put(7, "classObj");

      sKeys.put(8, "community");

      sKeys.put(9, "communityFilterViewModel");

      sKeys.put(10, "communityListAdapter");

      sKeys.put(11, "communityViewModel");

      sKeys.put(12, "conference");

      sKeys.put(13, "conferenceListAdapter");

      sKeys.put(14, "conferenceViewModel");

      sKeys.put(15, "course");

      sKeys.put(16, "courseListModel");

      sKeys.put(17, "dashboardviewModel");

      // Ids 18 and 19 differ only by letter case. Lookups are exact, so they are two separate
      // variables.
      sKeys.put(18, "dataModel");

      sKeys.put(19, "datamodel");

      sKeys.put(20, "date");

      sKeys.put(21, "detailObj");

      sKeys.put(22, "handler");

      sKeys.put(23, "header");

      sKeys.put(24, "isLoading");

      sKeys.put(25, "listener");

      sKeys.put(26, "loginViewModel");

      sKeys.put(27, "mainViewModel");

      sKeys.put(28, "talbevelSportFragmentSpinnerViewModel");

      sKeys.put(29, "memberListAdapter");

      sKeys.put(30, "memberObj");

      sKeys.put(31, "model");

      sKeys.put(32, "myRecordingViewModel");

      sKeys.put(33, "recording");

      sKeys.put(34, "recordingListAdapter");

      sKeys.put(35, "sampleviewmodel");

      sKeys.put(36, "sticky");

      sKeys.put(37, "student");

      sKeys.put(38, "universityListModel");

      sKeys.put(39, "vm");

      sKeys.put(40, "wallList");

      sKeys.put(41, "wallListAdapter");

      // The last id is 42, so a new variable would take 43. The capacity above is only an initial
      // size, so an extra entry still fits.
      sKeys.put(42, "wallObj");
    }
  }

  /**
   * Table from tag strings to R.layout ids, used by getLayoutId. It holds one more entry than
   * there are local layout ids, because kids_merged_course_list has both a plain tag and an xlarge
   * tag.
   */
  public static class InnerLayoutIdLookup {
    /**
     * The capacity of 62 equals the number of puts: 61 layouts plus the extra xlarge tag. HashMap
     * rounds 62 up to 64 buckets with a threshold of 64 × 0.75 = 48, so the 49th put below doubles
     * the table once.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(62);

    static {
      // Each key is the exact string that a case in getDataBinder's switch methods compares
      // against, so a key here and its case must change together.
      sKeys.put("layout/activities_list_item_0", R.layout.activities_list_item);
      sKeys.put("layout/activity_announcement_detail_0", R.layout.activity_announcement_detail);
      sKeys.put("layout/activity_notification_0", R.layout.activity_notification);
      sKeys.put("layout/activitynotificationadapter_0", R.layout.activitynotificationadapter);
      sKeys.put("layout/announcement_list_item_0", R.layout.announcement_list_item);
      sKeys.put("layout/appointment_list_0", R.layout.appointment_list);
      sKeys.put("layout/appointmentadapter_0", R.layout.appointmentadapter);
      sKeys.put("layout/appointmentsubadapter_0", R.layout.appointmentsubadapter);
      sKeys.put("layout/book_marks_item_0", R.layout.book_marks_item);
      sKeys.put("layout/comm_list_item_0", R.layout.comm_list_item);
      sKeys.put("layout/community_detail_0", R.layout.community_detail);
      sKeys.put("layout/community_detail_navigator_0", R.layout.community_detail_navigator);
      sKeys.put("layout/community_member_detail_0", R.layout.community_member_detail);
      sKeys.put("layout/community_memberadapter_0", R.layout.community_memberadapter);
      sKeys.put("layout/community_memberlist_0", R.layout.community_memberlist);
      sKeys.put("layout/community_view_navigator_0", R.layout.community_view_navigator);
      sKeys.put("layout/conf_list_item_0", R.layout.conf_list_item);
      sKeys.put("layout/conference_view_navigator_0", R.layout.conference_view_navigator);
      sKeys.put("layout/course_item_0", R.layout.course_item);
      sKeys.put("layout/course_list_dash_board_0", R.layout.course_list_dash_board);
      sKeys.put("layout/course_list_item_0", R.layout.course_list_item);
      sKeys.put("layout/course_list_item_kids_0", R.layout.course_list_item_kids);
      sKeys.put("layout/create_appointment_0", R.layout.create_appointment);
      sKeys.put("layout/event_list_0", R.layout.event_list);
      sKeys.put("layout/fragment_dialog_confirmation_0", R.layout.fragment_dialog_confirmation);
      sKeys.put("layout/fragment_talbevel_offline_registration_page_0", R.layout.fragment_talbevel_offline_registration_page);
      sKeys.put("layout/fragment_talbevel_sport_fragment_list_0", R.layout.fragment_talbevel_sport_fragment_list);
      sKeys.put("layout/general_layout_0", R.layout.general_layout);
      sKeys.put("layout/info_item_0", R.layout.info_item);
      sKeys.put("layout/kids_merged_course_list_0", R.layout.kids_merged_course_list);
      // Maps to the same R.layout id as the plain tag on the line above, so getLayoutId cannot
      // tell the two variants apart. Only the cases in getDataBinder distinguish them by tag.
      sKeys.put("layout-xlarge/kids_merged_course_list_0", R.layout.kids_merged_course_list);
      sKeys.put("layout/kids_merged_course_list_copy_0", R.layout.kids_merged_course_list_copy);
      sKeys.put("layout/list_layout_0", R.layout.list_layout);
      sKeys.put("layout/live_classes_recording_seprator_item_0", R.layout.live_classes_recording_seprator_item);
      sKeys.put("layout/maple_dashboard_0", R.layout.maple_dashboard);
      sKeys.put("layout/talbevel_com_filter_0", R.layout.talbevel_com_filter);
      sKeys.put("layout/talbevel_common_login_0", R.layout.talbevel_common_login);
      sKeys.put("layout/talbevel_common_teacher_attendance_list_0", R.layout.talbevel_common_teacher_attendance_list);
      sKeys.put("layout/talbevel_community_list_0", R.layout.talbevel_community_list);
      sKeys.put("layout/talbevel_conference_list_0", R.layout.talbevel_conference_list);
      sKeys.put("layout/talbevel_edcoach_login_0", R.layout.talbevel_edcoach_login);
      sKeys.put("layout/talbevel_group_login_0", R.layout.talbevel_group_login);
      sKeys.put("layout/talbevel_kids_dashboard_0", R.layout.talbevel_kids_dashboard);
      sKeys.put("layout/talbevel_recording_list_0", R.layout.talbevel_recording_list);
      sKeys.put("layout/talbevel_sport_fragment_0", R.layout.talbevel_sport_fragment);
      sKeys.put("layout/talbevel_sport_fragment_spinner_list_0", R.layout.talbevel_sport_fragment_spinner_list);
      sKeys.put("layout/talbevel_sport_fragment_spinner_time_list_0", R.layout.talbevel_sport_fragment_spinner_time_list);
      sKeys.put("layout/merged_course_list_0", R.layout.merged_course_list);
      sKeys.put("layout/merged_course_list_item_0", R.layout.merged_course_list_item);
      sKeys.put("layout/quiz_assign_tab_screen_0", R.layout.quiz_assign_tab_screen);
      sKeys.put("layout/rec_list_item_0", R.layout.rec_list_item);
      sKeys.put("layout/row_item_filter_0", R.layout.row_item_filter);
      sKeys.put("layout/session_detail_navigator_0", R.layout.session_detail_navigator);
      sKeys.put("layout/session_view_navigator_0", R.layout.session_view_navigator);
      sKeys.put("layout/sport_list_item_0", R.layout.sport_list_item);
      sKeys.put("layout/subs_session_detail_navigator_0", R.layout.subs_session_detail_navigator);
      sKeys.put("layout/timetable_dashboard_item_0", R.layout.timetable_dashboard_item);
      sKeys.put("layout/topic_activity_type_item_0", R.layout.topic_activity_type_item);
      sKeys.put("layout/topic_row_merged_0", R.layout.topic_row_merged);
      sKeys.put("layout/topic_row_merged_kids_0", R.layout.topic_row_merged_kids);
      sKeys.put("layout/university_list_item_0", R.layout.university_list_item);
      // The final entry, the 62nd, pairs with local id 61 in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/upcoming_events_item_0", R.layout.upcoming_events_item);
    }
  }
}
