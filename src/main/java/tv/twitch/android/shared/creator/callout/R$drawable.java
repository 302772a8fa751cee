/*
 * Holds the drawable resource id creator_briefs_callout_image as a static int.
 */
package tv.twitch.android.shared.creator.callout;

public final class R$drawable {
    public static int creator_briefs_callout_image = 2131231184;

    private R$drawable() {
    }
}
