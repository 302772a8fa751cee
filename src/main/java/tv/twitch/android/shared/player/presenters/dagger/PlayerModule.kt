/*
 * Supplies the player's Dagger bindings. The companion object holds @Provides methods that build
 * values, and the interface holds @Binds methods that map interfaces onto implementations. The
 * ad-event dispatcher is bound under a @Named qualifier, and the ad-event Flowable is read from
 * that same qualified dispatcher, so the two qualifiers must keep matching.
 */
package tv.twitch.android.shared.player.presenters.dagger

import dagger.Binds
import dagger.Module
import dagger.Provides
import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject
import java.util.Random
import javax.inject.Named
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.ads.models.AdEvent
import tv.twitch.android.shared.chromecast.ChromecastHelper
import tv.twitch.android.shared.chromecast.IChromecastHelper
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestResponse
import tv.twitch.android.shared.playback.session.id.manager.IPlaybackSessionIdManager
import tv.twitch.android.shared.playback.session.id.manager.PlaybackSessionIdManager
import tv.twitch.android.shared.player.BountyImpressionPresenter
import tv.twitch.android.shared.player.IBountyImpressionPresenter

@Module
@Suppress("TooManyFunctions")
interface PlayerModule {

    @Module
    companion object {

        @Provides
        @Named
        fun provideAdsEventFlowable(
            @Named adEventDispatcher: EventDispatcher<AdEvent>
        ): Flowable<AdEvent> {
            // Ad events reach subscribers through the dispatcher's own observer stream, so no
            // separate subject is created here.
            return adEventDispatcher.eventObserver()
        }

        @Provides
        fun provideRandom(): Random {
            // There is no scope annotation, so each injection gets a new Random.
            return Random()
        }

        @Provides
        fun providePlaybackSessionIdManager(): PlaybackSessionIdManager = PlaybackSessionIdManager

        @Provides
        fun provideManifestResponseBehaviorSubject() = BehaviorSubject.create<ManifestResponse>()
    }

    @Binds
    fun provideIChromecastHelper(chromecastHelper: ChromecastHelper): IChromecastHelper

    @Binds
    @Named
    fun provideAdsEventDispatcher(
        adEventDispatcher: EventDispatcher<AdEvent>
    ): EventDispatcher<AdEvent>

    @Binds
    fun provideIPlaybackSessionIdManager(playbackSessionIdManager: PlaybackSessionIdManager): IPlaybackSessionIdManager

    @Binds
    fun provideIBountyImpressionPresenter(bountyImpressionPresenter: BountyImpressionPresenter): IBountyImpressionPresenter
}
