/*
 * Generated Android string resource IDs used by the message input module.
 */
package tv.twitch.android.shared.messageinput.impl;

public final class R$string {
    public static int invalid_chat_restrictions_banner = 2132085087;
    public static int transition_message_input_send_show = 2132087151;

    private R$string() {
    }
}
