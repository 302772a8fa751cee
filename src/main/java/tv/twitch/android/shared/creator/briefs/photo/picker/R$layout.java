/*
 * Holds the layout resource ids for this package; two of them are inflated by the binding classes
 * below.
 */
package tv.twitch.android.shared.creator.briefs.photo.picker;

public final class R$layout {
    public static int creator_briefs_photo_picker = 2131624197;
    public static int creator_briefs_photo_picker_gallery_image_adapter_item = 2131624198;
    public static int creator_briefs_photo_picker_grid_wrapper = 2131624199;
    public static int creator_briefs_photo_picker_take_picture_adapter_item = 2131624200;

    private R$layout() {
    }
}
