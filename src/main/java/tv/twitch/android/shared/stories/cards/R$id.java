/*
 * Maps the view names used by the stories card layouts to integer resource identifiers. The
 * binding classes in the databinding subpackage pass names such as card_preview_image,
 * creator_avatar and publishing_spinner to ViewBindings.findChildViewById through R.id. The fields
 * are public static but not final, so any code can reassign them, and a lookup uses whatever value
 * is current at that moment.
 */
package tv.twitch.android.shared.stories.cards;

public final class R$id {
    public static int avatar = 2131427821;
    public static int below_avatar_spacing = 2131427918;
    public static int card_preview_gradient_overlay = 2131428200;
    public static int card_preview_image = 2131428201;
    public static int card_preview_seen_overlay = 2131428202;
    public static int create_button = 2131428711;
    public static int create_button_larger = 2131428712;
    public static int creator_avatar = 2131428722;
    public static int creator_name = 2131428758;
    public static int description = 2131428867;
    public static int end_avatar_spacing = 2131429167;
    public static int glow_art = 2131429504;
    public static int inner_border = 2131429809;
    public static int inner_border_larger = 2131429810;
    public static int learn_more = 2131429907;
    public static int my_brief_text = 2131430307;
    public static int outer_border = 2131430524;
    public static int publishing_spinner = 2131431069;
    public static int publishing_spinner_larger = 2131431070;
    public static int reactions_count_indicator_container = 2131431155;
    public static int reactions_count_indicator_count = 2131431156;
    public static int reactions_count_indicator_icon = 2131431157;
    public static int status_indicator = 2131431751;
    public static int view_count_indicator_container = 2131432426;
    public static int view_count_indicator_count = 2131432427;
    public static int view_count_indicator_icon = 2131432428;

    /**
     * The private constructor blocks instantiation, so only the static fields are reachable.
     */
    private R$id() {
    }
}
