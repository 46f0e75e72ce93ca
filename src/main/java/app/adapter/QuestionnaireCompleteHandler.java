/*
 * Acts on a message for a CourseItemAdapter row: it reads the adapter's rowValues list and opens
 * the questionnaire completion page in an external web view when the device is online, or shows a
 * no-internet alert otherwise. Nothing happens when rowValues is null or empty.
 */
package app.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.ui.R;
import com.talbevel.app.uilib.TalbevelExternalWebViewPage;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;


public class QuestionnaireCompleteHandler implements Handler.Callback {
    public final CourseItemAdapter host;

    public QuestionnaireCompleteHandler(CourseItemAdapter host) {
        this.host = host;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (host.rowValues != null && host.rowValues.size() > 0) {
            try {
                // Entries 2 and 3 are parsed as longs. A parse failure is logged and the page is
                // still opened.
                ApplicationUtil.selectedDeviceTimeZone(host.context, Long.parseLong(host.rowValues.get(2)));
                ApplicationUtil.selectedDeviceTimeZone(host.context, Long.parseLong(host.rowValues.get(3)));
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
            if (ApplicationUtil.checkInternetConn(host.context)) {
                ApplicationConstant.EXTERNAL_PAGE_HEADER_TEXT = host.rowValues.get(1);
                // Entry 6 becomes the id query value of the page path.
                ApplicationConstant.EXTERNAL_PAGE_URL = "/mod/questionnaire/complete.php?id=" +
                        host.rowValues.get(6);

                Bundle b = new Bundle();
                // host.context must be an AppCompatActivity, or this cast throws
                // ClassCastException.
                ApplicationUtil.openClass(TalbevelExternalWebViewPage.newInstance(TalbevelExternalWebViewPage.class.
                        getName(), b), (AppCompatActivity) host.context);
            } else {
                ApplicationUtil.showAlertInternet(host.context, host.context.getString(R.string.NO_INTERNET));
            }
        }
        // Returning false lets the Handler also run its own handleMessage.
        return false;
    }
}
