/*
 * Declares the Dagger Android injector subcomponent for GameBroadcastUpdatingRequirementsFragment,
 * whose generated implementation fills the fragment's injected members.
 */
package tv.twitch.android.app.consumer.dagger;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import tv.twitch.android.broadcast.gamebroadcast.requirements.GameBroadcastUpdatingRequirementsFragment;

@Subcomponent
public interface BroadcastActivityFragmentsBindingModule_ContributeGameBroadcastUpdatingRequirementsFragment$GameBroadcastUpdatingRequirementsFragmentSubcomponent extends AndroidInjector<GameBroadcastUpdatingRequirementsFragment> {
  /**
   * The factory builds one injector for each fragment instance passed to create.
   */
  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<GameBroadcastUpdatingRequirementsFragment> {

  }
}
