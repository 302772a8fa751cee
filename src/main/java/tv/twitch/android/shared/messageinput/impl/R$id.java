/*
 * Generated Android view ID constants for the message input module. Each is an int that
 * findViewById resolves against inflated views. The class only carries these static values, and
 * its private constructor keeps it from being instantiated.
 */
package tv.twitch.android.shared.messageinput.impl;

public final class R$id {
    /**
     * AutoCompleteAdapter looks up autocomplete_text and autocomplete_image when it first inflates
     * a dropdown row.
     */
    public static int autocomplete_image = 2131427790;
    public static int autocomplete_text = 2131427792;
    public static int auxiliary_icon = 2131427816;
    public static int auxiliary_label = 2131427817;
    public static int banner_description = 2131427901;
    public static int banner_dismiss_icon = 2131427902;
    public static int banner_icon_container = 2131427904;
    public static int banner_title = 2131427907;
    public static int bit_picker = 2131427934;
    /**
     * This ID is a separate value from the drawable of the same name in R$drawable, because IDs
     * and drawables are different resource types.
     */
    public static int chat_input_background = 2131428405;
    public static int chat_message_input_container = 2131428408;
    public static int chat_message_send = 2131428413;
    public static int chat_restrictions_action_layout = 2131428423;
    public static int chat_restrictions_action_text = 2131428424;
    public static int chat_restrictions_container = 2131428426;
    public static int chat_restrictions_label = 2131428427;
    public static int chat_restrictions_label_text = 2131428428;
    public static int chat_restrictions_text_body = 2131428429;
    public static int chat_restrictions_title = 2131428430;
    public static int chat_tray_container = 2131428442;
    public static int emoticon_picker = 2131429135;
    public static int follow_heart_icon = 2131429383;
    public static int generic_banner_icon = 2131429489;
    public static int input_container = 2131429814;
    public static int message_cancel_text = 2131430098;
    public static int message_input = 2131430099;
    public static int message_input_send = 2131430100;
    public static int rewards_banner_icon = 2131431328;
    public static int vac_accordion_icon = 2131432333;
    public static int vac_customize_msg = 2131432343;
    public static int vac_image_icon = 2131432350;
    public static int vac_sound_icon = 2131432357;
    public static int view_chat_settings = 2131432421;
    public static int viewer_alert_customization_accordion_container = 2131432463;
    public static int viewer_alert_customization_view = 2131432464;

    private R$id() {
    }
}
