/*
 * Integer view-id resource constants for this module's adapter headers, actions and horizontal
 * list; the private constructor prevents instances.
 */
package tv.twitch.android.core.adapters;

public final class R$id {
    public static int action_icon = 2131427559;
    public static int action_icon_container = 2131427560;
    public static int action_text = 2131427577;
    public static int action_wrapper = 2131427579;
    public static int filter_by_text = 2131429308;
    public static int header_container = 2131429644;
    public static int header_text = 2131429649;
    public static int horizontal_list = 2131429703;
    public static int root = 2131431348;

    private R$id() {
    }
}
