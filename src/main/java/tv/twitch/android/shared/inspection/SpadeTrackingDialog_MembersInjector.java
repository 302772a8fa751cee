/*
 * Supplies SpadeTrackingDialog's SpadeDebugManager: a provider is held from construction, and each
 * injectMembers call fetches one instance from it and assigns it straight to the dialog's field.
 */
package tv.twitch.android.shared.inspection;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.twitch.android.shared.analytics.SpadeDebugManager;

public final class SpadeTrackingDialog_MembersInjector implements MembersInjector<SpadeTrackingDialog> {
  private final Provider<SpadeDebugManager> mSpadeDebugManagerProvider;

  public SpadeTrackingDialog_MembersInjector(Provider<SpadeDebugManager> mSpadeDebugManagerProvider) {
    this.mSpadeDebugManagerProvider = mSpadeDebugManagerProvider;
  }

  @Override
  public void injectMembers(SpadeTrackingDialog instance) {
    injectMSpadeDebugManager(instance, mSpadeDebugManagerProvider.get());
  }

  public static void injectMSpadeDebugManager(SpadeTrackingDialog instance,
      SpadeDebugManager mSpadeDebugManager) {
    // A direct field write, which works only because mSpadeDebugManager is package-visible rather
    // than private.
    instance.mSpadeDebugManager = mSpadeDebugManager;
  }
}
