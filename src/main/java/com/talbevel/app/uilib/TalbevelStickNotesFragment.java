/*
 * Shows a course topic's or block's sticky notes in a list and lets the user add a note through a
 * dialog. onCreateView builds a MessagesModel, registers this fragment as its observer and starts
 * a NotesLoadTask thread. update then receives a Bundle saying whether notes loaded, and binds the
 * model's list to a StickyNotesAdapter. Adding a note runs validateEditText and then sendNotes on
 * a worker thread, which stores the note through NotesEntity, starts an upload through SyncManager
 * and posts the saved DTO to messageSyncHandler, which appends it to the list on the thread that
 * built the view. The dialog's date and time pickers share myCalendar, selectedHours and
 * selectedMinutes with sendNotes.
 */
package com.talbevel.app.uilib;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.NotesListDTO;
import com.talbevel.app.entities.NotesEntity;
import com.talbevel.app.interfaces.MessagesAdapaterEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.databinding.TalbevelStickyNotesLayoutBinding;
import com.talbevel.app.uilib.databinding.StickyNotesDialogBinding;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.adapter.StickyNotesAdapter;
import app.course.model.NotesLoadTask;
import app.course.model.MessagesModel;
import app.sync.upload.StickyNoteSync;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Observable;
import java.util.Observer;

public class TalbevelStickNotesFragment extends TalbevelModuleSearchImplActivity implements Observer {
    /**
     * Read from the argument bundle in manageUipackage; a non-empty blockId makes sendNotes save a
     * block note, and otherwise it saves a topic note.
     */
    public String blockId, topicId, courseId, courseName;
    public boolean fromNotesRefrenceFlag;
    public String previousFragment;
    public NotesListDTO returnDTO;

    /**
     * After a load this is the same list object as the model's messages; for a first note the
     * handler creates a fresh one. The adapter is built over this list, so additions made here
     * show up after notifyDataSetChanged.
     */
    public ArrayList<MessagesAdapaterEntity> stickyDTOArrayList;
    public StickyNotesAdapter adapter;


    public TalbevelStickyNotesLayoutBinding talbevelStickyNotesLayoutBinding;
    public MessagesModel talbevelStickyNotesViewModel;
    /**
     * Created in setUpHandler on the thread that runs onCreateView, so messages sent from the
     * sendNotes worker thread are handled on that thread.
     */
    public Handler messageSyncHandler;



    /**
     * Re-created each time the dialog opens. The date picker writes into it, and sendNotes reads
     * its date, and also its hour and minute when no time was picked.
     */
    public Calendar myCalendar;
    /**
     * Set by the time picker and reset to 0 after each send; sendNotes reads an hour of 0 as no
     * pick.
     */
    public int  selectedHours, selectedMinutes;
    public long datePickedLong;
    public Context context;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    /**
     * Packs the fragment name and the caller's parameters into the arguments under the keys
     * fragmentname and parameters.
     */
    public static TalbevelStickNotesFragment newInstance(String fragmentname, Bundle parameters) {
        TalbevelStickNotesFragment newTalbevelUIFragment = new TalbevelStickNotesFragment();

        Bundle homeFragmentBundle = new Bundle();
        homeFragmentBundle.putString("fragmentname", fragmentname);
        homeFragmentBundle.putBundle("parameters", parameters);
        newTalbevelUIFragment.setArguments(homeFragmentBundle);

        return newTalbevelUIFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host context must implement GetSelected, or this cast throws ClassCastException
        // while the fragment attaches.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: the observer is registered and the handler is created before
        // manageUipackage starts the load thread. The load thread's result reaches update, and
        // later sends reach the handler.
        talbevelStickyNotesLayoutBinding = DataBindingUtil.inflate(inflater, R.layout.talbevel_sticky_notes_layout, container, false);
        talbevelStickyNotesViewModel = new MessagesModel(context);
        setupObserver(talbevelStickyNotesViewModel);
        setUpHandler();
        setUpListener();
        manageUipackage();
        return talbevelStickyNotesLayoutBinding.getRoot();
    }

    private void manageUipackage() {
        if (bundle != null)
            fromNotesRefrenceFlag = bundle.getBoolean("fromNotesRefrenceFlag", fromNotesRefrenceFlag);
        if (bundle != null) {
            blockId = bundle.getString("blockId");
            topicId = bundle.getString("topicId");
            courseId = bundle.getString("courseIdString");
            courseName = bundle.getString("courseNameString");
            previousFragment = bundle.getString(context.getResources().getString(R.string.previous_fragment));
            if (bundle.containsKey("activityType")) {
                // Only the first bundle that carries activityType is stored app-wide; later
                // bundles do not replace it.
                if (ApplicationUtil.getInstance().getBundleInfo() == null)
                    ApplicationUtil.getInstance().setBundleInfo(bundle);
            }

        }
        // Builds the load query: topicId, courseId, the fixed string "0" and the reference flag go
        // into a NotesListDTO passed to NotesLoadTask. With a null bundle, topicId and courseId
        // stay null.
        NotesListDTO notesDTO = new NotesListDTO();
        notesDTO.setOwnerName(topicId);
        notesDTO.unusedId = courseId;
        notesDTO.setFileURL("0");
        notesDTO.setDeleted(fromNotesRefrenceFlag);

        // notes are loaded off the main thread; the view model notifies its observers
        new Thread(new NotesLoadTask(talbevelStickyNotesViewModel, notesDTO)).start();
    }

    private void setupObserver(MessagesModel talbevelStickyNotesViewModel) {
        talbevelStickyNotesViewModel.addObserver(this);
    }

    @Override
    public boolean onBackPressedFragment() {
        return super.onBackPressedFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        ApplicationUtil.getHomeInstance().getSelectedFragmentName(ApplicationConstant.TALBEVEL_STICKY_NOTES, false);
        try {
            // Any failure here, such as a missing toolbar or header view, is logged and the title
            // is left as it was.
            View toolbar = ApplicationUtil.getInstance().getToolBar();
            SimpleAlphaAnimatedTextView textViewToolBar = (SimpleAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderText);
            textViewToolBar.setText("Stick Notes");
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void setUpListener() {
        talbevelStickyNotesLayoutBinding.addNoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomDialog();
            }
        });
    }

    private void setUpHandler() {
        // Runs for each note saved by sendNotes. A Bundle without a messageObject, for example
        // when returnDTO is null, changes nothing.
        messageSyncHandler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                Bundle dataBundle = msg.getData();
                if (dataBundle != null) {
                    NotesListDTO messageObject = (NotesListDTO) dataBundle.getSerializable("messageObject");
                    if (messageObject != null) {
                        // With an existing non-empty list, the bound adapter only refreshes.
                        // Otherwise a new list is made and setUpStickList builds a new adapter
                        // over it, because any older adapter holds a different list.
                        if (stickyDTOArrayList != null && stickyDTOArrayList.size() > 0) {
                            stickyDTOArrayList.add(messageObject);
                            adapter.notifyDataSetChanged();
                        } else {
                            stickyDTOArrayList = new ArrayList<>();
                            stickyDTOArrayList.add(messageObject);
                            setUpStickList(stickyDTOArrayList);
                        }
                        // The current adapter is registered for worker and sync events after each
                        // added note.
                        SyncEventManager.getInstance().addWorkerSubscriber(adapter);
                        SyncEventManager.getInstance().addSyncSubscriber(adapter);
                    }
                }
                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }
        });
    }

    @Override
    public void update(Observable o, Object arg) {
        // Called when MessagesModel notifies its observers with a Bundle. A stickyNotesLoaded key
        // binds the model's list, a StickNotesNotLoaded key hides the list, and any other key does
        // nothing.
        if (arg != null && o instanceof MessagesModel) {
            MessagesModel messagesModel = (MessagesModel) o;
            Bundle myBundle = (Bundle) arg;
            if (myBundle.containsKey("stickyNotesLoaded")) {
                talbevelStickyNotesLayoutBinding.notesList.setVisibility(View.VISIBLE);
                stickyDTOArrayList = messagesModel.messages;
                setUpStickList(stickyDTOArrayList);
            } else if (myBundle.containsKey("StickNotesNotLoaded")) {
                talbevelStickyNotesLayoutBinding.notesList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the layout manager and the adapter on each call. An empty or null list hides the
     * RecyclerView and leaves adapter as it was.
     */
    private void setUpStickList(ArrayList<MessagesAdapaterEntity> stickyDTOArrayList) {

        if (stickyDTOArrayList != null && stickyDTOArrayList.size() > 0) {
            talbevelStickyNotesLayoutBinding.notesList.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            talbevelStickyNotesLayoutBinding.notesList.setLayoutManager(layoutManager);
            adapter = new StickyNotesAdapter(context, stickyDTOArrayList);
            talbevelStickyNotesLayoutBinding.notesList.setAdapter(adapter);
        } else {
            talbevelStickyNotesLayoutBinding.notesList.setVisibility(View.GONE);
        }
    }


    public AlertDialog alertDialog;

    private void showCustomDialog() {

        StickyNotesDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.sticky_notes_dialog, null, false);
        // A non-empty theme colour must be a string Color.parseColor accepts, such as #RRGGBB, or
        // the call throws IllegalArgumentException. An empty string falls back to dark_blue.
        if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
            binding.doneBtn.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            binding.cancelBtn.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
        } else {
            binding.doneBtn.setBackgroundColor(getResources().getColor(R.color.dark_blue));
            binding.cancelBtn.setBackgroundColor(getResources().getColor(R.color.dark_blue));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);


        builder.setView(binding.getRoot());
        // The dialog is shown before its views are configured; the later changes still appear,
        // because the binding's views are the dialog's own views.
        alertDialog = builder.create();
        alertDialog.show();


        // The date and time row is made visible only when checkApplicationPackage returns false.
        if (!ApplicationUtil.checkApplicationPackage(context))
            binding.dateTimeLinear.setVisibility(View.VISIBLE);

        binding.linearWeb.setVisibility(View.GONE);
        binding.desciptionText.setVisibility(View.VISIBLE);


        binding.textViewHeader.setText("Add Note");
        //setting current date
        binding.dateId.setText(ApplicationUtil.getCurrentDate());

        myCalendar = Calendar.getInstance();
        // Hour and minute are not zero-padded, so 9:05 shows as 9:5; the time picker writes the
        // text the same way.
        binding.timeId.setText(myCalendar.get(Calendar.HOUR_OF_DAY) + ":" + myCalendar.get(Calendar.MINUTE));

        // Writes the picked date into myCalendar, so sendNotes uses that date and a reopened date
        // picker starts from it.
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, day);
                String dateOfCreationText = ApplicationUtil.covertDateFormats(myCalendar);
                binding.dateId.setText(dateOfCreationText);
            }
        };

        binding.dateId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(context, date, myCalendar.get(Calendar.YEAR), myCalendar
                        .get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        binding.timeId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker starts from myCalendar, which the time listener never updates. So it
                // reopens at the time the dialog was opened, not at the last pick.
                int hour = myCalendar.get(Calendar.HOUR_OF_DAY);
                int minute = myCalendar.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        try {

                            // The pick is kept only in these fields; sendNotes reads them and then
                            // resets them to 0.
                            selectedHours = selectedHour;
                            selectedMinutes = selectedMinute;
                            binding.timeId.setText(selectedHour + ":" + selectedMinute);
                            ApplicationUtil.getTimestampFromDate(selectedHour + ":" + selectedMinute);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, hour, minute, true);//Yes 24 hour time
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
            }
        });

        binding.doneBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Any exception thrown while validating or starting the send is printed, and
                    // the dialog stays open if it is thrown before the dismiss.
                    validateEditText(binding);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        binding.cancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });
    }

    private void validateEditText(StickyNotesDialogBinding binding) {
        // The subject is checked first, then the description, and text made only of whitespace
        // counts as blank. Only when both have text is the note sent with message type 0 and the
        // dialog closed. The untrimmed text is what gets sent.
        if (binding.Subject.getText().toString().trim().length() == 0) {
            binding.Subject.setError("Please Enter Subject");
            binding.Subject.requestFocus();
            binding.Subject.setFocusable(true);
        } else if (binding.Subject.getText().toString().trim().length() > 0 && binding.desciptionText.getText().toString().trim().length() == 0) {
            binding.desciptionText.setError("Please Enter Description");
            binding.desciptionText.requestFocus();
            binding.desciptionText.setFocusable(true);
        } else {
            // The description is passed first, and the subject text becomes tagMessage in
            // sendNotes.
            sendNotes(binding.desciptionText.getText().toString(), binding.Subject.getText().toString(), 0);
            alertDialog.dismiss();
        }
    }

    /**
     * Builds the upload copy of a saved note. It runs on the sendNotes worker thread.
     */
    private void sendMessageToServer(NotesListDTO messageObject) {
        NotesListDTO stickyDTO = new NotesListDTO();
        stickyDTO.setChatId(messageObject.getChatId());
        stickyDTO.unusedId = messageObject.unusedId;
        stickyDTO.setOwnerName(messageObject.getOwnerName());
        stickyDTO.setSenderName(messageObject.senderName);
        stickyDTO.setTag(messageObject.getTag());
        stickyDTO.setState(messageObject.getState());
        stickyDTO.setExtraData(messageObject.getExtraData());
        // The description is copied only for pinned notes; for other notes it is sent as "0".
        if (messageObject.isPinned())
            stickyDTO.setDescription(messageObject.getDescription());
        else
            stickyDTO.setDescription("0");

        stickyDTO.setNoteId(messageObject.getNoteId());
        // A title of "true" maps to "1", and any other value, including null, maps to "0".
        if (messageObject.getTitle() != null && messageObject.getTitle().equals("true"))
            stickyDTO.setTitle("1");
        else
            stickyDTO.setTitle("0");


        checkInternet(context);
        // The upload starts only with a non-empty access token and a working connection; otherwise
        // nothing is queued here.
        if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {
            // The service is keyed by the note id and the module type addnotes, and it carries the
            // copy built above.
            INetworkService networkService = SyncManager.getInstance().createService(StickyNoteSync.class);
            if (networkService != null) {
                networkService.setEntityID(messageObject.getNoteId());
                networkService.setModuleType("addnotes");
                networkService.setEntityDTO(stickyDTO);
                networkService.setContext(getActivity());
                networkService.setInput();
            }
            SyncEventManager.getInstance().fireStartNetworkHit(networkService);
        }
    }

    /**
     * Runs the storage and the upload on a new thread, so the database write does not block the
     * dialog's click. The dialog always passes message type 0.
     */
    public void sendNotes(final String notesDescription, final String tagMessage, final int messagetype) {

        new Thread(new Runnable() {
            public void run() {
                try {
                    String dateOfCreationText = ApplicationUtil.anotherCovertDateFormats(myCalendar);
                    // A zero hour is read as no time pick, and midnight is read the same way, so
                    // the calendar's hour and minute are used instead. For example, hours 14 and
                    // minutes 5 append " 14:5" to the date text that goes to getTimestampFromDate.
                    if (selectedHours == 0) {
                        datePickedLong = ApplicationUtil.getTimestampFromDate(dateOfCreationText + " " + myCalendar.get(Calendar.HOUR_OF_DAY) + ":" + myCalendar.get(Calendar.MINUTE));
                    } else
                        datePickedLong = ApplicationUtil.getTimestampFromDate(dateOfCreationText + " " + selectedHours + ":" + selectedMinutes);

                    // A non-empty blockId stores a block note through addNoteBlock, with blockId
                    // as its description; otherwise addNote stores a topic note. An analytics
                    // failure is logged and does not stop the save.
                    if (blockId != null && !blockId.isEmpty()) {
                        try {
                            sendAnalyticEventDataFireBase("Notes ", previousFragment, "Send Notes", "Block", "action_performed");
                        } catch (Exception e) {
                            ApplicationUtil.loggerInfo(e);
                        }

                        NotesListDTO notesListDTO = new NotesListDTO();
                        notesListDTO.unusedId = courseId;
                        notesListDTO.setOwnerName(topicId);
                        notesListDTO.setDescription(blockId);
                        notesListDTO.setSenderName(notesDescription);
                        notesListDTO.setTag(tagMessage);
                        notesListDTO.setState("" + datePickedLong);
                        notesListDTO.setDate(notesDescription);
                        notesListDTO.setSubject(ApplicationUtil.userId);
                        notesListDTO.setCount(messagetype);
                        // Only message type 0 is tagged text.
                        if (messagetype == 0)
                            notesListDTO.setExtraData("text");

                        NotesEntity notesEntity = new NotesEntity(context);
                        returnDTO = notesEntity.addNoteBlock(notesListDTO);
                    } else { //table topic
                        try {
                            sendAnalyticEventDataFireBase("Notes", previousFragment, "Send Notes", "Topic", "action_performed");
                        } catch (Exception e) {
                            ApplicationUtil.loggerInfo(e);
                        }

                        NotesListDTO notesListDTO = new NotesListDTO();
                        notesListDTO.unusedId = courseId;
                        notesListDTO.setOwnerName(topicId);
                        notesListDTO.setSenderName(notesDescription);
                        notesListDTO.setTag(tagMessage);
                        notesListDTO.setState("" + datePickedLong);
                        notesListDTO.setDate(notesDescription);
                        notesListDTO.setSubject(ApplicationUtil.userId);
                        notesListDTO.setCount(messagetype);
                        NotesEntity notesEntity = new NotesEntity(context);
                        returnDTO = notesEntity.addNote(notesListDTO);
                    }



                    Bundle dataBundle = new Bundle();
                    dataBundle.putSerializable("messageObject", returnDTO);
                    // is_sync is true only for message type 3, and the dialog always sends type 0.
                    if (messagetype == 3)
                        dataBundle.putBoolean("is_sync", true);
                    else
                        dataBundle.putBoolean("is_sync", false);

                    Message message = new Message();
                    message.setData(dataBundle);
                    // The upload starts before the UI message is posted. The picked time is then
                    // cleared, so the next note uses the calendar's time unless a new time is
                    // picked.
                    sendMessageToServer(returnDTO);

                    selectedHours = 0;
                    selectedMinutes = 0;
                    // Hands the saved DTO to messageSyncHandler, whose thread updates the list.
                    messageSyncHandler.sendMessage(message);
                } catch (Exception ex) {
                    // Any failure in the save, the upload or the posting is logged, and the note
                    // is not added to the list.
                    printLog.logException(ex);
                }


            }
        }).start();
    }

}
