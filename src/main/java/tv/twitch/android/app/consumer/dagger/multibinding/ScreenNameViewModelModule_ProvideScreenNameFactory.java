/*
 * Supplies a screen name string to the Dagger graph from a SavedStateHandle, through the module's
 * provideScreenName.
 */
package tv.twitch.android.app.consumer.dagger.multibinding;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScreenNameViewModelModule_ProvideScreenNameFactory implements Factory<String> {
  @Override
  public String get() {
    throw new RuntimeException();
  }

  /**
   * A null result makes checkNotNullFromProvides throw a NullPointerException.
   */
  public static String provideScreenName(ScreenNameViewModelModule instance,
      SavedStateHandle savedStateHandle) {
    return Preconditions.checkNotNullFromProvides(instance.provideScreenName(savedStateHandle));
  }
}
