/*
 * Returns the NumberFormatUtil from the module's no-argument provideNumberFormatUtil, throwing a
 * NullPointerException carrying the @Provides message on a null result.
 */
package tv.twitch.android.app.consumer.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.util.NumberFormatUtil;

public final class AppModule_ProvideNumberFormatUtilFactory implements Factory<NumberFormatUtil> {
  public static NumberFormatUtil provideNumberFormatUtil(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideNumberFormatUtil(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
