/*
 * Runs the feedback flow for a recommended item and publishes its outcomes as
 * RecommendationFeedbackEvents on recommendationFeedbackSubject. showBottomSheet tracks the
 * ellipsis click and opens a sheet. Choosing "not interested" there either prompts for login or
 * opens the reasons screen, whose removal callback pushes ImplementRemoveItemEvent.
 * showUndoSnackBarAndHidePersistentBanner is a separate entry point that takes an already removed
 * item. It hides banners while its snackbar shows, pushes UndoRecommendationEvent from the undo
 * toast, and pushes RemoveItemFromCache on most kinds of dismissal. The banner provider is shared
 * between those snackbar callbacks and this presenter's lifecycle.
 */
package tv.twitch.android.shared.recommendations

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.app.core.setupUndoToast
import tv.twitch.android.core.adapters.ItemRemoved
import tv.twitch.android.core.fetchers.RequestIdHolder
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.discovery.RemoveItemListener
import tv.twitch.android.models.login.LoginSource
import tv.twitch.android.models.recommendationfeedback.ItemRemovedTrackingInfo
import tv.twitch.android.models.recommendationfeedback.RecommendationInfo
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityBannerProvider
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.LoginRouter
import tv.twitch.android.routing.routers.RecommendationsRouter

class RecommendationFeedbackPresenter @Inject constructor(
    private val tracker: DiscoveryContentTracker,
    private val recommendationsRouter: RecommendationsRouter,
    private val activity: FragmentActivity,
    private val requestIdHolder: RequestIdHolder,
    private val twitchAccountManager: TwitchAccountManager,
    private val loginRouter: LoginRouter,
    private val primaryFragmentActivityBannerProvider: PrimaryFragmentActivityBannerProvider,
    private val fragmentRouter: IFragmentRouter
) : BasePresenter() {

    /**
     * Single channel for every event this presenter emits; all three event kinds are pushed here
     * and surfaced through recommendationFeedbackSubject.
     */
    private val eventDispatcher = EventDispatcher<RecommendationFeedbackEvents>()

    init {
        // Lets the banner provider receive this presenter's lifecycle events, since the snackbar
        // callbacks below call into it.
        registerInternalObjectForLifecycleEvents(primaryFragmentActivityBannerProvider)
    }

    /**
     * Read-only view of the dispatcher's events, so callers can subscribe but cannot push events
     * themselves.
     */
    val recommendationFeedbackSubject: Flowable<RecommendationFeedbackEvents>
        get() = eventDispatcher.eventObserver()

    /**
     * Read from the holder on each access, so the reasons screen gets whatever id is current when
     * it is launched.
     */
    private val requestId: String get() = requestIdHolder.requestId

    fun showBottomSheet(recommendationInfo: RecommendationInfo) {
        tracker.recFeedbackClick(DiscoveryContentTracker.ClickStep.ELLIPSIS, recommendationInfo)
        // Runs only when the sheet reports NotInterestedSelected, so the login check happens then
        // rather than when the sheet opens. A logged-out user only gets the login prompt, with no
        // tracking and no reasons screen.
        val notInterestedListener: () -> Unit = {
            if (!twitchAccountManager.isLoggedIn) {
                loginRouter.showLoginPromptDialog(
                    activity,
                    LoginSource.RecommendationFeedback
                )
            } else {
                tracker.recFeedbackClick(DiscoveryContentTracker.ClickStep.NOT_INTERESTED, recommendationInfo)
                launchNotInterestedReasonsFragment(recommendationInfo)
            }
        }
        val fragment = RecommendationFeedbackBottomSheetFragment().apply {
            // Any other result type is ignored, so leaving the sheet in any other way does nothing
            // here.
            setOnFragmentResultListener { result ->
                if (result is RecommendationFeedbackBottomSheetFragment.FragmentResult.NotInterestedSelected)
                    notInterestedListener()
            }
        }
        // TAG identifies this sheet to the router.
        fragmentRouter.showDialogFragmentIfEmpty(activity, fragment, TAG)
    }

    private fun launchNotInterestedReasonsFragment(
        recommendationInfo: RecommendationInfo
    ) {
        // Hands the current request id along with the item; the removal is not done here, only
        // announced once the reasons screen calls back.
        recommendationsRouter.showRecommendationReasons(
            activity,
            recommendationInfo,
            requestId,
            object : RemoveItemListener {
                override fun onItemRequestedForRemoval(info: ItemRemovedTrackingInfo) {
                    eventDispatcher.pushEvent(
                        RecommendationFeedbackEvents.ImplementRemoveItemEvent(
                            info,
                            recommendationInfo
                        )
                    )
                }
            })
    }

    fun showUndoSnackBarAndHidePersistentBanner(
        recommendationInfo: RecommendationInfo,
        itemRemoved: ItemRemoved,
        info: ItemRemovedTrackingInfo,
        view: View
    ) {
        Snackbar.make(
            view,
            recommendationInfo.getReasonString(activity),
            Snackbar.LENGTH_LONG
        ).addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                super.onDismissed(transientBottomBar, event)
                // Swipe is the one Material dismissal kind left out, so a swiped snackbar pushes
                // no cache event, while the banner is updated after every kind of dismissal.
                if (event == Snackbar.Callback.DISMISS_EVENT_ACTION ||
                    event == Snackbar.Callback.DISMISS_EVENT_TIMEOUT ||
                    event == Snackbar.Callback.DISMISS_EVENT_CONSECUTIVE ||
                    event == Snackbar.Callback.DISMISS_EVENT_MANUAL
                ) {
                    eventDispatcher.pushEvent(RecommendationFeedbackEvents.RemoveItemFromCache(itemRemoved))
                }
                primaryFragmentActivityBannerProvider.updateBanner()
            }
            override fun onShown(sb: Snackbar?) {
                super.onShown(sb)
                // Banners stay hidden while the snackbar is visible and are restored through
                // updateBanner in onDismissed.
                primaryFragmentActivityBannerProvider.hideAllBanners()
            }
        }).setupUndoToast {
            // The block given to setupUndoToast carries everything a subscriber needs to restore
            // the item: the removed entry, its recommendation and its tracking info.
            eventDispatcher.pushEvent(
                RecommendationFeedbackEvents.UndoRecommendationEvent(
                    itemRemoved,
                    recommendationInfo,
                    info
                )
            )
        }.show()
    }

    companion object {
        private const val TAG = "RecommendationFeedbackBottomSheetFragmentTag"
    }
}
