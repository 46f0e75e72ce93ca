/*
 * Adds no behaviour of its own, only the empty constructor and a factory that wraps the arguments,
 * so all listing and adding comes from TalbevelStickNotesFragment.
 */
package com.talbevel.app.ui;

import android.os.Bundle;

import com.talbevel.app.uilib.TalbevelStickNotesFragment;

/**
 * The notes screen of a topic or of one block, opened from the topic list, the topic content
 * (note count of a block), note links and the activity wall. It reads the same arguments as
 * TalbevelStickNotesFragment (topicId, courseIdString, courseNameString, blockId, activityType,
 * the previous fragment) and lists and adds the notes the same way.
 */
public class TalbevelNotesDiscussionFragment extends TalbevelStickNotesFragment {

    /**
     * Arguments still survive recreation because newInstance stores them with setArguments rather
     * than in fields.
     */
    public TalbevelNotesDiscussionFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments are nested: the caller's bundle is stored under "parameters", next to the fragment
     * name under "fragmentname".
     */
    public static TalbevelNotesDiscussionFragment newInstance(String fragmentname, Bundle parameters) {
        TalbevelNotesDiscussionFragment notesDiscussionFragment = new TalbevelNotesDiscussionFragment();

        Bundle homeFragmentBundle = new Bundle();
        homeFragmentBundle.putString("fragmentname", fragmentname);
        homeFragmentBundle.putBundle("parameters", parameters);
        // Everything the notes screen reads must sit inside the nested bundle, not at the top
        // level.
        notesDiscussionFragment.setArguments(homeFragmentBundle);

        return notesDiscussionFragment;
    }
}
