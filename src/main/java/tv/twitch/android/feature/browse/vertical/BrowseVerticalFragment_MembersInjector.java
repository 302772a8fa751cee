/*
 * Injects a BrowseVerticalFragment from four Providers captured at construction. injectMembers
 * pulls one value from each Provider and hands it to a static setter, first the picture-in-picture
 * settings field through TwitchMvpFragment_MembersInjector, then the presenter, display title and
 * menu helper. The static setters can also be called alone to set a single field.
 */
package tv.twitch.android.feature.browse.vertical;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import tv.twitch.android.core.fragments.IPictureInPictureSettings;
import tv.twitch.android.core.fragments.TwitchMvpFragment_MembersInjector;
import tv.twitch.android.routing.routers.menu.ViewerModeMenuHelper;

public final class BrowseVerticalFragment_MembersInjector implements MembersInjector<BrowseVerticalFragment> {
  /**
   * Providers are kept instead of values, so each injectMembers call fetches its instances at
   * injection time rather than when this injector was built.
   */
  private final Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider;

  private final Provider<BrowseVerticalPresenter> presenterProvider;

  private final Provider<String> verticalDisplayTitleProvider;

  private final Provider<ViewerModeMenuHelper> menuHelperProvider;

  public BrowseVerticalFragment_MembersInjector(
      Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider,
      Provider<BrowseVerticalPresenter> presenterProvider,
      Provider<String> verticalDisplayTitleProvider,
      Provider<ViewerModeMenuHelper> menuHelperProvider) {
    this.mPictureInPictureSettingsProvider = mPictureInPictureSettingsProvider;
    this.presenterProvider = presenterProvider;
    this.verticalDisplayTitleProvider = verticalDisplayTitleProvider;
    this.menuHelperProvider = menuHelperProvider;
  }

  /**
   * Each Provider.get() runs once per fragment injected, so a provider that builds new objects
   * gives every fragment its own instance, while a provider returning a shared one gives them all
   * the same.
   */
  @Override
  public void injectMembers(BrowseVerticalFragment instance) {
    // The picture-in-picture settings field is written through TwitchMvpFragment_MembersInjector,
    // so this setter is not declared in this class.
    TwitchMvpFragment_MembersInjector.injectMPictureInPictureSettings(instance, mPictureInPictureSettingsProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectVerticalDisplayTitle(instance, verticalDisplayTitleProvider.get());
    injectMenuHelper(instance, menuHelperProvider.get());
  }

  public static void injectPresenter(BrowseVerticalFragment instance,
      BrowseVerticalPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectMenuHelper(BrowseVerticalFragment instance,
      ViewerModeMenuHelper menuHelper) {
    instance.menuHelper = menuHelper;
  }

  /**
   * Stores the display title exactly as supplied, and null or empty strings are not filtered.
   */
  @Named
  public static void injectVerticalDisplayTitle(BrowseVerticalFragment instance,
      String verticalDisplayTitle) {
    instance.verticalDisplayTitle = verticalDisplayTitle;
  }
}
