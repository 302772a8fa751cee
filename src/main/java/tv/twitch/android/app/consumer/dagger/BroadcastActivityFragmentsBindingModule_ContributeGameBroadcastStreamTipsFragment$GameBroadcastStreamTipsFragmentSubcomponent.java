/*
 * Declares the subcomponent that injects GameBroadcastStreamTipsFragment; the nested Factory,
 * extending AndroidInjector.Factory, turns each fragment instance into an injector for its
 * members.
 */
package tv.twitch.android.app.consumer.dagger;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import tv.twitch.android.broadcast.onboarding.streamtips.GameBroadcastStreamTipsFragment;

@Subcomponent
public interface BroadcastActivityFragmentsBindingModule_ContributeGameBroadcastStreamTipsFragment$GameBroadcastStreamTipsFragmentSubcomponent extends AndroidInjector<GameBroadcastStreamTipsFragment> {
  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<GameBroadcastStreamTipsFragment> {
  }
}
