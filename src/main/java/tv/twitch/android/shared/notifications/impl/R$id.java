/*
 * Integer view resource ids for this package, such as the whisper view, reply text and close
 * button. The private constructor prevents instances.
 */
package tv.twitch.android.shared.notifications.impl;

public final class R$id {
    public static int close_button = 2131428526;
    public static int hide_progress = 2131429665;
    public static int reply_text = 2131431239;
    public static int whisper_text = 2131432608;
    public static int whisper_text_temporary = 2131432609;
    public static int whisper_view = 2131432610;

    private R$id() {
    }
}
