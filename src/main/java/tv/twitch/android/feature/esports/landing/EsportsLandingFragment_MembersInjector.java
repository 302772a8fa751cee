/*
 * Sets the two injectable fields of an EsportsLandingFragment through Dagger's MembersInjector
 * contract. injectMembers pulls one value from each stored Provider and passes it to a static
 * setter that writes that field directly.
 */
package tv.twitch.android.feature.esports.landing;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.routing.routers.menu.ViewerModeMenuHelper;

public final class EsportsLandingFragment_MembersInjector implements MembersInjector<EsportsLandingFragment> {
  private final Provider<EsportsLandingPresenter> presenterProvider;

  private final Provider<ViewerModeMenuHelper> menuHelperProvider;

  public EsportsLandingFragment_MembersInjector(Provider<EsportsLandingPresenter> presenterProvider,
      Provider<ViewerModeMenuHelper> menuHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.menuHelperProvider = menuHelperProvider;
  }

  @Override
  public void injectMembers(EsportsLandingFragment instance) {
    // The presenter is fetched and assigned before the menu helper is fetched, so a failing get()
    // on the presenter provider leaves both fields unset.
    injectPresenter(instance, presenterProvider.get());
    injectMenuHelper(instance, menuHelperProvider.get());
  }

  /**
   * Assigns the value as given, null included, with no check, and needs the fragment's presenter
   * field to be visible from this package.
   */
  public static void injectPresenter(EsportsLandingFragment instance, EsportsLandingPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectMenuHelper(EsportsLandingFragment instance, ViewerModeMenuHelper menuHelper) {
    instance.menuHelper = menuHelper;
  }
}
