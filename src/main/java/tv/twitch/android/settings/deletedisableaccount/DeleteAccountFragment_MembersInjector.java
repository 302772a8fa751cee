/*
 * Dagger members injector that fills the presenter field of a DeleteAccountFragment: injectMembers
 * takes one presenter from the provider and passes it to the static injectPresenter, which other
 * injection code can also call on its own.
 */
package tv.twitch.android.settings.deletedisableaccount;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeleteAccountFragment_MembersInjector
    implements MembersInjector<DeleteAccountFragment> {
  private final Provider<DeleteAccountPresenter> presenterProvider;

  public DeleteAccountFragment_MembersInjector(Provider<DeleteAccountPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(DeleteAccountFragment instance) {
    // get() runs again on every injectMembers call, so whether two injections share one presenter
    // depends on how the provider is scoped.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(DeleteAccountFragment instance,
      DeleteAccountPresenter presenter) {
    instance.presenter = presenter;
  }
}
