/*
 * Holds integer identifiers for the settings menu's group, item and overall layouts.
 */
package tv.twitch.android.feature.settings.menu;

public final class R$layout {
    public static int settings_menu_group = 2131624942;
    public static int settings_menu_item = 2131624943;
    public static int settings_menu_layout = 2131624944;

    private R$layout() {
    }
}
