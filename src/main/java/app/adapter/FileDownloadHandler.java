package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.talbevel.app.util.ApplicationUtil;

import java.io.File;

/**
 * Receives the result of VideoInfoLoader. A video with mapped files (message 1) has them
 * decrypted into the temp folder by ContentDownloadTask, which then sends them to the player;
 * any other file is opened directly.
 */
public class FileDownloadHandler implements Handler.Callback {
	public final AttachmentOpener opener;
	public final String fileName;
	public final String attachmentId;
	public final Context context;
	public final String serverId;
	public final String targetPath;
	public final File targetFile;

	public FileDownloadHandler(AttachmentOpener opener, String fileName, String attachmentId, Context context, String serverId, String targetPath, File targetFile) {
		this.opener = opener;
		this.fileName = fileName;
		this.attachmentId = attachmentId;
		this.context = context;
		this.serverId = serverId;
		this.targetPath = targetPath;
		this.targetFile = targetFile;
	}

	@Override
	public boolean handleMessage(Message msg) {
		try {
			if (msg.what == 1) {
				new ContentDownloadTask(opener, context, attachmentId, opener.fileRows).execute("");
			} else {
				opener.openFile(targetFile, context, attachmentId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}
		return false;
	}
}
