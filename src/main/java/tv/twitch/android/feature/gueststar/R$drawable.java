/*
 * Holds the integer resource identifier for the audio indicator outline drawable.
 */
package tv.twitch.android.feature.gueststar;

public final class R$drawable {
    public static int audio_indicator_outline = 2131230921;

    private R$drawable() {
    }
}
