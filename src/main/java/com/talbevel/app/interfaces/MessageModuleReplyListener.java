/*
 * Single callback whose method shares the interface's name; it gets the displayed text and an id.
 */
package com.talbevel.app.interfaces;

/**
 * Told when the learner replies to a message: the text shown and the id of the message.
 */
public interface MessageModuleReplyListener {

    void MessageModuleReplyListener(String displayContent, String id);

}
