/*
 * Declares a Dagger subcomponent that injects members into a BroadcastSelectionFragment; its
 * nested Factory, an AndroidInjector.Factory, creates one injector per fragment instance passed to
 * create.
 */
package tv.twitch.android.app.consumer.dagger;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import tv.twitch.android.broadcast.onboarding.selection.BroadcastSelectionFragment;

@Subcomponent
public interface BroadcastActivityFragmentsBindingModule_ContributeBroadcastSelectionFragment$BroadcastSelectionFragmentSubcomponent extends AndroidInjector<BroadcastSelectionFragment> {
  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<BroadcastSelectionFragment> {
  }
}
