/*
 * Supplies a screen name string to the Dagger graph by calling the module's provideScreenName with
 * a fragment and a ScreenNameResolver.
 */
package tv.twitch.android.app.consumer.dagger.multibinding;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.app.core.ScreenNameResolver;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ScreenNameFragmentResolverModule_ProvideScreenNameFactory implements Factory<String> {
  @Override
  public String get() {
    throw new RuntimeException();
  }

  // If the module returns null, checkNotNullFromProvides throws a NullPointerException rather than
  // handing null to anything that depends on the screen name.
  public static String provideScreenName(ScreenNameFragmentResolverModule instance,
      Fragment fragment, ScreenNameResolver screenNameResolver) {
    return Preconditions.checkNotNullFromProvides(instance.provideScreenName(fragment, screenNameResolver));
  }
}
