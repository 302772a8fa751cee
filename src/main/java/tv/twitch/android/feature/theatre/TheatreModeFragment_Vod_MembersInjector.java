package tv.twitch.android.feature.theatre;

import android.os.Bundle;

import dagger.MembersInjector;

import tv.twitch.android.shared.pip.PipAutoEnterActiveProvider;
import tv.twitch.android.shared.player.LandscapeChatHelper;
import tv.twitch.android.shared.ui.elements.inset.ActivityWindowInsetsListenerHelper;
import tv.twitch.android.shared.ui.elements.util.TransitionHelper;

/**
 * Per-field setters for TheatreModeFragment.Vod that write its fields directly. Each target field
 * must remain accessible from this package.
 */
public final class TheatreModeFragment_Vod_MembersInjector implements MembersInjector<TheatreModeFragment.Vod> {
   /**
    * No null check and no guard against repeat calls, so the last assignment wins, including a
    * null one.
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
