/*
 * Integer view ids for the briefs type menu; BriefsTypeMenuBinding resolves these same names
 * through R.id.
 */
package tv.twitch.android.shared.creator.briefs.type.menu;

public final class R$id {
    public static int compose_camera_button=2131428580;
    public static int compose_clip_button=2131428581;
    public static int compose_text_button=2131428582;
    public static int left_guideline=2131429916;
    public static int right_guideline=2131431336;

    private R$id() {}
}
