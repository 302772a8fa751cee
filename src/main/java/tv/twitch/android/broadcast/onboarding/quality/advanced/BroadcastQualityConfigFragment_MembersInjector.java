package tv.twitch.android.broadcast.onboarding.quality.advanced;

import dagger.MembersInjector;

import tv.twitch.android.provider.experiments.helpers.MobileBroadcastingExperiment;

/**
 * Fills the presenter and experiment fields by direct assignment; both must stay visible to this
 * package, and a second call overwrites the earlier value.
 */
public final class BroadcastQualityConfigFragment_MembersInjector implements MembersInjector<BroadcastQualityConfigFragment> {
    public static void injectPresenter(BroadcastQualityConfigFragment broadcastQualityConfigFragment, BroadcastQualityConfigPresenter broadcastQualityConfigPresenter) {
        broadcastQualityConfigFragment.presenter = broadcastQualityConfigPresenter;
    }

    public static void injectBroadcastingExperiment(BroadcastQualityConfigFragment broadcastQualityConfigFragment, MobileBroadcastingExperiment mobileBroadcastingExperiment) {
        broadcastQualityConfigFragment.broadcastingExperiment = mobileBroadcastingExperiment;
    }
}
