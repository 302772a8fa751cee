/*
 * Static argument checks that throw IllegalArgumentException with a formatted message when a value
 * breaks its rule and return normally otherwise. The three collection checks call notNull first,
 * so a null collection is reported as a missing field rather than as a size error.
 */
package tv.twitch.android.shared.video.ads.sdk.utils;

import java.util.Collection;
import java.util.Locale;

public final class ValidatorUtils {
   public static void notBlank(String param, String value) {
      if (StringUtils.isBlank(value)) {
         throw new IllegalArgumentException(String.format("Missing required field : %s.", param));
      }
   }

   public static void notNull(String param, Object value) {
      if (value == null) {
         throw new IllegalArgumentException(String.format("Missing required field : %s.", param));
      }
   }

   public static void notEmpty(String param, Collection<?> value) {
      notNull(param, value);
      // Only reached after notNull passed; an empty collection passed as "tags" throws "tags must
      // contain at least 1 element.", yet the same empty collection passes notMany.
      if (value.size() == 0) {
         throw new IllegalArgumentException(String.format("%s must contain at least 1 element.", param));
      }
   }

   public static void notMany(String param, Collection<?> value) {
      notNull(param, value);
      if (value.size() > 1) {
         throw new IllegalArgumentException(String.format("%s must contain 0 or 1 element. Found [%d].", param, value.size()));
      }
   }

   public static void single(String param, Collection<?> value) {
      notNull(param, value);
      // Rejects both sides of one: two elements give "Found [2]." and zero give "Found [0]."
      if (value.size() != 1) {
         throw new IllegalArgumentException(String.format("%s must contain exactly 1 element. Found [%d].", param, value.size()));
      }
   }

   /**
    * Both bounds are inclusive: with minimum 1 and maximum 10, values 1 and 10 pass while 0 and 11
    * throw.
    */
   public static void withinRange(String param, int value, int minimum, int maximum) {
      if (value < minimum || value > maximum) {
         // Locale.ENGLISH fixes how the numbers are formatted, while the other messages use the
         // device's default locale.
         throw new IllegalArgumentException(String.format(Locale.ENGLISH, "Invalid value for %s (%d). Valid Range is [%d,%d].", param, value, minimum, maximum));
      }
   }

   public static void isTrue(boolean expression, String exceptionMessage) {
      if (!expression) {
         throw new IllegalArgumentException(exceptionMessage);
      }
   }

   public static void notNegative(String param, long value) {
      if (value < 0) {
         throw new IllegalArgumentException(String.format("Invalid value for %s (%d). Value must be non-negative.", param, value));
      }
   }

   public static void positive(String param, long value) {
      // Unlike notNegative, zero is rejected here.
      if (value <= 0) {
         throw new IllegalArgumentException(String.format("Invalid value for %s (%d). Value must be positive.", param, value));
      }
   }
   
}
