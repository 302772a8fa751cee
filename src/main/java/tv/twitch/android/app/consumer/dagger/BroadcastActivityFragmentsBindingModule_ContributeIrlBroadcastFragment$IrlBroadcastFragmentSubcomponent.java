/*
 * Types a Dagger Android injector for IrlBroadcastFragment, whose nested factory builds it from
 * the fragment instance to inject.
 */
package tv.twitch.android.app.consumer.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.feature.broadcast.irl.IrlBroadcastFragment;

public interface BroadcastActivityFragmentsBindingModule_ContributeIrlBroadcastFragment$IrlBroadcastFragmentSubcomponent extends AndroidInjector<IrlBroadcastFragment> {
  interface Factory extends AndroidInjector.Factory<IrlBroadcastFragment> {

  }
}
