/*
 * The description editor dialog's layout resource id, in a class that is never instantiated.
 */
package tv.twitch.android.shared.creator.briefs.description.editor;

public final class R$layout {
    public static int description_editor_dialog_layout = 2131624257;

    private R$layout() {
    }
}
