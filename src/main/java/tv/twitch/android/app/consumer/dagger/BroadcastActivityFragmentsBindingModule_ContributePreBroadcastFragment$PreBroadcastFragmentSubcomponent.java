/*
 * Types a Dagger Android injector for PreBroadcastFragment, whose nested factory builds it from
 * the fragment instance it will inject.
 */
package tv.twitch.android.app.consumer.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.broadcast.onboarding.irl.PreBroadcastFragment;

public interface BroadcastActivityFragmentsBindingModule_ContributePreBroadcastFragment$PreBroadcastFragmentSubcomponent extends AndroidInjector<PreBroadcastFragment> {
  interface Factory extends AndroidInjector.Factory<PreBroadcastFragment> {

  }
}
