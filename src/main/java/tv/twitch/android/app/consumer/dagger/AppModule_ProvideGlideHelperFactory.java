/*
 * Returns the GlideHelper from the module's argument-free provideGlideHelper, throwing a
 * NullPointerException if the module gives null.
 */
package tv.twitch.android.app.consumer.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.ui.elements.GlideHelper;

public final class AppModule_ProvideGlideHelperFactory implements Factory<GlideHelper> {
  public static GlideHelper provideGlideHelper(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideGlideHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
