/*
 * Holds integer resource identifiers for the foreground audio ads views, with one public static
 * field per view ID, in a class that cannot be instantiated.
 */
package tv.twitch.android.feature.foreground.audio.ads;

public final class R$id {
    public static int ad_metadata_text = 2131427625;
    public static int ad_timer = 2131427638;
    public static int advertiser = 2131427657;
    public static int audio_ad_overlay_view = 2131427770;
    public static int audio_ads_dsa_container = 2131427772;
    public static int audio_playing_animation_image = 2131427777;
    public static int companion_image = 2131428573;

    private R$id() {
    }
}
