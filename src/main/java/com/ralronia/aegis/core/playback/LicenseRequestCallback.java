/*
 * Supplies DRM keys for playback, either by passing requests to another MediaDrmCallback or, when
 * wrapped is set, by building a Widevine license request from the init params, session id and
 * attestation values. The wrapped path posts that request as JSON to licenseUrl and Base64-decodes
 * the returned license. executeKeyRequest drives this through postRequest, which turns any non-200
 * reply into a LicenseException. That exception carries the server's error code when a 403 body
 * provides one. Failures caught here are rethrown as MediaDrmCallbackException, and
 * LicenseRetryPolicy reads LicenseException.retryable so that server-coded rejections are not
 * retried.
 */
package com.ralronia.aegis.core.playback;

import android.annotation.TargetApi;
import android.net.Uri;
import android.util.Base64;

import app.security.attest.AttestationToken;
import app.util.PlayerUtils;

import com.google.android.exoplayer2.drm.KeysExpiredException;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;
import com.ralronia.aegis.player.VdoInitParams;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DRM callback that either delegates to another callback or posts a Widevine
 * license request to the license server and returns the decoded license.
 */
@TargetApi(18)
public class LicenseRequestCallback implements MediaDrmCallback {
  /**
   * When true, every key request fails at once with a wrapped KeysExpiredException, before any
   * delegation or network call.
   */
  public final boolean keysExpired;
  /**
   * Selects the path: false hands key requests to delegate, while true builds and posts the
   * license request itself, which needs params and licenseUrl.
   */
  public final boolean wrapped;
  public final VdoInitParams params;
  public final AttestationToken drmSession;
  /**
   * Handles every provisioning request and, when wrapped is false, every key request.
   */
  public final MediaDrmCallback delegate;
  /**
   * Optional; receives the raw response body of each successful wrapped key request before it is
   * parsed.
   */
  public final ResponseListener listener;
  public final String licenseUrl;
  /**
   * Null unless the second constructor supplies it; passed as-is into the license request built by
   * PlayerUtils.buildLicenseRequest.
   */
  public String sessionId = null;

  public LicenseRequestCallback(boolean keysExpired, boolean wrapped, VdoInitParams params,
                                AttestationToken drmSession, String licenseUrl,
                                MediaDrmCallback delegate, ResponseListener listener) {
    // Rejects a wrapped callback without params or a non-empty licenseUrl at construction, since
    // executeKeyRequest needs both to build and send the request.
    if (wrapped && (params == null || PlayerUtils.isNullOrEmpty(licenseUrl))) {
      throw new IllegalArgumentException("invalid wrapped params");
    }
    this.keysExpired = keysExpired;
    this.licenseUrl = licenseUrl;
    this.wrapped = wrapped;
    this.params = params;
    this.drmSession = drmSession;
    this.delegate = delegate;
    this.listener = listener;
  }

  /**
   * Same validation and fields as the first constructor, plus a session id that is included in
   * every wrapped license request.
   */
  public LicenseRequestCallback(boolean keysExpired, boolean wrapped, VdoInitParams params,
                                AttestationToken drmSession, String licenseUrl,
                                MediaDrmCallback delegate, ResponseListener listener, String sessionId) {
    if (wrapped && (params == null || PlayerUtils.isNullOrEmpty(licenseUrl))) {
      throw new IllegalArgumentException("invalid wrapped params");
    }
    this.keysExpired = keysExpired;
    this.licenseUrl = licenseUrl;
    this.wrapped = wrapped;
    this.params = params;
    this.drmSession = drmSession;
    this.delegate = delegate;
    this.listener = listener;
    this.sessionId = sessionId;
  }

  @Override
  public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws MediaDrmCallbackException {
    if (keysExpired) {
      throw wrapException(new KeysExpiredException());
    }
    try {
      if (!wrapped) {
        return delegate.executeKeyRequest(uuid, request);
      }
      // build license request
      final JSONObject reqBody = new JSONObject();
      // Prefers the attestation token, falls back to revocationKey when the token is null, and
      // sends null when no drmSession was given.
      final String dt = drmSession != null ? drmSession.token == null ? drmSession.revocationKey : drmSession.token : null;
      final String apiRequest = PlayerUtils.buildLicenseRequest("wv", params, sessionId, dt, request.getData());
      // The whole encoded request travels as the single token field of the JSON body.
      reqBody.put("token", apiRequest);

      // send license request
      final String responseString = postRequest(reqBody.toString());
      if (listener != null) {
        // The listener sees the body even if it later turns out to lack a license field.
        listener.onResponse(responseString);
      }

      // extract license
      final JSONObject responseJson = new JSONObject(responseString);
      final String license = responseJson.getString("license");
      // A missing license field throws JSONException, which is reported below as a KEY error.
      return Base64.decode(license, Base64.NO_WRAP);
    } catch (LicenseException e) {
      throw wrapException(e);
    } catch (IOException | JSONException e) {
      // Transport and parsing failures get errorCode -1, so they stay retryable under
      // LicenseRetryPolicy.
      throw wrapException(new LicenseException(LicenseErrorType.KEY, e));
    }
  }

  /**
   * Provisioning is always delegated, even when wrapped is set; only the error is retyped as
   * PROVISION.
   */
  @Override
  public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws MediaDrmCallbackException {
    try {
      return delegate.executeProvisionRequest(uuid, request);
    } catch (MediaDrmCallbackException e) {
      final LicenseException licenseException = new LicenseException(LicenseErrorType.PROVISION, e);
      // Keeps the data spec, redirect URI, headers and byte count of the failed load, replacing
      // only the cause.
      throw new MediaDrmCallbackException(e.dataSpec, e.uriAfterRedirects, e.responseHeaders, e.bytesLoaded, licenseException);
    } catch (Exception e) {
      final LicenseException licenseException = new LicenseException(LicenseErrorType.PROVISION, e);
      throw wrapException(licenseException);
    }
  }

  /**
   * Builds a MediaDrmCallbackException for failures that have no real load behind them: empty URI,
   * no headers and zero bytes loaded, with the given cause.
   */
  public static MediaDrmCallbackException wrapException(final Throwable cause) {
    final Map<String, String> headers = Collections.emptyMap();
    final Uri uri = Uri.EMPTY;
    final DataSpec dataSpec = new DataSpec.Builder().setUri(uri).setHttpRequestHeaders(headers).build();

    return new MediaDrmCallbackException(
            dataSpec, Uri.EMPTY, new HashMap<>(), 0, cause);
  }

  /**
   * Sends postData as a UTF-8 JSON POST to licenseUrl and returns the body for status 200; the
   * body is written and the writer closed before connecting and reading the status.
   */
  public String postRequest(final String postData) throws IOException {
    final URL url = new URL(licenseUrl);
    final HttpURLConnection con = (HttpURLConnection) url.openConnection();
    con.setDoOutput(true);
    con.setRequestMethod("POST");
    con.setRequestProperty("Content-Type", "application/json");

    OutputStreamWriter writer = new OutputStreamWriter(con.getOutputStream(), "UTF-8");
    writer.write(postData);
    writer.flush();
    writer.close();

    con.connect();
    final int code = con.getResponseCode();
    final StringBuilder response = new StringBuilder();
    final InputStream in;
    // Bodies for 2xx codes are read from the input stream and any other status from the error
    // stream, chosen by the first digit of the status code.
    if (String.valueOf(con.getResponseCode()).startsWith("2")) {
      in = new BufferedInputStream(con.getInputStream());
    } else {
      in = new BufferedInputStream(con.getErrorStream());
    }
    BufferedReader r = new BufferedReader(new InputStreamReader(in));
    String line;
    // readLine drops line breaks, so the body is joined into one line; JSON parsing does not
    // depend on them.
    while ((line = r.readLine()) != null) {
      response.append(line);
    }

    in.close();
    final String responseString = response.toString();
    String customMessage = null;
    int customCode = -1;
    Exception root = null;
    // Only exactly 200 returns; other 2xx codes fall through and throw like errors.
    if (code == 200) {
      return responseString;
    } else if (code == 403) {
      // Only a 403 body is parsed for the server's code and message; if it is not JSON, root
      // records the parse error and the code stays -1.
      try {
        final JSONObject object = new JSONObject(responseString);
        customCode = object.has("code") ? object.getInt("code") : -1;
        customMessage = object.has("message") ? object.getString("message") : null;
      } catch (JSONException | NullPointerException e) {
        root = e;
        customMessage = null;
      }
    }
    // Example: a 403 body with code 7 gives errorCode 7 and retryable false, while a 500 gives
    // errorCode -1 and stays retryable.
    throw new LicenseException(LicenseErrorType.KEY, customCode, customMessage, code, root);

  }

  public interface ResponseListener {
    void onResponse(final String response);
  }

  /**
   * PROVISION marks failures from executeProvisionRequest; KEY marks those from key requests and
   * postRequest.
   */
  public enum LicenseErrorType {
    PROVISION, KEY;
  }

  /**
   * Extends IOException so it can travel through the IOException-typed load paths and reach
   * LicenseRetryPolicy as the load error.
   */
  public static class LicenseException extends IOException {
    public final LicenseErrorType type;
    /**
     * Error code obtained from the license server.
     */
    public final int errorCode;

    /**
     * Error message returned by the license server.
     */
    public final String message;

    /**
     * The response code returned by the license server.
     */
    public final int responseCode;

    /**
     * Whether the license request error is retryable
     */
    public final boolean retryable;

    /**
     * For failures without a server response: error code and response code are -1 and message is
     * null, so the exception is retryable.
     */
    public LicenseException(final LicenseErrorType type, final Throwable throwable) {
      this(type, -1, null, -1, throwable);
    }

    public LicenseException(final LicenseErrorType type, final int error, final String message, final int responseCode, final Throwable throwable) {
      super(throwable);
      this.type = type;
      this.errorCode = error;
      this.message = message;
      this.responseCode = responseCode;
      // Zero also counts as retryable, since the test is error <= 0.
      this.retryable = error <= 0; // no error code obtained from server is retryable
    }
  }

  /**
   * Load error policy that keeps the default retry delays except for non-retryable
   * LicenseExceptions.
   */
  public static final class LicenseRetryPolicy extends DefaultLoadErrorHandlingPolicy {
    @Override
    public long getRetryDelayMsFor(LoadErrorHandlingPolicy.LoadErrorInfo loadErrorInfo) {
      // do not retry license requests that failed with a non-retryable error
      final IOException err = loadErrorInfo.exception;
      if (err instanceof LicenseException && !((LicenseException) err).retryable) {
        // Returning this value tells the loader not to schedule a retry.
        return -9223372036854775807L;
      }
      return super.getRetryDelayMsFor(loadErrorInfo);
    }
  }
}
