/*
 * Binds the shared media notification presenter to the current live channel. Channel models and
 * the tier 3 theatre initialization signal are combined, and the combination emits nothing until
 * both have produced a value. After that, each new channel model and each new tier signal binds
 * the presenter again, with the latest channel, the live playback state adapter, the Live theatre
 * context and the player mode provider. The media notification presenter is registered as an
 * internal object, so lifecycle events reaching this presenter are passed on to it.
 */
package tv.twitch.android.shared.background.audio.media

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.shared.background.audio.media.adapter.LiveForegroundPlaybackStateAdapter
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider
import tv.twitch.android.shared.theatre.data.pub.TheatreInitializationTierProvider
import tv.twitch.android.shared.theatre.data.pub.model.TheatreInitializationTier

class RxLiveChannelMediaNotification @Inject constructor(
    private val mediaNotificationPresenter: MediaNotificationPresenter,
    private val playbackStateAdapter: LiveForegroundPlaybackStateAdapter,
    theatreInitializationTierProvider: TheatreInitializationTierProvider,
    @Named channelModelProvider: DataProvider<ChannelModel>,
    private val playerModeProvider: PlayerModeProvider
) : BasePresenter() {

    init {
        // Registered before the subscription below, so the presenter is already receiving
        // lifecycle events when the first bind arrives.
        registerInternalObjectForLifecycleEvents(mediaNotificationPresenter)
        val channelModelObserver = channelModelProvider.dataObserver()
        val tier3Observer = theatreInitializationTierProvider.observerForTier(TheatreInitializationTier.TIER_3)
            .toFlowable()
        // The Unit from the tier stream is dropped; only the channel model goes on to bind.
        directSubscribe(
            Flowable.combineLatest(
                channelModelObserver,
                tier3Observer,
                BiFunction { channelModel: ChannelModel, _: Unit -> channelModel }
            ),
            onNext = {
                mediaNotificationPresenter.bind(
                    model = it,
                    playbackStateAdapter = playbackStateAdapter,
                    theatreContext = MediaNotificationPresenter.TheatreContext.Live,
                    playerModeProvider = playerModeProvider
                )
            }
        )
    }
}
