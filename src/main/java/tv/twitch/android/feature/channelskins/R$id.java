/*
 * Holds named integer view identifiers for the channel skin view's avatars, call-to-action arrow,
 * message container and text, and ximg. The private constructor stops the class from being
 * instantiated.
 */
package tv.twitch.android.feature.channelskins;

public final class R$id {
    public static int brand_avatar = 2131428030;
    public static int creator_avatar = 2131428722;
    public static int cta_arrow = 2131428768;
    public static int cta_message_container = 2131428773;
    public static int cta_message_text = 2131428774;
    public static int ximg = 2131432635;

    private R$id() {
    }
}
