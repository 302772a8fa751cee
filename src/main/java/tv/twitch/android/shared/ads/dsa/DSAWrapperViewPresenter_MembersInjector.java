/*
 * Dagger members injector for a DSAWrapperViewPresenter: on each injectMembers call it asks the
 * provider for a SnackbarHelperWrapper and assigns it through the static
 * injectSnackbarHelperWrapper, which other code can also call directly.
 */
package tv.twitch.android.shared.ads.dsa;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.twitch.android.app.core.SnackbarHelperWrapper;

public final class DSAWrapperViewPresenter_MembersInjector
    implements MembersInjector<DSAWrapperViewPresenter> {
  private final Provider<SnackbarHelperWrapper> snackbarHelperWrapperProvider;

  public DSAWrapperViewPresenter_MembersInjector(
      Provider<SnackbarHelperWrapper> snackbarHelperWrapperProvider) {
    this.snackbarHelperWrapperProvider = snackbarHelperWrapperProvider;
  }

  @Override
  public void injectMembers(DSAWrapperViewPresenter instance) {
    injectSnackbarHelperWrapper(instance, snackbarHelperWrapperProvider.get());
  }

  public static void injectSnackbarHelperWrapper(DSAWrapperViewPresenter instance,
      SnackbarHelperWrapper snackbarHelperWrapper) {
    // The direct field write needs snackbarHelperWrapper to be non-private in
    // DSAWrapperViewPresenter.
    instance.snackbarHelperWrapper = snackbarHelperWrapper;
  }
}
