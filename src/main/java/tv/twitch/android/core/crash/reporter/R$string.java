/*
 * String resource constants for crash-reporter breadcrumbs about fragment entry and exit, EGL
 * display and non-fatal errors.
 */
package tv.twitch.android.core.crash.reporter;

public final class R$string {
    public static int entering_fragment_x = 2132084327;
    public static int leaving_fragment_x = 2132085173;
    public static int make_current_without_display = 2132085244;
    public static int non_fatal_occurred = 2132085616;

    private R$string() {
    }
}
