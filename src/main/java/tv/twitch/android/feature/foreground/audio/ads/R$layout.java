/*
 * Holds the integer resource identifier for the audio ads view layout.
 */
package tv.twitch.android.feature.foreground.audio.ads;

public final class R$layout {
    public static int audio_ads_view = 2131623993;

    private R$layout() {
    }
}
