package app.network

import android.net.ConnectivityManager
import android.net.Network

/**
 * ConnectivityManager.activeNetwork needs API 23 and the ACCESS_NETWORK_STATE permission.
 */
object ConnectivityHelper {
    /** The network the device uses by default, or null when there is none. */
    fun getActiveNetwork(manager: ConnectivityManager): Network? = manager.activeNetwork
}
