/*
 * Integer identifiers for the subscriptions module's slide animations, named by direction and
 * duration: two slide-ins from the sides and two slide-ups.
 */
package tv.twitch.android.shared.subscriptions;

public final class R$anim {
    public static int slide_in_from_left_400ms_ease_in_out = 2130772032;
    public static int slide_in_from_right_400ms_ease_in_out = 2130772035;
    public static int slide_up_300ms_ease_in_out = 2130772039;
    public static int slide_up_400ms_ease_in_out = 2130772040;

    private R$anim() {
    }
}
