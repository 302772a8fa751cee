/*
 * Integer layout ids for the clips list. clips_criteria_model_item and loading_accessory_item
 * serve as row layouts above.
 */
package tv.twitch.android.shared.clips.list;

public final class R$layout {
    public static int clip_item_auto_play = 2131624134;
    public static int clips_criteria = 2131624137;
    public static int clips_criteria_model_item = 2131624138;
    public static int loading_accessory_item = 2131624583;

    private R$layout() {
    }
}
