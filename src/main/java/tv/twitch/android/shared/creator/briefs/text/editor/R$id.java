/*
 * Holds integer resource ids for the text editor's views, covering the editor shell, the actions
 * bar and the color and font picker items. selected_indicator is a single id that both the color
 * and font picker item bindings look up, so each of those two item layouts has to define a view
 * under that name.
 */
package tv.twitch.android.shared.creator.briefs.text.editor;

public final class R$id {
    public static int actions_container = 2131427582;
    public static int alignment_button = 2131427685;
    public static int background_button = 2131427865;
    public static int color_button = 2131428545;
    public static int color_button_border = 2131428546;
    public static int color_button_color_indicator = 2131428547;
    public static int compose_view = 2131428583;
    public static int contents_wrapper = 2131428645;
    public static int done_button = 2131428948;
    public static int emote_button = 2131429106;
    public static int font_button = 2131429410;
    public static int mention_button = 2131430058;
    public static int navigation_container = 2131430323;
    public static int picker_list_container = 2131430652;
    public static int selectable_color = 2131431507;
    public static int selectable_color_border = 2131431508;
    public static int selectable_font = 2131431509;
    public static int selectable_font_container = 2131431510;
    public static int selected_indicator = 2131431515;
    public static int style_actions_list = 2131431859;
    public static int text_container = 2131432072;

    private R$id() {
    }
}
