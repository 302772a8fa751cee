/*
 * Static dimension resource IDs for emote picker icon sizes, emote size and padding; the class
 * cannot be instantiated.
 */
package tv.twitch.android.shared.emotes;

public final class R$dimen {
    public static int emote_descriptor_icon_size = 2131165654;
    public static int emote_picker_emote_padding = 2131165664;
    public static int emote_picker_emote_size = 2131165665;
    public static int emote_picker_long_click_icon_size = 2131165666;

    private R$dimen() {
    }
}
