package tv.twitch.android.feature.theatre;

import android.os.Bundle;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.twitch.android.shared.pip.PipAutoEnterActiveProvider;
import tv.twitch.android.shared.player.LandscapeChatHelper;
import tv.twitch.android.shared.ui.elements.inset.ActivityWindowInsetsListenerHelper;
import tv.twitch.android.shared.ui.elements.util.TransitionHelper;

/**
 * Fills six fields of a TheatreModeFragment.Vod after construction, as Dagger's MembersInjector
 * requires. The constructor records one Provider per field and fetches nothing. injectMembers
 * later pulls a value from each Provider and passes it to the corresponding static inject method,
 * which sets the field directly. Each static method can also be called separately to set just that
 * one field.
 */
public final class TheatreModeFragment_Vod_MembersInjector implements MembersInjector<TheatreModeFragment.Vod> {
   private final Provider<TheatreModePresenter> presenterProvider;
   private final Provider<Bundle> bundleProvider;
   private final Provider<LandscapeChatHelper> landscapeChatHelperProvider;
   private final Provider<ActivityWindowInsetsListenerHelper> activityWindowInsetsListenerHelperProvider;
   private final Provider<PipAutoEnterActiveProvider> pipAutoEnterActiveProviderProvider;
   private final Provider<TransitionHelper> transitionHelperProvider;

   /**
    * Stores the six providers without invoking them, so no dependency is obtained until
    * injectMembers runs.
    */
   public TheatreModeFragment_Vod_MembersInjector(Provider<TheatreModePresenter> presenterProvider, Provider<Bundle> bundleProvider, Provider<LandscapeChatHelper> landscapeChatHelperProvider, Provider<ActivityWindowInsetsListenerHelper> activityWindowInsetsListenerHelperProvider, Provider<PipAutoEnterActiveProvider> pipAutoEnterActiveProviderProvider, Provider<TransitionHelper> transitionHelperProvider) {
      this.presenterProvider = presenterProvider;
      this.bundleProvider = bundleProvider;
      this.landscapeChatHelperProvider = landscapeChatHelperProvider;
      this.activityWindowInsetsListenerHelperProvider = activityWindowInsetsListenerHelperProvider;
      this.pipAutoEnterActiveProviderProvider = pipAutoEnterActiveProviderProvider;
      this.transitionHelperProvider = transitionHelperProvider;
   }

   /**
    * Each call performs one get() per field in a fixed sequence, from presenter through
    * transitionHelper. If a get() throws partway through, the fields already handled stay set and
    * the remaining ones are left as they were. Injecting the same fragment again fetches from
    * every provider once more and overwrites all six fields.
    */
   @Override
   public void injectMembers(TheatreModeFragment.Vod instance) {
      injectPresenter(instance, presenterProvider.get());
      injectBundle(instance, bundleProvider.get());
      injectLandscapeChatHelper(instance, landscapeChatHelperProvider.get());
      injectActivityWindowInsetsListenerHelper(instance, activityWindowInsetsListenerHelperProvider.get());
      injectPipAutoEnterActiveProvider(instance, pipAutoEnterActiveProviderProvider.get());
      injectTransitionHelper(instance, transitionHelperProvider.get());
   }
   /**
    * The value is written with no null check, so a null presenter ends up in the field. A null
    * instance throws NullPointerException, but only after injectMembers has already called
    * presenterProvider.get().
    */
   public static void injectPresenter(TheatreModeFragment.Vod instance, TheatreModePresenter presenter) {
      instance.presenter = presenter;
   }

   public static void injectBundle(TheatreModeFragment.Vod instance, Bundle bundle) {
      instance.bundle = bundle;
   }

   public static void injectLandscapeChatHelper(TheatreModeFragment.Vod instance, LandscapeChatHelper landscapeChatHelper) {
      instance.landscapeChatHelper = landscapeChatHelper;
   }

   public static void injectActivityWindowInsetsListenerHelper(TheatreModeFragment.Vod instance, ActivityWindowInsetsListenerHelper activityWindowInsetsListenerHelper) {
      instance.activityWindowInsetsListenerHelper = activityWindowInsetsListenerHelper;
   }

   public static void injectPipAutoEnterActiveProvider(TheatreModeFragment.Vod instance, PipAutoEnterActiveProvider pipAutoEnterActiveProvider) {
      instance.pipAutoEnterActiveProvider = pipAutoEnterActiveProvider;
   }

   public static void injectTransitionHelper(TheatreModeFragment.Vod instance, TransitionHelper transitionHelper) {
      instance.transitionHelper = transitionHelper;
   }
}
