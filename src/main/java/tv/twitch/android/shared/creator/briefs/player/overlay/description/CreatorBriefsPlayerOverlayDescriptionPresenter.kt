/*
 * Drives a creator brief's description overlay, switching it between a two-line truncated form and
 * a fully expanded form. Each brief emitted by the data provider resets the state to truncated
 * with resetVisibility set. Each toggle click from the view is joined with the latest state and
 * flipped, and the expand or collapse is logged through the tracker before the new state is
 * pushed. The view delegate renders every pushed state. show and hide inflate or detach the view
 * through the factory.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.description

import android.content.Context

import javax.inject.Inject

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsTrackingInteraction
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsViewerTheatreTracker

class CreatorBriefsPlayerOverlayDescriptionPresenter @Inject constructor(
    private val context: Context,
    private val creatorBriefModelProvider: DataProvider<CreatorBrief>,
    private val viewerTheatreTracker: CreatorBriefsViewerTheatreTracker,
    private val viewFactory: CreatorBriefsPlayerOverlayDescriptionViewDelegateFactory
) : RxPresenter<CreatorBriefsPlayerOverlayDescriptionPresenter.State, CreatorBriefsPlayerOverlayDescriptionViewDelegate>() {

    /**
     * Subclasses fix lineCount and buttonLabel. resetVisibility lets the view decide again whether
     * to show a toggle button that it has already set to GONE.
     */
    sealed class State(
        open val descriptionText: String,
        val lineCount: Int,
        val buttonLabel: String,
        open val resetVisibility: Boolean
    ) : PresenterState, ViewDelegateState {
        /**
         * Two lines with the show-more label; the label is read from the context's resources each
         * time a state is built.
         */
        data class DescriptionTruncated(
            private val context: Context,
            override val descriptionText: String,
            override val resetVisibility: Boolean
        ) : State(
            descriptionText = descriptionText,
            lineCount = 2,
            buttonLabel = context.getString(R.string.creator_briefs_description_show_more_label),
            resetVisibility = resetVisibility
        )

        /**
         * Integer.MAX_VALUE as maxLines places no practical limit on the lines shown, so the full
         * text is displayed with the show-less label.
         */
        data class DescriptionExpanded(
            private val context: Context,
            override val descriptionText: String,
            override val resetVisibility: Boolean
        ) : State(
            descriptionText = descriptionText,
            lineCount = Integer.MAX_VALUE,
            buttonLabel = context.getString(R.string.creator_briefs_description_show_less_label),
            resetVisibility = resetVisibility
        )
    }

    init {
        registerWithContainer(viewFactory)
        renderViewOnStateChange()

        observeCreatorBriefModel()
        observeToggle()
    }

    fun show() {
        viewFactory.inflate()
    }

    fun hide() {
        viewFactory.detach()
    }

    private fun observeCreatorBriefModel() {
        // Every emission, even one for the same brief, starts truncated with resetVisibility true,
        // so the view decides again whether the new text needs a toggle button.
        directSubscribe(creatorBriefModelProvider.dataObserver()) { creatorBrief ->
            pushState(
                State.DescriptionTruncated(
                    descriptionText = creatorBrief.description,
                    resetVisibility = true,
                    context = context
                )
            )
        }
    }

    private fun observeToggle() {
        // Clicks are paired with the current state, so the toggle always flips whatever state is
        // showing rather than one captured earlier.
        directSubscribe(
            withLatestFromStateObserver(
                viewEventObserver()
                    .ofType(CreatorBriefsPlayerOverlayDescriptionViewDelegate.ViewEvent.DescriptionToggleClicked::class.java)
            )
        ) { (_, state) ->
            handleDescriptionExpandedToggled(state)
        }
    }

    private fun handleDescriptionExpandedToggled(state: State) {
        // Example: from DescriptionTruncated shouldExpand is true and DescriptionExpanded is
        // pushed; from DescriptionExpanded it is false and DescriptionTruncated is pushed. The
        // text carries over unchanged.
        val shouldExpand = state !is State.DescriptionExpanded
        val descriptionText = state.descriptionText
        // Tracking runs before the push, and it logs the direction being moved to, not the current
        // one.
        trackDescriptionExpandedInteraction(shouldExpand)
        when {
            // resetVisibility is false on both branches, so a toggle button the view has set to
            // GONE because the text fit stays hidden when the user taps.
            shouldExpand -> pushState(State.DescriptionExpanded(descriptionText = descriptionText, resetVisibility = false, context = context))
            else -> pushState(State.DescriptionTruncated(descriptionText = descriptionText, resetVisibility = false, context = context))
        }
    }

    private fun trackDescriptionExpandedInteraction(expand: Boolean) {
        viewerTheatreTracker.trackStoriesDisplayInteraction(
            when {
                expand -> CreatorBriefsTrackingInteraction.DescriptionExpanded
                else -> CreatorBriefsTrackingInteraction.DescriptionCollapsed
            }
        )
    }
}
