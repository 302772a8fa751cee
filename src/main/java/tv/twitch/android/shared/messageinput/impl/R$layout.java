/*
 * Generated Android layout resource IDs for the message input module. AutoCompleteAdapter inflates
 * autocomplete_dropdown_item from here for each new dropdown row. The private constructor keeps
 * the class from being instantiated.
 */
package tv.twitch.android.shared.messageinput.impl;

public final class R$layout {
    public static int autocomplete_dropdown_item = 2131623995;
    public static int chat_drawer_container = 2131624101;
    public static int chat_message_input_view = 2131624105;
    public static int chat_restrictions_bottom_sheet = 2131624112;
    public static int chat_restrictions_label = 2131624113;
    public static int chat_tray_view = 2131624118;
    public static int message_input = 2131624629;
    public static int viewer_alert_customization_accordion = 2131625196;

    private R$layout() {
    }
}
