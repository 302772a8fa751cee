/*
 * Declares an AndroidInjector subcomponent for GameBroadcastStreamIneligibilityFragment; its
 * @Subcomponent.Factory receives the fragment instance and creates the injector that supplies the
 * fragment's dependencies, one injector per create call.
 */
package tv.twitch.android.app.consumer.dagger;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import tv.twitch.android.broadcast.onboarding.setup.ineligibility.GameBroadcastStreamIneligibilityFragment;

@Subcomponent
public interface BroadcastActivityFragmentsBindingModule_ContributeGameBroadcastStreamIneligibilityFragment$GameBroadcastStreamIneligibilityFragmentSubcomponent extends AndroidInjector<GameBroadcastStreamIneligibilityFragment> {
  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<GameBroadcastStreamIneligibilityFragment> {
  }
}
