/*
 * Sets the router field of a ViewerProfileFragment from a stored ViewerAccountRouter provider. The
 * create method captures the provider. Each injectMembers call asks it for a value and passes that
 * value to the static injectRouter. ViewerAccountRouter shares this package, so it needs no
 * import.
 */
package tv.twitch.android.feature.viewer.landing.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ViewerProfileFragment_MembersInjector implements MembersInjector<ViewerProfileFragment> {
  public static MembersInjector<ViewerProfileFragment> create(
      Provider<ViewerAccountRouter> routerProvider) {
    return new ViewerProfileFragment_MembersInjector(routerProvider);
  }

  @Override
  public void injectMembers(ViewerProfileFragment instance) {
    injectRouter(instance, routerProvider.get());
  }

  private final Provider<ViewerAccountRouter> routerProvider;

  private ViewerProfileFragment_MembersInjector(Provider<ViewerAccountRouter> routerProvider) {
    this.routerProvider = routerProvider;
  }

  public static void injectRouter(ViewerProfileFragment instance, ViewerAccountRouter router) {
    instance.router = router;
  }
}
