/*
 * Layout id that BriefsTypeMenuBinding passes to the inflater.
 */
package tv.twitch.android.shared.creator.briefs.type.menu;

public final class R$layout {
    public static int briefs_type_menu=2131624041;

    private R$layout() {}
}
