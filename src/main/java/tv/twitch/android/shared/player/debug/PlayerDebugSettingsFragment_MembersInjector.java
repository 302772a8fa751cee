/*
 * Dagger members injector for PlayerDebugSettingsFragment that assigns the presenter field from a
 * provider.
 */
package tv.twitch.android.shared.player.debug;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PlayerDebugSettingsFragment_MembersInjector
    implements MembersInjector<PlayerDebugSettingsFragment> {
  private final Provider<PlayerDebugSettingsPresenter> presenterProvider;

  public PlayerDebugSettingsFragment_MembersInjector(Provider<PlayerDebugSettingsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PlayerDebugSettingsFragment instance) {
    // A presenter is requested from the provider on every injection, so its scope decides whether
    // instances are shared.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PlayerDebugSettingsFragment instance,
      PlayerDebugSettingsPresenter presenter) {
    // The field is assigned directly, so it must stay non-private.
    instance.presenter = presenter;
  }
}
