/*
 * Presenter for a points earnings view: state drives what is shown, and view events drive
 * dismissal or a help page. The subscription made in init listens for view and state together.
 * Each Visible state binds its gain items into the shared adapter binder and renders the earnings
 * with the points name. attach wires view events to dismiss or to the learn-more web page, then
 * gives the view the binder's adapter. Dismissal goes through a single listener that the caller
 * supplies.
 */
package tv.twitch.android.shared.community.points.presenters

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.models.communitypoints.CommunityPointsEarnings
import tv.twitch.android.routing.routers.WebViewRouter
import tv.twitch.android.shared.community.points.R
import tv.twitch.android.shared.community.points.ui.CommunityPointsEarningsAdapterBinder
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsEarningsViewDelegate

class CommunityPointsEarningPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val adapterBinder: CommunityPointsEarningsAdapterBinder,
    private val webViewRouter: WebViewRouter
) : RxPresenter<CommunityPointsEarningPresenter.State, CommunityPointsEarningsViewDelegate>() {

    private var dismissListener: (() -> Unit)? = null

    init {
        // Set up once at construction, so it receives every later view and state pairing without
        // being tied to a particular attach call.
        directSubscribe(viewAndStateObserver()) { (viewDelegate, state) ->
            if (state is State.Visible) {
                // Items are bound into the adapter before render, so the list and the rendered
                // view come from the same earnings object.
                adapterBinder.bind(state.earnings.gainItemModels)
                viewDelegate.render(
                    CommunityPointsEarningsViewDelegate.ViewState.Visible(
                        state.earnings,
                        state.pointsName
                    )
                )
            }
        }
    }

    override fun attach(viewDelegate: CommunityPointsEarningsViewDelegate) {
        super.attach(viewDelegate)
        directSubscribe(viewDelegate.eventObserver()) { viewEvent ->
            when (viewEvent) {
                is CommunityPointsEarningsViewDelegate.ViewEvent.Dismiss -> {
                    dismiss()
                }
                is CommunityPointsEarningsViewDelegate.ViewEvent.LearnMoreClicked -> {
                    showLearnMore()
                }
            }
        }
        // Gives the view the binder's adapter, the same one that the state subscription fills, so
        // the view lists the bound gain items.
        viewDelegate.setAdapter(adapterBinder.adapter)
    }

    private fun dismiss() {
        // Does nothing when no listener has been added.
        dismissListener?.invoke()
    }

    private fun showLearnMore() {
        webViewRouter.showWebViewActivity(
            activity,
            R.string.community_points_help_url,
            tv.twitch.android.core.strings.R.string.learn_more
        )
    }

    /**
     * Only one listener is kept. A later call overwrites the earlier one.
     */
    fun addDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    sealed class State : PresenterState {
        /**
         * The only state case. It carries the earnings data and the display name for the points,
         * and both are passed through to the view state unchanged.
         */
        data class Visible(val earnings: CommunityPointsEarnings, val pointsName: String) : State()
    }
}
