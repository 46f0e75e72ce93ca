/*
 * Observable holding the attachments list that the load job and the callback share. Its Handler
 * uses the constructing thread's looper and routes messages to AttachmentMessageCallback.
 */
package app.course.model;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Observable;

public class AttachmentObservable extends Observable {
	public ArrayList<ArrayList<String>> attachments;
	public Context context;
	public Handler handler;
	
	public AttachmentObservable(Context context) {
		super();
		this.context = context;
		handler = new Handler(new AttachmentMessageCallback(this));
	}
	
	/**
	 * setChanged is protected, so these helpers let the callback mark a change; without that mark,
	 * notifyObservers sends nothing.
	 */
	public static void markAttachmentLoaded(AttachmentObservable observable) {
		observable.setChanged();
	}
	
	public static void markAttachmentNotLoaded(AttachmentObservable observable) {
		observable.setChanged();
	}
}
