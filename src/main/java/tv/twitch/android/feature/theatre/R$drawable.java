/*
 * Holds two drawable resource IDs as static, non-final ints, on a class that cannot be
 * instantiated.
 */
package tv.twitch.android.feature.theatre;

public final class R$drawable {
   public static int parental_control_pin_digit_entered_background = 2131232470;
   public static int parental_control_pin_digit_required_background = 2131232471;

   private R$drawable() {
   }
}
