/*
 * Returns the java.text NumberFormat from the module's provideNumberFormat, throwing a
 * NullPointerException if the module returns null.
 */
package tv.twitch.android.app.consumer.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.NumberFormat;

public final class AppModule_ProvideNumberFormatFactory implements Factory<NumberFormat> {
  public static NumberFormat provideNumberFormat(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideNumberFormat(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
