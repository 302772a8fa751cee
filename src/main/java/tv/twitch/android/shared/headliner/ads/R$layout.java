/*
 * Integer resource ID of the headliner ad layout.
 */
package tv.twitch.android.shared.headliner.ads;

public final class R$layout {
    public static int headliner_ad = 2131624512;

    private R$layout() {
    }
}
