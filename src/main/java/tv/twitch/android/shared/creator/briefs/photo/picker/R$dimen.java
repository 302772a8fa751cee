/*
 * Holds one Android dimension resource id, readable as a static field.
 */
package tv.twitch.android.shared.creator.briefs.photo.picker;

public final class R$dimen {
    public static int photo_grid_item_max_width = 2131166592;

    private R$dimen() {
    }
}
