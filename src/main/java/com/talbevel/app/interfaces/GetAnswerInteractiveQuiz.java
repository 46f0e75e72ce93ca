/*
 * Lets a quiz screen read the answer from any question view.
 */
package com.talbevel.app.interfaces;

/**
 * An interactive quiz question view that can give the answer the learner has built.
 */
public interface GetAnswerInteractiveQuiz {

    String getAnswer();

}
