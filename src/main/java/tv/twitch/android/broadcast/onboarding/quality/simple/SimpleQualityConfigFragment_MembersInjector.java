package tv.twitch.android.broadcast.onboarding.quality.simple;

import dagger.MembersInjector;

import tv.twitch.android.provider.experiments.helpers.MobileBroadcastingExperiment;

/**
 * Plain field writes with no null check, so a fragment used before these methods run sees null
 * presenter and experiment fields.
 */
public final class SimpleQualityConfigFragment_MembersInjector implements MembersInjector<SimpleQualityConfigFragment> {
    public static void injectPresenter(SimpleQualityConfigFragment simpleQualityConfigFragment, SimpleQualityConfigPresenter simpleQualityConfigPresenter) {
        simpleQualityConfigFragment.presenter = simpleQualityConfigPresenter;
    }

    public static void injectBroadcastingExperiment(SimpleQualityConfigFragment simpleQualityConfigFragment, MobileBroadcastingExperiment mobileBroadcastingExperiment) {
        simpleQualityConfigFragment.broadcastingExperiment = mobileBroadcastingExperiment;
    }
}
