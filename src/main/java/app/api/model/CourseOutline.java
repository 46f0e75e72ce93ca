/*
 * getUnits and getSections return the stored lists themselves as List, so a caller's changes show
 * here; both stay null until assigned.
 */
package app.api.model;

import java.util.ArrayList;
import java.util.List;

//Questions and random-bank rules of one quiz or question bank; title holds the status, summary the id
public class CourseOutline {

    public String title;
    public String summary;
    public ArrayList<QuizQuestion> units;
    public ArrayList<RandomQuestionBank> sections;

    public List<QuizQuestion> getUnits() {
        return units;
    }

    public List<RandomQuestionBank> getSections() {
        return sections;
    }
}
