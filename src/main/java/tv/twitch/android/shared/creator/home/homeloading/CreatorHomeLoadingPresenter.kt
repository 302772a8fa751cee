/*
 * Decides which creator home to show once the user's creator cluster is known. At construction it
 * starts the cluster lookup for the signed-in user. A failed lookup counts as the default cluster,
 * success pushes HideProgress to remove the spinner, and the result picks either the pre-affiliate
 * or the default home presenter to show. Both sub-presenters are registered for lifecycle events
 * and receive the same view container on attach. Back presses are turned into a request to switch
 * the bottom navigation to the viewer destination.
 */
package tv.twitch.android.shared.creator.home.homeloading

import javax.inject.Inject
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.navigator.BottomNavDestinationType
import tv.twitch.android.shared.creator.home.creatorcluster.CreatorCluster
import tv.twitch.android.shared.creator.home.creatorcluster.CreatorClusterProvider
import tv.twitch.android.shared.creator.home.home.CreatorHomePresenter
import tv.twitch.android.shared.creator.home.homev2.CreatorHomePresenterV2

class CreatorHomeLoadingPresenter @Inject constructor(
            accountManager: TwitchAccountManager,
            creatorClusterProvider: CreatorClusterProvider,
            backPressManager: BackPressManager,
    private val creatorHomeDefaultPresenter: CreatorHomePresenter,
    private val creatorHomePreAffiliatePresenter: CreatorHomePresenterV2,
    private val requestBottomNavChangeEvents: SharedEventDispatcher<BottomNavDestinationType>
) : RxPresenter<CreatorHomeLoadingPresenter.State, CreatorHomeLoadingViewDelegate>() {

    /**
     * The fragment creates a new delegate on each onCreateView, so the container is handed again
     * to both sub-presenters on every attach.
     */
    override fun attach(viewDelegate: CreatorHomeLoadingViewDelegate) {
        super.attach(viewDelegate)
        creatorHomePreAffiliatePresenter.setViewDelegateContainer(viewDelegate.container)
        creatorHomeDefaultPresenter.setViewDelegateContainer(viewDelegate.container)
    }

    /**
     * This runs at construction, so the cluster lookup starts before the fragment has attached any
     * view delegate.
     */
    init {
        registerSubPresentersForLifecycleEvents(creatorHomeDefaultPresenter, creatorHomePreAffiliatePresenter)
        renderViewOnStateChange()
        backPressManager.enableBackPressFor(this) { handleBackPress() }

        creatorClusterProvider.observeCreatorCluster(accountManager.userId)
            .onErrorReturn { CreatorCluster.Default }
            .doOnSuccess { pushState(State.HideProgress) }
            .directSubscribe { goToCreatorHome(it) }
    }

    private fun handleBackPress() {
        // The back press is consumed here and becomes a bottom-nav switch to Viewer.
        requestBottomNavChangeEvents.pushUpdate(BottomNavDestinationType.Viewer)
    }

    private fun goToCreatorHome(cluster: CreatorCluster) {
        // Each cluster selects exactly one sub-presenter. The other one is not shown by this
        // presenter.
        when (cluster) {
            CreatorCluster.PreAffiliate -> showPreAffiliateHome()
            CreatorCluster.Default -> showDefaultHome()
        }
    }

    private fun showPreAffiliateHome() = creatorHomePreAffiliatePresenter.show()
    private fun showDefaultHome() = creatorHomeDefaultPresenter.show()

    /**
     * HideProgress is the only state, so nothing in this presenter shows the spinner again once it
     * is hidden.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object HideProgress : State()
    }
}
