/*
 * Fills a WhispersListFragment's presenter field through Dagger. injectMembers asks the held
 * Provider for a WhisperListPresenter on each call and hands it to the static injectPresenter,
 * which only assigns the field and can also be called directly.
 */
package tv.twitch.android.feature.social.list;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WhispersListFragment_MembersInjector implements MembersInjector<WhispersListFragment> {
  private final Provider<WhisperListPresenter> presenterProvider;

  public WhispersListFragment_MembersInjector(Provider<WhisperListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(WhispersListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(WhispersListFragment instance,
      WhisperListPresenter presenter) {
    instance.presenter = presenter;
  }
}
