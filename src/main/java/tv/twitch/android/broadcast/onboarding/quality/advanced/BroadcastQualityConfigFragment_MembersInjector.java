/*
 * Writes a presenter and a MobileBroadcastingExperiment into a BroadcastQualityConfigFragment.
 * injectMembers takes one value from each stored provider, presenter first, and hands it to a
 * static setter that assigns the matching field directly.
 */
package tv.twitch.android.broadcast.onboarding.quality.advanced;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.twitch.android.provider.experiments.helpers.MobileBroadcastingExperiment;

public final class BroadcastQualityConfigFragment_MembersInjector implements MembersInjector<BroadcastQualityConfigFragment> {
    private final Provider<BroadcastQualityConfigPresenter> presenterProvider;
    private final Provider<MobileBroadcastingExperiment> broadcastingExperimentProvider;

    public BroadcastQualityConfigFragment_MembersInjector(Provider<BroadcastQualityConfigPresenter> presenterProvider, Provider<MobileBroadcastingExperiment> broadcastingExperimentProvider) {
        this.presenterProvider = presenterProvider;
        this.broadcastingExperimentProvider = broadcastingExperimentProvider;
    }

    @Override
    public void injectMembers(BroadcastQualityConfigFragment broadcastQualityConfigFragment) {
        // If the presenter provider throws, the experiment field is never assigned.
        injectPresenter(broadcastQualityConfigFragment, presenterProvider.get());
        injectBroadcastingExperiment(broadcastQualityConfigFragment, broadcastingExperimentProvider.get());
    }

    /**
     * Public and static, so the field can be set without building an injector or a provider.
     */
    public static void injectPresenter(BroadcastQualityConfigFragment broadcastQualityConfigFragment, BroadcastQualityConfigPresenter broadcastQualityConfigPresenter) {
        broadcastQualityConfigFragment.presenter = broadcastQualityConfigPresenter;
    }

    /**
     * Stores the experiment as given; whether it is null or shared depends on the provider.
     */
    public static void injectBroadcastingExperiment(BroadcastQualityConfigFragment broadcastQualityConfigFragment, MobileBroadcastingExperiment mobileBroadcastingExperiment) {
        broadcastQualityConfigFragment.broadcastingExperiment = mobileBroadcastingExperiment;
    }
}
