/*
 * Reads poll data from the local tables through ApplicationUtil.selectListFromQuery and returns it
 * as ConferencePollDTO lists. getAllPoll returns only polls whose course has a subscribed
 * course_user row. getPollDetails loads the polls with one server id and fills each one's options
 * with a second query on conference_poll_choices. Both methods pass the context field, so the
 * Context constructor should be used before calling them.
 */
package com.talbevel.app.entities;

import android.content.Context;

import com.talbevel.app.bean.ConferencePollChoicesDTO;
import com.talbevel.app.bean.ConferencePollDTO;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * Handles application specific poll related operation.
 */

public class PollEntity {

    public String eventId;
    public Context context;

    public PollEntity() {

    }

    public PollEntity(String environment) {
        this.eventId = environment;
    }

    public PollEntity(Context contextt) {
        this.context = contextt;
    }

    /**
     * Returns the polls of subscribed courses.
     */

    public ArrayList<ConferencePollDTO> getAllPoll() {

        // The WHERE clause tests c.is_subscribed. A poll with no matching course_user row gets
        // null there and is dropped, so the left join keeps only polls with a subscribed match.
        String query = "select poll_event_id,poll_server_id,poll_name,poll_description,poll_opentime,poll_closetime " +
                " from conference_poll left join course_user c " +
                " on (c.course_server_id =poll_event_id ) where c.is_subscribed ='1'";

        ArrayList<ArrayList<String>> list =
                ApplicationUtil.getInstance().selectListFromQuery(query, context);

        // Returns an empty list, not null, when the query gives no rows.
        ArrayList<ConferencePollDTO> resultList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ConferencePollDTO dto = new ConferencePollDTO();
                // Columns are read by position in the order selected: course id, poll id, name,
                // description, open time, close time.
                dto.courseId = list.get(i).get(0);
                dto.id = list.get(i).get(1);
                dto.name = list.get(i).get(2);
                dto.description = list.get(i).get(3);
                dto.timeOpen = list.get(i).get(4);
                dto.timeClose = list.get(i).get(5);

                resultList.add(dto);
            }


        }

        return resultList;
    }


    /**
     * pollServerID is placed unquoted into the WHERE clause, so it must be text the query accepts
     * as a value, such as a numeric id.
     */
    public ArrayList<ConferencePollDTO> getPollDetails(String pollServerID) {


        ArrayList<ConferencePollDTO> resultList = new ArrayList<>();
        String query = "select poll_event_id,poll_server_id,poll_name,poll_description,poll_opentime,poll_closetime from conference_poll where poll_server_id = " + pollServerID;
        ArrayList<ArrayList<String>> list =
                ApplicationUtil.getInstance().selectListFromQuery(query, context);

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ConferencePollDTO dto = new ConferencePollDTO();
                dto.courseId = list.get(i).get(0);
                dto.id = list.get(i).get(1);
                dto.name = list.get(i).get(2);
                dto.description = list.get(i).get(3);
                dto.timeOpen = list.get(i).get(4);
                dto.timeClose = list.get(i).get(5);


                // Runs one choices query for each poll row, keyed by that row's poll_server_id
                // (column 1).
                String queryForQuestion = "select poll_event_id,poll_server_id,choice_id,choice_name from conference_poll_choices " +
                        " where  poll_server_id =" + list.get(i).get(1);
                ArrayList<ConferencePollChoicesDTO> question = new ArrayList<>();
                ArrayList<ArrayList<String>> listOfQuestion =
                        ApplicationUtil.getInstance().selectListFromQuery(queryForQuestion, context);

                // Each choice row holds poll_event_id, poll_server_id, choice_id and choice_name.
                // Only the last two are copied into the choice DTO.
                for (int j = 0; j < listOfQuestion.size(); j++) {
                    ConferencePollChoicesDTO pollChoicesDTO = new ConferencePollChoicesDTO();
                    String s = listOfQuestion.get(j).get(1);

                    pollChoicesDTO.id = listOfQuestion.get(j).get(2);
                    pollChoicesDTO.name = listOfQuestion.get(j).get(3);

                    question.add(pollChoicesDTO);
                }
                // The options list keeps the order the choices query returned.
                dto.options = question;

                resultList.add(dto);
            }


        }

        return resultList;
    }

}
