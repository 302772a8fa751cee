/*
 * Tracks a bitrate cap derived from the active network's subtype and clamps requested bitrates to
 * it. updateNetworkInfo must be called with a Context before the cap can drop below
 * Integer.MAX_VALUE; until then reduceBitrate returns its input unchanged. Only a matching subtype
 * replaces the cap, so an unknown subtype keeps whatever limit was set before.
 */
package tv.twitch.android.shared.video.ads.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import javax.inject.Inject;

import tv.twitch.android.util.LogTag;
import tv.twitch.android.util.Logger;

public class NetworkManager {

    private static final String LOG_TAG = "AVAP/" + NetworkManager.class.getSimpleName();

    /**
     * Starts at Integer.MAX_VALUE, meaning no cap until a known subtype is seen.
     */
    private int bitrateLimit;
    private int networkType;
    private int subType;

    @Inject
    public NetworkManager() {
        bitrateLimit = Integer.MAX_VALUE;
    }

    /**
     * Reads the network information for this class.
     *
     * @param context Android context.
     */
    public void updateNetworkInfo(Context context) {

        String tag = LOG_TAG;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the connectivity service or the active network is missing, every field keeps its
        // previous value.
        if (null == cm) {
            Log.e(tag, "Unable to get connectivity service.");
            return;
        }

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null == activeNetwork) {
            Log.e(tag, "Unable to get network info.");
            return;
        }

        networkType = activeNetwork.getType();
        subType = 0;


        // Reduce the requested bitrate based on the network connection type.
        subType = activeNetwork.getSubtype();
        // The switch looks at the subtype alone, without checking networkType, and only subtypes 1
        // to 15 change the limit.
        switch (subType) {
            // Values come from TelephonyManager class
            case 1: // NETWORK_TYPE_GPRS
            bitrateLimit = 1000;
            break;
            case 2: // NETWORK_TYPE_EDGE
            bitrateLimit = 1000;
            break;
            case 3: // NETWORK_TYPE_UMTS
            bitrateLimit = 2000;
            break;
            case 4: // NETWORK_TYPE_CDMA
            bitrateLimit = 1000;
            break;
            case 5: // NETWORK_TYPE_EVDO_0
            bitrateLimit = 2000;
            break;
            case 6: // NETWORK_TYPE_EVDO_A
            bitrateLimit = 2000;
            break;
            case 7: // NETWORK_TYPE_1xRTT
            bitrateLimit = 1000;
            break;
            case 8: // NETWORK_TYPE_HSDPA
            bitrateLimit = 5000;
            break;
            case 9: // NETWORK_TYPE_HSUPA
            bitrateLimit = 5000;
            break;
            case 10: // NETWORK_TYPE_HSPA
            bitrateLimit = 2000;
            break;
            case 11: // NETWORK_TYPE_IDEN
            bitrateLimit = 1000;
            break;
            case 12: // NETWORK_TYPE_EVDO_B
            bitrateLimit = 5000;
            break;
            case 13: // NETWORK_TYPE_LTE
            bitrateLimit = 5000;
            break;
            case 14: // NETWORK_TYPE_EHRPD
            bitrateLimit = 5000;
            break;
            case 15: // NETWORK_TYPE_HSPAP
            bitrateLimit = 5000;
            break;
            // Other subtypes, including 0, leave bitrateLimit untouched, so a previously lowered
            // cap persists.
            default:
            break;
        }

    }

    /**
     * Reduces the bitrate to the limit reported for the connection (so far).
     *
     * @param bitrate Bitrate.
     *
     * @return bitrate Limit.
     */
    public int reduceBitrate(int bitrate) {
        // With a cap of 2000, a request of 5000 returns 2000, while a request of 1500 returns 1500
        // unchanged.
        if (bitrate > bitrateLimit) {
            Logger.d(LogTag.ADS_INFO, "network reduced bitrate " + bitrate);
            bitrate = bitrateLimit;
        }

        return bitrate;
    }

    /**
     * Holds the subtype from the last updateNetworkInfo call that found an active network, or 0 if
     * there has been none.
     */
    public int getSubType() {
        return subType;
    }

    @Override
    public String toString() {
        return "NetworkManager{" +
                "networkType=" + networkType +
                ", subType=" + subType +
                ", bitrateLimit=" + bitrateLimit +
                '}';
    }
}
