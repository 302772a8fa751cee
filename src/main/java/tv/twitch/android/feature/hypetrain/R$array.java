/*
 * Holds one array resource identifier as a static int; the private constructor blocks
 * instantiation.
 */
package tv.twitch.android.feature.hypetrain;

public final class R$array {
    public static int hype_train_debug_all_time_high_states = 2130903050;

    private R$array() {
    }
}
