/*
 * Holds the single layout id for the challenge gates web view.
 */
package tv.twitch.android.shared.challenge.gates;

public final class R$layout {

    public static int challenge_gates_webview = 2131624092;

    private R$layout() {
    }
}
