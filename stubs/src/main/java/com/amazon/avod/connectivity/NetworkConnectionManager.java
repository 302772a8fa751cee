// Stand-in for the bundled player's watcher of the device's network: asks Android's connectivity service, through the application context the SDK's start hands to Framework.
package com.amazon.avod.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.amazon.avod.core.Framework;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.annotation.Nonnull;

public class NetworkConnectionManager {
    private static final NetworkConnectionManager INSTANCE = new NetworkConnectionManager();

    private final Set<ConnectivityChangeListener> mListeners = new CopyOnWriteArraySet<>();
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onNetworkChanged();
        }
    };
    // The network last told to the listeners; null until the receiver is registered.
    private DetailedNetworkInfo mLastNetworkInfo;

    @Nonnull
    public static NetworkConnectionManager getInstance() {
        return INSTANCE;
    }

    public boolean hasDataConnection() {
        return getNetworkType() != NetworkType.NO_CONNECTION;
    }

    public boolean hasWANConnection() {
        return getNetworkType() == NetworkType.WAN;
    }

    public boolean canDeviceSupportWAN() {
        return Framework.getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /**
     * @return WAN on mobile data, WIFI on any other connected network, NO_CONNECTION when none is
     * connected.
     */
    @Nonnull
    public NetworkType getNetworkType() {
        final ConnectivityManager connectivityManager = (ConnectivityManager) Framework.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return NetworkType.NO_CONNECTION;
        }
        return networkInfo.getType() == ConnectivityManager.TYPE_MOBILE ? NetworkType.WAN : NetworkType.WIFI;
    }

    public void registerListener(@Nonnull ConnectivityChangeListener listener) {
        mListeners.add(listener);
        startWatching();
    }

    public void unregisterListener(@Nonnull ConnectivityChangeListener listener) {
        mListeners.remove(listener);
    }

    private synchronized void startWatching() {
        if (mLastNetworkInfo != null) {
            return;
        }
        mLastNetworkInfo = new DetailedNetworkInfo(getNetworkType());
        Framework.getApplicationContext().registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void onNetworkChanged() {
        final DetailedNetworkInfo oldInfo;
        final DetailedNetworkInfo newInfo = new DetailedNetworkInfo(getNetworkType());
        synchronized (this) {
            oldInfo = mLastNetworkInfo;
            mLastNetworkInfo = newInfo;
        }
        for (final ConnectivityChangeListener listener : mListeners) {
            listener.onConnectivityChanged(oldInfo, newInfo);
        }
    }
}
