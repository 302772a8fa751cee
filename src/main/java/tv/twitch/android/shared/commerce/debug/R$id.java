/*
 * Integer resource ids for the controls of the commerce debug view, mostly switches for debug
 * billing, purchase and subscription APIs and feature overrides. The fields are static and not
 * final, and the names are used as they are.
 */
package tv.twitch.android.shared.commerce.debug;

public final class R$id {
    public static int billing_unavailable_dialog_override_switch = 2131427930;
    public static int celebrations_switch = 2131428324;
    public static int creator_goals_switch = 2131428746;
    public static int debug_billing_client_switch = 2131428820;
    public static int debug_purchase_api_switch = 2131428830;
    public static int debug_subscription_api_switch = 2131428835;
    public static int demo_portal_switch = 2131428865;
    public static int hype_train_switch = 2131429727;
    public static int paid_pinned_chat_use_debug_switch = 2131430560;
    public static int pinned_cheers_use_debug_switch = 2131430666;
    public static int resub_anniversary_switch = 2131431303;
    public static int theatre_overlay_subscribe_button_switch = 2131432099;

    /**
     * Private so the class only serves as a set of static ids.
     */
    private R$id() {
    }
}
