/*
 * Maps stop-sign actions to player, routing and gating updates, and builds the stop-sign and
 * disclosure models from a ContentClassification. Subclasses supply the update streams and set
 * contentClassification, which continueToTheatre and pauseTheatre copy into the MatureGatingModel
 * they push. Exiting tags the page-view medium and content pair, then removes the player.
 * Continuing lifts the gate on the presenter before publishing NotGated; pausing gates the stream
 * before publishing StreamGated.
 */
package tv.twitch.android.shared.mature.content.stopsign

import androidx.fragment.app.FragmentActivity

import io.reactivex.Flowable

import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.models.ads.MatureGatingModel
import tv.twitch.android.models.contentclassification.ContentClassification
import tv.twitch.android.models.contentclassification.DisclosureModel
import tv.twitch.android.models.contentclassification.MatureContentViewerTrackingModel
import tv.twitch.android.models.contentclassification.StopSignModel
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.shared.analytics.PageViewMediumContentPairProvider
import tv.twitch.android.shared.player.presenters.PlayerPresenter
import tv.twitch.android.shared.player.routing.PlayerRouter
import tv.twitch.android.shared.player.visibility.PlayerVisibilityNotifier

abstract class StopSignDataSource(
    private val fragmentActivity: FragmentActivity,
    private val playerPresenter: PlayerPresenter,
    private val matureGatingUpdater: DataUpdater<MatureGatingModel>,
    private val playerRouter: PlayerRouter,
    private val playerVisibilityNotifier: PlayerVisibilityNotifier,
    private val pageViewMediumContentPairProvider: PageViewMediumContentPairProvider,
    private val settingsRouter: SettingsRouter
) {

    /**
     * Null until a subclass assigns it; gating updates carry whatever value is current, including
     * null.
     */
    protected var contentClassification: ContentClassification? = null

    abstract fun observeStopSignUpdates(): Flowable<StopSignModel>

    abstract fun observeDisclosureUpdates(): Flowable<DisclosureModel>

    fun exitTheatre() {
        // Set before the player is removed, so the pair is already in place for whatever follows
        // the removal.
        pageViewMediumContentPairProvider.setMediumContentPair("content_classification", "go_back")
        playerRouter.removePlayer(fragmentActivity, playerVisibilityNotifier)
    }

    fun continueToTheatre() {
        playerPresenter.removeMatureGate()
        matureGatingUpdater.pushUpdate(MatureGatingModel.NotGated(contentClassification))
    }

    fun pauseTheatre() {
        playerPresenter.matureGateStream()
        matureGatingUpdater.pushUpdate(MatureGatingModel.StreamGated(contentClassification))
    }

    fun manageSettings() {
        settingsRouter.showSettings(fragmentActivity, SettingsDestination.ContentFiltering)
    }

    /**
     * Either flag alone yields Active. For example, a classification that is sign-posted but not
     * age-gated gives Active with isAgeGate false, and the caller passes channelName and
     * trackingModel through unchanged.
     */
    protected fun getStopSignModel(
        contentClassification: ContentClassification?,
        channelName: String?,
        trackingModel: MatureContentViewerTrackingModel
    ) = when {
        // Missing classification gives None with isError = true. A known
        // classification with no sign-post and no age gate gives None with the default flag.
        contentClassification == null -> StopSignModel.None(isError = true)
        !contentClassification.isContentSignPosted && !contentClassification.isContentAgeGated -> StopSignModel.None()
        else -> {
            val isContentAgeGated = contentClassification.isContentAgeGated
            // Labels become their localized names in the same order as contentLabels.
            val contentLabels = contentClassification.contentLabels.map { it.localizedName }

            val contentLabelIdsToSignPost = contentClassification.contentLabelIdsToSignPost

            StopSignModel.Active(
                channelName = channelName,
                isAgeGate = isContentAgeGated,
                contentClassificationLabelNames = contentLabels,
                contentClassificationLabelIdsToSignPost = contentLabelIdsToSignPost,
                trackingModel = trackingModel
            )
        }
    }

    /**
     * Null classification gives Error, a mature one gives MatureContent with localized label
     * names, and anything else gives NotShowing. shouldShowOnError, false by default, is passed on
     * in all three branches, as isInterrupt in the first two.
     */
    protected fun getDisclosureModel(
        contentClassification: ContentClassification?,
        channelName: String?,
        trackingModel: MatureContentViewerTrackingModel,
        shouldShowOnError: Boolean = false
    ): DisclosureModel {
        return when {
            contentClassification == null -> DisclosureModel.Error(
                channelName = channelName,
                trackingModel = trackingModel,
                isInterrupt = shouldShowOnError
            )
            contentClassification.isContentMature -> {
                val contentLabels = contentClassification.contentLabels.map { it.localizedName }
                DisclosureModel.MatureContent(
                    channelName = channelName,
                    contentClassificationLabelNames = contentLabels,
                    trackingModel = trackingModel,
                    isInterrupt = shouldShowOnError
                )
            }
            else -> DisclosureModel.NotShowing(shouldShowOnError)
        }
    }
}
