/*
 * Collects the data for one content upload in a process-wide object that getInstance creates on
 * first use. The code that fills the title, attachments and URLs and the code that later reads
 * them share the same fields until something overwrites them.
 */
package com.talbevel.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AddContentUploadDTO implements Serializable {
    public String title = null;
    public String description = null;
    public ArrayList<String> attachments;
    /**
     * Every new instance starts as "course", and nothing here resets it on the shared instance.
     */
    public String contentType = "course";
    public String servicePostUrl;
    public String accessToken;
    public String postUrl;

    public static AddContentUploadDTO instance;

    public static AddContentUploadDTO getInstance(){
        //lazily created shared instance
        if (instance == null) {
            instance = new AddContentUploadDTO();
        }
        return instance;
    }

    public String getContentType() {
        return contentType;
    }

    public void setServicePostUrl(String servicePostUrl) {
        this.servicePostUrl = servicePostUrl;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public ArrayList<String> getFileAttachments() {
        return attachments;
    }

    public void setFileAttachments(ArrayList<String> attachments) {
        this.attachments = attachments;
    }
}
