/*
 * Runs the main screen's top toolbar: it installs a Toolbar as the activity's support action bar,
 * sets which parts show for each ToolbarMode, and sends menu taps to routers or the navigation
 * controller. Data arrives on three paths: subscriptions made in the constructor (broadcast
 * status, notification counts, profile icon taps), and chat-unread and cast-session listeners that
 * are added in onActive and removed in onInactive. attachToolbarView fills the view fields, and
 * onMenuCreated fills the menu item fields. Until each has run, every update that uses those
 * fields does nothing, because each access is null-safe. showLiveIndicator decides whether
 * broadcast status changes are drawn in the title at all.
 */
package tv.twitch.android.feature.viewer.main.navigation

import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import berlin.volders.badger.BadgeShape
import berlin.volders.badger.Badger
import berlin.volders.badger.CountBadge
import com.google.android.gms.cast.framework.Session
import javax.inject.Inject
import tv.twitch.android.app.broadcast.BroadcastProvider
import tv.twitch.android.app.broadcast.LiveStatus
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.app.core.Utility
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.activities.ToolbarMode
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.notification.center.NotificationCenterPoller
import tv.twitch.android.feature.tos.update.pub.TermsAndPolicyDebugMenu
import tv.twitch.android.feature.viewer.main.R as MainR
import tv.twitch.android.models.login.LoginSource
import tv.twitch.android.models.streams.StreamType
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityTopNavProvider
import tv.twitch.android.provider.social.IChatThreadManager
import tv.twitch.android.provider.social.WhisperRouter
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.INavigationController
import tv.twitch.android.routing.routers.LoginRouter
import tv.twitch.android.routing.routers.NotificationCenterRouter
import tv.twitch.android.routing.routers.SettingsMenuRouter
import tv.twitch.android.routing.routers.ShowSettingsProvider
import tv.twitch.android.routing.routers.ShowStreamInfoProvider
import tv.twitch.android.routing.routers.StreamManagerRouter
import tv.twitch.android.shared.chromecast.ChromecastHelper
import tv.twitch.android.shared.chromecast.SessionManagerListenerImpl
import tv.twitch.android.shared.ui.elements.R as UiElementsR
import tv.twitch.android.shared.ui.elements.util.DebugToolbarMenu
import tv.twitch.android.shared.user.impl.UserProfileIconPresenter

class ToolbarPresenter @Inject constructor(
    private val activity: AppCompatActivity,
    private val navigationController: INavigationController,
    private val tracker: ToolbarTracker,
    notificationCenterPoller: NotificationCenterPoller,
    private val chromecastHelper: ChromecastHelper,
    private val chatThreadManager: IChatThreadManager,
    private val streamManagerRouter: StreamManagerRouter,
    private val buildConfigUtil: BuildConfigUtil,
    private val twitchAccountManager: TwitchAccountManager,
    private val whisperRouter: WhisperRouter,
    private val loginRouter: LoginRouter,
    private val fragmentRouter: IFragmentRouter,
    private val notificationCenterRouter: NotificationCenterRouter,
    private val broadcastProvider: BroadcastProvider,
    private val settingsMenuRouter: SettingsMenuRouter,
    private val userIconProfilePresenter: ToolbarUserProfileIconPresenter,
    private val termsAndPolicyDebugMenu: TermsAndPolicyDebugMenu,
    private val debugToolbarMenu: DebugToolbarMenu
) : BasePresenter(), PrimaryFragmentActivityTopNavProvider {
    /**
     * Built once in init. It makes red count badges with white text, drawn as a circle at the top
     * end corner of a menu item icon. It is shared by the social and notification items.
     */
    private val notificationBadgeFactory: CountBadge.Factory

    /**
     * Puts the unread chat thread count on the social item's badge. Before onMenuCreated,
     * socialItem is null and the update is dropped.
     */
    private val unreadListener = object : IChatThreadManager.UnreadListener {
        override fun onUnreadCountsUpdated(count: Int) {
            socialItem?.let {
                Badger.sett(it, notificationBadgeFactory).setCount(count)
            }
        }
    }

    /**
     * When a cast session starts or ends, this recomputes both cast and broadcast visibility,
     * because the broadcast item stays hidden while the cast item is visible.
     */
    private val sessionManagerListener = object : SessionManagerListenerImpl() {
        override fun onSessionStarted(session: Session, sessionId: String) {
            updateChromecastAndBroadcastVisibility()
        }

        override fun onSessionEnded(session: Session, i: Int) {
            updateChromecastAndBroadcastVisibility()
        }
    }

    /**
     * These are filled by onMenuCreated and stay null before it. Listeners, subscriptions and the
     * profile setup all touch them through null-safe calls.
     */
    private var socialItem: MenuItem? = null
    private var chromecastItem: MenuItem? = null
    private var notificationItem: MenuItem? = null
    private var streamItem: MenuItem? = null
    private var turboItem: MenuItem? = null
    private var editProfileButton: MenuItem? = null
    private var profileMoreOptionsButton: MenuItem? = null
    private var settingsButton: MenuItem? = null
    private var menu: Menu? = null

    /**
     * Set by attachToolbarView. setToolbarMode and the live indicator do nothing until it has run.
     */
    private var toolbar: Toolbar? = null
    private var toolbarTitle: TextView? = null
    private var actionBar: ActionBar? = null
    private var userIconContainer: View? = null
    private var streamType: StreamType? = null
    private var toolbarCustomViewContainer: FrameLayout? = null
    /**
     * The custom view this presenter last added to toolbarCustomViewContainer, so the next
     * setToolbarMode can remove it.
     */
    private var toolbarCustomView: View? = null

    /**
     * Gate for the title's live icon. setLiveIndicator changes the title only while this is true.
     */
    private var showLiveIndicator = false

    init {
        notificationBadgeFactory = CountBadge.Factory(BadgeShape.circle(0.5f, Gravity.TOP or Gravity.END),
                ContextCompat.getColor(activity, R.color.red),
                ContextCompat.getColor(activity, tv.twitch.android.core.ui.kit.resources.R.color.white))

        // These objects receive this presenter's lifecycle events, so they start and stop along
        // with it.
        registerInternalObjectForLifecycleEvents(
            notificationCenterPoller,
            userIconProfilePresenter,
            termsAndPolicyDebugMenu
        )
        // Online turns the indicator on and records the stream type. Unknown and Offline turn it
        // off and clear the type. Any other status leaves both as they are.
        directSubscribe(broadcastProvider.getCurrentUserStatusUpdates()) { liveStatus ->
            if (liveStatus is LiveStatus.Online) {
                setLiveIndicator(true)
                streamType = liveStatus.streamType
            } else if (liveStatus is LiveStatus.Unknown
                    || liveStatus is LiveStatus.Offline) {
                setLiveIndicator(false)
                streamType = null
            }
        }

        // Shows the count of new notifications on the notification item's badge. Before the menu
        // exists, the count is ignored.
        directSubscribe(notificationCenterPoller.stateObserver()) { notificationCount ->
            notificationItem?.let {
                val badge: CountBadge = Badger.sett(it, notificationBadgeFactory)
                badge.setCount(notificationCount.newNotificationsCount())
            }
        }

        registerToUserIconClickEvents()
    }

    /**
     * A tap needs a login: a logged-out user gets the login prompt for the profile screen. A long
     * press by a logged-out user does nothing at all. A logged-in long press opens the stream
     * manager for the user's own account.
     */
    private fun registerToUserIconClickEvents() {
        directSubscribe(
            userIconProfilePresenter.clickEventObserver()
        ) { event ->
            if (event is UserProfileIconPresenter.Event.View.Click) {
                ifLoggedIn(LoginSource.ProfileScreen) {
                    tracker.trackProfileIconInteraction("tap")
                    settingsMenuRouter.showSettingsMenuDialog(activity)
                }
            } else if (event is UserProfileIconPresenter.Event.View.LongClick) {
                if (twitchAccountManager.isLoggedIn()) {
                    tracker.trackProfileIconInteraction("long_press")
                    streamManagerRouter.showStreamManager(activity, twitchAccountManager.getUserModel(), "profile_own")
                }
            }
        }
    }

    /**
     * Order matters here. The title TextView is looked up only after setSupportActionBar has
     * installed the toolbar. The layout listener calls updateLiveIndicator once more after the
     * first layout pass. The method ends by applying DEFAULT mode and the current broadcast state.
     */
    fun attachToolbarView(toolbar: Toolbar) {
        this.toolbar = toolbar
        setToolbarLayoutListener(toolbar)
        activity.setSupportActionBar(toolbar)
        actionBar = activity.getSupportActionBar()
        toolbarTitle = getToolbarTitleView(toolbar)
        actionBar?.setHomeButtonEnabled(false)
        actionBar?.setDisplayShowTitleEnabled(true)
        toolbarCustomViewContainer = toolbar.findViewById(UiElementsR.id.toolbar_custom_view_container)
        userIconContainer = toolbarCustomViewContainer?.findViewById(UiElementsR.id.profile_pic_toolbar_image_container)
        // The profile icon presenter is attached only if the container and its image view are both
        // found.
        userIconContainer?.findViewById<View>(UiElementsR.id.profile_pic_toolbar)?.let {
            userIconProfilePresenter.attach(ToolbarUserProfileViewDelegate(it))
        }
        setToolbarMode(ToolbarMode.DEFAULT)
        updateLiveIndicator()
    }

    /**
     * Turning the indicator off clears the title icon at once. Turning it on reads the current
     * broadcast state instead of waiting for the next status update.
     */
    override fun setShowLiveIndicator(shouldShowLiveIndicator: Boolean) {
        showLiveIndicator = shouldShowLiveIndicator
        if (!shouldShowLiveIndicator) {
            setIconsInTitleVisibility(false)
        } else {
            updateLiveIndicator()
        }
    }

    /**
     * This is true only while a CustomViewOnly or BackButtonAndCustomView mode has installed its
     * view.
     */
    fun hasCustomView(): Boolean {
        return toolbarCustomView != null
    }

    /**
     * Maps the mode to a Configuration and then applies it. For example, CustomViewOnly(a)
     * followed by BackButtonAndCustomView(b) removes a, adds b and turns on the up arrow.
     * ProfileButtonOnly shows the container and the profile icon but adds no custom view.
     */
    fun setToolbarMode(toolbarMode: ToolbarMode) {
        val configuration = when (toolbarMode) {
            ToolbarMode.TitleOnly -> Configuration(
                displayHomeAsUpEnabled = false,
                userIconContainerVisibility = View.GONE,
                toolbarCustomViewContainerVisibility = View.GONE,
                customView = null)
            ToolbarMode.BackButtonOnly -> Configuration(
                displayHomeAsUpEnabled = true,
                userIconContainerVisibility = View.GONE,
                toolbarCustomViewContainerVisibility = View.GONE,
                customView = null)
            ToolbarMode.ProfileButtonOnly -> Configuration(
                displayHomeAsUpEnabled = false,
                userIconContainerVisibility = View.VISIBLE,
                toolbarCustomViewContainerVisibility = View.VISIBLE,
                customView = null)
            is ToolbarMode.CustomViewOnly -> Configuration(
                displayHomeAsUpEnabled = false,
                userIconContainerVisibility = View.GONE,
                toolbarCustomViewContainerVisibility = View.VISIBLE,
                customView = toolbarMode.customView)
            is ToolbarMode.BackButtonAndCustomView -> Configuration(
                displayHomeAsUpEnabled = true,
                userIconContainerVisibility = View.GONE,
                toolbarCustomViewContainerVisibility = View.VISIBLE,
                customView = toolbarMode.customView)
            is ToolbarMode.Hidden -> Configuration(
                displayHomeAsUpEnabled = false,
                userIconContainerVisibility = View.GONE,
                toolbarCustomViewContainerVisibility = View.GONE,
                customView = null)
        }

        actionBar?.setDisplayHomeAsUpEnabled(configuration.displayHomeAsUpEnabled)
        // Only Hidden hides the whole toolbar. Every other mode shows it and relies on the
        // configuration for its parts.
        toolbar?.visibilityForBoolean(toolbarMode !is ToolbarMode.Hidden)
        userIconContainer?.visibility = configuration.userIconContainerVisibility
        toolbarCustomViewContainer?.visibility = configuration.toolbarCustomViewContainerVisibility
        // The old view is removed before the new one is added. Android refuses to add a view that
        // already has a parent, so this also keeps re-applying the same view from failing. It also
        // keeps at most one of this presenter's views in the container.
        toolbarCustomView?.let { toolbarCustomViewContainer?.removeView(it) }
        toolbarCustomView = configuration.customView
        configuration.customView?.let { toolbarCustomViewContainer?.addView(it) }
    }

    /**
     * The listeners are registered only while the presenter is active. onInactive removes the same
     * instances, so the pairs stay balanced.
     */
    override fun onActive() {
        super.onActive()
        chatThreadManager.addUnreadListener(unreadListener)
        chromecastHelper.addSessionManagerListener(sessionManagerListener)
    }

    override fun onInactive() {
        super.onInactive()
        chatThreadManager.removeUnreadListener(unreadListener)
        chromecastHelper.removeSessionManagerListener(sessionManagerListener)
    }

    /**
     * Caches the menu and its items for later updates. The notification and social items are
     * forced visible. Debug entries are inflated only when the build config allows them for this
     * user's staff status. Visibility is recomputed last, once all the items are known.
     */
    fun onMenuCreated(menu: Menu, menuInflater: MenuInflater) {
        this.menu = menu
        ThemeManager.tintMenuItems(activity, toolbar, menu, R.color.text_base)

        val notificationMenuItem = menu.findItem(MainR.id.notification_menu_item)
        notificationMenuItem?.isVisible = true
        notificationItem = notificationMenuItem
        val socialMenuItem = menu.findItem(MainR.id.action_social)
        socialMenuItem?.isVisible = true
        socialItem = socialMenuItem
        turboItem = menu.findItem(MainR.id.action_turbo)

        editProfileButton = menu.findItem(MainR.id.edit_profile_button)
        profileMoreOptionsButton = menu.findItem(MainR.id.more_options_profile)
        settingsButton = menu.findItem(MainR.id.app_settings)
        chromecastItem = menu.findItem(MainR.id.media_route_menu_item)
        streamItem = menu.findItem(MainR.id.action_broadcast)

        if (buildConfigUtil.shouldShowDebugOptions(twitchAccountManager.isStaff())) {
            debugToolbarMenu.onInflateMenu(menu, menuInflater)
        }

        updateChromecastAndBroadcastVisibility()
        updateSearchVisibilityForCreatorMode(menu)
    }

    private fun updateSearchVisibilityForCreatorMode(menu: Menu) {
        // Search is offered only to logged-out users.
        menu.findItem(MainR.id.action_search).isVisible = !twitchAccountManager.isLoggedIn()
    }

    /**
     * Sets or clears only the end drawable of the title. The padding is set in both cases, so it
     * also applies when the icon is off.
     */
    private fun setIconsInTitleVisibility(visible: Boolean) {
        toolbarTitle?.let {
            it.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (visible) R.drawable.live_indicator else 0, 0)
            it.compoundDrawablePadding = Utility.dpToPixels(16f).toInt()
        }
    }

    /**
     * Takes the first TextView child of the toolbar as the title and gives it the toolbar_title
     * id. It returns null if the toolbar has no TextView child.
     */
    private fun getToolbarTitleView(toolbar: Toolbar): TextView? {
        for (i in 0 until toolbar.childCount) {
            val possibleTextView = toolbar.getChildAt(i)
            if (possibleTextView is TextView) {
                possibleTextView.id = R.id.toolbar_title
                return possibleTextView
            }
        }
        return null
    }

    override fun setUpForProfile(
        isOwnProfile: Boolean,
        showBackButton: Boolean,
        editProfileListener: () -> Unit,
        moreProfileOptionsClickListener: () -> Unit
    ) {
        if (isOwnProfile) {
            updateChromecastAndBroadcastVisibility(true)
        }
        profileMoreOptionsButton?.isVisible = !isOwnProfile
        // Each call inflates a fresh action view and attaches the edit listener to that new view.
        editProfileButton?.setActionView(MainR.layout.edit_profile_button_ui)
        editProfileButton?.actionView?.let { attachEditProfileListener(it, editProfileListener) }
        editProfileButton?.isVisible = isOwnProfile
        streamItem?.let { it.isVisible = it.isVisible && isOwnProfile }
        settingsButton?.isVisible = false
        profileMoreOptionsButton?.setOnMenuItemClickListener {
            moreProfileOptionsClickListener()
            true
        }
        // With a back button, the up arrow is swapped for the opaque-background icon and a back
        // description. Otherwise only the DISPLAY_HOME_AS_UP bit is cleared, and the other display
        // options keep their values.
        if (showBackButton) {
            actionBar?.setHomeAsUpIndicator(ContextCompat.getDrawable(activity, R.drawable.opaque_background_menu_back_button))
            actionBar?.setHomeActionContentDescription(StringsR.string.back_talkback)
        } else {
            actionBar?.setDisplayOptions(0, ActionBar.DISPLAY_HOME_AS_UP)
        }
        profileMoreOptionsButton?.setIcon(R.drawable.opaque_background_more_options_button)
        streamItem?.setIcon(R.drawable.opaque_background_broadcast_button)
        turboItem?.isVisible = false
    }

    private fun attachEditProfileListener(actionView: View, editProfileListener: () -> Unit) {
        actionView.setOnClickListener { editProfileListener() }
    }

    /**
     * Restores the default up indicator and the default broadcast icon. It recomputes visibility
     * with the cast item allowed again.
     */
    override fun tearDownForProfile() {
        actionBar?.setHomeAsUpIndicator(null)
        updateChromecastAndBroadcastVisibility(false)
        streamItem?.setIcon(R.drawable.ic_broadcast)
    }

    fun interface RatingBannerShower {
        fun forceShowRatingBanner()
    }

    /**
     * Returns true when the tap is handled here. Turbo and the media route item return false, so
     * the menu's normal handling of them continues. The chromecast tap is still tracked with the
     * current connection state. Unknown ids go to the debug menu, and its answer is returned.
     */
    fun onMenuItemSelected(item: MenuItem) : Boolean {
        var result = true
        when (item.itemId) {
            android.R.id.home -> {
                fragmentRouter.popBackStackOrFinishActivity(activity)
            }
            MainR.id.manage_stream -> {
                (fragmentRouter.getCurrentLandingFragment(activity) as? ShowStreamInfoProvider)?.showStreamInfo()
            }
            MainR.id.app_settings -> {
                (fragmentRouter.getCurrentLandingFragment(activity) as? ShowSettingsProvider)?.showSettings()
            }
            MainR.id.notification_menu_item -> {
                ifLoggedIn(LoginSource.NotificationsScreen) {
                    notificationCenterRouter.showNotificationCenter(activity)
                }
            }
            MainR.id.action_broadcast -> {
                // Tells the broadcast destination that it was opened from the top navigation.
                val bundle = Bundle()
                bundle.putString("medium", "top_nav")
                navigationController.navigateTo(Destinations.Broadcast, bundle)
            }
            MainR.id.action_social -> {
                ifLoggedIn(LoginSource.SocialScreen) {
                    whisperRouter.showWhisperListFragment(activity)
                }
            }
            MainR.id.action_search -> {
                tracker.trackSearchTap()
                navigationController.navigateTo(Destinations.Search)
            }
            MainR.id.action_turbo -> result = false
            MainR.id.media_route_menu_item -> {
                result = false
                val isChromeCastConnected = chromecastHelper.isConnected
                tracker.trackChromecastButtonTap(isChromeCastConnected)
            }
            else -> {
                result = debugToolbarMenu.onMenuItemSelected(item)
            }
        }
        return result
    }

    /**
     * Reads the current broadcasting state directly, instead of waiting for the next status event.
     */
    internal fun updateLiveIndicator() {
        setLiveIndicator(broadcastProvider.isBroadcasting())
    }

    /**
     * Both branches are gated by showLiveIndicator. While it is false, the title is left as it is;
     * setShowLiveIndicator(false) has already cleared the icon.
     */
    private fun setLiveIndicator(shouldShow: Boolean) {
        if (shouldShow) {
            if (showLiveIndicator) {
                setIconsInTitleVisibility(true)
            }
        } else {
            if (showLiveIndicator) {
                setIconsInTitleVisibility(false)
            }
        }
    }

    /**
     * Runs the action for logged-in users. Anyone else gets the login prompt tagged with
     * loginSource, and the action is dropped rather than deferred.
     */
    private fun ifLoggedIn(loginSource: LoginSource, function: () -> Unit) {
        if (!twitchAccountManager.isLoggedIn()) {
            loginRouter.showLoginPromptDialog(activity, loginSource)
        } else {
            function()
        }
    }

    /**
     * The listener removes itself on its first callback, so updateLiveIndicator runs exactly once
     * after the toolbar's first layout.
     */
    private fun setToolbarLayoutListener(toolbarView: View) {
        toolbarView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                toolbarView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                updateLiveIndicator()
            }
        })
    }

    /**
     * The cast item shows only while a cast session is connected and the caller has not forced it
     * hidden. The default is not hidden, which is what the session listener and onMenuCreated use.
     */
    private fun updateChromecastAndBroadcastVisibility(hideChromecast: Boolean = false) {
        chromecastItem?.isVisible = !hideChromecast && chromecastHelper.isConnected
        updateBroadcastVisibility()
    }

    /**
     * This checks whether the cast item is visible, not whether a cast session is connected. So a
     * cast item hidden by setUpForProfile(true) still lets broadcast show. A missing cast item
     * counts as not connected. Broadcast also needs a logged-in user.
     */
    private fun updateBroadcastVisibility() {
        if (streamItem != null) {
            val isChromecastConnected = chromecastItem?.isVisible ?: false
            streamItem?.isVisible = twitchAccountManager.isLoggedIn() && !isChromecastConnected
        }
    }

    /**
     * The result of mapping one ToolbarMode in setToolbarMode. The visibility fields hold
     * View.VISIBLE or View.GONE, and customView is null for the modes that add no view.
     */
    private data class Configuration(
        val displayHomeAsUpEnabled: Boolean,
        val userIconContainerVisibility: Int,
        val toolbarCustomViewContainerVisibility: Int,
        val customView: View?
    )
}
