/*
 * Provides the shared RaidEvent dispatcher from CommonRaidsDataModule's companion object. It needs
 * no constructor dependencies, and a null result is rejected with NullPointerException.
 */
package tv.twitch.android.shared.raids;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.SharedEventDispatcher;

public final class CommonRaidsDataModule_Companion_ProvideRaidEventDispatcherFactory implements Factory<SharedEventDispatcher<RaidEvent>> {
   public SharedEventDispatcher<RaidEvent> get() {
      return provideRaidEventDispatcher();
   }

   public static SharedEventDispatcher<RaidEvent> provideRaidEventDispatcher() {
      return Preconditions.checkNotNullFromProvides(CommonRaidsDataModule.Companion.provideRaidEventDispatcher());
   }
}
