/*
 * Hosts the main landing screen: a navigation host container, two bottom navigation bars of which
 * one is shown at a time, a following drawer, a create button, an extra view container and a
 * snackbar container. onCreate wires the views, starts lifecycle-bound flow collectors on
 * BottomNavigationViewModel and FollowingDrawerViewModel, and gathers Rx subscriptions into one
 * CompositeDisposable that onDestroy disposes. Each incoming intent becomes an IntentReceived
 * event. collectBottomNavState pairs the latest intent with the bottom navigation state, installs
 * the nav graph, styles the bar, then handles and clears the intent. While a fullscreen fragment
 * or the player is open, the main container is capped at STARTED and the drawer is locked.
 */
package tv.twitch.android.feature.viewer.landing

import android.app.PictureInPictureParams
import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.View
import android.widget.FrameLayout

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.forEach
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController

import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout

import dagger.Lazy

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import tv.twitch.android.app.core.AppTheme
import tv.twitch.android.app.core.BatteryManager
import tv.twitch.android.app.core.GooglePlayServicesHelper
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.app.core.Utility
import tv.twitch.android.app.core.removeFromParentAndAddTo
import tv.twitch.android.core.activities.ActivityResultEvent
import tv.twitch.android.core.activities.ActivityResultEventDispatcher
import tv.twitch.android.core.activities.ExtraViewContainer
import tv.twitch.android.core.activities.HasBottomNavigation
import tv.twitch.android.core.activities.HasCustomizableHeader
import tv.twitch.android.core.activities.SnackbarViewContainer
import tv.twitch.android.core.activities.ToolbarMode
import tv.twitch.android.core.activities.permissions.PermissionRequestLauncher
import tv.twitch.android.core.comscore.ComScoreManager
import tv.twitch.android.core.crashreporter.CrashReporter
import tv.twitch.android.core.crashreporter.FabricUtil
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.fragments.HasCollapsibleActionBar
import tv.twitch.android.core.fragments.TwitchFragment
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.amazon.identity.AmazonIdentityPresenter
import tv.twitch.android.feature.pictureinpicture.pub.PictureInPictureServiceStarter
import tv.twitch.android.feature.theatre.TheatreModeFragment
import tv.twitch.android.feature.tos.update.pub.TermsAndPolicyDialogPresenter
import tv.twitch.android.feature.viewer.landing.activity.ViewerLandingNavigationController
import tv.twitch.android.feature.viewer.landing.bottomnavigation.BottomNavigationViewModel
import tv.twitch.android.feature.viewer.landing.bottomnavigation.BottomNavigationViewModelEvents
import tv.twitch.android.feature.viewer.landing.bottomnavigation.models.BottomNavigationMenuItem
import tv.twitch.android.feature.viewer.landing.bottomnavigation.models.BottomNavigationMenuItemIcon
import tv.twitch.android.feature.viewer.landing.bottomnavigation.models.BottomNavigationUIState
import tv.twitch.android.feature.viewer.landing.databinding.ViewerLandingBinding
import tv.twitch.android.feature.viewer.landing.followingdrawer.FollowingDrawerViewModel
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.NavigationResolver
import tv.twitch.android.navigator.Navigator
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityProvider
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.LoginRouter
import tv.twitch.android.settings.cookieconsent.CookieConsentBottomSheetDialogPresenter
import tv.twitch.android.shared.amazon.login.AmazonLoginSdkWrapper
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.AppLaunchLatencyTracker
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.billing.purchase.PurchaseVerificationPresenter
import tv.twitch.android.shared.bits.billing.BitsIAPManager
import tv.twitch.android.shared.challenge.gates.IChallengeGatesManager
import tv.twitch.android.shared.commerce.notices.CommerceNoticesPresenter
import tv.twitch.android.shared.login.components.pub.ILoginManager
import tv.twitch.android.shared.mature.content.streaminfo.ContentClassificationLabelDataProvider
import tv.twitch.android.shared.pip.CustomPipHandler
import tv.twitch.android.shared.player.visibility.PlayerVisibilitySubject
import tv.twitch.android.shared.privacy.ComscoreVendorGatingProvider
import tv.twitch.android.shared.privacy.ServerSideConsentPassiveTracker
import tv.twitch.android.shared.privacy.ServerSideConsentProvider
import tv.twitch.android.shared.purchaser.billing.OfferPurchaser
import tv.twitch.android.shared.subscriptions.amazon.AmazonAccountConnectionFetcher
import tv.twitch.android.shared.subscriptions.iap.UnacknowledgedSubscriptionsPresenter
import tv.twitch.android.shared.subscriptions.purchasers.GiftSubscriptionPurchaser
import tv.twitch.android.shared.subscriptions.purchasers.GooglePlaySubscriptionPurchaser
import tv.twitch.android.shared.ui.elements.layout.TwitchCoordinatorLayout
import tv.twitch.android.shared.ui.elements.viewerlanding.FollowingDrawerIngress
import tv.twitch.android.util.plusAssign
import tv.twitch.android.util.registerReceiverWithExportedFlag

/**
 * Implements the header, action bar and bottom navigation interfaces, but this screen has no
 * toolbar, app bar or tabs. Most of those members therefore return null or 0 or do nothing, and
 * only the extra view, snackbar and bottom navigation theme members act.
 */
class ViewerLandingActivity :
    Hilt_ViewerLandingActivity(),
    PrimaryFragmentActivityProvider,
    ExtraViewContainer,
    HasCollapsibleActionBar,
    HasCustomizableHeader,
    SnackbarViewContainer,
    HasBottomNavigation {

    @Inject
    lateinit var accountManager: TwitchAccountManager

    @Inject
    lateinit var activityResultEventDispatcher: ActivityResultEventDispatcher

    @Inject
    lateinit var amazonAccountConnectionsFetcher: AmazonAccountConnectionFetcher

    @Inject
    lateinit var amazonIdentityPresenter: AmazonIdentityPresenter

    @Inject
    lateinit var amazonLoginSdk: AmazonLoginSdkWrapper

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var appLaunchLatencyTracker: AppLaunchLatencyTracker

    @Inject
    lateinit var batteryManager: BatteryManager

    /**
     * Registered in setupBatteryManager for power save mode broadcasts and unregistered in
     * onDestroy. It forwards every broadcast it receives without reading the intent.
     */
    private val batteryStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            batteryManager.onPowerSaveModeStateChanged()
        }
    }

    /**
     * Assigned first thing in onCreate. Every setup helper and every collector reads it, so any
     * use before that point throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ViewerLandingBinding

    /**
     * Held as a Lazy, so the manager is only built on the first get(). processPurchases forces
     * that creation.
     */
    @Inject
    lateinit var bitsIAPManagerLazy: Lazy<BitsIAPManager>

    @Inject
    lateinit var challengeGatesManager: IChallengeGatesManager

    @Inject
    lateinit var comScoreManager: ComScoreManager

    @Inject
    lateinit var commerceNoticesPresenter: CommerceNoticesPresenter

    @Inject
    lateinit var comscoreVendorGatingProvider: ComscoreVendorGatingProvider

    @Inject
    lateinit var contentClassificationLabelDataProvider: ContentClassificationLabelDataProvider

    @Inject
    lateinit var cookieConsentBottomSheetDialogPresenter: CookieConsentBottomSheetDialogPresenter

    @Inject
    lateinit var customPipHandler: CustomPipHandler

    /**
     * Destination last reported by the nav controller listener. onFragmentDetached reads it to
     * decide whether the drawer may be unlocked again. While it is still null,
     * tryEnableFollowingDrawer keeps the drawer locked.
     */
    private var defaultFragmentDestination: NavDestination? = null

    @Inject
    lateinit var followingIngressEvents: DataProvider<FollowingDrawerIngress.Event>

    @Inject
    lateinit var fragmentRouter: IFragmentRouter

    @Inject
    lateinit var giftSubscriptionPurchaserLazy: Lazy<GiftSubscriptionPurchaser>

    @Inject
    lateinit var googlePlayServicesHelper: GooglePlayServicesHelper

    @Inject
    lateinit var googlePlaySubscriptionPurchaserLazy: Lazy<GooglePlaySubscriptionPurchaser>

    @Inject
    lateinit var latencyTracker: LatencyTracker

    @Inject
    lateinit var loginManager: ILoginManager

    @Inject
    lateinit var loginRouter: LoginRouter

    @Inject
    internal lateinit var navigationController: ViewerLandingNavigationController

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var offerPurchaseProvider: Lazy<OfferPurchaser>

    /**
     * Set to "auto" when an intent opens the drawer and to "tap" when the ingress view is clicked,
     * each time just before the drawer is opened or toggled.
     */
    private var openDrawerInteractionType: String? = null

    @Inject
    lateinit var permissionRequestLauncher: PermissionRequestLauncher

    @Inject
    lateinit var pictureInPictureServiceStarter: PictureInPictureServiceStarter

    @Inject
    lateinit var playerVisibilitySubject: PlayerVisibilitySubject

    @Inject
    lateinit var purchaseVerificationPresenter: PurchaseVerificationPresenter

    @Inject
    lateinit var serverSideConsentPassiveTracker: ServerSideConsentPassiveTracker

    @Inject
    lateinit var serverSideConsentProvider: ServerSideConsentProvider

    @Inject
    lateinit var termsAndPolicyDialogPresenter: TermsAndPolicyDialogPresenter

    @Inject
    lateinit var unacknowledgedSubscriptionsPresenter: UnacknowledgedSubscriptionsPresenter

    /**
     * Both view models are scoped to the activity, so their state outlives configuration changes
     * while the collectors in this class are re-created.
     */
    private val bottomNavigationViewModel: BottomNavigationViewModel by viewModels()

    private val drawerViewModel: FollowingDrawerViewModel by viewModels()

    private val disposables = CompositeDisposable()
    /**
     * Snapshot of each coordinator layout's visibility taken on entering picture-in-picture, used
     * to restore exactly those values on leaving it.
     */
    private val coordinatorLayoutsVisibilityMap = mutableMapOf<View, Int>()
    /**
     * Registered non-recursively in manageFullScreenAndContainerFragments, so only fragments added
     * directly to supportFragmentManager reach these callbacks.
     */
    private val fragmentLifecycleCallback = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentAttached(fragmentManager: FragmentManager, fragment: Fragment, context: Context) {
            super.onFragmentAttached(fragmentManager, fragment, context)
            // Only a fragment placed in the fullscreen_layout container counts. Attaching it caps
            // the main fragment_container fragment at STARTED and locks the drawer closed.
            if (fragment.id == tv.twitch.android.core.resources.R.id.fullscreen_layout) {
                pauseFragment(fragmentManager, tv.twitch.android.core.resources.R.id.fragment_container)
                setFollowingDrawerEnabled(false)
            }
        }

        override fun onFragmentDetached(fragmentManager: FragmentManager, fragment: Fragment) {
            super.onFragmentDetached(fragmentManager, fragment)
            if (fragment.id == tv.twitch.android.core.resources.R.id.fullscreen_layout) {
                resumeFragment(fragmentManager, tv.twitch.android.core.resources.R.id.fragment_container)
                // Rather than unlocking unconditionally, the drawer state is rebuilt from the last
                // nav destination, so it is only unlocked again if the user was on the home tab.
                tryEnableFollowingDrawer(defaultFragmentDestination)
            }
        }
    }

    /**
     * Suspends because the profile image is loaded through Coil. It returns a drawable for one
     * bottom bar item, chosen by icon kind. A profile icon becomes a state list that swaps between
     * a plain avatar and a haloed avatar. A tinted icon gets its color state list applied so its
     * color follows the item state.
     */
    private suspend fun getBottomNavDrawable(primaryIconState: BottomNavigationMenuItemIcon, context: ContextWrapper): Drawable? =
        when (primaryIconState) {
            is BottomNavigationMenuItemIcon.UserProfileImageBottomNavIcon -> {
                // The image is circle-cropped and sized to bottom_navigation_profile_size. The
                // fallback drawable is used when the URL is null, and the circular placeholder is
                // used when loading fails.
                val imageRequest = ImageRequest.Builder(context)
                    .data(primaryIconState.profileImageUrl)
                    .fallback(R.drawable.bottom_nav_profile_icon_placeholder)
                    .error(tv.twitch.android.core.resources.R.drawable.user_placeholder_circular)
                    .transformations(CircleCropTransformation())
                    .size(resources.getDimensionPixelSize(R.dimen.bottom_navigation_profile_size))
                    .build()
                // execute suspends until the request finishes. Because collectBottomNavState uses
                // collectLatest, a newer state cancels this load part-way.
                val drawable =
                    Coil.imageLoader(this@ViewerLandingActivity).execute(imageRequest).drawable

                // The halo is a layer list whose bottom_nav_avatar_image layer receives the loaded
                // avatar. The safe cast leaves activeDrawable null if the resource is not a
                // LayerDrawable.
                val activeDrawable = ContextCompat.getDrawable(
                    context,
                    R.drawable.bottom_nav_profile_icon_active_halo
                ) as? LayerDrawable
                activeDrawable?.apply {
                    // mutate the drawable to prevent changes from overriding all drawables sharing
                    // the same constant state; otherwise modifying the drawable will affect all
                    // usages of the drawable
                    mutate()
                    setDrawableByLayerId(R.id.bottom_nav_avatar_image, drawable)
                }
                // StateListDrawable picks the first entry whose states match, so the checked entry
                // must come first. The negated checked state then covers every unselected case,
                // for example showing the halo only on the selected profile tab.
                StateListDrawable().apply {
                    addState(intArrayOf(android.R.attr.state_checked), activeDrawable)
                    addState(intArrayOf(-android.R.attr.state_checked), drawable)
                }
            }
            is BottomNavigationMenuItemIcon.TintedIconBottomNav -> {
                // If the drawable cannot be resolved, null is returned and no tint is applied.
                val iconDrawable =
                    ContextCompat.getDrawable(context, primaryIconState.iconResId)
                val tintColorStateList =
                    ContextCompat.getColorStateList(context, primaryIconState.iconTintColorResId)
                iconDrawable?.let { drawable ->
                    drawable.setTintList(tintColorStateList)
                }
                iconDrawable
            }
        }

    /**
     * Capping max lifecycle at STARTED moves a resumed fragment down to paused while keeping it
     * started and visible. If the container holds no fragment, nothing happens. commit() schedules
     * the transaction rather than running it immediately.
     */
    private fun pauseFragment(fragmentManager: FragmentManager, elementId: Int) {
        fragmentManager.findFragmentById(elementId)?.let { fragment ->
            fragmentManager.beginTransaction().apply {
                setMaxLifecycle(fragment, Lifecycle.State.STARTED)
                commit()
            }
        }
    }

    /**
     * Counterpart of pauseFragment: it lifts the cap back to RESUMED so the container fragment can
     * be resumed again.
     */
    private fun resumeFragment(fragmentManager: FragmentManager, elementId: Int) {
        fragmentManager.findFragmentById(elementId)?.let { fragment ->
            fragmentManager.beginTransaction().apply {
                setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                commit()
            }
        }
    }

    override fun addToCustomHeaderContainer(view: View, insetChildren: Boolean) {
        // no-op
    }

    override fun addToCustomHeaderContainer(view: View) {
        // no-op
    }

    /**
     * binding must be inflated before the setup helpers, since each of them touches views. The
     * bottom navigation collectors are started before the first IntentReceived event is pushed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ViewerLandingBinding.inflate(layoutInflater).also { setContentView(it.root) }
        setupBatteryManager()
        setupBottomNavigation()
        setUpDrawer()
        manageFullScreenAndContainerFragments()
        disposables += setUpAppBar()

        // Intent choice: on a first launch (no saved state) the launch intent is pushed. On
        // recreation, when maybeShowForcedUpdateOrLogin returns false, null is pushed so the
        // original intent is not handled a second time. Whenever that call returns true, the
        // intent is pushed even on recreation.
        if (!navigationController.maybeShowForcedUpdateOrLogin(this, intent) && savedInstanceState != null) {
            bottomNavigationViewModel.pushEvent(BottomNavigationViewModelEvents.IntentReceived(null))
        } else {
            bottomNavigationViewModel.pushEvent(BottomNavigationViewModelEvents.IntentReceived(intent))
        }
        // Each presenter or provider is handed to registerForLifecycleEvents so it follows this
        // activity's lifecycle.
        registerForLifecycleEvents(amazonIdentityPresenter)
        registerForLifecycleEvents(commerceNoticesPresenter)
        registerForLifecycleEvents(serverSideConsentPassiveTracker)
        registerForLifecycleEvents(termsAndPolicyDialogPresenter)
        registerForLifecycleEvents(cookieConsentBottomSheetDialogPresenter)
        registerForLifecycleEvents(serverSideConsentProvider)
        registerForLifecycleEvents(contentClassificationLabelDataProvider)
        setUpComscore()

        permissionRequestLauncher.registerForActivityResults(activity = this)
    }

    /**
     * All work, including the super call, only runs on API 26 and above. Entering clears the
     * previous snapshot, then records and hides every living TwitchCoordinatorLayout. Leaving
     * restores the recorded values. Keys stay in the map until the next entry.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (isInPictureInPictureMode) {
                coordinatorLayoutsVisibilityMap.clear()
                for (coordinatorLayout in TwitchCoordinatorLayout.getLivingList()) {
                    coordinatorLayoutsVisibilityMap[coordinatorLayout] = coordinatorLayout.visibility
                    coordinatorLayout.visibility = View.GONE
                }
            } else {
                for ((key, value) in coordinatorLayoutsVisibilityMap) {
                    key.visibility = value
                }
            }
            super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        }
    }

    override fun onStart() {
        // The account connection cache is cleared on every start, before super.onStart. The
        // OnStart event is pushed after super.onStart.
        amazonAccountConnectionsFetcher.clearCache()
        super.onStart()
        bottomNavigationViewModel.pushEvent(BottomNavigationViewModelEvents.OnStart)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent to the running activity goes through the same IntentReceived path as the
        // launch intent, so collectBottomNavState handles it.
        bottomNavigationViewModel.pushEvent(BottomNavigationViewModelEvents.IntentReceived(intent))
    }

    /**
     * The challenge gates manager holds this activity only between onResume and onPause, where it
     * is reset to null. The picture-in-picture service is stopped on every resume. Purchases are
     * processed only when Play services report available.
     */
    override fun onResume() {
        super.onResume()
        appLaunchLatencyTracker.stopAppInitTimerAndTrack()
        challengeGatesManager.activity = this
        termsAndPolicyDialogPresenter.maybeShowTermsAndPolicyPrompt()
        pictureInPictureServiceStarter.stop(this)
        latencyTracker.stopPageLoadTracking("primary_activity_page_load")
        unacknowledgedSubscriptionsPresenter.showUnacknowledgedSubscriptionsIfAvailable()
        if (googlePlayServicesHelper.arePlayServicesAvailable()) {
            processPurchases()
        }
    }

    /**
     * Visibility of the target bar doubles as a flag. The graph is only installed while that bar
     * is not yet VISIBLE, and collectBottomNavState makes it visible right after this call. Later
     * states for the same menu therefore skip setup. Switching to the other menu, whose bar is
     * GONE, installs the graph again with that state's initial destination.
     */
    private fun maybeSetBottomNavigationGraph(
        uiState: BottomNavigationUIState,
        navController: NavController,
        visibleView: BottomNavigationView
    ) {
        if (visibleView.visibility == View.VISIBLE) {
            return
        }
        navigator.setNavGraph(
            navController,
            R.navigation.bottom_navigation_fragment,
            uiState.getInitialNavigationDestination()
        )
        visibleView.setupWithNavController(navController)
        // Each destination change is remembered for onFragmentDetached. The drawer is unlocked
        // only on the home destination.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            defaultFragmentDestination = destination
            tryEnableFollowingDrawer(destination)
        }
    }

    override fun onPause() {
        challengeGatesManager.activity = null
        super.onPause()
    }

    override fun onUserLeaveHint() {
        // Only a TheatreModeFragment shown fullscreen receives the hint; any other fullscreen
        // fragment, or none, gets nothing.
        super.onUserLeaveHint()
        (fragmentRouter.getCurrentFullscreenFragment(this) as? TheatreModeFragment)?.onUserLeaveHint()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Codes 10, 20 and 30 are handled here and are not forwarded to fragments by this method.
        // Every other code goes to each top-level fragment. super.onActivityResult runs afterwards
        // in every case.
        when (requestCode) {
            // Draw overlay permission granted
            10 -> {
                customPipHandler.launchCustomPip(this, binding.root)
            }
            // Draw overlay permission denied
            20 -> {
                customPipHandler.onDrawOverlayPermissionsDenied(this)
            }
            // Login flow
            30 -> {
                // With result code 40, the user is logged out and the login SDK signed out, this
                // activity is finished and the login activity is opened. Otherwise a true
                // PhoneNumberVerified extra dispatches the verification event.
                if (resultCode == 40) {
                    loginManager.logout(true)
                    amazonLoginSdk.signOutNoCallback()
                    finish()
                    loginRouter.showLoginActivity(this, null, Bundle())
                } else if (data?.getBooleanExtra("PhoneNumberVerified", false) == true) {
                    activityResultEventDispatcher.pushEvent(ActivityResultEvent.PHONE_VERIFICATION_COMPLETE)
                }
            }
            else -> {
                // Only fragments directly in supportFragmentManager are iterated. Their child
                // fragments are not reached by this loop.
                for (fragment in supportFragmentManager.fragments) {
                    fragment.onActivityResult(requestCode, resultCode, data)
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun enterPictureInPictureMode(params: PictureInPictureParams): Boolean {
        (fragmentRouter.getLastVisibleFragment(this) as? BottomSheetDialogFragment)?.dismiss()
        // Any bottom sheet that is the last visible fragment is dismissed first, so it is not
        // carried into the picture-in-picture window.
        return super.enterPictureInPictureMode(params)
    }

    override fun getPrimaryFragmentActivity(): FragmentActivity? {
        return this
    }

    /**
     * No toolbar, action bar, tab layout or app bar exists here, so these getters return null and
     * the collapsible height is 0. The setters below do nothing.
     */
    override fun getSupportActionBarView(): ActionBar? {
        return null
    }

    override fun getToolbar(): Toolbar? {
        return null
    }

    override fun getToolbarTitle(): CharSequence? {
        return null
    }

    override fun getTabLayout(): TabLayout? {
        return null
    }

    override fun getAppBarLayout(): AppBarLayout? {
        return null
    }

    override fun getCollapsibleActionBarHeight(): Int {
        return 0
    }

    override fun setToolbarTitle(title: CharSequence?) {}

    override fun hideBottomNavigation() {}

    override fun showBottomNavigation() {}

    override fun setToolbarOpaque() {}

    override fun setToolbarMode(toolbarMode: ToolbarMode?) {}

    override fun setAppBarLayoutVisibility(isVisible: Boolean) {}

    override fun setToolbarVisibility(isVisible: Boolean) {}

    override fun setToolbarColor(color: Int) {}

    override fun unsetToolbarColor() {}

    override fun collapseActionBar(fullyCollapse: Boolean) {}

    override fun expandActionBar() {}

    override fun setActionBarColor(color: Int) {}

    override fun unsetActionBarColor() {}

    override fun setActionBarScrollFlags(scrollFlags: Int) {}

    override fun unsetActionBarScrollFlags() {}

    override fun clearCustomHeaderContainer() {}

    override fun resetCustomHeaderContainer() {}

    override fun unsetTabLayoutColors() {}

    override fun enableCollapsibleActionBarTitle() {}

    override fun disableCollapsibleActionBarTitle() {}

    /**
     * Each get() forces construction of a lazily injected purchaser, and the returned instances
     * are discarded. The verification flowable's subscription joins disposables. Since this runs
     * on every resume, each resume adds a further subscription, all disposed in onDestroy.
     */
    private fun processPurchases() {
        googlePlaySubscriptionPurchaserLazy.get()
        giftSubscriptionPurchaserLazy.get()
        bitsIAPManagerLazy.get()

        offerPurchaseProvider.get()

        disposables.add(
            purchaseVerificationPresenter.processPurchasesFlowable(this).subscribe()
        )
    }

    /**
     * The receiver only listens for ACTION_POWER_SAVE_MODE_CHANGED. Registration happens once in
     * onCreate, matching the single unregister in onDestroy.
     */
    private fun setupBatteryManager() {
        val intentFilter = IntentFilter().apply {
            addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED)
        }
        registerReceiverWithExportedFlag(batteryStatusReceiver, intentFilter)
    }

    private fun manageFullScreenAndContainerFragments() {
        // false limits the callbacks to top-level fragments. Player visibility changes are handled
        // by notifyFragmentContainerOfPlayer until onDestroy disposes the subscription.
        supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentLifecycleCallback, false)
        disposables += playerVisibilitySubject.observePlayerVisibility().subscribe {
            notifyFragmentContainerOfPlayer(it)
        }
    }

    /**
     * Each transition maps to a log message and an action. PLAYER_OPENED pauses the container
     * fragment. PLAYER_TO_OVERLAY resumes it. OVERLAY_CLOSED and PLAYER_CLOSED log without
     * changing the lifecycle cap. As a when expression over the enum without else, adding a
     * transition requires a new branch here.
     */
    private fun notifyFragmentContainerOfPlayer(transition: TwitchFragment.VisibilityTransition) {
        val (messageId, progress) = when (transition) {
            TwitchFragment.VisibilityTransition.PLAYER_OPENED ->
                tv.twitch.android.core.strings.R.string.theatre_mode_entered to {
                    pauseFragment(supportFragmentManager, tv.twitch.android.core.resources.R.id.fragment_container)
                }
            TwitchFragment.VisibilityTransition.PLAYER_TO_OVERLAY ->
                tv.twitch.android.core.strings.R.string.theatre_mode_minimized to {
                    resumeFragment(supportFragmentManager, tv.twitch.android.core.resources.R.id.fragment_container)
                }
            TwitchFragment.VisibilityTransition.OVERLAY_CLOSED,
            TwitchFragment.VisibilityTransition.PLAYER_CLOSED ->
                tv.twitch.android.core.strings.R.string.theatre_mode_closed to {
                }
        }
        // The message is logged and the transition tagged before the action runs.
        CrashReporter.log(messageId)
        FabricUtil.create().tagPlayerVisibility(transition.toString())
        progress()

        // The container fragment, if it is a TwitchFragment, is told about the transition after
        // its lifecycle cap has been changed.
        val fragment = supportFragmentManager.findFragmentById(
            tv.twitch.android.feature.viewer.main.R.id.fragment_container
        ) as? TwitchFragment
        fragment?.onPlayerVisibilityTransition(transition)
    }

    private fun setupBottomNavigation() {
        // Clearing the view's tint list lets each menu icon keep its own colors, such as the
        // avatar and the per-icon tint lists set in getBottomNavDrawable.
        binding.viewerLandingBottomNavigation.itemIconTintList = null
        binding.creatorLandingBottomNavigation.itemIconTintList = null

        lifecycleScope.launch {
            // Both collectors run as sibling coroutines only while the activity is at least
            // STARTED. They are cancelled on stop and restarted from the current flow values on
            // the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { collectBottomNavState() }
                launch { collectCreateButtonState() }
            }
        }
    }

    private fun bindBadgeForItem(
        menuItemId: Int,
        visibleView: BottomNavigationView,
        bottomNavMenuItem: BottomNavigationMenuItem
    ) {
        // Without badge data the item is left untouched, so an existing badge keeps its last
        // values. getOrCreateBadge reuses the badge on later calls.
        bottomNavMenuItem.badgeData?.let {
            visibleView.getOrCreateBadge(menuItemId).apply {
                isVisible = it.isVisible
                number = it.number
                backgroundColor = ContextCompat.getColor(
                    this@ViewerLandingActivity,
                    tv.twitch.android.core.ui.kit.resources.R.color.red_9
                )
                badgeTextColor = ContextCompat.getColor(
                    this@ViewerLandingActivity,
                    tv.twitch.android.core.ui.kit.resources.R.color.white
                )
                // A 2 dp offset is converted to pixels for the current screen density.
                verticalOffsetWithText = Utility.dpToPixels(2f).toInt()
            }
        }
    }

    /**
     * flatMapLatest restarts the state subscription whenever a new intent arrives, so every state
     * emission is paired with the current intent. collectLatest cancels unfinished processing,
     * including icon loads, when a newer pair comes in. Each pair installs the graph if needed,
     * binds the item listener, styles the bar, sets icons and badges, and finally handles the
     * intent.
     */
    private suspend fun collectBottomNavState() {
        bottomNavigationViewModel.receivedIntent.flatMapLatest { intent ->
            bottomNavigationViewModel.bottomNavigationState.map { uiState -> intent to uiState }
        }.collectLatest { pair ->
            val receivedIntent = pair.first
            val uiState = pair.second
            // Without a NavHostFragment in fragment_container, this emission is skipped entirely
            // and the next one is tried.
            val navHost =
                supportFragmentManager.findFragmentById(
                    tv.twitch.android.core.resources.R.id.fragment_container
                ) as? NavHostFragment
                    ?: return@collectLatest
            val navController = navHost.navController ?: return@collectLatest

            // Only the viewer and creator menus are known. Any other menuId throws
            // IllegalStateException, which ends the collecting coroutine.
            val (visibleView, hiddenView) = when (uiState.menuId) {
                R.menu.viewer_bottom_navigation_items -> {
                    binding.viewerLandingBottomNavigation to binding.creatorLandingBottomNavigation
                }
                R.menu.creator_bottom_navigation_items -> {
                    binding.creatorLandingBottomNavigation to binding.viewerLandingBottomNavigation
                }
                else -> {
                    error("Unexpected bottom navigation menuId: ${uiState.menuId}")
                }
            }

            maybeSetBottomNavigationGraph(uiState, navController, visibleView)

            hiddenView.setOnClickListener(null)
            // A tap navigates only when the item's mapped menu entry has a destination. Returning
            // true marks the item selected. Returning false, for example for an unmapped item,
            // keeps the previous selection.
            visibleView.setOnItemSelectedListener { item ->
                uiState.menuItemIdToMenuItemMap[item.itemId]?.let { selectedMenuItem ->
                    selectedMenuItem.destination?.let {
                        navigator.navigateTo(this, navController, it)
                        return@setOnItemSelectedListener true
                    }
                }
                false
            }

            // Colors and icons are resolved against the state's theme, not the activity theme, so
            // a forced theme changes the bar without recreating the activity.
            val themedContext = getThemedContextWrapper(uiState.theme)

            visibleView.visibility = View.VISIBLE
            hiddenView.visibility = View.GONE
            visibleView.backgroundTintList = ContextCompat.getColorStateList(
                themedContext,
                tv.twitch.android.core.resources.R.color.bottom_bar_background
            )
            visibleView.itemTextColor = ContextCompat.getColorStateList(
                themedContext,
                R.color.bottom_nav_color_selector
            )

            // Icons are built one after another. Items missing from menuItemIdToMenuItemMap keep
            // their current icon and badge.
            visibleView.menu.forEach { menuItem ->
                uiState.menuItemIdToMenuItemMap[menuItem.itemId]?.let { bottomNavMenuItem ->
                    val iconDrawable =
                        getBottomNavDrawable(bottomNavMenuItem.icon, themedContext)
                    menuItem.icon = iconDrawable
                    bindBadgeForItem(menuItem.itemId, visibleView, bottomNavMenuItem)
                }
            }

            receivedIntent?.let {
                // A destinationOrdinal extra equal to Destinations.Following.ordinal opens the
                // drawer before the intent is handled. The ClearIntent event then asks the view
                // model to drop the intent once it has been handled.
                if (receivedIntent.getSerializableExtra("destinationOrdinal") == Destinations.Following.ordinal) {
                    openDrawerInteractionType = "auto"
                    binding.drawerLayout.open()
                }
                navigationController.handleIntent(this, navController, receivedIntent)
                bottomNavigationViewModel.pushEvent(
                    BottomNavigationViewModelEvents.ClearIntent
                )
            }
        }
    }

    private suspend fun collectCreateButtonState() {
        // Each emission restyles the create button for its theme and replaces the click listener,
        // so a tap always goes to the most recent destination.
        bottomNavigationViewModel.createButtonState.collect { createButton ->
            val themedContext = getThemedContextWrapper(createButton.theme)

            binding.customCreateBottomNavButton.backgroundTintList = ContextCompat.getColorStateList(
                themedContext,
                createButton.type.buttonBackgroundColor
            )
            binding.customCreateBottomNavButton.setImageResource(createButton.type.buttonIcon)
            binding.customCreateBottomNavButton.imageTintList =
                ContextCompat.getColorStateList(themedContext, createButton.type.iconColor)

            binding.customCreateBottomNavButton.setOnClickListener {
                navigator.navigateTo(this@ViewerLandingActivity, createButton.destination)
            }
        }
    }

    /**
     * Example: SYSTEM_DEFAULT is replaced by the theme saved in app settings, while any other
     * theme is passed through unchanged to build the wrapper.
     */
    private fun getThemedContextWrapper(theme: AppTheme): ContextWrapper {
        // SYSTEM_DEFAULT is resolved to the theme saved in the app settings
        val resolvedTheme = if (theme == AppTheme.SYSTEM_DEFAULT) {
            ThemeManager.getSavedAppTheme(applicationContext)
        } else {
            theme
        }

        return resolvedTheme.let {
            ThemeManager.getContextWrapperForTheme(this, it)
        }
    }

    private fun setUpDrawer() {
        // The callback starts disabled and is only enabled while the drawer is open, so back
        // closes the drawer only when it is open and otherwise falls through to normal back
        // handling. It is registered with this activity as lifecycle owner.
        val onDrawerClosedCallback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                binding.drawerLayout.close()
            }
        }
        onBackPressedDispatcher.addCallback(this, onDrawerClosedCallback)
        binding.drawerLayout.addDrawerListener(
            object : DrawerLayout.SimpleDrawerListener() {
                override fun onDrawerOpened(drawerView: View) {
                    onDrawerClosedCallback.isEnabled = true
                }

                override fun onDrawerClosed(drawerView: View) {
                    onDrawerClosedCallback.isEnabled = false
                }
            }
        )
        // Close requests from the drawer view model are honored only while the activity is at
        // least STARTED.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                drawerViewModel.closeDrawerEvents.collect {
                    binding.drawerLayout.close()
                }
            }
        }
    }

    /**
     * Example: the home destination unlocks the drawer, while any other destination, or null
     * before the first navigation, locks it closed.
     */
    private fun tryEnableFollowingDrawer(destination: NavDestination?) {
        setFollowingDrawerEnabled(destination?.id == R.id.viewer_bottom_nav_home)
    }

    private fun setFollowingDrawerEnabled(isEnabled: Boolean) {
        val lockMode: Int = when (isEnabled) {
            // LOCK_MODE_LOCKED_CLOSED keeps the drawer shut and blocks the swipe gesture.
            true -> DrawerLayout.LOCK_MODE_UNLOCKED
            false -> DrawerLayout.LOCK_MODE_LOCKED_CLOSED
        }
        binding.drawerLayout.setDrawerLockMode(lockMode)
    }

    /**
     * The returned subscription is added to disposables by onCreate. Only IngressViewClicked
     * events are acted on, and they toggle the drawer.
     */
    private fun setUpAppBar(): Disposable {
        return followingIngressEvents.dataObserver().subscribe {
            if (it == FollowingDrawerIngress.Event.IngressViewClicked) {
                openDrawerInteractionType = "tap"
                onFollowingDrawerCtaClicked()
            }
        }
    }

    /**
     * Toggles the drawer: an open drawer is closed, any other state opens it.
     */
    private fun onFollowingDrawerCtaClicked() {
        if (binding.drawerLayout.isOpen) {
            binding.drawerLayout.close()
        } else {
            binding.drawerLayout.open()
        }
    }

    /**
     * Tears down what onCreate set up: the receiver, all Rx subscriptions and the fragment
     * callbacks. Analytics events are flushed and the navigation controller destroyed before
     * super.onDestroy.
     */
    override fun onDestroy() {
        unregisterReceiver(batteryStatusReceiver)
        unacknowledgedSubscriptionsPresenter.onDestroy()

        disposables.dispose()

        analyticsTracker.flushEvents()
        navigationController.destroy()
        supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallback)
        super.onDestroy()
    }

    /**
     * removeFromParentAndAddTo moves the view into extraViewContainer.
     */
    override fun addExtraView(view: View) {
        // The view is detached from any current parent before being
        // added to the extra view container.
        view?.let { nonNullView ->
            binding.extraViewContainer.let {
                nonNullView.removeFromParentAndAddTo(it)
            }
        }
    }

    override fun removeExtraView(view: View) {
        view?.let { nonNullView ->
            binding.extraViewContainer.removeView(nonNullView)
        }
    }

    override fun clearExtraViews() {
        binding.extraViewContainer.removeAllViews()
    }

    /**
     * Snackbars for this activity are hosted in snackbarViewContainer.
     */
    override fun getViewContainer(): FrameLayout {
        return binding.snackbarViewContainer
    }

    private fun setUpComscore() {
        // Updates are moved to the main thread before each tracking-enabled value is passed to the
        // consent handler.
        disposables += comscoreVendorGatingProvider.observeComscoreTrackingEnabled()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                comScoreManager.onGdprConsentStatusChanged(it)
            }
    }

    /**
     * The theme is only forwarded as an event. The view model's next state restyles the bar
     * through getThemedContextWrapper.
     */
    override fun forceBottomNavigationTheme(theme: AppTheme) {
        bottomNavigationViewModel.pushEvent(BottomNavigationViewModelEvents.ThemeChangeRequested(theme))
    }

    override fun resetBottomNavigationTheme() {
        // Resetting pushes SYSTEM_DEFAULT, which getThemedContextWrapper resolves to the saved app
        // theme.
        bottomNavigationViewModel.pushEvent(BottomNavigationViewModelEvents.ThemeChangeRequested(AppTheme.SYSTEM_DEFAULT))
    }

    companion object : NavigationResolver.Activity<NavigationDestination.ViewerLanding> {
        /**
         * The destination argument is not read. The intent only names this activity and carries no
         * extras or flags.
         */
        override fun createIntent(context: Context, destination: NavigationDestination.ViewerLanding): Intent {
            return Intent(context, ViewerLandingActivity::class.java)
        }
    }
}
