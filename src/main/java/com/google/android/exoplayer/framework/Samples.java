/*
 * Non-instantiable holder of sample descriptors, each carrying only the content id and provider a
 * licence request would use. COURSE_VIDEOS has a single entry whose null fields mean no licence
 * details.
 */
package com.google.android.exoplayer.framework;

/**
 * The kinds of content the player screens open. The media itself always comes from the
 * {@link MelimuAudioVideoSampleSource} a screen is opened with; a sample only gives the content
 * id and provider a DRM licence request needs.
 */
public class Samples {

    /**
     * @see Samples
     */
    public static class Sample {

        /** The content id for the Widevine licence server, or null. */
        public final String contentId;
        /** The provider for the Widevine licence server, or null. */
        public final String provider;

        /**
         * Both values may be null and are stored as given.
         */
        public Sample(String contentId, String provider) {
            this.contentId = contentId;
            this.provider = provider;
        }
    }

    /** Course videos and attachments: clear content, no licence server. */
    public static final Sample[] COURSE_VIDEOS = new Sample[] {
            new Sample(null, null),
    };

    /**
     * The private constructor leaves the class as a holder of constants only.
     */
    private Samples() {
    }
}
