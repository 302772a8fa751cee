/*
 * Holds one animator resource ID as a static, non-final int.
 */
package tv.twitch.android.feature.theatre;

public final class R$animator {
   public static int turbo_upsell_fade_in = 2130837546;

   private R$animator() {
   }
}
