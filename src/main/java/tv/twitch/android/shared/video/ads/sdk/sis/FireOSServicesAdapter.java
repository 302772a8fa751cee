package tv.twitch.android.shared.video.ads.sdk.sis;

import android.content.Context;
import android.content.ContentResolver;
import android.provider.Settings;

/**
 * Reads the advertising id and the limit-ad-tracking flag that a tablet's system keeps in its
 * secure settings ("advertising_id", "limit_ad_tracking"); none there gives no identifier.
 */
final class FireOSServicesAdapter {
    private FireOSServicesAdapter() {
    }

    static FireOSServicesAdapter newAdapter() {
        return new FireOSServicesAdapter();
    }

    GooglePlayServices.AdvertisingInfo getAdvertisingIdentifierInfo(Context context) {
        GooglePlayServices.AdvertisingInfo info = new GooglePlayServices.AdvertisingInfo();
        ContentResolver resolver = context.getContentResolver();
        info.setAdvertisingId(Settings.Secure.getString(resolver, "advertising_id"));
        info.setLimitAdTracking(Settings.Secure.getInt(resolver, "limit_ad_tracking", 0) != 0);
        info.setGooglePlayServicesAvailable(false);
        return info;
    }
}
