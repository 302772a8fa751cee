/*
 * Holds the integer resource ids for this module's two chat icon colors.
 */
package tv.twitch.android.shared.one.chat;

public final class R$color {
    public static int show_chat_icon_background_color = 2131101017;
    public static int show_chat_icon_color = 2131101018;

    private R$color() {
    }
}
