/*
 * Declares the subcomponent that injects a GameBroadcastCategoryFragment; the nested
 * @Subcomponent.Factory extends AndroidInjector.Factory, so dagger.android builds an injector from
 * each fragment instance it receives.
 */
package tv.twitch.android.app.consumer.dagger;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import tv.twitch.android.broadcast.onboarding.category.GameBroadcastCategoryFragment;

@Subcomponent
public interface BroadcastActivityFragmentsBindingModule_ContributeGameBroadcastCategoryFragment$GameBroadcastCategoryFragmentSubcomponent extends AndroidInjector<GameBroadcastCategoryFragment> {
  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<GameBroadcastCategoryFragment> {
  }
}
