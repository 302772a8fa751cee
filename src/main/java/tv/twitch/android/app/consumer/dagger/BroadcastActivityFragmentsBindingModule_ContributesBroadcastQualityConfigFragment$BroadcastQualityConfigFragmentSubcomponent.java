/*
 * Types a Dagger Android injector for BroadcastQualityConfigFragment, with a nested factory that
 * builds the injector from the fragment instance whose members it will fill.
 */
package tv.twitch.android.app.consumer.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.broadcast.onboarding.quality.advanced.BroadcastQualityConfigFragment;

public interface BroadcastActivityFragmentsBindingModule_ContributesBroadcastQualityConfigFragment$BroadcastQualityConfigFragmentSubcomponent extends AndroidInjector<BroadcastQualityConfigFragment> {
  interface Factory extends AndroidInjector.Factory<BroadcastQualityConfigFragment> {

  }
}
