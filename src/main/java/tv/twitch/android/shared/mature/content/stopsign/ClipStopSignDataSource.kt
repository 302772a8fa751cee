/*
 * Turns the current clip into stop sign and disclosure states based on the clip's content
 * classification labels. Each distinct clip from clipModelProvider starts a label request. The
 * result is stored in the contentClassification property and pushed as a mature gating model
 * through matureGatingUpdater, and both observeStopSignUpdates and observeDisclosureUpdates read
 * from that one shared stream. When the clips experiment turns gating off, both return a single
 * fixed value and never subscribe to the label stream, so no request is made and no gating model
 * is pushed.
 */
package tv.twitch.android.shared.mature.content.stopsign

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.models.getChannelId
import tv.twitch.android.models.getChannelName
import tv.twitch.android.models.ads.MatureGatingModel
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.contentclassification.ContentClassification
import tv.twitch.android.models.contentclassification.DisclosureModel
import tv.twitch.android.models.contentclassification.MatureContentViewerTrackingModel
import tv.twitch.android.models.contentclassification.StopSignModel
import tv.twitch.android.provider.experiments.helpers.ContentClassificationLabelClipsExperiment
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.shared.analytics.PageViewMediumContentPairProvider
import tv.twitch.android.shared.mature.content.helper.MatureGatingHelper
import tv.twitch.android.shared.mature.content.network.ContentLabelUpdateApi
import tv.twitch.android.shared.player.presenters.PlayerPresenter
import tv.twitch.android.shared.player.routing.PlayerRouter
import tv.twitch.android.shared.player.visibility.PlayerVisibilityNotifier
import tv.twitch.android.util.async

class ClipStopSignDataSource @Inject constructor(
    private val clipModelProvider: DataProvider<ClipModel>,
    fragmentActivity: FragmentActivity,
    playerPresenter: PlayerPresenter,
    matureGatingUpdater: DataUpdater<MatureGatingModel>,
    playerRouter: PlayerRouter,
    playerVisibilityNotifier: PlayerVisibilityNotifier,
    pageViewMediumContentPairProvider: PageViewMediumContentPairProvider,
    private val contentLabelsUpdateApi: ContentLabelUpdateApi,
    private val matureGatingHelper: MatureGatingHelper,
    private val contentClassificationLabelClipsExperiment: ContentClassificationLabelClipsExperiment,
    private val settingsRouter: SettingsRouter,
) : StopSignDataSource(
    fragmentActivity,
    playerPresenter,
    matureGatingUpdater,
    playerRouter,
    playerVisibilityNotifier,
    pageViewMediumContentPairProvider,
    settingsRouter,
) {

    /**
     * Pairs a clip with its labels so the two always travel together; a null classification stands
     * for a failed request as well as a response without one. Data class equality is what lets
     * distinctUntilChanged downstream drop a repeated pair.
     */
    private data class ClipAndContentClassificationUpdate(
        val clipModel: ClipModel,
        val contentClassification: ContentClassification?,
    )

    /**
     * share() multicasts one upstream to every subscriber, so both observers trigger a single
     * request per clip and the side effects here run once per result, not once per subscriber. The
     * upstream starts with the first subscriber and is disposed when the last one leaves;
     * subscribing again starts over from the provider.
     */
    private val contentClassificationsFlowable = getInitialContentClassificationLabels().doOnNext {
        contentClassification = it.contentClassification
        matureGatingUpdater.pushUpdate(matureGatingHelper.createMatureGatingModel(it.contentClassification))
    }.share()

    private fun getInitialContentClassificationLabels(): Flowable<ClipAndContentClassificationUpdate> {
        // distinctUntilChanged skips an equal clip emitted again. switchMapSingle drops a pending
        // request when a new clip arrives, so a late response for an old clip cannot replace the
        // current one. A failed request counts as a clip without labels.
        return clipModelProvider.dataObserver()
            .distinctUntilChanged()
            .switchMapSingle { clipModel ->
                contentLabelsUpdateApi.getClipContentClassificationLabels(clipModel.clipSlugId)
                    .async()
                    .map { contentClassification ->
                        ClipAndContentClassificationUpdate(
                            clipModel,
                            contentClassification.contentClassification,
                        )
                    }
                    .onErrorReturnItem(ClipAndContentClassificationUpdate(clipModel, null))
            }
    }

    /**
     * The experiment is read when the stream is built, not per emission, so a later change only
     * takes effect on the next call. distinctUntilChanged here filters repeats for this subscriber
     * alone, after the shared stream.
     */
    override fun observeStopSignUpdates(): Flowable<StopSignModel> {
        return if (contentClassificationLabelClipsExperiment.shouldContentGateClips()) {
            contentClassificationsFlowable
                .distinctUntilChanged()
                .map {
                    val clipModel = it.clipModel
                    val contentClassification = it.contentClassification
                    // This sets the same value the shared doOnNext already stored for this pair,
                    // so the property still matches the model returned below.
                    this.contentClassification = contentClassification

                    getStopSignModel(
                        contentClassification,
                        clipModel.getChannelName(),
                        getTrackingModel(clipModel, contentClassification),
                    )
                }
        } else {
            // Emits one value and completes, so the subscriber never sees a later label change.
            Flowable.just(StopSignModel.None(false))
        }
    }

    /**
     * Mirrors observeStopSignUpdates on the same shared stream; both need the same experiment
     * result to stay in step.
     */
    override fun observeDisclosureUpdates(): Flowable<DisclosureModel> {
        return if (contentClassificationLabelClipsExperiment.shouldContentGateClips()) {
            contentClassificationsFlowable
                .distinctUntilChanged()
                .map {
                    val clipModel = it.clipModel
                    val contentClassification = it.contentClassification
                    this.contentClassification = contentClassification

                    getDisclosureModel(
                        contentClassification,
                        clipModel.getChannelName(),
                        getTrackingModel(clipModel, contentClassification),
                    )
                }
        } else {
            Flowable.just(DisclosureModel.NotShowing(false))
        }
    }

    /**
     * broadcastId is parsed leniently: "4521" becomes 4521L, while a non-numeric or null id
     * becomes null rather than throwing. A null classification gives null label ids.
     */
    private fun getTrackingModel(clipModel: ClipModel, classification: ContentClassification?) =
        MatureContentViewerTrackingModel(
            clipModel.getChannelId(),
            classification?.contentLabelIdsString,
            clipModel.broadcastId?.toLongOrNull(),
            false,
            clipModel.game,
            false,
            clipModel.vodId,
            clipModel.vodTrackingType,
            clipModel.clipSlugId,
        )
}
