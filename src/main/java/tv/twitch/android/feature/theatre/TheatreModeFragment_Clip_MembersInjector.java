package tv.twitch.android.feature.theatre;

import android.os.Bundle;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.twitch.android.shared.pip.PipAutoEnterActiveProvider;
import tv.twitch.android.shared.player.LandscapeChatHelper;
import tv.twitch.android.shared.ui.elements.inset.ActivityWindowInsetsListenerHelper;
import tv.twitch.android.shared.ui.elements.util.TransitionHelper;

/**
 * Fills six fields of a TheatreModeFragment.Clip after the object already exists, following
 * Dagger's MembersInjector contract. The constructor only stores one Provider per field, and
 * nothing is fetched until injectMembers runs. injectMembers asks each Provider for a value and
 * passes it to the matching static inject method, whose only job is to write that value into the
 * field. The static methods can also be called on their own to set a single field to a given
 * value.
 */
public final class TheatreModeFragment_Clip_MembersInjector implements MembersInjector<TheatreModeFragment.Clip> {
   private final Provider<TheatreModePresenter> presenterProvider;
   private final Provider<Bundle> bundleProvider;
   private final Provider<LandscapeChatHelper> landscapeChatHelperProvider;
   private final Provider<ActivityWindowInsetsListenerHelper> activityWindowInsetsListenerHelperProvider;
   private final Provider<PipAutoEnterActiveProvider> pipAutoEnterActiveProviderProvider;
   private final Provider<TransitionHelper> transitionHelperProvider;

   /**
    * Keeps the providers without calling get(), so building the injector creates none of the six
    * dependencies.
    */
   public TheatreModeFragment_Clip_MembersInjector(Provider<TheatreModePresenter> presenterProvider, Provider<Bundle> bundleProvider, Provider<LandscapeChatHelper> landscapeChatHelperProvider, Provider<ActivityWindowInsetsListenerHelper> activityWindowInsetsListenerHelperProvider, Provider<PipAutoEnterActiveProvider> pipAutoEnterActiveProviderProvider, Provider<TransitionHelper> transitionHelperProvider) {
      this.presenterProvider = presenterProvider;
      this.bundleProvider = bundleProvider;
      this.landscapeChatHelperProvider = landscapeChatHelperProvider;
      this.activityWindowInsetsListenerHelperProvider = activityWindowInsetsListenerHelperProvider;
      this.pipAutoEnterActiveProviderProvider = pipAutoEnterActiveProviderProvider;
      this.transitionHelperProvider = transitionHelperProvider;
   }

   /**
    * Calls get() once per field on every injection, in a fixed order from presenter to
    * transitionHelper. If one get() throws, the fields before it are already set and the rest keep
    * their earlier values. Calling this twice on the same fragment asks every provider again and
    * overwrites all six fields with whatever they return.
    */
   @Override
   public void injectMembers(TheatreModeFragment.Clip instance) {
      injectPresenter(instance, presenterProvider.get());
      injectBundle(instance, bundleProvider.get());
      injectLandscapeChatHelper(instance, landscapeChatHelperProvider.get());
      injectActivityWindowInsetsListenerHelper(instance, activityWindowInsetsListenerHelperProvider.get());
      injectPipAutoEnterActiveProvider(instance, pipAutoEnterActiveProviderProvider.get());
      injectTransitionHelper(instance, transitionHelperProvider.get());
   }
   /**
    * Writes straight to the field with no null check, so a null presenter is stored as is. A null
    * instance throws NullPointerException, but only after presenterProvider.get() has already run
    * in injectMembers.
    */
   public static void injectPresenter(TheatreModeFragment.Clip instance, TheatreModePresenter presenter) {
      instance.presenter = presenter;
   }

   public static void injectBundle(TheatreModeFragment.Clip instance, Bundle bundle) {
      instance.bundle = bundle;
   }

   public static void injectLandscapeChatHelper(TheatreModeFragment.Clip instance, LandscapeChatHelper landscapeChatHelper) {
      instance.landscapeChatHelper = landscapeChatHelper;
   }

   public static void injectActivityWindowInsetsListenerHelper(TheatreModeFragment.Clip instance, ActivityWindowInsetsListenerHelper activityWindowInsetsListenerHelper) {
      instance.activityWindowInsetsListenerHelper = activityWindowInsetsListenerHelper;
   }

   public static void injectPipAutoEnterActiveProvider(TheatreModeFragment.Clip instance, PipAutoEnterActiveProvider pipAutoEnterActiveProvider) {
      instance.pipAutoEnterActiveProvider = pipAutoEnterActiveProvider;
   }

   public static void injectTransitionHelper(TheatreModeFragment.Clip instance, TransitionHelper transitionHelper) {
      instance.transitionHelper = transitionHelper;
   }
}
