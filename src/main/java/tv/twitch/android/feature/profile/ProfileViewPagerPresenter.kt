/*
 * Drives the profile screen by building a profile card presenter from the injected response model
 * and pairing it with a tabbed pager, then forwarding lifecycle, menu, resume, back, scroll and
 * player visibility calls to these two. On attach, both children get their parts of the view
 * delegate, and the pager opens at a tab chosen from the bundle. While active, the card's content
 * view goes into the host's custom header container, the collapsible action bar gets scroll flags
 * and a transparent color, and scope-selected events switch the pager page. On inactive, these
 * host changes are undone.
 */
package tv.twitch.android.feature.profile

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.fragments.HasCollapsibleActionBar
import tv.twitch.android.core.fragments.TwitchFragment
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.pager.TabbedPagerPresenter
import tv.twitch.android.core.ui.kit.resources.R
import tv.twitch.android.feature.profile.profilecard.NewProfileCardPresenter
import tv.twitch.android.feature.profile.profilecard.NewProfileCardViewDelegate
import tv.twitch.android.models.profile.ProfileResponseModel
import tv.twitch.android.models.profile.ProfileScope
import tv.twitch.android.shared.follow.button.FollowsManager

class ProfileViewPagerPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val profileViewPagerBundle: ProfileViewPagerBundle,
    followsManager: FollowsManager,
    private val hasCollapsibleActionBar: HasCollapsibleActionBar?,
    private val hasCustomizableHeader: ChannelProfileHeaderContainer?,
    private val profileCardPresenterFactory: NewProfileCardPresenter.Factory,
    private val profileResponseModel: ProfileResponseModel,
    private val profileFragmentsViewModel: ProfileFragmentsViewModel,
    private val profilePagerProvider: ProfilePagerProvider,
    private val tabbedPagerPresenter: TabbedPagerPresenter,
    private val profileScopeSelectedProvider: DataProvider<ProfileScopeSelectedEvent>
) : RxPresenter<PresenterState, ProfileViewPagerViewDelegate>() {

    /**
     * Built once from the injected response model; this same instance is registered for lifecycle
     * events, attached, and sent the menu and resume calls.
     */
    private val profileCardPresenter = profileCardPresenterFactory.create(profileResponseModel)
    /**
     * Kept from attach so onActive can move the card's content view into the custom header; it
     * stays null until attach runs.
     */
    private var newProfileCardViewDelegate: NewProfileCardViewDelegate? = null

    init {
        // Both children are registered at construction, so they are in place before any attach or
        // lifecycle call reaches this presenter.
        registerSubPresentersForLifecycleEvents(profileCardPresenter, tabbedPagerPresenter)
        // Channel watching starts here with the channel from the bundle's profile response, not
        // the injected response model; onDestroy ends it.
        profileFragmentsViewModel.watchChannel(followsManager, profileViewPagerBundle.profileResponse.channelModel)
    }

    override fun attach(viewDelegate: ProfileViewPagerViewDelegate) {
        super.attach(viewDelegate)
        // The card's delegate is stored before the pager is attached, and the pager receives its
        // starting tab index only at attach time.
        newProfileCardViewDelegate = viewDelegate.profileCardViewDelegate
        profileCardPresenter.attach(viewDelegate.profileCardViewDelegate)
        tabbedPagerPresenter.attachViewDelegate(
            viewDelegate.tabbedPagerViewDelegate,
            getInitialTabIndex()
        )
    }

    override fun onActive() {
        super.onActive()
        // If attach has not run, the delegate is null and nothing is added; a null header
        // container also skips this step.
        newProfileCardViewDelegate?.contentView?.let {
            hasCustomizableHeader?.addToCustomHeaderContainer(it)
        }
        setupActionBarScrollFlags()
        hasCollapsibleActionBar?.setActionBarColor(ContextCompat.getColor(activity, R.color.transparent))
        ThemeManager.setMediaStatusBarColor(activity)

        // Each event's scope is mapped to a pager position the same way getInitialTabIndex maps
        // the bundle's scope, so an event with scope CLIPS selects the provider's CLIPS index.
        profileScopeSelectedProvider.dataObserver().directSubscribe {
            val position = profilePagerProvider.getPositionForScope(it.scope)
            tabbedPagerPresenter.setCurrentPageIndex(position)
        }
    }

    override fun onInactive() {
        // The host is restored only when both the header container and the collapsible action bar
        // exist; if either is null, none of these resets run, including the status bar color.
        if (hasCustomizableHeader != null && hasCollapsibleActionBar != null) {
            hasCustomizableHeader.resetCustomHeaderContainer()
            hasCollapsibleActionBar.unsetActionBarScrollFlags()
            hasCollapsibleActionBar.unsetActionBarColor()
            hasCollapsibleActionBar.unsetTabLayoutColors()
            ThemeManager.setDefaultStatusBarColor(activity)
        }
        // super runs last, after the host has been restored.
        super.onInactive()
    }

    override fun onDestroy() {
        // Pairs with watchChannel in init and runs before super.onDestroy.
        profileFragmentsViewModel.onDestroy()
        super.onDestroy()
    }

    fun onPlayerVisibilityTransition(visibility: TwitchFragment.VisibilityTransition) {
        tabbedPagerPresenter.dispatchPlayerVisibilityChanged(visibility)
    }

    fun onCreateMenuOptions() {
        profileCardPresenter.onCreateMenuOptions()
    }

    fun onResume() {
        profileCardPresenter.onResume()
    }

    fun onBackPressed(): Boolean {
        // The result comes from the pager alone; the profile card takes no part in back handling.
        return tabbedPagerPresenter.onBackPressed()
    }

    fun scrollToTop() {
        tabbedPagerPresenter.scrollToTopOrFirstTab()
    }

    private fun setupActionBarScrollFlags() {
        // 1 is the "scroll" flag of the collapsible action bar
        hasCollapsibleActionBar?.setActionBarScrollFlags(1)
    }

    /**
     * Opens the clips tab when a clip id or the clips content type is given,
     * otherwise the tab matching the bundle's profile scope.
     */
    private fun getInitialTabIndex(): Int {

        // Clips take priority over the bundle's scope. A non-null clipId opens the CLIPS tab, and
        // so does contentType clips_content even when clipId is null. With clipId null and any
        // other contentType, the bundle's profileScope decides the tab.
        if (profileViewPagerBundle.clipId != null || "clips_content" == profileViewPagerBundle.contentType) {
            return profilePagerProvider.getPositionForScope(ProfileScope.CLIPS)
        } else {
            return profilePagerProvider.getPositionForScope(profileViewPagerBundle.profileScope)
        }
    }
}
