/*
 * Passes a KeyboardStateProviderImpl to the module's provideKeyboardStateProvider and returns the
 * KeyboardStateProvider it yields; the static call needs a module instance from its caller and
 * throws a NullPointerException if the module returns null.
 */
package tv.twitch.android.app.consumer.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.ui.elements.util.KeyboardStateProviderImpl;
import tv.twitch.android.util.KeyboardStateProvider;

public final class ActivityModule_ProvideKeyboardStateProviderFactory implements Factory<KeyboardStateProvider> {
  public static KeyboardStateProvider provideKeyboardStateProvider(
      ActivityModule instance, KeyboardStateProviderImpl keyboardStateProviderImpl) {
    return Preconditions.checkNotNull(
        instance.provideKeyboardStateProvider(keyboardStateProviderImpl),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
