/*
 * Looks up the device's advertising identifier, keeping whether Google Play Services is usable as
 * a flag in SisPreferences. When that flag is false, the method returns a not-available result
 * without querying anything. Otherwise it tries the Google adapter and then the Fire OS adapter.
 * The first result with a non-blank identifier is returned and its availability is written back to
 * the flag. When neither has an identifier, the flag is cleared if Google reported itself
 * unavailable, and a not-available result is returned.
 */
package tv.twitch.android.shared.video.ads.sdk.sis;

import android.content.Context;

import tv.twitch.android.shared.video.ads.sdk.utils.StringUtils;

/**
 * Integrates Google Play Services, so we can handle advertising identifiers.
 */
class GooglePlayServices {
    private static final String LOG_TAG = "AVAP/" + GooglePlayServices.class.getCanonicalName();

    private final SisPreferences sisPreferences;

    /**
     * New instance of GooglePlayServices, able to retrieve advertising information.
     *
     * @param sisPreferences for using and storing state.
     */
    public GooglePlayServices(SisPreferences sisPreferences) {
        this.sisPreferences = sisPreferences;
    }

    public AdvertisingInfo getAdvertisingIdentifierInfo(Context context) {
        if (!isGooglePlayServicesAvailable()) {
            return AdvertisingInfo.createNotAvailable();
        }

        boolean canUseGoogleAds = isAdvertisingIdClientAvailable();
        AdvertisingInfo googleInfo = null;
        if (canUseGoogleAds) {
            // A Google result without an identifier is kept in googleInfo so that the fallback
            // check below can read its availability.
            googleInfo = GooglePlayServicesAdapter.newAdapter().getAdvertisingIdentifierInfo(context);
            if (googleInfo.hasAdvertisingIdentifier()) {
                setGooglePlayServicesAvailable(googleInfo.isGooglePlayServicesAvailable());
                return googleInfo;
            }
        }

        AdvertisingInfo fireInfo = FireOSServicesAdapter.newAdapter().getAdvertisingIdentifierInfo(context);
        if (fireInfo.hasAdvertisingIdentifier()) {
            setGooglePlayServicesAvailable(fireInfo.isGooglePlayServicesAvailable());
            return fireInfo;
        }

        // Mark Google Play Services unavailable when the client is missing or reported it unavailable.
        if (!canUseGoogleAds || (googleInfo != null && !googleInfo.isGooglePlayServicesAvailable())) {
            setGooglePlayServicesAvailable(false);
        }

        return AdvertisingInfo.createNotAvailable();
    }

    private boolean isAdvertisingIdClientAvailable() {
        // The advertising id client is always treated as available.
        return true;
    }

    private boolean isGooglePlayServicesAvailable() {
        return sisPreferences.isGooglePlayServicesAvailable();
    }

    private void setGooglePlayServicesAvailable(boolean value) {
        sisPreferences.setGooglePlayServicesAvailable(value);
    }

    /**
     * Defaults are no identifier, ad tracking not limited, and Play Services available;
     * createNotAvailable only clears the availability.
     */
    static class AdvertisingInfo {
        private String advertisingId = null;
        private boolean limitAdTracking = false;
        private boolean googlePlayServicesAvailable = true;

        public static AdvertisingInfo createNotAvailable() {
            AdvertisingInfo info = new AdvertisingInfo();
            info.setGooglePlayServicesAvailable(false);

            return info;
        }

        public String getAdvertisingId() {
            return advertisingId;
        }

        public void setAdvertisingId(String advertisingId) {
            this.advertisingId = advertisingId;
        }

        /**
         * True only when the identifier is non-blank according to StringUtils; this is the test
         * both adapters' results must pass.
         */
        public boolean hasAdvertisingIdentifier() {
            return StringUtils.isNotBlank(advertisingId);
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }

        public void setLimitAdTracking(boolean limitAdTracking) {
            this.limitAdTracking = limitAdTracking;
        }

        public boolean isGooglePlayServicesAvailable() {
            return googlePlayServicesAvailable;
        }

        public void setGooglePlayServicesAvailable(boolean googlePlayServicesAvailable) {
            this.googlePlayServicesAvailable = googlePlayServicesAvailable;
        }
    }
}
