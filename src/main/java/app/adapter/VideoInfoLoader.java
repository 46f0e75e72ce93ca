package app.adapter;

import com.talbevel.app.entities.BlockEntity;
import com.talbevel.app.util.ApplicationUtil;

/**
 * Looks up, off the main thread, the files mapped to a video (its audio languages and subtitles)
 * and hands them to the opener's handler: message 1 when the video has mapped files, 0 when it is
 * a plain file.
 */
public class VideoInfoLoader implements Runnable {
	public final AttachmentOpener opener;
	public final String serverId;

	public VideoInfoLoader(AttachmentOpener opener, String serverId) {
		this.opener = opener;
		this.serverId = serverId;
	}

	@Override
	public void run() {
		try {
			BlockEntity blockEntity = new BlockEntity(opener.activity);
			if (blockEntity.checkIFVideo(serverId)) {
				// Rows: file name, file type ("Video" / "language"), size, mapping, language name.
				opener.fileRows = blockEntity.getAllassociatedfileForVideo(serverId);
			} else {
				opener.fileRows = null;
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
			opener.fileRows = null;
		}
		opener.handler.sendEmptyMessage(opener.fileRows != null && !opener.fileRows.isEmpty() ? 1 : 0);
	}
}
