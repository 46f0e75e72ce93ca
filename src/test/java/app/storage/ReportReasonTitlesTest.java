/*
 * Resolves resource ids that production code holds as plain numbers back to their names through
 * the app's Resources. A change in id assignment then shows up as a named mismatch rather than as
 * wrong text at run time.
 */
package app.storage;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resource ids that the code writes as numbers name the resources they stand for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportReasonTitlesTest {

    @Test
    public void reasonTitlesAreTheReportStringsInOrder() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String[] names = {"vdo_report_does_not_start_playing", "vdo_report_got_an_error_message",
                "vdo_report_video_frame_dropping", "vdo_report_audio_quality_poor",
                "vdo_report_audio_video_out_of_sync", "vdo_report_other"};
        // Lengths are compared first, so a missing or extra reason fails before the loop.
        Integer[] ids = ReportConstants.reasonHolder.titleResIds;
        assertEquals(names.length, ids.length);
        for (int i = 0; i < ids.length; i++) {
            // Both name and type are checked in order: position i must be the i-th report string.
            assertEquals(names[i], res.getResourceEntryName(ids[i]));
            assertEquals("string", res.getResourceTypeName(ids[i]));
        }
    }

    @Test
    public void notificationToneNumberIsTheRawTone() {
        // the notification code builds "android.resource://<package>/2131820559"
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // getResourceTypeName and getResourceEntryName throw Resources.NotFoundException for a
        // number that names no resource, so that case fails with an exception rather than a
        // mismatch.
        assertEquals("raw/tone", res.getResourceTypeName(2131820559) + "/" + res.getResourceEntryName(2131820559));
    }
}
