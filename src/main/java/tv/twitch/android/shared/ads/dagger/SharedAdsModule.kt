/*
 * Dagger module that wires the shared ads interfaces to their implementations. Four Binds methods
 * map interfaces such as the ad tracker and loudness normalizer to concrete classes. A companion
 * Provides method picks one of two client video ad presenters, based on the refactor experiment
 * flag.
 */
package tv.twitch.android.shared.ads.dagger

import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Provider
import tv.twitch.android.provider.experiments.helpers.ClientVideoAdsRefactorExperiment
import tv.twitch.android.shared.ads.AdsLoudnessNormalizer
import tv.twitch.android.shared.ads.network.AmazonIdentityApi
import tv.twitch.android.shared.ads.pub.IAdsLoudnessNormalizer
import tv.twitch.android.shared.ads.pub.ObstructingViewsTraverser
import tv.twitch.android.shared.ads.pub.network.IAmazonIdentityApi
import tv.twitch.android.shared.ads.tracking.CompositeAdTracker
import tv.twitch.android.shared.ads.tracking.IAdTracker
import tv.twitch.android.shared.ads.tracking.Traverser
import tv.twitch.android.shared.ads.vaes.ClientVideoAdPresenter
import tv.twitch.android.shared.ads.vaes.IClientVideoAdPresenter
import tv.twitch.android.shared.ads.vaes.RxClientVideoAdPresenter

@Module
abstract class SharedAdsModule {

    companion object {

        /**
         * The method has no scope annotation, so the experiment flag is read again each time an
         * IClientVideoAdPresenter is injected.
         */
        @Provides
        fun provideClientVideoAdPresenter(
            experiment: ClientVideoAdsRefactorExperiment,
            clientVideoAdPresenter: Provider<ClientVideoAdPresenter>,
            rxClientVideoAdPresenter: Provider<RxClientVideoAdPresenter>,
        ): IClientVideoAdPresenter {
            // Both implementations arrive as Providers, so only the branch taken calls get(); the
            // other presenter is not constructed by this method.
            return if (experiment.isClientVideoAdsRefactorActive) {
                rxClientVideoAdPresenter.get()
            } else {
                clientVideoAdPresenter.get()
            }
        }
    }

    @Binds
    abstract fun bindsIAdsLoudnessNormalizer(adsLoudnessNormalizer: AdsLoudnessNormalizer): IAdsLoudnessNormalizer

    /**
     * Every IAdTracker injection, including the one in VideoAdManager, receives a
     * CompositeAdTracker.
     */
    @Binds
    abstract fun bindsIAdTracker(compositeAdTracker: CompositeAdTracker): IAdTracker

    @Binds
    abstract fun bindsTraverser(traverser: Traverser): ObstructingViewsTraverser

    @Binds
    abstract fun bindsIAmazonIdentityApi(amazonIdentityApi: AmazonIdentityApi): IAmazonIdentityApi
}
