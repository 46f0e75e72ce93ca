/*
 * Background job that loads a course's topic attachments into the owner's shared list, then sends
 * message 0 to the owner's handler so the callback can report the result. A null course name skips
 * the load but still sends the message; an exception is only logged, and no message is sent.
 */
package app.course.model;

import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.util.ApplicationUtil;

public class AttachmentLoadRunnable implements Runnable {
	public final AttachmentObservable owner;
	public final String courseName;

	public AttachmentLoadRunnable(AttachmentObservable owner, String courseName) {
		this.owner = owner;
		this.courseName = courseName;
	}

	@Override
	public void run() {

		try {
			TopicEntity manager = new TopicEntity(owner.context);
			if (courseName != null) {
				owner.attachments = manager.loadTopicAttachmentsWithCourseList(courseName);
			}
			owner.handler.sendEmptyMessage(0);

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}
}
