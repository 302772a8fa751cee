/*
 * Turns a live stream's content classification labels into stop-sign and disclosure models for the
 * player. Once the theatre reaches TIER_2, a label fetch for each new stream model is merged with
 * pubsub-driven label updates for the current channel. Every merged emission stores the
 * classification and pushes a mature gating model before either public observer maps it. Both
 * observers read one shared upstream, so the fetch, the pubsub subscription and the side effects
 * run once, however many subscribers there are. Pubsub updates are applied to the stored
 * classification as it stands when each event arrives.
 */
package tv.twitch.android.shared.mature.content.stopsign

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.models.ads.MatureGatingModel
import tv.twitch.android.models.contentclassification.ContentClassification
import tv.twitch.android.models.contentclassification.DisclosureModel
import tv.twitch.android.models.contentclassification.MatureContentViewerTrackingModel
import tv.twitch.android.models.contentclassification.StopSignModel
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.shared.analytics.PageViewMediumContentPairProvider
import tv.twitch.android.shared.mature.content.helper.MatureGatingHelper
import tv.twitch.android.shared.mature.content.network.ContentLabelUpdateApi
import tv.twitch.android.shared.mature.content.pubsub.MatureContentPubSubClient
import tv.twitch.android.shared.player.presenters.PlayerPresenter
import tv.twitch.android.shared.player.routing.PlayerRouter
import tv.twitch.android.shared.player.visibility.PlayerVisibilityNotifier
import tv.twitch.android.shared.theatre.data.pub.TheatreInitializationTierProvider
import tv.twitch.android.shared.theatre.data.pub.model.TheatreInitializationTier
import tv.twitch.android.util.async
import javax.inject.Inject

/**
 * Live-stream variant of StopSignDataSource; every tracking model it builds sets isLive to true
 * and uses the stream model's id as broadcastId.
 */
class LiveStopSignDataSource @Inject constructor(
    private val streamModelProvider: DataProvider<StreamModel>,
    private val matureContentPubSubClient: MatureContentPubSubClient,
    internal val contentLabelsUpdateApi: ContentLabelUpdateApi,
    theatreInitTierProvider: TheatreInitializationTierProvider,
    fragmentActivity: FragmentActivity,
    playerPresenter: PlayerPresenter,
    private val matureGatingUpdater: DataUpdater<MatureGatingModel>,
    private val matureGatingHelper: MatureGatingHelper,
    playerRouter: PlayerRouter,
    playerVisibilityNotifier: PlayerVisibilityNotifier,
    pageViewMediumContentPairProvider: PageViewMediumContentPairProvider,
    private val settingsRouter: SettingsRouter
) : StopSignDataSource(fragmentActivity, playerPresenter, matureGatingUpdater, playerRouter, playerVisibilityNotifier, pageViewMediumContentPairProvider, settingsRouter) {

    /**
     * share() gives observeStopSignUpdates and observeDisclosureUpdates one upstream subscription,
     * so doOnNext runs once per emission rather than once per subscriber. When the last subscriber
     * leaves, upstream is disposed, and the next subscription starts again from the tier wait.
     */
    private val contentClassificationsFlowable =
        theatreInitTierProvider.observerForTier(TheatreInitializationTier.TIER_2)
            .flatMapPublisher {
                // Initial classification
                val initialContentClassificationData = getInitialContentClassificationLabels()

                // If a pubsub update comes in, update the classification
                val updatedContentClassificationData = getUpdatedContentClassificationStreamModel()
                // Emissions from both sources interleave in arrival order, so whichever arrives
                // last decides the stored classification and the gating model.
                Flowable.merge(
                    initialContentClassificationData,
                    updatedContentClassificationData
                )
            }.doOnNext {
                // Kept so that getUpdatedContentClassificationStreamModel can send the current
                // labels along with each pubsub update event.
                contentClassification = it.contentClassification
                // Runs for every emission, including a null classification from a failed fetch, so
                // the gating state always follows the latest labels.
                matureGatingUpdater.pushUpdate(
                    matureGatingHelper.createMatureGatingModel(it.contentClassification)
                )
            }.share()

    /**
     * For example, a fetch that returns labels for a channel yields one StopSignModel built from
     * them, and a later pubsub update for the same channel yields another.
     */
    override fun observeStopSignUpdates(): Flowable<StopSignModel> =
        contentClassificationsFlowable.map {
            val streamModel = it.streamModel
            val contentClassification = it.contentClassification
            val trackingModel = MatureContentViewerTrackingModel(
                channelId = streamModel.channelId,
                contentLabelIdsString = contentClassification?.contentLabelIdsString,
                broadcastId = streamModel.id,
                category = streamModel.game,
                isLive = true
            )
            getStopSignModel(contentClassification, streamModel.channelName, trackingModel)
        }

    override fun observeDisclosureUpdates(): Flowable<DisclosureModel> =
        contentClassificationsFlowable.map {
            val streamModel = it.streamModel
            val contentClassification = it.contentClassification
            // True only for emissions from the pubsub path, so only live label changes ask for the
            // interrupting container; initial fetches never do.
            val showInterruptingContainer = it.isInterrupt
            val trackingModel = MatureContentViewerTrackingModel(
                channelId = streamModel.channelId,
                contentLabelIdsString = contentClassification?.contentLabelIdsString,
                broadcastId = streamModel.id,
                category = streamModel.game,
                isLive = true
            )
            getDisclosureModel(contentClassification, streamModel.channelName, trackingModel, showInterruptingContainer)
        }

    /**
     * Any change to the stream model triggers a fresh label fetch. switchMapSingle drops an
     * in-flight response for the previous model. A failed fetch counts as a stream without labels.
     */
    private fun getInitialContentClassificationLabels(): Flowable<LiveStopSignDataSource.StreamAndContentClassificationUpdate> {
        return streamModelProvider.dataObserver()
            .distinctUntilChanged()
            .switchMapSingle { streamModel ->
                async(contentLabelsUpdateApi.getLiveContentClassificationLabels(streamModel.channelId.toString()))
                    .map { response ->
                        StreamAndContentClassificationUpdate(
                            streamModel,
                            response.contentClassification,
                            isInterrupt = false
                        )
                    }
                    .onErrorReturnItem(StreamAndContentClassificationUpdate(streamModel, null, isInterrupt = false))
            }
    }

    /**
     * Only a channelId change restarts the pubsub subscription; other changes to the stream model
     * keep it running. switchMap disposes the previous channel's subscription. flatMap lets
     * several update requests for one channel run at once and emits their results in the order
     * they complete.
     */
    private fun getUpdatedContentClassificationStreamModel(): Flowable<LiveStopSignDataSource.StreamAndContentClassificationUpdate> {
        return streamModelProvider.dataObserver()
            .distinctUntilChanged { streamModel -> streamModel.channelId }
            .switchMap { streamModel ->
                matureContentPubSubClient.observeContentClassificationUpdates(streamModel.channelId)
                    .flatMap { contentClassificationUpdateEvent ->
                        contentLabelsUpdateApi.updateContentClassificationLabelProperties(streamModel.channelId.toString(),
                            contentClassification,
                            contentClassificationUpdateEvent)
                            .map { response ->
                                StreamAndContentClassificationUpdate(streamModel, response.contentClassification, isInterrupt = true)
                            }.toFlowable()
                    }
            }
    }

    /**
     * Pairs the stream model with its classification. contentClassification is null when the fetch
     * failed or the response carried none.
     */
    private data class StreamAndContentClassificationUpdate(
        val streamModel: StreamModel,
        val contentClassification: ContentClassification?,
        val isInterrupt: Boolean
    )
}
