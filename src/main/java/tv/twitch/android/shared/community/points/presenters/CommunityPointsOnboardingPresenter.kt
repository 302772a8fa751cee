/*
 * Shows the channel points onboarding screen when the onboarding observer emits ShowOnboarding,
 * and records that it was completed. The init subscription turns that event into a view state
 * holding the streamer's name and the channel's points name, and render draws it once a view is
 * attached. showOnboarding and hideOnboarding only inflate and detach the view, so the caller
 * controls visibility while the observer supplies the content.
 */
package tv.twitch.android.shared.community.points.presenters

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewfactory.viewDelegateFactory
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.routing.routers.WebViewRouter
import tv.twitch.android.shared.community.points.core.CommunityOnboardingStateObserver
import tv.twitch.android.shared.community.points.core.OnboardingState
import tv.twitch.android.shared.community.points.data.CommunityPointsDataProvider
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsOnboardingViewDelegate
import tv.twitch.android.shared.preferences.CommunityPointsPreferencesFile

/**
 * The channel points onboarding screen: the streamer's points explained; confirming it marks the
 * onboarding done and closes it.
 */
class CommunityPointsOnboardingPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val communityOnboardingStateObserver: CommunityOnboardingStateObserver,
    private val communityPointsDataProvider: CommunityPointsDataProvider,
    private val communityPointsPreferencesFile: CommunityPointsPreferencesFile,
    private val webViewRouter: WebViewRouter
) : RxPresenter<CommunityPointsOnboardingPresenter.State, CommunityPointsOnboardingViewDelegate>() {

    data class State(val viewState: CommunityPointsOnboardingViewDelegate.State) : PresenterState

    private val viewFactory = viewDelegateFactory { CommunityPointsOnboardingViewDelegate(activity) }

    init {
        registerWithContainer(viewFactory)
        directSubscribe(viewAndStateObserver()) { (viewDelegate, state) -> viewDelegate.render(state.viewState) }
        directSubscribe(communityOnboardingStateObserver.stateObserver().ofType(OnboardingState.ShowOnboarding::class.java)) {
            // The points name is read once, when the event arrives. If no points model is loaded
            // yet, the name is empty.
            pushState(
                State(
                    CommunityPointsOnboardingViewDelegate.State.Onboarding(
                        it.streamerName,
                        communityPointsDataProvider.pointsModel?.pointsName.orEmpty()
                    )
                )
            )
        }
    }

    override fun attach(viewDelegate: CommunityPointsOnboardingViewDelegate) {
        super.attach(viewDelegate)
        // View events are subscribed on each attach and disposed on detach.
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                CommunityPointsOnboardingViewDelegate.Event.ConfirmButtonPressed -> {
                    // The flag is written before CloseOnboarding is pushed, so a listener reacting
                    // to the close already reads onboarding as completed.
                    communityPointsPreferencesFile.isCommunityPointsOnboardingCompleted = true
                    communityOnboardingStateObserver.pushState(OnboardingState.CloseOnboarding)
                }
                // Opens a web view activity built from the two learn-more string resources.
                CommunityPointsOnboardingViewDelegate.Event.OnLearnMoreButtonClicked ->
                    webViewRouter.showWebViewActivity(
                        activity,
                        StringsR.string.onboarding_description_learn_more,
                        StringsR.string.learn_more
                    )
            }
        }
    }

    fun showOnboarding() {
        viewFactory.inflate()
    }

    fun hideOnboarding() {
        viewFactory.detach()
    }
}
