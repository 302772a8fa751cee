/*
 * Drawable ids for paid pinned chat backgrounds and progress bars at ten levels each, plus pill
 * overlays, a progress drawable and a thin expanded border. Each is a static int in a class that
 * cannot be created from outside.
 */
package tv.twitch.android.shared.chat;

public final class R$drawable {

    public static int paid_pinned_chat_background_level_1 = 2131232444;

    /**
     * Fields sort by name, so level_10 sits between level_1 and level_2, with a value one above
     * level_1. A level's id cannot be found by adding the level to level_1: level 2 would give
     * 2131232445, which is level_10, not level_2 at 2131232446.
     */
    public static int paid_pinned_chat_background_level_10 = 2131232445;

    public static int paid_pinned_chat_background_level_2 = 2131232446;

    public static int paid_pinned_chat_background_level_3 = 2131232447;

    public static int paid_pinned_chat_background_level_4 = 2131232448;

    public static int paid_pinned_chat_background_level_5 = 2131232449;

    public static int paid_pinned_chat_background_level_6 = 2131232450;

    public static int paid_pinned_chat_background_level_7 = 2131232451;

    public static int paid_pinned_chat_background_level_8 = 2131232452;

    public static int paid_pinned_chat_background_level_9 = 2131232453;

    /**
     * The values skip 2131232454 before this field and jump to 2131232459 after it, so the ids do
     * not form one unbroken run.
     */
    public static int paid_pinned_chat_expanded_border_thin = 2131232455;

    public static int paid_pinned_chat_progress_level_1 = 2131232459;

    public static int paid_pinned_chat_progress_level_10 = 2131232460;

    public static int paid_pinned_chat_progress_level_2 = 2131232461;

    public static int paid_pinned_chat_progress_level_3 = 2131232462;

    public static int paid_pinned_chat_progress_level_4 = 2131232463;

    public static int paid_pinned_chat_progress_level_5 = 2131232464;

    public static int paid_pinned_chat_progress_level_6 = 2131232465;

    public static int paid_pinned_chat_progress_level_7 = 2131232466;

    public static int paid_pinned_chat_progress_level_8 = 2131232467;

    public static int paid_pinned_chat_progress_level_9 = 2131232468;

    /**
     * Four pill overlay variants, plain, dark, selected and selected dark, have consecutive values
     * starting at 2131232487.
     */
    public static int pinned_cheer_pill_overlay = 2131232487;

    public static int pinned_cheer_pill_overlay_dark = 2131232488;

    public static int pinned_cheer_pill_overlay_selected = 2131232489;

    public static int pinned_cheer_pill_overlay_selected_dark = 2131232490;

    public static int pinned_cheer_progress = 2131232491;

    private R$drawable() {
    }
}
