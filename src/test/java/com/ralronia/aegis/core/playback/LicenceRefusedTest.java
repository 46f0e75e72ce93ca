/*
 * Starts a local HTTP server on a free port before each test, sends a key request through
 * LicenseRequestCallback.executeKeyRequest to one of its two refusing paths, and checks two
 * things: the LicenseException that is the cause of the thrown MediaDrmCallbackException, and the
 * PlaybackError that DashPlayer.toPlaybackError derives from that exception. Each handler records
 * the body it received in posted, so a test can decode what the callback sent. The helpers
 * refusedRequest and playerError are used in sequence: the first yields the exception, and the
 * second wraps it the way a failing DRM session reaches ExoPlayer. The server is stopped after
 * every test.
 */
package com.ralronia.aegis.core.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;
import com.ralronia.aegis.player.VdoInitParams;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.player.hls.DashPlayer;
import app.player.hls.PlaybackError;

/**
 * A licence request the licence server refuses, from LicenseRequestCallback's POST to the error the
 * player reports. The stand-in licence endpoint on 127.0.0.1 always answers 403: /refuse with the
 * server's own code and message, /refuse-plain with no body the app can read.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenceRefusedTest {

    /**
     * Created afresh by startLicenceServer for each test. Port 0 lets the system pick a free port,
     * which url() reads back.
     */
    private HttpServer server;
    /**
     * Request bodies received by either handler, in arrival order. The first test expects exactly
     * one entry, so the callback must reach the server only once before it fails.
     */
    private final List<String> posted = new ArrayList<>();

    @Before
    public void startLicenceServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/refuse", exchange -> {
            // The body is read in full before the handler answers, so the test can later parse it
            // as JSON with a token field.
            posted.add(read(exchange.getRequestBody()));
            // A JSON body with code and message. The first test expects the code to become
            // LicenseException.errorCode, and then, through toPlaybackError, PlaybackError.code;
            // the message becomes PlaybackError.message.
            byte[] body = "{\"code\":2013,\"message\":\"Licence refused for this device\"}".getBytes(StandardCharsets.UTF_8);
            // Passing the exact length sets Content-Length before the body is written. The
            // exchange completes only when the stream is closed, which the try block does.
            exchange.sendResponseHeaders(403, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/refuse-plain", exchange -> {
            posted.add(read(exchange.getRequestBody()));
            // Plain text rather than JSON, so no server code can be read from it; the second test
            // expects errorCode -1 for this path.
            byte[] body = "forbidden".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(403, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // Handlers run on the server's own dispatcher thread while the test thread is blocked in
        // executeKeyRequest.
        server.start();
    }

    @After
    public void stopLicenceServer() {
        // A delay of 0 closes the listener at once, without waiting for exchanges still in
        // progress.
        server.stop(0);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        // read returns -1 at end of stream; the > 0 test ends the loop there and also on any
        // zero-length read.
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toString("UTF-8");
    }

    private String url(String path) {
        // The port is read from the bound address because port 0 was requested.
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** The parameters PlaybackDrm builds for an OTP licence flow. */
    private static VdoInitParams otpParams() {
        // Positional arguments. Downstream, the test only checks the otp "otp-123", which it later
        // finds inside the decoded token.
        return new VdoInitParams(null, "otp-123", "playback-info-abc", null, null, false, null, 0, Integer.MAX_VALUE, 0,
                true, false, false, Integer.MAX_VALUE, 0, new String[0], false, true, false, null, new HashMap<>());
    }

    /** Requests a key through the callback and returns the exception it throws. */
    private MediaDrmCallbackException refusedRequest(String licenceUrl) throws Exception {
        // The same licence URL goes both to the callback and into the KeyRequest, so the request
        // reaches the local server whichever of the two the callback posts to.
        LicenseRequestCallback callback = new LicenseRequestCallback(false, true, otpParams(), null, licenceUrl, null, null);
        try {
            // The request bytes are arbitrary; neither handler inspects them.
            callback.executeKeyRequest(C.WIDEVINE_UUID, new ExoMediaDrm.KeyRequest(new byte[] {1, 2, 3}, licenceUrl));
            // Reached only if executeKeyRequest returns normally. The return after fail exists
            // only to satisfy the compiler, because fail always throws.
            fail("a refused licence gave a key");
            return null;
        } catch (MediaDrmCallbackException e) {
            return e;
        }
    }

    /** What ExoPlayer hands the player's listener when the DRM session fails on that request. */
    private static PlaybackError playerError(MediaDrmCallbackException e) {
        // Only toPlaybackError is used, so the player is never prepared or played.
        DashPlayer player = new DashPlayer(RuntimeEnvironment.getApplication(), null, null);
        // The callback failure goes inside a DrmSessionException, which then goes inside a source
        // ExoPlaybackException. Both layers carry the licence-acquisition error code.
        DrmSession.DrmSessionException drm = new DrmSession.DrmSessionException(e, PlaybackException.ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED);
        // createForSource marks the error as a source error; the first test expects this to come
        // through as the detail name "source".
        return player.toPlaybackError(ExoPlaybackException.createForSource(drm, PlaybackException.ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED));
    }

    @Test
    public void refusalWithServerCodeReachesThePlayerAsThatCode() throws Exception {
        MediaDrmCallbackException e = refusedRequest(url("/refuse"));

        // the request carried the OTP flow's token (base64 JSON with otp and playbackInfo)
        assertEquals(1, posted.size());
        // The posted body is JSON whose token field is base64, encoded with NO_WRAP so it has no
        // line breaks, of a second JSON object.
        String token = new JSONObject(posted.get(0)).getString("token");
        JSONObject request = new JSONObject(new String(android.util.Base64.decode(token, android.util.Base64.NO_WRAP), StandardCharsets.UTF_8));
        assertEquals("otp-123", request.getString("otp"));
        // The token also names the DRM tech; "wv" is expected for the Widevine request made here.
        assertEquals("wv", request.getString("tech"));

        assertTrue(e.getCause() instanceof LicenseRequestCallback.LicenseException);
        LicenseRequestCallback.LicenseException le = (LicenseRequestCallback.LicenseException) e.getCause();
        assertEquals(LicenseRequestCallback.LicenseErrorType.KEY, le.type);
        // 403 is the HTTP status. errorCode 2013 is read from the JSON body and is kept separate
        // from that status.
        assertEquals(403, le.responseCode);
        assertEquals(2013, le.errorCode);
        // a server code is final: the retry policy gives up on it
        assertFalse(le.retryable);

        PlaybackError error = playerError(e);
        // The server's code, not the HTTP status, becomes the player's error code, and its message
        // is passed through unchanged.
        assertEquals(2013, error.code);
        assertEquals("Licence refused for this device", error.message);
        assertEquals("source", error.detail.name);
    }

    @Test
    public void refusalWithoutServerCodeIsAKeyRequestClientError() throws Exception {
        MediaDrmCallbackException e = refusedRequest(url("/refuse-plain"));

        LicenseRequestCallback.LicenseException le = (LicenseRequestCallback.LicenseException) e.getCause();
        assertEquals(403, le.responseCode);
        // -1 stands for a body that holds no server code.
        assertEquals(-1, le.errorCode);
        // Without a server code the refusal stays retryable, unlike the refusal in the first test.
        assertTrue(le.retryable);

        // With no server code, the player reports 2005 rather than 403 or -1.
        assertEquals(2005, playerError(e).code);
    }
}
