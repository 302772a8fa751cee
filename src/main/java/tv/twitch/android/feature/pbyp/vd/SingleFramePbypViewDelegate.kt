/*
 * Shows or hides a single frame that hosts the side player, based on the presenter's view state,
 * and forwards every rendered state to the event dispatcher. The side player view is built into
 * that frame lazily, on first access. Direct show and hide calls change nothing and are reported
 * through CrashReporterUtil.
 */
package tv.twitch.android.feature.pbyp.vd

import android.view.View
import android.view.ViewGroup
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.feature.pbyp.AbstractPbypViewDelegate
import tv.twitch.android.feature.pbyp.PbypPresenter
import tv.twitch.android.shared.ads.R
import tv.twitch.android.shared.player.viewdelegates.DefaultPlayerViewDelegate
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

class SingleFramePbypViewDelegate(private val pbypFrame: ViewGroup, private val transitionHelper: TransitionHelper) :
	AbstractPbypViewDelegate(pbypFrame) {

	/**
	 * Built on first access and added into pbypFrame, so no player view exists until something
	 * reads this property.
	 */
	override val sureStreamPbypViewDelegate: Lazy<DefaultPlayerViewDelegate> = lazy {
		DefaultPlayerViewDelegate.createAndAddToContainer(context, pbypFrame, transitionHelper)
	}

	override fun prepareTransitions(listenerId: Int) {
		transitionHelper.beginDelayedTransition(contentView, listenerId)
	}

	override fun render(state: PbypPresenter.ViewState) {
		// Inactive and Hidden both use GONE, so the frame takes no layout space. Any state other
		// than these and PbypEnabled leaves visibility as it was.
		if (state is PbypPresenter.ViewState.Inactive || state is PbypPresenter.ViewState.Hidden) {
			hideSidePlayerFrames()
		} else if (state is PbypPresenter.ViewState.PbypEnabled) {
			showSidePlayerFrames()
		}
		// Pushed for every state, including ones that changed no visibility.
		eventDispatcher.pushEvent(state)
	}

	private fun hideSidePlayerFrames() {
		pbypFrame.setVisibility(View.GONE)
	}

	private fun showSidePlayerFrames() {
		pbypFrame.setVisibility(View.VISIBLE)
	}

	/**
	 * Visibility here is driven only by render, so a direct show or hide call is logged as a
	 * misuse instead of acting.
	 */
	override fun show() {
		CrashReporterUtil.throwDebugAndLogProd(R.string.pbyp_view_delegate_show)
	}

	override fun hide() {
		CrashReporterUtil.throwDebugAndLogProd(R.string.pbyp_view_delegate_hide)
	}
}
