/*
 * Reads the active network's capabilities through ConnectivityManager and turns them into a Wi-Fi
 * check and a short type label, which proxy failure logs include.
 */
package tv.twitch.android.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * Tells what kind of network the device is on.
 */
public class NetworkManager {

    private final Context context;

    public NetworkManager(Context context) {
        // Keeping the application context, when there is one, stops the manager from holding on to
        // a short-lived context such as an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private NetworkCapabilities getActiveCapabilities() {
        ConnectivityManager connectivityManager = NetworkUtil.INSTANCE.getConnectivityManager(context);
        // Without a connectivity manager both checks see null and report no Wi-Fi and "none".
        if (connectivityManager == null) {
            return null;
        }
        return connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
    }

    public boolean isConnectedToWifi() {
        NetworkCapabilities capabilities = getActiveCapabilities();
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /**
     * "wifi", "ethernet", "cellular", "other", or "none" without a network.
     */
    public String getNetworkTypeAsString() {
        NetworkCapabilities capabilities = getActiveCapabilities();
        if (capabilities == null) {
            return "none";
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ethernet";
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "cellular";
        }
        return "other";
    }
}
