/*
 * Static view IDs for the emote picker, its section headers and tab buttons, the clicked-emote and
 * modified emote views, and the locked emote upsell screen with its toolbar; the private
 * constructor blocks instances.
 */
package tv.twitch.android.shared.emotes;

public final class R$id {
    public static int all_emotes_button = 2131427690;
    public static int app_bar_layout = 2131427738;
    public static int channel_emotes_button = 2131428344;
    public static int clicked_on_emote = 2131428498;
    public static int clicked_on_emote_animation_indicator_icon = 2131428499;
    public static int delete_emote_button = 2131428856;
    public static int emote_descriptor_icon = 2131429110;
    public static int emote_header_divider = 2131429115;
    public static int emote_icon = 2131429116;
    /**
     * Its value differs from the emote_picker field in this package's layout class, so the view ID
     * and the layout ID must not be swapped.
     */
    public static int emote_picker = 2131429124;
    public static int emote_section_sub_text = 2131429126;
    public static int emote_section_title = 2131429128;
    public static int frequent_emotes_button = 2131429434;
    public static int locked_emote_upsell_back_button = 2131429966;
    public static int locked_emote_upsell_channel_name = 2131429967;
    public static int locked_emote_upsell_container = 2131429968;
    public static int locked_emote_upsell_description = 2131429969;
    public static int locked_emote_upsell_related_emotes = 2131429971;
    public static int locked_emote_upsell_title = 2131429972;
    public static int locked_emote_upsell_toolbar = 2131429973;
    public static int modified_emotes_recycler_view = 2131430178;
    public static int num_emotes_header = 2131430423;
    public static int profile_image = 2131431011;
    public static int show_keyboard_button = 2131431586;
    public static int toolbar_back_button = 2131432157;
    public static int toolbar_upsell_button = 2131432161;
    public static int upsell_button_uncollapsed = 2131432297;

    private R$id() {
    }
}
