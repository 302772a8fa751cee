/*
 * Groups static int identifiers of drawable resources for the hypetrain package. The private
 * constructor keeps the class from being instantiated.
 */
package tv.twitch.android.feature.hypetrain;

public final class R$drawable {
    /**
     * Plain, golden and all-time-high variants come in matching sets, such as the three progress
     * and three complete drawables below.
     */
    public static int bg_black_pill = 2131230944;
    public static int bg_black_pill_golden = 2131230945;
    public static int hype_train_approaching_progress_drawable = 2131231622;
    public static int hype_train_complete = 2131231623;
    public static int hype_train_complete_all_time_high = 2131231624;
    public static int hype_train_complete_golden = 2131231625;
    public static int hype_train_progress = 2131231626;
    public static int hype_train_progress_all_time_high = 2131231627;
    public static int hype_train_progress_golden = 2131231628;
    public static int hype_train_rounded_background_float_golden = 2131231630;
    public static int ic_hype_train_gift = 2131231841;
    public static int ic_hype_train_subscribe = 2131231842;
    public static int shatter_trophy_lines = 2131232705;

    private R$drawable() {
    }
}
