/*
 * Question record whose getters map onto differently named fields: getServerId returns questionId,
 * getName questionName, getDescription questionText, getType questionType and getDefaultValue
 * defaultMark. The fields serverId, name, description, type and defaultValue are not read by any
 * getter. getImageUrl and getImageUrls both return questionImage, and getImageSize and
 * getImageSizes both return sizesString.
 */
package app.api.model;

import java.util.ArrayList;
import java.util.List;

//A quiz or question-bank question with its choices
public class QuizQuestion {

    public String questionId;
    public String qServerId;
    public String serverId;
    public String quizId;
    public String cmid;
    public String courseId;
    public String categoryId;
    public String name;
    public String questionName;
    public String questionText;
    public String description;
    public String questionType;
    public String qtype;
    public String type;
    public String questionImage;
    public String questionImageString;
    public String sizesString;
    public String defaultMark;
    public String defaultValue;
    public String grades;
    public String correctAnswer;
    public String answer;
    public String answerCount;
    public String noOfAnswers;
    public String numberOfChoice;
    public String answerNumbering;
    public String single;
    public String singleChoice;
    public String choiceAnswers;
    public String multiChoiceIds;
    public String shortAnswerIds;
    public String trueFalseAnswer;
    public String feedback;
    public String feedbackTrue;
    public String answerFeedback;
    public String generalFeedback;
    public String reviewAnswer;
    public String reviewFeedback;
    public String fraction;
    public ArrayList<UserDetails> answers;
    public ArrayList<UserDetails> choices;

    /**
     * A value set in serverId or qServerId is not seen here; only questionId is returned.
     */
    public String getServerId() {
        return questionId;
    }

    public String getName() {
        return questionName;
    }

    public String getDescription() {
        return questionText;
    }

    public String getType() {
        return questionType;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getDefaultValue() {
        return defaultMark;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public String getImageUrl() {
        return questionImage;
    }

    public String getImageUrls() {
        return questionImage;
    }

    public String getImageSize() {
        return sizesString;
    }

    public String getImageSizes() {
        return sizesString;
    }

    // The quiz question save reads as answers the choices QuizQuestionDetailSyncService fills,
    // the question bank save reads as choices the answers QuizQuestionBankDetailSyncService fills.
    public List<UserDetails> getAnswers() {
        return choices;
    }

    /**
     * getChoices exposes the ArrayList type while getAnswers returns a List; both hand back the
     * stored list object itself, and the two lists are separate, so filling one leaves the other
     * null or unchanged.
     */
    public ArrayList<UserDetails> getChoices() {
        return answers;
    }
}
