/*
 * Requests a SafetyNet attestation and reports either a token or a playback error through a
 * callback. startAttestation takes one of three paths. If Play services are missing it gives error
 * 1271; if a revocation key is stored under "sn_rvk" it returns that key as a token. Otherwise the
 * attest task runs, and its success or failure listener yields a JWS token or error 1270. Every
 * result is posted to a handler built on the caller's looper, so the callback runs on the thread
 * that started attestation.
 */
package app.security.attest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskExecutors;

import app.playback.ErrorCodes;
import app.player.hls.LoadError;
import app.player.hls.PlaybackError;
import app.util.PlayerUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class AttestationClient implements OnSuccessListener , OnFailureListener
{
	public final Context context;
	public final String apiKey;
	public final String nonce;
	public Handler handler;
	public AttestationCallback callback;

	public AttestationClient(Context context, String apiKey, String nonce) {
		this.context = context;
		this.apiKey = apiKey;
		this.nonce = nonce;
	}

	/**
	 * Results that arrive with no callback set are dropped; synchronized serialises this with
	 * deliverToken, since both lock this object.
	 */
	synchronized private void deliverError(PlaybackError error) {
		if (callback != null) {
			callback.onError(error);
		}
	}

	synchronized private void deliverToken(AttestationToken token) {
		if (callback != null) {
			callback.onToken(token);
		}
	}

	public void startAttestation(AttestationCallback callback) {
		// Must run on a thread with a Looper, since the handler is built from it before any result
		// is posted.
		this.handler = new Handler(Looper.myLooper());
		this.callback = callback;

		int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
		if (status != ConnectionResult.SUCCESS) {
			LoadError error = new LoadError("SafetyNet", -1, null, "not available");
			PlaybackError playbackError = new PlaybackError(1271,
					ErrorCodes.describe(1271), error);
			this.handler.post(() -> deliverError(playbackError));
			return;
		}

		/* a stored revocation key is delivered instead of a new attestation */
		RevocationStore.getInstance();
		// Reads the same preferences file and key that RevocationStore writes.
		String rvk = context.getSharedPreferences("com_ralronia_aegis", Context.MODE_PRIVATE).getString("sn_rvk", null);
		if (rvk != null) {
			AttestationToken token = new AttestationToken(null, rvk);
			this.handler.post(() -> deliverToken(token));
			return;
		}

		ByteArrayOutputStream currentUser = new ByteArrayOutputStream();
		byte[] mthodRequest = null;
		try {
			// The payload is the UTF-8 nonce followed by the decimal millisecond time, so nonce
			// "ab" at 1234 ms gives the bytes of "ab1234".
			currentUser.write(this.nonce.getBytes("UTF8"));
			String timestamp = String.valueOf(System.currentTimeMillis());
			currentUser.write(timestamp.getBytes("UTF8"));
			mthodRequest = currentUser.toByteArray();
		} catch (IOException ignored) {}

		// This object is both the success and the failure listener; both run on the main thread
		// and then re-post to the handler.
		SafetyNet.getClient(this.context).attest(mthodRequest, apiKey)
				.addOnSuccessListener(TaskExecutors.MAIN_THREAD, this)
				.addOnFailureListener(TaskExecutors.MAIN_THREAD, this);
	}

	@Override
	public void onFailure(Exception fail) {
		PlayerUtils.onAttestationFailure();

		String attestSnippet = Log.getStackTraceString(fail);
		// For an ApiException the status code is put in front of the stack trace.
		if (fail instanceof ApiException) {
			int code = ((ApiException) fail).getStatusCode();
			attestSnippet = "Code " + code + ", " + Log.getStackTraceString(fail);
		}
		LoadError error = new LoadError("SafetyNet", -1, null, attestSnippet);
		PlaybackError playbackError = new PlaybackError(1270, ErrorCodes.describe(1270), error);
		this.handler.post(() -> deliverError(playbackError));
	}

	@Override
	public void onSuccess(Object value) {
		String attestationResult = ((SafetyNetApi.AttestationResponse) value).getJwsResult();

		AttestationToken token = new AttestationToken(attestationResult, null);
		this.handler.post(() -> deliverToken(token));
	}

	public interface AttestationCallback
	{
		void onToken(AttestationToken token);
		void onError(PlaybackError error);
	}
}
