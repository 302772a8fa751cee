/*
 * Integer view ids for the description editor, held as static fields in a class that is never
 * instantiated.
 */
package tv.twitch.android.shared.creator.briefs.description.editor;

public final class R$id {
    public static int description_text = 2131428869;
    public static int description_title = 2131428871;
    public static int toolbar = 2131432155;

    private R$id() {
    }
}
