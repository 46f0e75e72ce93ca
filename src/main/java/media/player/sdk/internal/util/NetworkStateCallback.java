/*
 * Forwards network gains and losses to NetworkLiveData without passing on the Network. Both
 * callbacks post the same updateConnectivity call to one main-thread Handler, so the live data
 * recomputes its state from scratch each time, and updates run in the order the system reported
 * them.
 */
package media.player.sdk.internal.util;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import com.ralronia.aegis.core.network.NetworkLiveData;

/**
 * Network callback of NetworkLiveData. The system calls it on its own thread, so each change is
 * handed to the main looper, where the live data re-reads the connectivity state.
 */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    private final NetworkLiveData liveData;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public NetworkStateCallback(NetworkLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onAvailable(Network network) {
        mainHandler.post(liveData::updateConnectivity);
    }

    @Override
    public void onLost(Network network) {
        mainHandler.post(liveData::updateConnectivity);
    }
}
