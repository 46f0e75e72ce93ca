package com.talbevel.app.util;

/**
 * Settings of the app's web views (external pages, topic content): what the pages may use.
 */
public class SmartWebView {

    /** JavaScript on. */
    public static boolean ASWP_JSCRIPT = true;
    /** Pages may ask for a file to upload. */
    public static boolean ASWP_FUPLOAD = true;
    /** A file upload may take a camera picture. */
    public static boolean ASWP_CAMUPLOAD = true;
    /** Uploads come from the camera only. */
    public static boolean ASWP_ONLYCAM = false;
    /** Several files may be picked at once. */
    public static boolean ASWP_MULFILE = true;
    /** Pages get no device location. */
    public static boolean ASWP_LOCATION = false;
    /** No rating prompt. */
    public static boolean ASWP_RATINGS = false;
    /** A progress bar shows while a page loads. */
    public static boolean ASWP_PBAR = true;
    /** Pinch zoom off; the pages lay themselves out for the screen. */
    public static boolean ASWP_ZOOM = false;
    /** Form data is not saved. */
    public static boolean ASWP_SFORM = false;
    /** Pages load from the network, not an offline copy. */
    public static boolean ASWP_OFFLINE = false;
    /** Links to other sites may open. */
    public static boolean ASWP_EXTURL = true;
    /** Server certificates are verified. */
    public static boolean ASWP_CERT_VERIFICATION = true;
    /** The page opened when none is given: the organisation's server. */
    public static String ASWV_URL = ApplicationConstantBase.SERVICE_URL;
    /** Any file type may be uploaded. */
    public static String ASWV_F_TYPE = "*/*";
}
