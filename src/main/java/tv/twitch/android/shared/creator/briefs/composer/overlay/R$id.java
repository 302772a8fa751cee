/*
 * Holds the integer view IDs that the overlay binding classes pass to findChildViewById and print
 * in missing-view errors; names are alphabetical and values rise with them.
 */
package tv.twitch.android.shared.creator.briefs.composer.overlay;

public final class R$id {
    public static int actions_container = 2131427582;
    /**
     * Same value as back_button in the creator info banner package, so both packages share one ID
     * for this name.
     */
    public static int back_button = 2131427857;
    public static int background_selection_button = 2131427873;
    public static int background_selection_button_card = 2131427874;
    public static int background_selection_button_image = 2131427875;
    public static int background_selection_button_image_border = 2131427876;
    public static int barrier = 2131427911;
    public static int emote_button = 2131429106;
    public static int fill_button = 2131429302;
    public static int info_button = 2131429790;
    public static int mention_button = 2131430058;
    public static int mute_button = 2131430291;
    public static int navigation_container = 2131430323;
    public static int text_button = 2131432071;
    public static int trim_button = 2131432214;

    /**
     * Private so no instance is made; only the static fields are read.
     */
    private R$id() {
    }
}
