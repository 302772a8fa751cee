/*
 * Integer view ids for the emote picker's header, search input, dismiss button and list
 * containers, held as static fields in a class that is never instantiated.
 */
package tv.twitch.android.shared.creator.briefs.emote.picker;

public final class R$id {
    public static int dismiss_button = 2131428933;
    public static int emotes_container = 2131429133;
    public static int header_container = 2131429644;
    public static int header_title = 2131429650;
    public static int list_container = 2131429940;
    public static int search_input_container = 2131431433;
    public static int search_input_field = 2131431434;

    private R$id() {
    }
}
