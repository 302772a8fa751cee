/*
 * Dagger members injector for a ConnectionsSettingsFragment: injectMembers pulls a presenter from
 * its provider on each call and hands it to the static injectPresenter, which assigns the
 * fragment's presenter field and can also be called directly.
 */
package tv.twitch.android.shared.account.connection.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnectionsSettingsFragment_MembersInjector
    implements MembersInjector<ConnectionsSettingsFragment> {
  private final Provider<ConnectionsSettingsPresenter> presenterProvider;

  public ConnectionsSettingsFragment_MembersInjector(
      Provider<ConnectionsSettingsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ConnectionsSettingsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ConnectionsSettingsFragment instance,
      ConnectionsSettingsPresenter presenter) {
    // The presenter field must be reachable from this class, so it can't be private in the
    // fragment.
    instance.presenter = presenter;
  }
}
