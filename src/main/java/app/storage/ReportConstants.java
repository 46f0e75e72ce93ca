/*
 * Exposes a fixed, ordered array of string resource ids for playback problem titles. The array
 * lives on a single shared holder, reachable as reasonHolder on the interface or as
 * ReasonTitles.INSTANCE.
 */
package app.storage;

import app.diagnostics.StringResourceIds;

import org.jetbrains.annotations.NotNull;

public interface ReportConstants {
    @NotNull
    public static final ReasonTitles reasonHolder = ReasonTitles.INSTANCE;

    final class ReasonTitles {
        public static final ReasonTitles INSTANCE = new ReasonTitles();

        @NotNull
        public static final Integer[] titleResIds;

        static {
            // Built once when the class initializes; the array order sets each title's index, with
            // six entries and vdo_report_other last.
            titleResIds = new Integer[]{
                    StringResourceIds.vdo_report_does_not_start_playing,
                    StringResourceIds.vdo_report_got_an_error_message,
                    StringResourceIds.vdo_report_video_frame_dropping,
                    StringResourceIds.vdo_report_audio_quality_poor,
                    StringResourceIds.vdo_report_audio_video_out_of_sync,
                    StringResourceIds.vdo_report_other
            };
        }
    }
}
