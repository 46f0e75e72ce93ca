/*
 * The window creates this fragment with newInstance, which also keeps a reference to the window,
 * and calls sendNotesBtnClick for each send. New notes go through the inherited sendNotes on the
 * calling thread. Edits run on a new thread that updates the note through NotesEntity, by block
 * when blockId is set, and then reloads the list into the inherited view model with NotesLoadTask.
 */
package com.talbevel.app.ui;

import android.os.Bundle;

import com.talbevel.app.bean.NotesListDTO;
import com.talbevel.app.entities.NotesEntity;
import com.talbevel.app.interfaces.RemoveChatCheckBoxListener;
import com.talbevel.app.util.ApplicationUtil;

import app.course.model.NotesLoadTask;

import java.util.Calendar;

/**
 * The notes of a topic or block shown inside TalbevelDiscussionsWindowActivity. The list is the
 * one of TalbevelNotesDiscussionFragment; the text comes from the window's shared input box
 * through sendNotesBtnClick. A server id above 0 (the note the window holds for editing) edits
 * that note, anything else adds a new one.
 */
public class TalbevelNotesFragment extends TalbevelNotesDiscussionFragment implements RemoveChatCheckBoxListener {

    /** Notes deleted while the screen is open; the window takes them off its badge count. */
    public int deletedNotes = 0;
    /** True while a send edits a note, so the window does not count it as a new one. */
    public boolean actionEditModeClicked = false;
    /**
     * Set only by newInstance; a fragment created through the empty constructor has it null.
     */
    public TalbevelDiscussionsWindowActivity discussionsWindow;

    public TalbevelNotesFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments are nested like TalbevelNotesDiscussionFragment's. The window passes the course as
     * "courseId", which the notes list reads as "courseIdString".
     */
    public static TalbevelNotesFragment newInstance(String fragmentname, Bundle parameters,
                                                    TalbevelDiscussionsWindowActivity discussionsWindow) {
        TalbevelNotesFragment notesFragment = new TalbevelNotesFragment();
        // Fills courseIdString only when it is missing, so a value the caller already set is kept;
        // this writes into the caller's own bundle, and a missing courseId is stored as null.
        if (parameters != null && !parameters.containsKey("courseIdString"))
            parameters.putString("courseIdString", parameters.getString("courseId"));

        Bundle homeFragmentBundle = new Bundle();
        homeFragmentBundle.putString("fragmentname", fragmentname);
        homeFragmentBundle.putBundle("parameters", parameters);
        notesFragment.setArguments(homeFragmentBundle);
        notesFragment.discussionsWindow = discussionsWindow;

        return notesFragment;
    }

    /**
     * Called by the window's send button. Blank text is ignored. A new note is dated now.
     */
    public void sendNotesBtnClick(final String notesDescription, final int serverId, int messagetype) {
        // Checked after trimming, so whitespace-only text is dropped and nothing else changes.
        if (notesDescription == null || notesDescription.trim().length() == 0)
            return;
        if (serverId <= 0) {
            myCalendar = Calendar.getInstance();
            // The empty second argument and messagetype go straight to the inherited sendNotes, on
            // the caller's thread.
            sendNotes(notesDescription, "", messagetype);
            return;
        }

        // Set on the caller's thread before the edit thread starts, so the window sees it as soon
        // as this method returns.
        actionEditModeClicked = true;
        // The database work runs off the caller's thread; the reload runs on the same thread after
        // the edit, so it sees the change.
        new Thread(new Runnable() {
            public void run() {
                try {
                    NotesEntity notesEntity = new NotesEntity(context);
                    // A non-empty blockId edits the block note by server id; otherwise editNote
                    // gets the text twice and the current Unix time.
                    if (blockId != null && !blockId.isEmpty())
                        notesEntity.editNoteBlock(notesDescription, String.valueOf(serverId), blockId);
                    else
                        notesEntity.editNote(notesDescription, notesDescription, serverId, context, ApplicationUtil.getCurrentUnixTime());

                    // reload the list the same way the screen first loads it
                    NotesListDTO notesDTO = new NotesListDTO();
                    // The DTO fields serve as query keys: ownerName holds topicId, chatId
                    // courseId, fileURL "0" and deleted the reference flag.
                    notesDTO.setOwnerName(topicId);
                    notesDTO.setChatId(courseId);
                    notesDTO.setFileURL("0");
                    notesDTO.setDeleted(fromNotesRefrenceFlag);
                    // run is called directly, so the load happens on this thread rather than a new
                    // one and its result goes to the view model.
                    new NotesLoadTask(talbevelStickyNotesViewModel, notesDTO).run();
                } catch (Exception e) {
                    // A failed edit or reload is only logged; the user sees nothing and
                    // actionEditModeClicked stays true.
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }).start();
    }

    /**
     * The window calls this (with 24 for notes) before it sends or opens attachments. The notes
     * rows carry no selection check box, so there is nothing to take off.
     */
    @Override
    public void getRemoveChatCheckBoxListener(int position) {
    }
}
