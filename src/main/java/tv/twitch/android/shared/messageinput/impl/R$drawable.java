/*
 * Generated Android drawable resource IDs used by the message input module, for chat input
 * backgrounds and viewer alert icon backgrounds.
 */
package tv.twitch.android.shared.messageinput.impl;

public final class R$drawable {
    public static int chat_input_background = 2131231096;
    public static int chat_input_background_highlight = 2131231097;
    public static int default_viewer_alert_icon_background = 2131231218;
    public static int focused_viewer_alert_icon_background = 2131231543;

    private R$drawable() {
    }
}
