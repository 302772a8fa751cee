/*
 * Dagger members injector for AboutUsFragment. It writes one provider value into each of the three
 * injected fields of a given instance.
 */
package tv.twitch.android.settings.about;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.twitch.android.core.buildconfig.IBuildConfig;
import tv.twitch.android.provider.experiments.helpers.PlayerSelectionExperiment;
import tv.twitch.android.shared.ui.elements.util.TransitionHelper;

public final class AboutUsFragment_MembersInjector implements MembersInjector<AboutUsFragment> {
  private final Provider<IBuildConfig> iBuildConfigProvider;
  private final Provider<PlayerSelectionExperiment> playerSelectionExperimentProvider;
  private final Provider<TransitionHelper> transitionHelperProvider;

  /**
   * Keeps the providers unresolved; get() is called on each one only when injectMembers runs.
   */
  public AboutUsFragment_MembersInjector(Provider<IBuildConfig> iBuildConfigProvider,
      Provider<PlayerSelectionExperiment> playerSelectionExperimentProvider,
      Provider<TransitionHelper> transitionHelperProvider) {
    this.iBuildConfigProvider = iBuildConfigProvider;
    this.playerSelectionExperimentProvider = playerSelectionExperimentProvider;
    this.transitionHelperProvider = transitionHelperProvider;
  }

  @Override
  public void injectMembers(AboutUsFragment instance) {
    // Each call asks its provider again, so any scoping of these instances is decided by the
    // providers, not by this class.
    injectMBuildConfig(instance, this.iBuildConfigProvider.get());
    injectMPlayerSelectionExperiment(instance, this.playerSelectionExperimentProvider.get());
    injectMTransitionHelper(instance, this.transitionHelperProvider.get());
  }

  /**
   * The static setters let generated components assign a field directly; this works because the
   * target fields are package-visible.
   */
  public static void injectMBuildConfig(AboutUsFragment instance, IBuildConfig mBuildConfig) {
    instance.mBuildConfig = mBuildConfig;
  }

  public static void injectMPlayerSelectionExperiment(AboutUsFragment instance,
      PlayerSelectionExperiment mPlayerSelectionExperiment) {
    instance.mPlayerSelectionExperiment = mPlayerSelectionExperiment;
  }

  public static void injectMTransitionHelper(AboutUsFragment instance,
      TransitionHelper mTransitionHelper) {
    instance.mTransitionHelper = mTransitionHelper;
  }
}
