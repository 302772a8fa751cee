/*
 * Holds the layout resource id creator_create_options_picker_layout as a static int.
 */
package tv.twitch.android.shared.creator.create.options.picker;

public final class R$layout {
    public static int creator_create_options_picker_layout = 2131624214;

    private R$layout() {
    }
}
