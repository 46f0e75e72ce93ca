/*
 * Shows the user's recordings in a list under a calendar and plays a chosen recording in a
 * draggable video panel. When the view is created, it builds the toolbar, a RecordingLoader and
 * the list adapter, then asks the loader to load. The loader's notification arrives in update(),
 * which fills the adapter or shows the empty text. Playback puts its settings in a Bundle and
 * hands it to initializeDraggablePanel, which makes a VideoPlayerFragment the panel's top
 * fragment. Pause, Back, an opened drawer, detach and the panel's close callbacks each remove that
 * fragment in their own conditions, so draggablePanel and placeFragment are state shared by all of
 * these paths.
 */
package com.talbevel.app.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.exoplayer.framework.MelimuAudioVideoSampleSource;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.NotesListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.dragableview.DraggablePanel;
import com.talbevel.app.interfaces.GetMediaFilesReady;
import com.talbevel.app.interfaces.IOnVideoPlay;
import com.talbevel.app.ui.databinding.TalbevelRecordingListBinding;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.VideoPlayerFragment;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.CustomCalendarView;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.ModuleLabelSingleton;

import app.adapter.RecordingsAdapter;
import app.adapter.AttachmentOpener;
import app.course.model.RecordingLoader;
import h.i.a.draggable.DraggableFragmentListener;
import app.model.Recording;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.stream.Collectors;

/**
 * Implements four callback roles: the video-play callback handed to RecordingsAdapter, the
 * Observer for the loader, the media-ready callback, and the calendar listener whose day-added
 * hook marks recording counts.
 */
public class TalbevelMyRecordingListFragment extends TalbevelModuleSearchImplActivity implements IOnVideoPlay, Observer, GetMediaFilesReady, CustomCalendarView.CustomCalendarListener {

    public TalbevelRecordingListBinding mBinding;
    public RecordingsAdapter myRecordingListAdapter;
    public SimpleAlphaAnimatedTextView topHeaderText;
    public TalbevelProgressDialog talbevelProgressDialog;
    /**
     * Set when Back only minimized the panel. isBackTrue reads it once, resets it to false and
     * returns false for that single press.
     */
    public boolean backHandler = false;
    public ArrayList<ArrayList<String>> newArrayListArrayList = new ArrayList<>();
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public ListView listView;
    public int listSelectedPostion;
    public DraggablePanel draggablePanel;
    public VideoPlayerFragment placeFragment;
    public Context context;
    /**
     * Created in initView. Its recordings list is read by calendar marking and date filtering, so
     * those rely on onViewCreated having run first.
     */
    public RecordingLoader myRecordingViewModel;
    /**
     * Comes from the arguments in onCreate. It stays false when the key is absent, because
     * Bundle.getBoolean defaults to false.
     */
    public boolean online;

    public TalbevelMyRecordingListFragment() {

    }

    /**
     * Stores the name and the caller's bundle under the "fragmentname" and "parameters" keys that
     * onCreate reads back.
     */
    public static TalbevelMyRecordingListFragment newInstance(String fragmentName, Bundle bundleInput) {
        TalbevelMyRecordingListFragment fragment = new TalbevelMyRecordingListFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundleInput);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host activity must implement GetSelected. Otherwise this cast throws
        // ClassCastException while attaching.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            fragmnetName = getArguments().getString("fragmentname");
            /*code for getting bundle parameter*/
            bundle = getArguments().getBundle("parameters");
            // When there is no nested "parameters" bundle, the top-level arguments are read
            // instead, so "online" may be passed either nested or directly.
            if (bundle == null) {
                bundle = getArguments();
            }
            if (bundle != null) {
                online = bundle.getBoolean("online");
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflated with attachToRoot false because the fragment framework adds the returned root
        // to the container itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.talbevel_recording_list, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initView creates the loader that fetchRecordingFromDb uses, and
        // initRecyclerView creates the adapter that update() writes into once loading reports
        // back.
        initView();
        initRecyclerView();
        fetchRecordingFromDb(myRecordingViewModel);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Runs on every resume so the toolbar and the host's selected screen are reset after
            // returning here. Any exception is logged instead of breaking resume.
            showHideToolbarWithDrawerBackBtn(true, false);
            int selectedPosition = 179;
            getSelected.getSelectedFragmentName(selectedPosition, false);

        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen removes the player fragment whenever the panel still holds a
        // draggable view. The panel object itself is kept.
        if (draggablePanel != null) {
            if (draggablePanel.getDraggableView() != null) {
                FragmentTransaction ft = draggablePanel.getFragmentManager().beginTransaction();
                ft.remove(placeFragment);
                ft.commit();
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    private void initializeDraggablePanel(Bundle bundle) {
        // The panel is the one in this screen's layout, taken on each play, since opening the
        // drawer drops it.
        draggablePanel = mBinding.draggablePanel;
        // Uses the activity's support FragmentManager. Every later removal of placeFragment goes
        // through draggablePanel.getFragmentManager(), so it acts on this same manager.
        draggablePanel.setFragmentManager(getActivity().getSupportFragmentManager());
        // Each play creates a new player fragment, and the field now points to it for all later
        // removals.
        placeFragment = VideoPlayerFragment.newInstance("FROMded", bundle);
        draggablePanel.setTopFragment(placeFragment);


        // While the player is showing, the video player is reported as the selected screen. Both
        // close callbacks report the recording list again.
        ActivityContext.getSelectedFragmentName(ApplicationConstant.TALBEVEL_VIDEO_PLAYER, false);

        draggablePanel.setDraggableToFragmentListner(new DraggableFragmentListener() {
            // Closing to either side runs the same steps: tell the player, remove it if the panel
            // is still attached, restore the selected screen name, then clear the panel's child
            // views.
            public void onRightClose() {
                if (placeFragment != null)
                    placeFragment.onRightClose();
                if (draggablePanel != null)
                    if (draggablePanel.getDraggableView() != null && draggablePanel.isDraggableAttached()) {
                        FragmentManager fm = draggablePanel.getFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.remove(placeFragment);
                        ft.commit();
                    }
                ActivityContext.getSelectedFragmentName(ApplicationConstant.TALBEVEL_MYRECORDING_LIST_ACTIVITY, false);
                if (draggablePanel != null) {
                    draggablePanel.removeAllViews();
                }

            }

            public void onLeftClose() {
                if (placeFragment != null)
                    placeFragment.onLeftClose();
                if (draggablePanel != null)
                    if (draggablePanel.getDraggableView() != null && draggablePanel.isDraggableAttached()) {
                        FragmentManager fm = draggablePanel.getFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.remove(placeFragment);
                        ft.commit();
                    }
                ActivityContext.getSelectedFragmentName(ApplicationConstant.TALBEVEL_MYRECORDING_LIST_ACTIVITY, false);
                if (draggablePanel != null) {
                    draggablePanel.removeAllViews();
                }

            }

            @Override
            public void onMinimize() {
                if (placeFragment != null) {
                    placeFragment.onMinimizeDraggable();
                    exitFullscreen(getActivity());
                }

            }

            @Override
            public void onMaximize() {
                if (placeFragment != null) {
                    placeFragment.onMaximizeDraggable();
                    setFullscreen(getActivity());
                }
            }
        });


        // The scale factors are float resources. They are read through TypedValue.getFloat because
        // getDimension would expect a unit and apply density conversion.
        TypedValue xScaleValue = new TypedValue();
        getResources().getValue(R.dimen.x_scale_factor, xScaleValue, true);
        float xScaleFactor = xScaleValue.getFloat();
        TypedValue yScaleValue = new TypedValue();
        getResources().getValue(R.dimen.y_scale_factor, yScaleValue, true);
        float yScaleFactor = yScaleValue.getFloat();

        draggablePanel.setXScaleFactor(xScaleFactor);
        draggablePanel.setYScaleFactor(yScaleFactor);
        draggablePanel.setTopFragmentMarginRight(getResources().getDimensionPixelSize(R.dimen.top_fragment_margin));
        draggablePanel.setTopFragmentMarginBottom(getResources().getDimensionPixelSize(R.dimen.top_fragment_margin));
        draggablePanel.setClickToMaximizeEnabled(true);
        draggablePanel.setClickToMinimizeEnabled(false);
        draggablePanel.setup();

        // The player is given the panel before the panel is made visible and its controller shows
        // the view.
        placeFragment.setDraggablePanel(draggablePanel);
        draggablePanel.setVisibility(View.VISIBLE);
        draggablePanel.draggableController.show();


    }

    @Override
    public void onMediaFilesReady(Bundle bundle) {
        bundle.getStringArrayList("INFO_REGARDING_FILE");
        // The incoming bundle is passed on to the player unchanged except for SCROLL_DTO, which is
        // cleared to null first.
        bundle.putSerializable("SCROLL_DTO", null);

        initializeDraggablePanel(bundle);
    }

    @Override
    public void onDayOfMonthAdded(Date date) {
        try {
            // For each day the calendar adds, recordings on that day are counted and that many
            // circles are marked, so a day with three recordings gets 3. On API levels below 24,
            // where streams are unavailable, nothing is marked.
            if (!myRecordingViewModel.recordings.isEmpty()) {
                // The date's milliseconds are divided by 1000 to give seconds, then formatted to
                // "dd-MM-yyyy", which drops the time of day so compareDate can test equality
                // exactly.
                Date date1 = ApplicationUtil.getDateFromTimeStamp(date.getTime() / 1000, "dd-MM-yyyy");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    List<Recording> filteredList = myRecordingViewModel.recordings.stream().filter(n -> compareDate(n, date1)).collect(Collectors.toList());
                    mBinding.ccvCalendar.markCirclesOnDate(date1, filteredList.size());
                }
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    @Override
    public void onDayClick(Date date) {

    }

    @Override
    public void onLeftButtonClick() {

    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void onDayLongClick(Date date) {

    }

    @Override
    public boolean isBackTrue() {
        // The flag set by onBackPressedFragment makes the press that only minimized the player
        // return false here.
        if (backHandler) {
            backHandler = false;
            return false;
        } else {
            return super.isBackTrue();
        }
    }

    @Override
    public boolean onBackPressedFragment() {
        // Fullscreen is left on every Back press, before the panel is checked.
        exitFullscreen(getActivity());
        if (draggablePanel != null) {
            // A maximized panel is minimized and Back is consumed here. If the panel is already
            // minimized, the player is removed and the default back handling runs.
            if (draggablePanel.getDraggableView() != null && draggablePanel.isMaximized()) {
                draggablePanel.draggableController.minimize();
                backHandler = true;
                return false;
            } else if (draggablePanel.getDraggableView() != null && draggablePanel.isDraggableAttached()) {
                FragmentManager fm = draggablePanel.getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(placeFragment);
                ft.commit();
            }
        }
        // Unless Back was consumed above, default handling runs after any player removal.
        return super.onBackPressedFragment();
    }

    public void onVideoPlayAttachment(ArrayList<String> arrayList, Boolean onLine) {

    }

    public void onVideoPlay(Recording rec, String filename, String attachedFileType, boolean onLine) {
        // Playback proceeds only when the onLine argument is false. With a connection, the stream
        // address is built; without one, a settings alert is shown.
        if (!onLine) {
            sendAnalyticEventDataFireBase("My Recording",
                    "", "", "Recording Played Online",
                    "action_performed");
            if (ApplicationUtil.checkInternetConn(context)) {
                // The access token is appended with "&" as one more query parameter after the
                // address passed in attachedFileType.
                String url = attachedFileType + "&token=" + ApplicationUtil.accessToken;
                MelimuAudioVideoSampleSource mSource = new MelimuAudioVideoSampleSource();
                // stream URL carrying the access token
                mSource.uri = url;
                Bundle bundle = new Bundle();
                bundle.putSerializable("SAMPLE_SOURCE", mSource);
                bundle.putBoolean("FROM_MESSAGE", true);
                initializeDraggablePanel(bundle);
            } else {
                ApplicationUtil.showAlertDialog(context, context.getString(R.string.settings_dialog_msg)).show();
            }
        }
    }


    /**
     * Only starts loading. The results come back asynchronously through update().
     */
    private void fetchRecordingFromDb(RecordingLoader recordingViewModel) {
        recordingViewModel.loadRecordings();
    }

    @Override
    public void update(Observable o, Object arg) {
        // A notification counts only when it comes from a RecordingLoader and carries a Bundle.
        // The "recordingloaded" key marks success and hands the loader's full list to the adapter;
        // any other bundle shows the no-recording text.
        if (arg != null) {
            if (o instanceof RecordingLoader) {
                RecordingLoader temp = (RecordingLoader) o;
                Bundle dataBundle = (Bundle) arg;
                if (dataBundle.containsKey("recordingloaded")) {
                    mBinding.noRecordingText.setVisibility(View.GONE);
                    ApplicationUtil.getDateFromTimeStamp(ApplicationUtil.getCurrentUnixTime(), "dd-MM-yyyy");
                    mBinding.listrecording.setVisibility(View.VISIBLE);
                    myRecordingListAdapter.recordings = temp.recordings;
                    myRecordingListAdapter.notifyDataSetChanged();
                } else {
                    mBinding.noRecordingText.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /*method used for initView component*/
    private void initView() {
        initToolbar();
        // update() handles notifications only from a RecordingLoader, which is created here before
        // the calendar listener is set.
        myRecordingViewModel = new RecordingLoader(this);
        // Set Listener
        mBinding.ccvCalendar.setRobotoCalendarListener(this);

    }

    private void initToolbar() {
        // The toolbar comes from the base class. The header text is the module label stored under
        // "myrecording", or null if that key is missing.
        topHeaderText = toolbar.findViewById(R.id.topHeaderText);
        topHeaderText.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("myrecording"));
        sendAnalyticEventDataFireBase("My Recording",
                "Left Menu", "View Module",
                "My Recording", "view_screen");

        CustomAnimatedImageButton showSearchtbBtn = toolbar.findViewById(R.id.searchbtnmain);
        showSearchtbBtn.setVisibility(View.GONE);

    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mBinding.listrecording.setLayoutManager(layoutManager);
        // The adapter starts with a null list. update() or filterListAccordingToDate replaces its
        // recordings field later, and this fragment is passed as its callback.
        myRecordingListAdapter = new RecordingsAdapter(context, null, this);
        mBinding.listrecording.setAdapter(myRecordingListAdapter);

    }

    /**
     * Builds the local path basePath/FOLDER_NAME/content/filename and opens it with a fresh, empty
     * NotesListDTO. A failure to open is only logged, and the view log row is written in either
     * case.
     */
    private void openFile(Recording rec, String filename, String attachedFileType, String module, String modName, final ArrayList<String> attachedFileTypeArray) {
        AttachmentOpener ao = new AttachmentOpener(context, this);
        File file = new File(DBAdapter.basePath
                + File.separator + ApplicationConstant.FOLDER_NAME
                + File.separator + "content"
                + File.separator + filename);

        NotesListDTO scrollDto = new NotesListDTO();
        try {
            ao.openFile(file, context, module, scrollDto, attachedFileType, this, attachedFileTypeArray);
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
        // The view event is saved to the local log with the current Unix time and the current user
        // id.
        long dateadded2 = ApplicationUtil.getCurrentUnixTime();
        ApplicationUtil.getDevicesavedAllLogsinDB(context, dateadded2, ApplicationUtil.userId,
                attachedFileType, "\\mod_resource\\event\\course_module_viewed",
                "view", attachedFileType);
    }

    private boolean compareDate(Recording n, Date c) {
        // The recording's timestamp string is parsed as seconds and cut to the day, the same way
        // as the calendar date. A non-numeric value throws NumberFormatException, which callers
        // such as onDayOfMonthAdded catch and log.
        Date d = ApplicationUtil.getDateFromTimeStamp(Long.parseLong(n.timestamp), "dd-MM-yyyy");
        return c.getTime() == d.getTime();
    }

    private void filterListAccordingToDate(Date date) {
        // Does nothing when no recordings are loaded or the API level is below 24. Otherwise it
        // shows only the chosen day's recordings, or, if that day has none, hides the list and
        // shows the empty text.
        if (!myRecordingViewModel.recordings.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            List<Recording> filteredList = myRecordingViewModel.recordings.stream().filter(n -> compareDate(n, date)).collect(Collectors.toList());


            if (filteredList.size() == 0) {
                mBinding.noRecordingText.setVisibility(View.VISIBLE);
                mBinding.listrecording.setVisibility(View.GONE);
            } else {
                mBinding.noRecordingText.setVisibility(View.GONE);
                mBinding.listrecording.setVisibility(View.VISIBLE);
                myRecordingListAdapter.recordings = filteredList;
                myRecordingListAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setFullscreen(Activity context) {
        ApplicationUtil.getInstance().getToolBar().setVisibility(View.GONE);
        // isImmersiveAvailable always returns true, so the sticky immersive set of flags is the
        // one applied. The toolbar is hidden through the shared ApplicationUtil instance.
        int UI_OPTIONS = isImmersiveAvailable() ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        context.getWindow().getDecorView().setSystemUiVisibility(UI_OPTIONS);

    }

    public static boolean isImmersiveAvailable() {
        return true;
    }

    public void exitFullscreen(Activity context) {
        ApplicationUtil.getInstance().getToolBar().setVisibility(View.VISIBLE);
        // Clearing to SYSTEM_UI_FLAG_VISIBLE drops every fullscreen flag set by setFullscreen and
        // shows the toolbar again.
        context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.warn(" : Kestrel Destroy : ");
        // Recording rows left marked in progress are reset when this screen is destroyed.
        updateDbRecording();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removal during detach is wrapped so that a failing transaction is logged and does not
        // interrupt detaching.
        try {
            if (draggablePanel != null) {
                if (draggablePanel.getDraggableView() != null) {
                    FragmentTransaction ft = draggablePanel.getFragmentManager().beginTransaction();
                    ft.remove(placeFragment);
                    ft.commit();
                }
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    @Override
    public void onLeftDrawerClicked(boolean isOpen) {
        if (isOpen) {
            if (draggablePanel != null)
                if (draggablePanel.getDraggableView() != null) {
                    FragmentTransaction ft = draggablePanel.getFragmentManager().beginTransaction();
                    ft.remove(placeFragment);
                    ft.commit();
                    // The field is nulled after removal so that pause, Back and detach skip the
                    // panel until the next play takes it from the binding again.
                    draggablePanel = null;
                }
        }
    }

    private void updateDbRecording() {
        // The database update runs on a new background thread, off the main thread. Every
        // liveclass_recording row whose is_downloaded is 'inprogress' is set to 'no'.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("Dana Exception", "7");
                    ContentValues updateValues = new ContentValues();
                    updateValues.put("is_downloaded", "no");

                    ApplicationUtil.getInstance()
                            .updateDataInDB("liveclass_recording", updateValues, context, "is_downloaded='inprogress'", null);
                } catch (Exception e) {
                    MLog.error(" : Kestrel Exception : " + e.getMessage());
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }).start();
    }

}
