/*
 * Holds layout resource ids for the text editor; the bindings here inflate
 * creator_briefs_text_editor and text_editor_actions, while the picker item bindings offer only
 * bind.
 */
package tv.twitch.android.shared.creator.briefs.text.editor;

public final class R$layout {
    public static int color_picker_item = 2131624143;
    public static int creator_briefs_text_editor = 2131624202;
    public static int font_picker_item = 2131624398;
    public static int text_editor_actions = 2131625109;
    public static int text_editor_navigation = 2131625110;
    public static int text_editor_picker_list = 2131625111;

    private R$layout() {
    }
}
