package tv.twitch.android.shared.video.ads.sdk.sis;

/**
 * The device registration service's address. The registration service is an ad service, which this
 * build has none of: the default points at the loopback, where nothing answers, so no device is
 * registered unless an endpoint is stored.
 */
final class SisConstants {
    static final String SIS_END_POINT = "http://localhost/sis";

    private SisConstants() {
    }
}
