/*
 * Holds named integer layout identifiers for the channel preference screens, including the
 * activity, autohost and hostlist fragments, raid settings, and the emote settings screens and
 * their list items and section headers. Because the fields are static but not final, code reads
 * them at run time and cannot use them as switch case labels.
 */
package tv.twitch.android.feature.channelprefs;

public final class R$layout {
    /**
     * The layout for the activity itself, while the fragment_ entries below are for the screens
     * shown inside it.
     */
    public static int activity_channel_preferences = 2131623972;
    public static int autohost_list_item = 2131623996;
    public static int emote_settings_prefix_screen = 2131624338;
    public static int emotes_modifiers_section_header = 2131624339;
    public static int emotes_settings_modifier_item = 2131624340;
    public static int fragment_autohost_list = 2131624405;
    public static int fragment_autohost_main = 2131624406;
    public static int fragment_autohost_priority = 2131624407;
    public static int fragment_channel_prefs_main = 2131624410;
    public static int fragment_channel_settings_main = 2131624411;
    public static int fragment_hostlist_edit = 2131624415;
    public static int fragment_hostlist_search = 2131624416;
    public static int fragment_raid_settings = 2131624421;
    public static int main_emotes_screen = 2131624596;
    public static int subscription_emotes_empty_emote = 2131625066;
    public static int subscription_emotes_item = 2131625067;
    public static int subscription_emotes_section_header = 2131625068;

    private R$layout() {
    }
}
