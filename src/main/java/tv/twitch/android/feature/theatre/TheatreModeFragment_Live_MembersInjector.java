package tv.twitch.android.feature.theatre;

import android.os.Bundle;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.twitch.android.shared.pip.PipAutoEnterActiveProvider;
import tv.twitch.android.shared.player.LandscapeChatHelper;
import tv.twitch.android.shared.ui.elements.inset.ActivityWindowInsetsListenerHelper;
import tv.twitch.android.shared.ui.elements.util.TransitionHelper;

/**
 * Fills six fields of a TheatreModeFragment.Live once the object exists, through Dagger's
 * MembersInjector interface. Construction only stores one Provider for each field. When
 * injectMembers is called, it takes a value from each Provider and hands it to the matching static
 * inject method, which assigns it directly to the field. Those static methods can also be used
 * alone to set one field to a chosen value.
 */
public final class TheatreModeFragment_Live_MembersInjector implements MembersInjector<TheatreModeFragment.Live> {
   private final Provider<TheatreModePresenter> presenterProvider;
   private final Provider<Bundle> bundleProvider;
   private final Provider<LandscapeChatHelper> landscapeChatHelperProvider;
   private final Provider<ActivityWindowInsetsListenerHelper> activityWindowInsetsListenerHelperProvider;
   private final Provider<PipAutoEnterActiveProvider> pipAutoEnterActiveProviderProvider;
   private final Provider<TransitionHelper> transitionHelperProvider;

   /**
    * Only stores the providers; no get() happens here, so none of the six dependencies is created
    * when the injector is built.
    */
   public TheatreModeFragment_Live_MembersInjector(Provider<TheatreModePresenter> presenterProvider, Provider<Bundle> bundleProvider, Provider<LandscapeChatHelper> landscapeChatHelperProvider, Provider<ActivityWindowInsetsListenerHelper> activityWindowInsetsListenerHelperProvider, Provider<PipAutoEnterActiveProvider> pipAutoEnterActiveProviderProvider, Provider<TransitionHelper> transitionHelperProvider) {
      this.presenterProvider = presenterProvider;
      this.bundleProvider = bundleProvider;
      this.landscapeChatHelperProvider = landscapeChatHelperProvider;
      this.activityWindowInsetsListenerHelperProvider = activityWindowInsetsListenerHelperProvider;
      this.pipAutoEnterActiveProviderProvider = pipAutoEnterActiveProviderProvider;
      this.transitionHelperProvider = transitionHelperProvider;
   }

   /**
    * Runs one get() per field each time it is called, always in the order presenter, bundle,
    * landscapeChatHelper, activityWindowInsetsListenerHelper, pipAutoEnterActiveProvider,
    * transitionHelper. An exception from any get() leaves the earlier fields assigned and the
    * later ones unchanged. A repeated call replaces all six fields with whatever the providers
    * return then.
    */
   @Override
   public void injectMembers(TheatreModeFragment.Live instance) {
      injectPresenter(instance, presenterProvider.get());
      injectBundle(instance, bundleProvider.get());
      injectLandscapeChatHelper(instance, landscapeChatHelperProvider.get());
      injectActivityWindowInsetsListenerHelper(instance, activityWindowInsetsListenerHelperProvider.get());
      injectPipAutoEnterActiveProvider(instance, pipAutoEnterActiveProviderProvider.get());
      injectTransitionHelper(instance, transitionHelperProvider.get());
   }
   /**
    * Assigns the field directly without checking for null, so a null presenter is kept. A null
    * instance throws NullPointerException, after presenterProvider.get() has already been called
    * by injectMembers.
    */
   public static void injectPresenter(TheatreModeFragment.Live instance, TheatreModePresenter presenter) {
      instance.presenter = presenter;
   }

   public static void injectBundle(TheatreModeFragment.Live instance, Bundle bundle) {
      instance.bundle = bundle;
   }

   public static void injectLandscapeChatHelper(TheatreModeFragment.Live instance, LandscapeChatHelper landscapeChatHelper) {
      instance.landscapeChatHelper = landscapeChatHelper;
   }

   public static void injectActivityWindowInsetsListenerHelper(TheatreModeFragment.Live instance, ActivityWindowInsetsListenerHelper activityWindowInsetsListenerHelper) {
      instance.activityWindowInsetsListenerHelper = activityWindowInsetsListenerHelper;
   }

   public static void injectPipAutoEnterActiveProvider(TheatreModeFragment.Live instance, PipAutoEnterActiveProvider pipAutoEnterActiveProvider) {
      instance.pipAutoEnterActiveProvider = pipAutoEnterActiveProvider;
   }

   public static void injectTransitionHelper(TheatreModeFragment.Live instance, TransitionHelper transitionHelper) {
      instance.transitionHelper = transitionHelper;
   }
}
