/*
 * Holds the photo picker's view id resources; the binding classes below look up child views by
 * these ids through R.id.
 */
package tv.twitch.android.shared.creator.briefs.photo.picker;

public final class R$id {
    public static int dismiss_button = 2131428933;
    public static int header_container = 2131429644;
    public static int header_title = 2131429650;
    public static int image_container = 2131429756;
    public static int list_container = 2131429940;
    public static int photo_picker_grid_container = 2131430651;

    private R$id() {
    }
}
