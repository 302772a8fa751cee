/*
 * Types a Dagger Android injector for SimpleQualityConfigFragment, with a nested factory that
 * builds the injector from the fragment instance it will inject.
 */
package tv.twitch.android.app.consumer.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.broadcast.onboarding.quality.simple.SimpleQualityConfigFragment;

public interface BroadcastActivityFragmentsBindingModule_ContributeSimpleQualityConfigFragment$SimpleQualityConfigFragmentSubcomponent extends AndroidInjector<SimpleQualityConfigFragment> {
  interface Factory extends AndroidInjector.Factory<SimpleQualityConfigFragment> {

  }
}
