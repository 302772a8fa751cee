/*
 * Declares the Dagger Android injector subcomponent for
 * GameBroadcastTwoFactorAuthRequiredFragment; Dagger generates its implementation, which fills the
 * fragment's injected members.
 */
package tv.twitch.android.app.consumer.dagger;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import tv.twitch.android.broadcast.onboarding.setup.twofactorauthrequired.GameBroadcastTwoFactorAuthRequiredFragment;

@Subcomponent
public interface BroadcastActivityFragmentsBindingModule_ContributeGameBroadcastTwoFactorAuthRequiredFragment$GameBroadcastTwoFactorAuthRequiredFragmentSubcomponent extends AndroidInjector<GameBroadcastTwoFactorAuthRequiredFragment> {
  /**
   * Dagger calls this factory's create with the fragment instance to build that fragment's
   * injector.
   */
  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<GameBroadcastTwoFactorAuthRequiredFragment> {

  }
}
