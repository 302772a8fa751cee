/*
 * Holds integer identifiers for seven layouts of the whisper feature, including the new whisper
 * dialog, the whisper list and its container, two settings screens, the widget and list items.
 */
package tv.twitch.android.feature.social;

public final class R$layout {
    public static int new_whisper_dialog_fragment = 2131624697;
    public static int whisper_list_container_fragment = 2131625233;
    public static int whisper_list_layout = 2131625234;
    public static int whisper_settings_bottomsheet = 2131625236;
    public static int whisper_settings_dialog_fragment = 2131625237;
    public static int whisper_widget = 2131625238;
    public static int whispers_item = 2131625239;

    private R$layout() {
    }
}
