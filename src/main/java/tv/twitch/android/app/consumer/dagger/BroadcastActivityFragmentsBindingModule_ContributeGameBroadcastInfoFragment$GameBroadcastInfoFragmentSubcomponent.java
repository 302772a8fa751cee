/*
 * Defines an AndroidInjector subcomponent for GameBroadcastInfoFragment, whose nested Factory
 * takes the fragment instance and returns the injector that fills its injected members.
 */
package tv.twitch.android.app.consumer.dagger;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import tv.twitch.android.broadcast.onboarding.config.info.GameBroadcastInfoFragment;

@Subcomponent
public interface BroadcastActivityFragmentsBindingModule_ContributeGameBroadcastInfoFragment$GameBroadcastInfoFragmentSubcomponent extends AndroidInjector<GameBroadcastInfoFragment> {
  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<GameBroadcastInfoFragment> {
  }
}
