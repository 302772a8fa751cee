/*
 * Maps view identifier names to int values for the highlights package. Every field is public,
 * static and not final, so readers get the current value at run time rather than a constant fixed
 * when their own code was built. The values rise in the same order as the names, from
 * banner_action_icon at 2131427899 to title_icon at 2131432134.
 */
package tv.twitch.android.shared.community.highlights;

public final class R$id {
    public static int banner_action_icon = 2131427899;
    public static int creator_pinned_text = 2131428759;
    public static int default_icon = 2131428849;
    public static int expanded_container = 2131429233;
    public static int gift_sub_text = 2131429500;
    public static int highlight_container = 2131429683;
    public static int highlight_cta = 2131429684;
    public static int highlight_header = 2131429685;
    public static int highlight_icon = 2131429686;
    public static int highlight_item_banner_container = 2131429687;
    public static int highlight_item_expanded_container = 2131429688;
    public static int highlight_progress_indicator = 2131429689;
    public static int highlight_subheader = 2131429690;
    public static int highlight_tab_layout = 2131429692;
    public static int highlights_pager = 2131429696;
    public static int hosts_text = 2131429717;
    public static int menu_button = 2131430062;
    /**
     * This name also appears in this package's R$animator, as 2130837545 there and 2131430340
     * here, so the class a caller names decides which resource it gets.
     */
    public static int new_event_pill = 2131430340;
    public static int new_event_pill_icon = 2131430341;
    public static int new_event_pill_text = 2131430342;
    public static int polls_text = 2131430715;
    public static int raid_text = 2131431119;
    public static int resub_text = 2131431304;
    public static int shoutouts_text = 2131431575;
    public static int title_icon = 2131432134;

    /**
     * The private constructor means the class is used only through its static fields.
     */
    private R$id() {
    }
}
