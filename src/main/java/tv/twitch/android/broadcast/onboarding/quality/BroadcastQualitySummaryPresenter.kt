/*
 * Turns a chosen set of stream quality params into a render state. updateSummary asks
 * StreamQualityHelper for an hourly traffic estimate from the bitrate and pushes it with the
 * params as QualityParamsUpdated, which renderViewOnStateChange in init forwards to the attached
 * view's render.
 */
package tv.twitch.android.broadcast.onboarding.quality

import javax.inject.Inject

import tv.twitch.android.app.broadcast.quality.StreamQualityParams
import tv.twitch.android.broadcast.onboarding.quality.helper.StreamQualityHelper
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

class BroadcastQualitySummaryPresenter @Inject constructor(
    private val streamQualityHelper: StreamQualityHelper
) : RxPresenter<BroadcastQualitySummaryPresenter.State, BroadcastQualitySummaryViewDelegate>() {
    sealed class State : PresenterState, ViewDelegateState {
        data class QualityParamsUpdated(val qualityParams: StreamQualityParams, val mbPerHour: Int) : State()
    }

    init {
        renderViewOnStateChange()
    }

    fun updateSummary(params: StreamQualityParams) {
        // The view reads this value as megabytes per hour when it picks between the MB and GB
        // text.
        pushState(State.QualityParamsUpdated(params, streamQualityHelper.calculateNetworkTrafficPerHour(params.bitrate)))
    }
}
