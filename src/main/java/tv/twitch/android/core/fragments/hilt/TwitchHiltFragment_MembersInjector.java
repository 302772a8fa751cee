/*
 * Performs field injection for the fragment: injectMembers takes one ScreenNameResolver from the
 * stored provider and passes it to the static helper, which writes it directly into the fragment's
 * screenNameResolver field.
 */
package tv.twitch.android.core.fragments.hilt;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.app.core.ScreenNameResolver;

public final class TwitchHiltFragment_MembersInjector implements MembersInjector<TwitchHiltFragment> {
  private final Provider<ScreenNameResolver> screenNameResolverProvider;

  public TwitchHiltFragment_MembersInjector(
      Provider<ScreenNameResolver> screenNameResolverProvider) {
    this.screenNameResolverProvider = screenNameResolverProvider;
  }

  @Override
  public void injectMembers(TwitchHiltFragment instance) {
    // The provider's get() is called on every injection, so whether fragments share one resolver
    // depends on how the provider is scoped.
    injectScreenNameResolver(instance, screenNameResolverProvider.get());
  }

  public static void injectScreenNameResolver(TwitchHiltFragment instance,
      ScreenNameResolver screenNameResolver) {
    instance.screenNameResolver = screenNameResolver;
  }

}
