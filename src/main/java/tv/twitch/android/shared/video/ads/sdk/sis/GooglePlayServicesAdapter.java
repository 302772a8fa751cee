package tv.twitch.android.shared.video.ads.sdk.sis;

import android.content.Context;

/**
 * Asks the device's advertising id service, which this build has none of (see the app's
 * AdIdentifierProvider): it answers with no identifier and the service not available.
 */
final class GooglePlayServicesAdapter {
    private GooglePlayServicesAdapter() {
    }

    static GooglePlayServicesAdapter newAdapter() {
        return new GooglePlayServicesAdapter();
    }

    GooglePlayServices.AdvertisingInfo getAdvertisingIdentifierInfo(Context context) {
        return GooglePlayServices.AdvertisingInfo.createNotAvailable();
    }
}
