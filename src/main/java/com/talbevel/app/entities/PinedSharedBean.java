/*
 * Holds five string values describing a pinned message: its timestamp, server id, type, full text
 * and the server id it was pinned by. Each value has a plain getter and setter with no checks. The
 * fields are also public, so callers can read or write them directly.
 */
package com.talbevel.app.entities;

public class PinedSharedBean {

    /**
     * All five fields start as null until a setter or direct assignment fills them.
     */
    public String pinedMessageTimeStamp, pinedMessageServerId, pinedMessageType, pinedFullMessage, pinedByMessageServerId;

    public String getPinedMessageTimeStamp() {
        return pinedMessageTimeStamp;
    }

    public void setPinedMessageTimeStamp(String pinedMessageTimeStamp) {
        this.pinedMessageTimeStamp = pinedMessageTimeStamp;
    }

    public String getPinedMessageServerId() {
        return pinedMessageServerId;
    }

    public void setPinedMessageServerId(String pinedMessageServerId) {
        this.pinedMessageServerId = pinedMessageServerId;
    }

    public String getPinedMessageType() {
        return pinedMessageType;
    }

    public void setPinedMessageType(String pinedMessageType) {
        this.pinedMessageType = pinedMessageType;
    }

    public String getPinedFullMessage() {
        return pinedFullMessage;
    }

    public void setPinedFullMessage(String pinedFullMessage) {
        this.pinedFullMessage = pinedFullMessage;
    }

    public String getPinedByMessageServerId() {
        return pinedByMessageServerId;
    }

    public void setPinedByMessageServerId(String pinedByMessageServerId) {
        this.pinedByMessageServerId = pinedByMessageServerId;
    }
}
