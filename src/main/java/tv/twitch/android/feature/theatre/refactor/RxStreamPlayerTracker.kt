/*
 * Keeps a shared concurrent map of custom tracking properties that is merged into the player
 * tracker's video events. The init block starts four subscriptions and registers a provider. The
 * subscriptions write chat visibility, playback mode, broadcast id and content classification
 * labels into the map. The registered provider copies the map's current entries into each event's
 * property map. Separately, each tracked minute records the current channel's game as recently
 * watched and logs a minute for the rating banner.
 */
package tv.twitch.android.feature.theatre.refactor

import io.reactivex.Flowable
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.models.ads.MatureGatingModel
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.player.isMiniPlayerMode
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.chat.ChatVisibilityStatus
import tv.twitch.android.shared.chat.getChatVisibilityStatus
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.shared.player.presenters.StreamPlayerPresenter
import tv.twitch.android.shared.preferences.RatingBannerPreferencesFile
import tv.twitch.android.shared.preferences.RecentlyWatchedPreferencesFile
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider
import tv.twitch.android.shared.theatre.data.pub.model.TheatreViewState

class RxStreamPlayerTracker @Inject constructor(private val playerPresenter: StreamPlayerPresenter, private val recentlyWatchedPreferencesFile: RecentlyWatchedPreferencesFile, private val ratingBannerPreferencesFile: RatingBannerPreferencesFile, private val streamModelProvider: DataProvider<StreamModel>, private val theatreViewStateProvider: DataProvider<TheatreViewState>, private val playerModeProvider: PlayerModeProvider, private val matureGatingModelProvider: DataProvider<MatureGatingModel>, private val chatModeMetadata: DataProvider<ChatModeMetadata>) : BasePresenter() {
    /**
     * Holds the latest value per tracking key; subscription callbacks write to it while the
     * registered provider iterates it, so a concurrent map is used.
     */
    private val customPlayerTrackingProperties = ConcurrentHashMap<String, Any>()

    init {
        observeMinuteWatched()
        observeCustomVideoProperties()
        observeContentClassificationLabel()
        // Copies every current entry into the event's map, overwriting matching keys; keys not yet
        // set by any subscription are simply absent.
        playerPresenter.playerTracker.customVideoPropertiesProviders.add(
            { customProperties: HashMap<String, Any?> ->
                for ((key, value) in customPlayerTrackingProperties) {
                    customProperties[key] = value
                }
            })
    }

    /**
     * Minutes emitted before the stream model provider has emitted anything are dropped by
     * withLatestFrom, so nothing is recorded for them.
     */
    private fun observeMinuteWatched() {
        // Each tracked minute is paired with the channel of the latest stream model
        directSubscribe(
            playerPresenter.playerTracker.minuteWatchedTrackedObserver()
                .withLatestFrom(
                    streamModelProvider.dataObserver().map { streamModel: StreamModel -> streamModel.channel },
                    { _: Long, channelModel: ChannelModel -> channelModel }
                )
        ) { channelModel: ChannelModel ->
            recentlyWatchedPreferencesFile.addGameIdToRecentlyWatched(
                channelModel.gameId
            )
            ratingBannerPreferencesFile.logMinuteWatched()
        }
    }

    /**
     * Each new view state replaces the previous inner chat-mode subscription via switchMap, so
     * nothing is emitted until both providers have produced a value.
     */
    private fun getChatVisibilityStatus(): Flowable<ChatVisibilityStatus> {
        return theatreViewStateProvider
            .dataObserver().switchMap { viewState: TheatreViewState ->
                chatModeMetadata
                    .dataObserver().map { metaData: ChatModeMetadata ->
                        when (metaData) {
                            // Only these two modes depend on the view state; the one-chat modes
                            // map to a fixed status regardless of it.
                            ChatModeMetadata.ColumnChat, ChatModeMetadata.NoChat -> {
                                return@map getChatVisibilityStatus(
                                    viewState
                                )
                            }
                            ChatModeMetadata.OneChatExpanded -> {
                                return@map ChatVisibilityStatus.ONE_CHAT_EXPANDED
                            }
                            ChatModeMetadata.OneChatCompact -> {
                                return@map ChatVisibilityStatus.ONE_CHAT_COMPACT
                            }
                        }
                    }
            }
    }

    private fun observeCustomVideoProperties() {
        // Repeated identical statuses are filtered out, so the map is written only when the
        // visibility actually changes; it stores the status's tracking string, not the enum.
        directSubscribe(
            getChatVisibilityStatus().distinctUntilChanged()
        ) { chatVisibilityStatus: ChatVisibilityStatus ->
            customPlayerTrackingProperties["chat_visibility_status"] =
                chatVisibilityStatus.trackingString()
        }
        directSubscribe(
            playerModeProvider
                .playerModeObserver().distinctUntilChanged()
        ) { playerMode: PlayerMode ->
            customPlayerTrackingProperties["playback_mode"] =
                if (playerMode.isMiniPlayerMode()) "persistent_player" else "normal"
        }
        // No de-duplication here; every stream model emission overwrites broadcast_id, even when
        // the id is unchanged.
        directSubscribe(
            streamModelProvider.dataObserver()
        ) { streamModel: StreamModel ->
            customPlayerTrackingProperties["broadcast_id"] =
                streamModel.id
        }
    }

    private fun observeContentClassificationLabel() {
        directSubscribe(
            matureGatingModelProvider.dataObserver()
        ) { model: MatureGatingModel ->
            val contentLabelString =
                model.contentClassification?.contentLabelIdsString
            // When the new model has no label string, the key is removed so that a label from an
            // earlier model is not sent with later events.
            if (contentLabelString != null) {
                customPlayerTrackingProperties["content_classification_label_set"] =
                    contentLabelString
            } else {
                customPlayerTrackingProperties.remove("content_classification_label_set")
            }
        }
    }
}
