/*
 * Holds int resource ids for two dimension resources; the fields are static but not final, so
 * every read goes through the field at run time instead of being copied into callers as a
 * constant.
 */
package tv.twitch.android.broadcast;

public final class R$dimen {
    public static int drag_dismiss_bg_height = 2131165636;
    public static int overlay_alert_message_height = 2131166565;

    /**
     * The private constructor blocks instantiation, so the ids are reached only through the static
     * fields.
     */
    private R$dimen() {
    }
}
