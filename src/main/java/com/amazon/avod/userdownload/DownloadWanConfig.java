/*
 * Exposes three boolean download settings kept by the config base class: server-side WAN download
 * support, the account-level user choice to download only on Wi-Fi, and whether complete downloads
 * may retry on any network type. One shared instance is reached through getInstance, and tests can
 * swap or rebuild it. Changing the user choice through the setter also tells every registered
 * listener, through the proxy field, that the WAN preference changed.
 */
package com.amazon.avod.userdownload;

import amazon.android.config.ConfigBase;
import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;

import com.amazon.avod.annotate.OnlyForTesting;
import com.amazon.avod.listeners.SetListenerProxy;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

public class DownloadWanConfig extends ConfigBase {

    private final ConfigurationValue<Boolean>   mSupportsWANDownloading;
    /**
     * Stored inverted under the "only_download_on_wifi" key: true means WAN downloading is off, so
     * with the default of true, isWANDownloadingEnabledByUser returns false.
     */
    private final ConfigurationValue<Boolean>   mIsWANDownloadingDisabledByUser;
    private final ConfigurationValue<Boolean>   mAllowRetryForCompleteDownloadRegardlessNetworkType;
    private final PreferenceChangeListenerProxy mPreferenceChangeListenerProxy = new PreferenceChangeListenerProxy();

    /**
     * Use this to override download wan config for testing.
     */
    @OnlyForTesting
    public static void setInstance(@Nonnull final DownloadWanConfig downloadWanConfig) {
        Holder.sInstance = Preconditions.checkNotNull(downloadWanConfig, "autoDownloadsConfig");
    }

    /**
     * Resets the instance of this config to a newly created instance. Used for testing only
     */
    @OnlyForTesting
    public static void resetInstance() {
        // The new instance has its own empty listener proxy, so listeners added to the old
        // instance are not carried over.
        Holder.sInstance = new DownloadWanConfig();
    }

    DownloadWanConfig() {
        super("com.amazon.avod.userdownload.DownloadWanConfig");
        mSupportsWANDownloading = newBooleanConfigValue(
                "isWANDownloadingSupported",
                true,
                ConfigType.SERVER);
        mIsWANDownloadingDisabledByUser = newBooleanConfigValue(
                "only_download_on_wifi",
                true,
                ConfigType.ACCOUNT);
        mAllowRetryForCompleteDownloadRegardlessNetworkType = newBooleanConfigValue(
                "dwld_mAllowRetryForCompleteDownloadRegardlessNetworkType",
                true,
                ConfigType.SERVER);
    }

    /**
     * The instance is built when Holder is first initialised, which the JVM does once on first
     * access of sInstance, not when the outer class loads.
     */
    private static class Holder {
        private static DownloadWanConfig sInstance = new DownloadWanConfig();
    }

    /**
     * Get the static Instance of the config class.
     *
     */
    public static final DownloadWanConfig getInstance() {
        return Holder.sInstance;
    }

    public boolean supportsWANDownloading() {
        return mSupportsWANDownloading.getValue();
    }

    public boolean isWANDownloadingEnabledByUser() {
        // Inverts the stored value, for example stored true gives false.
        return !mIsWANDownloadingDisabledByUser.getValue();
    }

    public void setWANDownloadingEnabledByUser(final boolean canWANDownload) {
        // The value is written before listeners run, so a listener reading
        // isWANDownloadingEnabledByUser sees the new setting; they are notified even when the
        // value did not change.
        mIsWANDownloadingDisabledByUser.updateValue(!canWANDownload);
        mPreferenceChangeListenerProxy.onWANDownloadPreferenceChanged();
    }

    /**
     * Whether to allow retry for complete downloads regardless of network type (uses the configured value)
     */
    public boolean getAllowRetryForCompleteDownloadRegardlessNetworkType() {
        return mAllowRetryForCompleteDownloadRegardlessNetworkType.getValue();
    }

    public void addPreferenceChangeListener(@Nonnull final WanDownloadPreferenceChangeListener listener) {
        mPreferenceChangeListenerProxy.addListener(listener);
    }
    public void removePreferenceChangeListener(@Nonnull final WanDownloadPreferenceChangeListener listener) {
        mPreferenceChangeListenerProxy.removeListener(listener);
    }

    public interface WanDownloadPreferenceChangeListener {
        void onWANDownloadPreferenceChanged();
    }

    private static class PreferenceChangeListenerProxy extends SetListenerProxy<WanDownloadPreferenceChangeListener>
                                               implements WanDownloadPreferenceChangeListener {
        @Override
        public void onWANDownloadPreferenceChanged() {
            // Forwards one notification to each listener that getListeners returns.
            for(final WanDownloadPreferenceChangeListener listener : getListeners()) {
                listener.onWANDownloadPreferenceChanged();
            }
        }
    }
}
