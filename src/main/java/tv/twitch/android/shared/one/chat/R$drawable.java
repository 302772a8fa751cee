/*
 * Holds integer resource ids for this module's chat background drawables, as static fields of a
 * class that cannot be instantiated.
 */
package tv.twitch.android.shared.one.chat;

public final class R$drawable {
    public static int one_chat_action_button_background = 2131232422;
    public static int one_chat_background = 2131232423;
    public static int one_chat_show_chat_icon_background = 2131232426;
    public static int one_chat_user_notice_background = 2131232427;

    private R$drawable() {
    }
}
