/*
 * Turns the current VOD into stop-sign and disclosure models for mature content. Each distinct VOD
 * from the provider triggers one content-label request, and the result is paired with that VOD.
 * The pair is stored as the current classification and pushed as a mature gating model. Both
 * observe methods then map that one shared pair through getStopSignModel or getDisclosureModel,
 * adding a viewer tracking model built from the VOD. The stream is shared without replay, so an
 * observer that subscribes after an emission only sees later VODs.
 */
package tv.twitch.android.shared.mature.content.stopsign

import androidx.fragment.app.FragmentActivity

import io.reactivex.Flowable

import javax.inject.Inject

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.models.ads.MatureGatingModel
import tv.twitch.android.models.contentclassification.ContentClassification
import tv.twitch.android.models.contentclassification.DisclosureModel
import tv.twitch.android.models.contentclassification.MatureContentViewerTrackingModel
import tv.twitch.android.models.contentclassification.StopSignModel
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.shared.analytics.PageViewMediumContentPairProvider
import tv.twitch.android.shared.mature.content.helper.MatureGatingHelper
import tv.twitch.android.shared.mature.content.network.ContentLabelUpdateApi
import tv.twitch.android.shared.player.presenters.PlayerPresenter
import tv.twitch.android.shared.player.routing.PlayerRouter
import tv.twitch.android.shared.player.visibility.PlayerVisibilityNotifier
import tv.twitch.android.util.async

/**
 * Parameters declared as private val are used in this class; the rest only reach the
 * StopSignDataSource constructor, while matureGatingUpdater and settingsRouter are used in both
 * places.
 */
class VodStopSignDataSource @Inject constructor(
    private val vodModelProvider: DataProvider<VodModel>,
    fragmentActivity: FragmentActivity,
    playerPresenter: PlayerPresenter,
    private val matureGatingHelper: MatureGatingHelper,
    private val matureGatingUpdater: DataUpdater<MatureGatingModel>,
    playerRouter: PlayerRouter,
    playerVisibilityNotifier: PlayerVisibilityNotifier,
    pageViewMediumContentPairProvider: PageViewMediumContentPairProvider,
    private val contentLabelsUpdateApi: ContentLabelUpdateApi,
    private val settingsRouter: SettingsRouter
) : StopSignDataSource(
    fragmentActivity,
    playerPresenter,
    matureGatingUpdater,
    playerRouter,
    playerVisibilityNotifier,
    pageViewMediumContentPairProvider,
    settingsRouter
) {

    /**
     * Pairs a VOD with its labels, or with null when the request failed or gave none. Data class
     * equality lets distinctUntilChanged drop a repeat of the same VOD with the same labels.
     */
    data class VodAndContentClassificationUpdate(
        val vodModel: VodModel,
        val contentClassification: ContentClassification?
    )

    /**
     * This flowable is created once and then shared so that we don't keep making the same network
     * request every time the data is observed.
     */
    private val contentClassificationsFlowable = getInitialContentClassificationLabels()
        .doOnNext { vodAndClassfication ->
            contentClassification = vodAndClassfication.contentClassification
            /**
             * This step sits upstream of share, so the gating model is pushed once per emission,
             * however many observers are subscribed.
             */
            matureGatingUpdater.pushUpdate(
                matureGatingHelper.createMatureGatingModel(
                    vodAndClassfication.contentClassification
                )
            )
        }
        .share()

    override fun observeStopSignUpdates(): Flowable<StopSignModel> {
        // Both observe methods read the same shared stream, so subscribing to both still costs one
        // label request per VOD.
        return contentClassificationsFlowable
            .distinctUntilChanged()
            .map { vodAndContentClassification ->
                val content = vodAndContentClassification.contentClassification
                val vodModel = vodAndContentClassification.vodModel
                // Stores the same value that doOnNext already saved for this pair.
                contentClassification = content
                // Built for each emission, so the stop sign always carries the ids of the VOD it
                // describes.
                val matureContentViewerTrackingModel = getTrackingModel(vodModel, content)

                getStopSignModel(
                    content,
                    vodModel.getChannelName(),
                    matureContentViewerTrackingModel
                )
            }
    }

    override fun observeDisclosureUpdates(): Flowable<DisclosureModel> {
        // Same pipeline as observeStopSignUpdates; only the final builder differs.
        return contentClassificationsFlowable
            .distinctUntilChanged()
            .map { vodAndContentClassification ->
                val content = vodAndContentClassification.contentClassification
                val vodModel = vodAndContentClassification.vodModel
                contentClassification = content
                val matureContentViewerTrackingModel = getTrackingModel(vodModel, content)

                getDisclosureModel(
                    content,
                    vodModel.getChannelName(),
                    matureContentViewerTrackingModel
                )
            }
    }

    /**
     * switchMapSingle drops the pending label request when a new VOD arrives, so a slow response
     * for the previous VOD can never be paired with the current one. Equal consecutive models are
     * filtered first and do not trigger another request. A failed request counts as a VOD without
     * labels, so it gives the error states and the stream goes on for later VODs.
     */
    private fun getInitialContentClassificationLabels(): Flowable<VodAndContentClassificationUpdate> {
        // Nothing is requested until some observer subscribes through the shared flowable, and
        // distinctUntilChanged relies on VodModel equality to skip repeats.
        return vodModelProvider.dataObserver()
            .distinctUntilChanged()
            .switchMapSingle { vodModel ->
                contentLabelsUpdateApi.getVodContentClassificationLabels(vodModel.getNumericId().toString())
                    .async()
                    .map { contentLabelUpdateModel ->
                        VodAndContentClassificationUpdate(
                            vodModel,
                            contentLabelUpdateModel.contentClassification
                        )
                    }
                    .onErrorReturnItem(VodAndContentClassificationUpdate(vodModel, null))
            }
    }

    /**
     * With broadcastId "12345" the model gets 12345L, while a null or non-numeric id such as "abc"
     * gives null. A VOD without a channel gives a null channel id, and isLive is always false
     * because the content is recorded.
     */
    private fun getTrackingModel(
        model: VodModel,
        classification: ContentClassification?
    ): MatureContentViewerTrackingModel {
        // The fourth and the last constructor parameters keep their defaults
        return MatureContentViewerTrackingModel(
            model.getChannel()?.id,
            classification?.contentLabelIdsString,
            model.broadcastId?.toLongOrNull(),
            category = model.game,
            isLive = false,
            vodId = model.id,
            vodType = model.vodTrackingType
        )
    }
}
