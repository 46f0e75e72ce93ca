/*
 * Logs the outcome of an OkHttp call at error level under the "readAnnouncement" tag: the
 * exception on failure, or the response body text on success.
 */
package app.adapter

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class ReadAnnouncementCallback : Callback {
    override fun onFailure(call: Call, e: IOException) {
        android.util.Log.e("readAnnouncement", e.toString())
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            // string() reads the whole body and may throw; a null body becomes the text "null"
            // through the + "".
            android.util.Log.e("readAnnouncement", response.body?.string() + "")
        } catch (e: java.lang.Exception) {
            android.util.Log.e("readAnnouncement", e.toString())
        }
    }
}
