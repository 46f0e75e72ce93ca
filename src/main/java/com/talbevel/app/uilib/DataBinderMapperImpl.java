/*
 * Maps this module's Android layout resource ids and root view tags to their data binding classes.
 * A static SparseIntArray turns each R.layout id into a local constant from 1 to 17. getDataBinder
 * switches on that constant and checks the view's tag to choose a binding class.
 * common_attendance_layout has two variants, a default one and an xlarge one, each with its own
 * class. getLayoutId does the reverse, from a tag string through InnerLayoutIdLookup, and
 * convertBrIdToString resolves BR ids through InnerBrLookup. Layouts this module does not know get
 * null or 0, which leaves them to the mappers returned by collectDependencies.
 */
package com.talbevel.app.uilib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.uilib.databinding.CommonAttendanceLayoutBindingImpl;
import com.talbevel.app.uilib.databinding.CommonAttendanceLayoutBindingXlargeImpl;
import com.talbevel.app.uilib.databinding.FragmentTalbevelRalroNiaPlayerBindingImpl;
import com.talbevel.app.uilib.databinding.KidListFooterBindingImpl;
import com.talbevel.app.uilib.databinding.KidsListItemBindingImpl;
import com.talbevel.app.uilib.databinding.TalbevelAttachmentLayoutBindingImpl;
import com.talbevel.app.uilib.databinding.TalbevelCommonattendaceDialogBindingImpl;
import com.talbevel.app.uilib.databinding.TalbevelCommonattendanceEditdialogBindingImpl;
import com.talbevel.app.uilib.databinding.TalbevelListRowBindingImpl;
import com.talbevel.app.uilib.databinding.TalbevelPopupDialogStudentBindingImpl;
import com.talbevel.app.uilib.databinding.TalbevelPopupDialogUniversityBindingImpl;
import com.talbevel.app.uilib.databinding.TalbevelPromotionalFragmentBindingImpl;
import com.talbevel.app.uilib.databinding.TalbevelScormWebviewBindingImpl;
import com.talbevel.app.uilib.databinding.TalbevelStickyNotesLayoutBindingImpl;
import com.talbevel.app.uilib.databinding.StickyNotesDialogBindingImpl;
import com.talbevel.app.uilib.databinding.StickyNotesListItemBindingImpl;
import com.talbevel.app.uilib.databinding.StudentattendanceListItemBindingImpl;
import com.talbevel.app.uilib.databinding.TeacherattendanceListItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key. In getDataBinder,
   * 0 therefore means the layout does not belong to this module.
   */
  public static final int LAYOUT_COMMONATTENDANCELAYOUT = 1;

  public static final int LAYOUT_FRAGMENTMELIMUVDOCIPHERPLAYER = 2;

  public static final int LAYOUT_KIDLISTFOOTER = 3;

  public static final int LAYOUT_KIDSLISTITEM = 4;

  public static final int LAYOUT_MELIMUATTACHMENTLAYOUT = 5;

  public static final int LAYOUT_MELIMUCOMMONATTENDACEDIALOG = 6;

  public static final int LAYOUT_MELIMUCOMMONATTENDANCEEDITDIALOG = 7;

  public static final int LAYOUT_MELIMULISTROW = 8;

  public static final int LAYOUT_MELIMUPOPUPDIALOGSTUDENT = 9;

  public static final int LAYOUT_MELIMUPOPUPDIALOGUNIVERSITY = 10;

  public static final int LAYOUT_MELIMUPROMOTIONALFRAGMENT = 11;

  public static final int LAYOUT_MELIMUSCORMWEBVIEW = 12;

  public static final int LAYOUT_MELIMUSTICKYNOTESLAYOUT = 13;

  public static final int LAYOUT_STICKYNOTESDIALOG = 14;

  public static final int LAYOUT_STICKYNOTESLISTITEM = 15;

  public static final int LAYOUT_STUDENTATTENDANCELISTITEM = 16;

  public static final int LAYOUT_TEACHERATTENDANCELISTITEM = 17;

  /**
   * Keys are R.layout ids and values are the LAYOUT_ constants above. The capacity of 17 matches
   * the 17 puts in the static block below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    // Each layout of this module needs exactly one entry here. A layout left out of this table
    // makes both getDataBinder overloads return null for it, even though its binding class is
    // imported.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_attendance_layout, LAYOUT_COMMONATTENDANCELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_talbevel_vdo_cipher_player, LAYOUT_FRAGMENTMELIMUVDOCIPHERPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kid_list_footer, LAYOUT_KIDLISTFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kids_list_item, LAYOUT_KIDSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_attachment_layout, LAYOUT_MELIMUATTACHMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_commonattendace_dialog, LAYOUT_MELIMUCOMMONATTENDACEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_commonattendance_editdialog, LAYOUT_MELIMUCOMMONATTENDANCEEDITDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_list_row, LAYOUT_MELIMULISTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_popup_dialog_student, LAYOUT_MELIMUPOPUPDIALOGSTUDENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_popup_dialog_university, LAYOUT_MELIMUPOPUPDIALOGUNIVERSITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_promotional_fragment, LAYOUT_MELIMUPROMOTIONALFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_scorm_webview, LAYOUT_MELIMUSCORMWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_sticky_notes_layout, LAYOUT_MELIMUSTICKYNOTESLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sticky_notes_dialog, LAYOUT_STICKYNOTESDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sticky_notes_list_item, LAYOUT_STICKYNOTESLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.studentattendance_list_item, LAYOUT_STUDENTATTENDANCELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.teacherattendance_list_item, LAYOUT_TEACHERATTENDANCELISTITEM);
  }

  /**
   * Other mappers that are also consulted for layouts and BR ids this module does not know: the
   * base adapters mapper and the com.ralronia.aegis mapper. Removing one would make its layouts
   * unbindable through this mapper chain.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds new mapper instances instead of reusing shared ones. The capacity of 2
    // matches the two adds.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ralronia.aegis.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry in InnerBrLookup, for example 4 or -1,
    // and that null is returned as is.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: a layout id from another module is not in the table, so the lookup gives 0. The
    // check below then fails, and the method returns null without ever reading the view's tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is only read for layouts of this module. A missing tag here throws instead of
      // falling through to null, so the view must have been inflated with its binding tag set.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag strings listed for its layout. Any other tag,
      // including one that belongs to a different layout of this module, throws
      // IllegalArgumentException naming the expected layout.
      switch(localizedLayoutId) {
        case  LAYOUT_COMMONATTENDANCELAYOUT: {
          if ("layout/common_attendance_layout_0".equals(tag)) {
            return new CommonAttendanceLayoutBindingImpl(bindingComponent, view);
          }
          // The folder prefix of the tag decides which class binds the inflated variant.
          // "layout/common_attendance_layout_0" gives the base class,
          // "layout-xlarge/common_attendance_layout_0" gives the Xlarge class, and any other tag
          // falls through to the throw.
          if ("layout-xlarge/common_attendance_layout_0".equals(tag)) {
            return new CommonAttendanceLayoutBindingXlargeImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_attendance_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMELIMUVDOCIPHERPLAYER: {
          if ("layout/fragment_talbevel_vdo_cipher_player_0".equals(tag)) {
            return new FragmentTalbevelRalroNiaPlayerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_talbevel_vdo_cipher_player is invalid. Received: " + tag);
        }
        case  LAYOUT_KIDLISTFOOTER: {
          if ("layout/kid_list_footer_0".equals(tag)) {
            return new KidListFooterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for kid_list_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_KIDSLISTITEM: {
          if ("layout/kids_list_item_0".equals(tag)) {
            return new KidsListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for kids_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MELIMUATTACHMENTLAYOUT: {
          if ("layout/talbevel_attachment_layout_0".equals(tag)) {
            return new TalbevelAttachmentLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for talbevel_attachment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MELIMUCOMMONATTENDACEDIALOG: {
          if ("layout/talbevel_commonattendace_dialog_0".equals(tag)) {
            return new TalbevelCommonattendaceDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for talbevel_commonattendace_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_MELIMUCOMMONATTENDANCEEDITDIALOG: {
          if ("layout/talbevel_commonattendance_editdialog_0".equals(tag)) {
            return new TalbevelCommonattendanceEditdialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for talbevel_commonattendance_editdialog is invalid. Received: " + tag);
        }
        case  LAYOUT_MELIMULISTROW: {
          if ("layout/talbevel_list_row_0".equals(tag)) {
            return new TalbevelListRowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for talbevel_list_row is invalid. Received: " + tag);
        }
        case  LAYOUT_MELIMUPOPUPDIALOGSTUDENT: {
          if ("layout/talbevel_popup_dialog_student_0".equals(tag)) {
            return new TalbevelPopupDialogStudentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for talbevel_popup_dialog_student is invalid. Received: " + tag);
        }
        case  LAYOUT_MELIMUPOPUPDIALOGUNIVERSITY: {
          if ("layout/talbevel_popup_dialog_university_0".equals(tag)) {
            return new TalbevelPopupDialogUniversityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for talbevel_popup_dialog_university is invalid. Received: " + tag);
        }
        case  LAYOUT_MELIMUPROMOTIONALFRAGMENT: {
          if ("layout/talbevel_promotional_fragment_0".equals(tag)) {
            return new TalbevelPromotionalFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for talbevel_promotional_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MELIMUSCORMWEBVIEW: {
          if ("layout/talbevel_scorm_webview_0".equals(tag)) {
            return new TalbevelScormWebviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for talbevel_scorm_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_MELIMUSTICKYNOTESLAYOUT: {
          if ("layout/talbevel_sticky_notes_layout_0".equals(tag)) {
            return new TalbevelStickyNotesLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for talbevel_sticky_notes_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_STICKYNOTESDIALOG: {
          if ("layout/sticky_notes_dialog_0".equals(tag)) {
            return new StickyNotesDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sticky_notes_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_STICKYNOTESLISTITEM: {
          if ("layout/sticky_notes_list_item_0".equals(tag)) {
            return new StickyNotesListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sticky_notes_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_STUDENTATTENDANCELISTITEM: {
          if ("layout/studentattendance_list_item_0".equals(tag)) {
            return new StudentattendanceListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for studentattendance_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TEACHERATTENDANCELISTITEM: {
          if ("layout/teacherattendance_list_item_0".equals(tag)) {
            return new TeacherattendanceListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for teacherattendance_list_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, because every case
    // either returns or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, without a map lookup.
    if (tag == null) {
      return 0;
    }
    // The lookup is many-to-one: both common_attendance_layout tags map to the same R.layout id.
    // An unknown tag gives null here, and that null is returned as 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the first view's tag is read, and only for layouts in INTERNAL_LAYOUT_ID_LOOKUP. A null
    // tag there throws RuntimeException, the same as in the single-view overload.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Maps BR ids 0 to 3 to the names of the binding variables, with 0 being "_all".
   * convertBrIdToString reads this table, so ids outside 0 to 3 resolve to null.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "dataModel");
      sKeys.put(2, "sticky");
      sKeys.put(3, "student");
    }
  }

  /**
   * Reverses the tag check done in getDataBinder, turning a tag string into an R.layout id. It
   * holds 18 entries for 17 layouts because common_attendance_layout has two tags, and the
   * capacity is sized to match.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      // Tags follow the form "<folder>/<layout name>_0". These strings must stay identical to the
      // ones compared in getDataBinder, or getLayoutId and getDataBinder will disagree about which
      // tags are valid.
      sKeys.put("layout/common_attendance_layout_0", R.layout.common_attendance_layout);
      sKeys.put("layout-xlarge/common_attendance_layout_0", R.layout.common_attendance_layout);
      sKeys.put("layout/fragment_talbevel_vdo_cipher_player_0", R.layout.fragment_talbevel_vdo_cipher_player);
      sKeys.put("layout/kid_list_footer_0", R.layout.kid_list_footer);
      sKeys.put("layout/kids_list_item_0", R.layout.kids_list_item);
      sKeys.put("layout/talbevel_attachment_layout_0", R.layout.talbevel_attachment_layout);
      sKeys.put("layout/talbevel_commonattendace_dialog_0", R.layout.talbevel_commonattendace_dialog);
      sKeys.put("layout/talbevel_commonattendance_editdialog_0", R.layout.talbevel_commonattendance_editdialog);
      sKeys.put("layout/talbevel_list_row_0", R.layout.talbevel_list_row);
      sKeys.put("layout/talbevel_popup_dialog_student_0", R.layout.talbevel_popup_dialog_student);
      sKeys.put("layout/talbevel_popup_dialog_university_0", R.layout.talbevel_popup_dialog_university);
      sKeys.put("layout/talbevel_promotional_fragment_0", R.layout.talbevel_promotional_fragment);
      sKeys.put("layout/talbevel_scorm_webview_0", R.layout.talbevel_scorm_webview);
      sKeys.put("layout/talbevel_sticky_notes_layout_0", R.layout.talbevel_sticky_notes_layout);
      sKeys.put("layout/sticky_notes_dialog_0", R.layout.sticky_notes_dialog);
      sKeys.put("layout/sticky_notes_list_item_0", R.layout.sticky_notes_list_item);
      sKeys.put("layout/studentattendance_list_item_0", R.layout.studentattendance_list_item);
      sKeys.put("layout/teacherattendance_list_item_0", R.layout.teacherattendance_list_item);
    }
  }
}
