/*
 * Runs a full-text search over the forum posts of the current course and lists the matching
 * messages; tapping one opens that post's discussion window. newInstance packs the caller's bundle
 * into the fragment arguments, onCreate unpacks it, and onCreateView reads the search text from
 * it, runs the query through ApplicationUtil and hands the rows to LazyAdapterForum. The adapter
 * reads the outer resultList directly, so its rows reflect the latest query. A row click runs a
 * second query for the forum's course and name, gathers the discussion details into a bundle and
 * navigates.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class TalbevelUserForumSearch extends TalbevelModuleSearchImplActivity {

    /**
     * These are filled in by a row click just before navigation, so they hold the values of the
     * last tapped post.
     */
    public String courseName, courseId, discussionforumId, forumid, forumname;
    public View view;
    /**
     * Rows of the search query, one list of column strings per post. Replaced on each onCreateView
     * and read by the adapter by position.
     */
    public ArrayList<ArrayList<String>> resultList = new ArrayList<ArrayList<String>>();
    /**
     * Stays empty when no parameters bundle was passed. A bundle without the "searchText" key sets
     * it to null.
     */
    public String searchText = "";
    /**
     * Result of the forum lookup for the last tapped row; only its first row is read.
     */
    public ArrayList<ArrayList<String>> listElements = new ArrayList<ArrayList<String>>();
    public Context context;
    public String fragmnetName;
    public Bundle bundle;


    public TalbevelUserForumSearch() {
    }

    /**
     * Stores the fragment name under "fragmentname" and the caller's bundle under "parameters".
     * onCreate reads both keys back, so the two places must use the same keys.
     */
    public static TalbevelUserForumSearch newInstance(String fragmentname, Bundle bundle) {
        TalbevelUserForumSearch mfrag = new TalbevelUserForumSearch();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentname);
        args.putBundle("parameters", bundle);
        mfrag.setArguments(args);

        return mfrag;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this instance across configuration changes, so the fields above, including
        // resultList, survive an activity recreation.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so bundle is ready when the search text is read there.
        fragmnetName = getArguments().getString("fragmentname");
        bundle = getArguments().getBundle("parameters");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a screen view under this label each time the fragment resumes.
        sendAnalyticsData("Talbevel User Forum Search");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Without a parameters bundle the search text keeps its empty default.
        if (bundle != null){
            searchText = bundle.getString("searchText");
        }

        context = getActivity();
        view = inflater.inflate(R.layout.talbevel_search_forum, container,
                false);

        ListView forumlist = (ListView) view
                .findViewById(R.id.forumpostlist);
        // quotes in the search text are doubled so they stay inside the SQL string literal
        String escapedSearchText = searchText != null ? searchText.replace("'", "''") : null;
        //load search data
        String resultForumQuery = "SELECT fp.* FROM forum_post_Virtual fp JOIN forum f ON (f.course = '"
                + ApplicationUtil.currentCourseId + "' AND f.server_forum_id = fp.forum_id)  "
                + "WHERE ( fp.message MATCH " + "'"
                + escapedSearchText + "')";

        System.out.println("ask teacher search forum query--->"+ resultForumQuery);
        // Each returned row is a list of the forum_post_Virtual column values in table order. The
        // adapter later reads columns 2, 9 and 12 by index.
        resultList = ApplicationUtil
                .getInstance().selectListFromQuery(resultForumQuery, context);

        // The adapter ignores its argument and reads resultList from this instance.
        forumlist.setAdapter(new LazyAdapterForum(this));


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public class LazyAdapterForum extends BaseAdapter {
        /**
         * Counts getView calls; it is only ever incremented.
         */
        public int counter = 0;

        public LazyAdapterForum(TalbevelUserForumSearch search) {
        }

        @Override
        public int getCount() {
            return resultList.size();
        }

        public Object getItem(int position) {
            // Returns the position itself, not the row data.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            counter++;
            View vi;
            ViewHolder holder;
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(
                            getActivity().LAYOUT_INFLATER_SERVICE);

            // Each call inflates a fresh row view instead of reusing convertView.
            vi = inflater.inflate(R.layout.forum_search_row, null);
            holder = new ViewHolder();
            holder.mainFilelayout = (LinearLayout) vi
                    .findViewById(R.id.mainListRow);

            // Column 9 of the post row is both the visible text and the tag of the row layout.
            holder.mainFilelayout.setTag(resultList.get(position).get(9));
            holder.courseName = (TextView) vi
                    .findViewById(R.id.textListRow);

            System.out.println("ask teacher search forum message--->"+ resultList.get(position).get(9));
            holder.courseName.setText(resultList.get(position).get(9));

            holder.courseName.setTextColor(getResources()
                    .getColor(R.color.brown_text));

            holder.mainFilelayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View vi) {

                    // Column 2 is matched later against discussion server ids. Column 12 is the
                    // forum's server id used in the lookup below.
                    discussionforumId = resultList.get(position).get(2);
                    forumid = resultList.get(position).get(12);

                    String searchDiscussionQuery = "SELECT f.name, f.course, c.full_name  "
                            + "FROM forum f JOIN course c ON (c.course_server_id =  f.course)  "
                            + "WHERE (f.server_forum_id = '"
                            + forumid
                            + "')";


                    // Columns come back in SELECT order: 0 is the forum name, 1 the course id and
                    // 2 the course full name.
                    listElements = ApplicationUtil.getInstance().selectListFromQuery(searchDiscussionQuery,
                            context);


                    System.out.println("ask teacher forum discussion ask teacher query is---->"+ searchDiscussionQuery +
                            "size of list is---->"+ listElements.size() + "forum id is---->"+ forumid);

                    // With no matching forum row nothing opens; the click only logs the empty
                    // result.
                    if (listElements != null && !listElements.isEmpty()) {
                        Bundle courseDetailsBundle = new Bundle();
                        ArrayList<ArrayList<String>> discussionsList = new ArrayList<ArrayList<String>>();
                        courseName = listElements.get(0).get(2);
                        forumname = listElements.get(0).get(0);
                        courseId = listElements.get(0).get(1);

                        ForumEntity forumentity = new ForumEntity(courseId,
                                forumid, context);

                        System.out.println("intent forum entity-----> "
                                + forumid);

                        try {
                            discussionsList = forumentity
                                    .getForumDiscussion();
                            // The discussion is the one whose server id (column 0) is the post's
                            // discussion; without one "discussionName" is left out of the bundle.
                            for (ArrayList<String> discussion : discussionsList) {
                                // If several discussions share the id, the last one's name is the
                                // one kept.
                                if (discussionforumId.equals(discussion.get(0))) {
                                    courseDetailsBundle.putString("discussionName", discussion.get(1));
                                }
                            }
                        } catch (Exception e) {
                            // A failure while loading discussions is only printed. Navigation
                            // still happens, without a discussion name.
                            e.printStackTrace();
                        }

                        courseDetailsBundle.putString("courserIdString",
                                courseId);
                        courseDetailsBundle.putString("courseName", courseName);
                        courseDetailsBundle.putString("discussionforum_id",
                                discussionforumId);
                        courseDetailsBundle.putString("forumid", forumid);
                        courseDetailsBundle.putString("forumname", forumname);
                        courseDetailsBundle.putString("screenUIFor", "forumPost");
                        // Opens the discussion window by name and passes it the collected details.
                        ApplicationUtil.openTeacherStudentNavigationFragment(
                                context, "TalbevelDiscussionsWindowActivity",
                                courseDetailsBundle);

                    }else{
                        System.out.println("forum discussion ask teacher list size is blank---->" + listElements.size());
                    }

                }
            });
            return vi;
        }

        /**
         * Built per row but never stored as a view tag, so it lives only for one getView call.
         */
        public class ViewHolder {
            public LinearLayout mainFilelayout;
            public TextView courseName;
        }
    }
}
