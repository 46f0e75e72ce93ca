/*
 * Publishes whether the device has a usable Wi-Fi or cellular connection as a LiveData boolean.
 * While the LiveData is observed, onActive computes the current state once and registers a
 * NetworkStateCallback built around this instance. onInactive unregisters that callback, so one
 * exists only between those two calls. updateConnectivity assigns value directly, so it must be
 * called on the main thread, as LiveData requires.
 */
package com.ralronia.aegis.core.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.lifecycle.LiveData
import java.lang.ref.WeakReference
import media.player.sdk.internal.util.NetworkStateCallback

class NetworkLiveData(private val reference: WeakReference<Context>) :
    LiveData<Boolean>() {
    private var connectivityManager: ConnectivityManager
    private lateinit var connectivityManagerCallback: ConnectivityManager.NetworkCallback

    init {
        val context = reference.get()
        // If the reference has been cleared, the cast to the non-null ConnectivityManager throws
        // during construction, so the context must still be reachable at that point.
        connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    override fun onActive() {
        updateConnectivity()
        // From API 24 the system default network is tracked; older releases listen to any network
        // that matches a request for cellular or Wi-Fi transport.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManagerCallback = NetworkStateCallback(this);
            connectivityManager.registerDefaultNetworkCallback(connectivityManagerCallback)
        } else {
            val builder = NetworkRequest.Builder()
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            connectivityManagerCallback = NetworkStateCallback(this);
            connectivityManager.registerNetworkCallback(builder.build(), connectivityManagerCallback)
        }
    }

    override fun onInactive() {
        // Relies on onActive having assigned the lateinit callback first, and the LiveData
        // lifecycle calls onActive before onInactive.
        connectivityManager.unregisterNetworkCallback(connectivityManagerCallback)
    }

    private val connectivityReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateConnectivity()
        }
    }

    fun updateConnectivity() {
        val networkInfo = connectivityManager.activeNetworkInfo
        // This sets a baseline from the legacy connected flag. The branches below overwrite it,
        // except on API 23 and later when there is no active network, where this value stays.
        value = true ==  networkInfo?.isConnected
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            connectivityManager.activeNetworkInfo?.run {
                value = isConnected && (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_MOBILE)
            } ?: run { value = false }
        } else {
            connectivityManager.activeNetwork?.let { net ->
                connectivityManager.getNetworkCapabilities(net)?.run {
                    value = hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                } ?: run { value = false }

            }
        }
    }
}
