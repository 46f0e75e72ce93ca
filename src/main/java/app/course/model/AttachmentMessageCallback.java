/*
 * Runs on the handler's thread once the attachment load signals, and turns the shared attachments
 * list into an observer notification. A non-empty list sends a bundle keyed "attachmentLoaded"; a
 * null or empty one sends "attachmentNotLoaded". Both keys carry the value "courseAttachment".
 */
package app.course.model;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class AttachmentMessageCallback implements Handler.Callback {
	public final AttachmentObservable owner;
	
	public AttachmentMessageCallback(AttachmentObservable owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		Bundle attachmentParams;
		if (owner.attachments != null && owner.attachments.size() > 0) {
			attachmentParams = new Bundle();
			attachmentParams.putString("attachmentLoaded",
					"courseAttachment");
			AttachmentObservable.markAttachmentLoaded(owner);
		} else {
			attachmentParams = new Bundle();
			attachmentParams.putString("attachmentNotLoaded",
					"courseAttachment");
			AttachmentObservable.markAttachmentNotLoaded(owner);
		}
		// Call back the observer now.
		owner.notifyObservers(attachmentParams);
		return false;
	}
}
