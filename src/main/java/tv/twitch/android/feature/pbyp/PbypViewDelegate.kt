package tv.twitch.android.feature.pbyp

import android.content.Context
import android.view.View
import android.view.ViewGroup
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.removeFromParentAndAddTo
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.shared.ads.R
import tv.twitch.android.shared.player.viewdelegates.DefaultPlayerViewDelegate
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

class PbypViewDelegate(
    context: Context,
    private val sideLandscapePlayerFrame: ViewGroup,
    private val sidePortraitPlayerFrame: ViewGroup,
    internal val transitionHelper: TransitionHelper,
    private val experience: Experience = Experience.getInstance()
) : AbstractPbypViewDelegate(sideLandscapePlayerFrame) {

    /**
     * Created on first access inside whichever side frame matches the orientation at that moment.
     * showInSecondaryPlayerPbypMode later moves it if the orientation differs.
     */
    override val sureStreamPbypViewDelegate: Lazy<DefaultPlayerViewDelegate>

    init {
        // Both side frames start hidden until a PbypEnabled state is rendered.
        hideSidePlayerFrames()

        sureStreamPbypViewDelegate = lazy {
            DefaultPlayerViewDelegate.createAndAddToContainer(context, getPbypPlayerFrame(), transitionHelper)
        }
    }

    override fun render(state: PbypPresenter.ViewState) {
        when (state) {
            is PbypPresenter.ViewState.Inactive,
            is PbypPresenter.ViewState.Hidden -> hideSidePlayerFrames()
            is PbypPresenter.ViewState.PbypEnabled -> {
                // Both frames are made visible, and the current orientation decides which one
                // holds the player.
                showSidePlayerFrames()
                showInSecondaryPlayerPbypMode()
            }
            else -> Unit
        }
        // Pushed after the frames are updated, so listeners see the view already in the new state.
        eventDispatcher.pushEvent(state)
    }

    fun getPbypPlayerFrame(): ViewGroup {
        return if (experience.isPortraitMode(context)) {
            sidePortraitPlayerFrame
        } else {
            sideLandscapePlayerFrame
        }
    }

    private fun hideSidePlayerFrames() {
        sideLandscapePlayerFrame.visibility = View.GONE
        sidePortraitPlayerFrame.visibility = View.GONE
    }

    private fun showSidePlayerFrames() {
        sideLandscapePlayerFrame.visibility = View.VISIBLE
        sidePortraitPlayerFrame.visibility = View.VISIBLE
    }

    fun isShowingPbyP(): Boolean {
        return (sideLandscapePlayerFrame.visibility and sidePortraitPlayerFrame.visibility) ==
                View.VISIBLE
    }

    /**
     * Visibility changes only through render. Direct show or hide calls are reported through
     * CrashReporterUtil and leave the frames unchanged.
     */
    override fun show() {
        CrashReporterUtil.throwDebugAndLogProd(R.string.pbyp_view_delegate_show)
    }

    override fun hide() {
        CrashReporterUtil.throwDebugAndLogProd(R.string.pbyp_view_delegate_hide)
    }

    override fun prepareTransitions(duration: Int) {
        transitionHelper.beginDelayedTransition(contentView, duration)
    }

    /**
     * Moves the PbyP player into the side frame that matches the current orientation.
     * If the device is in portrait and the player sits in the landscape frame, it is moved
     * to the portrait frame, and the other way around.
     */
    private fun showInSecondaryPlayerPbypMode() {
        if (experience.isPortraitMode(context)) {
            // Only the first child is moved. A player already in the frame for the current
            // orientation stays where it is.
            if (sideLandscapePlayerFrame.childCount > 0) {
                val view = sideLandscapePlayerFrame.getChildAt(0)
                // Remove view from sides frame already in pbyp mode and add pbyp player
                // frame view to sides frame in portrait mode
                view.removeFromParentAndAddTo(sidePortraitPlayerFrame)
            }
        } else {
            if (sidePortraitPlayerFrame.childCount > 0) {
                val view = sidePortraitPlayerFrame.getChildAt(0)
                // Remove view from sides frame already in pbyp mode and add pbyp player
                // frame view to sides frame in landscape mode
                view.removeFromParentAndAddTo(sideLandscapePlayerFrame)
            }
        }
    }

}
