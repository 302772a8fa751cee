/*
 * Supplies the private callouts update dispatcher to Dagger: get delegates to the static provider,
 * which calls the module companion's method and passes the result through
 * checkNotNullFromProvides, which throws on null. Nothing is cached, so each get reaches the
 * module method again.
 */
package tv.twitch.android.shared.callouts.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.SharedEventDispatcher;
import tv.twitch.android.shared.callouts.model.PrivateCalloutsUpdate;

public final class PrivateCalloutsUpdateModule_Companion_ProvidePrivateCalloutsUpdateEventDispatcherFactory implements Factory<SharedEventDispatcher<PrivateCalloutsUpdate>> {
  @Override
  public SharedEventDispatcher<PrivateCalloutsUpdate> get() {
    return providePrivateCalloutsUpdateEventDispatcher();
  }

  public static SharedEventDispatcher<PrivateCalloutsUpdate> providePrivateCalloutsUpdateEventDispatcher(
      ) {
    return Preconditions.checkNotNullFromProvides(PrivateCalloutsUpdateModule.Companion.providePrivateCalloutsUpdateEventDispatcher());
  }
}
