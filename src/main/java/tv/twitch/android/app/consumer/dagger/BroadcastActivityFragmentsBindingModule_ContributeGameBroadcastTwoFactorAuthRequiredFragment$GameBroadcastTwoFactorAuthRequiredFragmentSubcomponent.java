package tv.twitch.android.app.consumer.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.broadcast.onboarding.setup.twofactorauthrequired.GameBroadcastTwoFactorAuthRequiredFragment;

/**
 * Dagger injector for GameBroadcastTwoFactorAuthRequiredFragment; its Factory builds one
 * subcomponent per fragment instance.
 */
public interface BroadcastActivityFragmentsBindingModule_ContributeGameBroadcastTwoFactorAuthRequiredFragment$GameBroadcastTwoFactorAuthRequiredFragmentSubcomponent extends AndroidInjector<GameBroadcastTwoFactorAuthRequiredFragment> {
  interface Factory extends AndroidInjector.Factory<GameBroadcastTwoFactorAuthRequiredFragment> {

  }
}
