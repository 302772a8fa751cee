package tv.twitch.android.shared.subscriptions;

/**
 * Integer identifiers for three emote size values: minimum, medium and maximum.
 */
public final class R$integer {
    public static int emote_max_size = 2131492881;
    public static int emote_medium_size = 2131492882;
    public static int emote_min_size = 2131492883;

    private R$integer() {
    }
}
