/*
 * Writes a presenter and a MobileBroadcastingExperiment into a SimpleQualityConfigFragment. It
 * does this the same way as the advanced quality injector, but for the simple config types.
 * injectMembers resolves the presenter provider first, then the experiment provider, and assigns
 * each through its static setter.
 */
package tv.twitch.android.broadcast.onboarding.quality.simple;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.provider.experiments.helpers.MobileBroadcastingExperiment;

public final class SimpleQualityConfigFragment_MembersInjector implements MembersInjector<SimpleQualityConfigFragment> {
    private final Provider<SimpleQualityConfigPresenter> presenterProvider;
    private final Provider<MobileBroadcastingExperiment> broadcastingExperimentProvider;

    public SimpleQualityConfigFragment_MembersInjector(Provider<SimpleQualityConfigPresenter> presenterProvider, Provider<MobileBroadcastingExperiment> broadcastingExperimentProvider) {
        this.presenterProvider = presenterProvider;
        this.broadcastingExperimentProvider = broadcastingExperimentProvider;
    }

    @Override
    public void injectMembers(SimpleQualityConfigFragment simpleQualityConfigFragment) {
        // Each get is called once per injectMembers call; calling it again re-resolves both
        // providers.
        injectPresenter(simpleQualityConfigFragment, presenterProvider.get());
        injectBroadcastingExperiment(simpleQualityConfigFragment, broadcastingExperimentProvider.get());
    }
    /**
     * Assigns the field directly, so the fragment must keep it accessible from this package.
     */
    public static void injectPresenter(SimpleQualityConfigFragment simpleQualityConfigFragment, SimpleQualityConfigPresenter simpleQualityConfigPresenter) {
        simpleQualityConfigFragment.presenter = simpleQualityConfigPresenter;
    }

    /**
     * Overwrites any experiment already stored on the fragment.
     */
    public static void injectBroadcastingExperiment(SimpleQualityConfigFragment simpleQualityConfigFragment, MobileBroadcastingExperiment mobileBroadcastingExperiment) {
        simpleQualityConfigFragment.broadcastingExperiment = mobileBroadcastingExperiment;
    }
}
