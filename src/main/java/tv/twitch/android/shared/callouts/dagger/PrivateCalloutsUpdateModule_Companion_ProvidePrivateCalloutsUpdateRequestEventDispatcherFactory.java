/*
 * Supplies the dispatcher for private callouts update requests to Dagger: get delegates to the
 * static provider, which calls the module companion's method and passes the result through
 * checkNotNullFromProvides, which throws if it is null. This factory caches nothing, so each get
 * call reaches the module method again.
 */
package tv.twitch.android.shared.callouts.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.SharedEventDispatcher;
import tv.twitch.android.shared.callouts.event.PrivateCalloutsUpdateRequest;

public final class PrivateCalloutsUpdateModule_Companion_ProvidePrivateCalloutsUpdateRequestEventDispatcherFactory implements Factory<SharedEventDispatcher<PrivateCalloutsUpdateRequest>> {
  @Override
  public SharedEventDispatcher<PrivateCalloutsUpdateRequest> get() {
    return providePrivateCalloutsUpdateRequestEventDispatcher();
  }

  public static SharedEventDispatcher<PrivateCalloutsUpdateRequest> providePrivateCalloutsUpdateRequestEventDispatcher(
      ) {
    return Preconditions.checkNotNullFromProvides(PrivateCalloutsUpdateModule.Companion.providePrivateCalloutsUpdateRequestEventDispatcher());
  }
}
