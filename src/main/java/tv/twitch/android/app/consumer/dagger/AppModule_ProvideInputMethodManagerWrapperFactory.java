/*
 * Returns the InputMethodManagerWrapper built by the module's no-argument
 * provideInputMethodManagerWrapper, throwing a NullPointerException with the @Provides message
 * when that is null.
 */
package tv.twitch.android.app.consumer.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.app.core.InputMethodManagerWrapper;

public final class AppModule_ProvideInputMethodManagerWrapperFactory implements Factory<InputMethodManagerWrapper> {
  public static InputMethodManagerWrapper provideInputMethodManagerWrapper(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideInputMethodManagerWrapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
