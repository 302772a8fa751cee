/*
 * Sets the dependencies of a LandingActivity one field at a time: each static inject method writes
 * its argument straight into the matching field of the given activity. The setters are independent
 * of one another, so their calling order does not matter, and none of them checks its argument for
 * null.
 */
package tv.twitch.android.app.core;

import dagger.MembersInjector;

import tv.twitch.android.core.buildconfig.IBuildConfig;
import tv.twitch.android.core.user.TwitchAccountManager;
import tv.twitch.android.provider.experiments.ExperimentHelper;
import tv.twitch.android.shared.analytics.branch.BranchAppOpenTracker;
import tv.twitch.android.shared.fused.locale.FusedLocaleUpdater;
import tv.twitch.android.shared.navigation.ApplicationLifecycleTracker;
import tv.twitch.android.shared.navigation.IntentHandler;
import tv.twitch.android.shared.navigation.LandingTracker;
import tv.twitch.android.shared.referrer.ReferrerPropertiesProvider;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LandingActivity_MembersInjector implements MembersInjector<LandingActivity> {
  @Override
  public void injectMembers(LandingActivity instance) {
    throw new RuntimeException();
  }

  // Direct field assignment requires the activity's fields to be reachable from this package
  // rather than private.
  public static void injectIntentHandler(LandingActivity instance, IntentHandler intentHandler) {
    instance.intentHandler = intentHandler;
  }

  public static void injectExperimentHelper(LandingActivity instance,
      ExperimentHelper experimentHelper) {
    instance.experimentHelper = experimentHelper;
  }

  // The IBuildConfig is stored as given, so the activity reads build settings through whatever
  // implementation the graph binds.
  public static void injectBuildConfig(LandingActivity instance, IBuildConfig buildConfig) {
    instance.buildConfig = buildConfig;
  }

  public static void injectTwitchAccountManager(LandingActivity instance,
      TwitchAccountManager twitchAccountManager) {
    instance.twitchAccountManager = twitchAccountManager;
  }

  public static void injectBranchAppOpenTracker(LandingActivity instance,
      BranchAppOpenTracker branchAppOpenTracker) {
    instance.branchAppOpenTracker = branchAppOpenTracker;
  }

  public static void injectFusedLocaleUpdater(LandingActivity instance,
      FusedLocaleUpdater fusedLocaleUpdater) {
    instance.fusedLocaleUpdater = fusedLocaleUpdater;
  }

  public static void injectTracker(LandingActivity instance, LandingTracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectReferrerPropertiesProvider(LandingActivity instance,
      ReferrerPropertiesProvider referrerPropertiesProvider) {
    instance.referrerPropertiesProvider = referrerPropertiesProvider;
  }

  // Like the other setters, this overwrites any value already held in the field.
  public static void injectApplicationLifecycleTracker(LandingActivity instance,
      ApplicationLifecycleTracker applicationLifecycleTracker) {
    instance.applicationLifecycleTracker = applicationLifecycleTracker;
  }
}
