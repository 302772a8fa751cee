/*
 * Dagger members injector that assigns a ContentFilteringPresenter from its provider to the
 * presenter field of a ContentFilteringFragment.
 */
package tv.twitch.android.settings.contentfiltering;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContentFilteringFragment_MembersInjector implements MembersInjector<ContentFilteringFragment> {
  private final Provider<ContentFilteringPresenter> contentFilteringPresenterProvider;

  public ContentFilteringFragment_MembersInjector(
      Provider<ContentFilteringPresenter> contentFilteringPresenterProvider) {
    this.contentFilteringPresenterProvider = contentFilteringPresenterProvider;
  }

  @Override
  public void injectMembers(ContentFilteringFragment instance) {
    // The presenter is fetched from the provider each time an instance is injected.
    injectPresenter(instance, this.contentFilteringPresenterProvider.get());
  }

  public static void injectPresenter(ContentFilteringFragment instance,
      ContentFilteringPresenter presenter) {
    instance.presenter = presenter;
  }
}
