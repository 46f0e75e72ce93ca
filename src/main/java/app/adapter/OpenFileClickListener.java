/*
 * Opens a recording's downloaded file in another app. The file is looked up by name in the
 * resource folder. If it is present, a view intent is started carrying a content URI, a read grant
 * and a MIME type guessed from the extension. A missing file shows the download-needed message
 * instead.
 */
package app.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;

import app.model.Recording;

import java.io.File;

public class OpenFileClickListener implements View.OnClickListener {
    public final RecordingsAdapter fileHost;
    public final Recording file;

    public OpenFileClickListener(RecordingsAdapter fileHost, Recording file) {
        this.fileHost = fileHost;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        RecordingsAdapter adapter = this.fileHost;
        String extension = null;
        String fileName = this.file.fileName;
        RecordingsAdapter fileAdapter = adapter;
        MimeTypeMap type = MimeTypeMap.getSingleton();
        File f = new File(ApplicationUtil.getResourceFolderPath() + File.separator + fileName);
        if (f.exists()) {
            Intent inte = new Intent(Intent.ACTION_VIEW);
            Uri uri = FileProvider.getUriForFile(fileAdapter.context, "com.talbevel.artistlms.provider", f.getAbsoluteFile());

            String url = f.getAbsolutePath();
            // The extension comes from the absolute path: any query after '?' is dropped, the text
            // after the last '.' is kept and cut at the first '%' or '/', then lowercased; for
            // example "/files/Clip.MP4?x=1" gives "mp4".
            if (url.indexOf("?") > -1) {
                url = url.substring(0, url.indexOf("?"));
            }
            if (url.lastIndexOf(".") != -1) {
                extension = url.substring(url.lastIndexOf(".") + 1);
                if (extension.indexOf("%") > -1) {
                    extension = extension.substring(0, extension.indexOf("%"));
                }
                if (extension.indexOf("/") > -1) {
                    extension = extension.substring(0, extension.indexOf("/"));
                }
                extension = extension.toLowerCase();

            }
            String mimeType = type.getMimeTypeFromExtension(extension);
            // This flag lets the receiving app read the content URI.
            inte.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            inte.setDataAndType(uri, mimeType);
            try {
                fileAdapter.context.startActivity(inte);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(fileAdapter.context, "No handler for this type of file.",Toast.LENGTH_LONG).show();
            }
        } else {
            adapter.showToast(adapter.context.getString(R.string.file_needs_download));
        }
    }
}
