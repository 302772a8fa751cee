/*
 * Defines the Dagger subcomponent used to inject GameBroadcastPermissionsFragment; dagger.android
 * calls the nested Factory with the fragment instance to get an injector, then injects that
 * fragment's members.
 */
package tv.twitch.android.app.consumer.dagger;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import tv.twitch.android.broadcast.onboarding.setup.permission.GameBroadcastPermissionsFragment;

@Subcomponent
public interface BroadcastActivityFragmentsBindingModule_ContributeGameBroadcastPermissionsFragment$GameBroadcastPermissionsFragmentSubcomponent extends AndroidInjector<GameBroadcastPermissionsFragment> {
  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<GameBroadcastPermissionsFragment> {
  }
}
