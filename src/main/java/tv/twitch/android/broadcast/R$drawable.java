/*
 * Holds int resource ids for drawables, to be passed to Android resource lookups such as
 * Resources.getDrawable. The fields are non-final statics, so code that reads them sees whatever
 * value the field holds at that moment.
 */
package tv.twitch.android.broadcast;

public final class R$drawable {
    public static int bg_circle_stroke = 2131230949;
    public static int bg_circle_stroke_error = 2131230950;
    public static int bg_circle_stroke_warning = 2131230951;
    public static int bg_drag_dismiss_circular = 2131230955;
    /**
     * A separate id from bg_drag_dismiss_circular one line above, even though the two values are
     * adjacent, 2131230955 and 2131230956.
     */
    public static int bg_drag_dismiss_circular_focused = 2131230956;
    public static int bg_red_pill = 2131230969;
    public static int bg_semitransparent_pill = 2131230975;
    public static int bg_warning_button = 2131230978;
    public static int bg_warning_pill = 2131230979;
    /**
     * The four ic_quality_ ids form a consecutive run from 2131232089 to 2131232092.
     */
    public static int ic_quality_balanced = 2131232089;
    public static int ic_quality_custom = 2131232090;
    public static int ic_quality_max = 2131232091;
    public static int ic_quality_performance = 2131232092;
    public static int purple_button_border_3dp = 2131232553;

    private R$drawable() {
    }
}
