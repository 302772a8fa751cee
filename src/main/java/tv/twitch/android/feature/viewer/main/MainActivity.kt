/*
 * Hosts the app's main screen. onCreate inflates the layout, caches its containers, hands the
 * toolbar, bottom navigation, banner stubs and notification holder to injected presenters, and
 * then registers those presenters for lifecycle events. The injected navigation controller routes
 * the launch intent on a fresh create and every later intent through onNewIntent. onResume and
 * onPause bracket the challenge-gates manager's reference to the activity, and onResume also
 * starts purchase handling when Play Services are available. Rx subscriptions share one
 * CompositeDisposable that is disposed in onDestroy along with the battery receiver, and the
 * remaining overrides give fragments the toolbar, app bar, tab layout and three view containers.
 */
package tv.twitch.android.feature.viewer.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.PowerManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import dagger.Lazy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Provider
import tv.twitch.android.app.core.BatteryManager
import tv.twitch.android.app.core.GooglePlayServicesHelper
import tv.twitch.android.app.core.removeFromParentAndAddTo
import tv.twitch.android.core.activities.ActivityResultEvent
import tv.twitch.android.core.activities.ActivityResultEventDispatcher
import tv.twitch.android.core.activities.ExtraViewContainer
import tv.twitch.android.core.activities.HasCustomizableHeader
import tv.twitch.android.core.activities.SnackbarViewContainer
import tv.twitch.android.core.activities.ToolbarMode
import tv.twitch.android.core.activities.TwitchDaggerActivity
import tv.twitch.android.core.activities.permissions.PermissionRequestLauncher
import tv.twitch.android.core.comscore.ComScoreManager
import tv.twitch.android.core.fetchers.RequestIdHolder
import tv.twitch.android.core.fragments.HasCollapsibleActionBar
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.amazon.identity.AmazonIdentityPresenter
import tv.twitch.android.feature.followed.firstpage.FollowedContentFirstPageFetcher
import tv.twitch.android.feature.pictureinpicture.pub.PictureInPictureServiceStarter
import tv.twitch.android.feature.theatre.TheatreModeFragment
import tv.twitch.android.feature.tos.update.pub.TermsAndPolicyDialogPresenter
import tv.twitch.android.feature.update.UpdatePromptPresenter
import tv.twitch.android.feature.viewer.main.navigation.NavigationController
import tv.twitch.android.routing.routers.HasNavigationController
import tv.twitch.android.routing.routers.INavigationController
import tv.twitch.android.feature.viewer.main.navigation.PersistentBannerPresenter
import tv.twitch.android.feature.viewer.main.navigation.ToolbarPresenter
import tv.twitch.android.feature.viewer.main.ratingbanner.RatingBannerPresenter
import tv.twitch.android.feature.viewer.main.ratingbanner.RatingBannerViewDelegate
import tv.twitch.android.feature.viewer.main.staffprompt.StaffPromptPresenter
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityProvider
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.LoginRouter
import tv.twitch.android.settings.cookieconsent.CookieConsentBottomSheetDialogPresenter
import tv.twitch.android.settings.cookieconsent.CookieConsentDialogPresenter
import tv.twitch.android.shared.amazon.login.AmazonLoginSdkWrapper
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.AppLaunchLatencyTracker
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.billing.purchase.PurchaseVerificationPresenter
import tv.twitch.android.shared.bits.billing.BitsIAPManager
import tv.twitch.android.shared.challenge.gates.IChallengeGatesManager
import tv.twitch.android.shared.chromecast.ChromecastHelper
import tv.twitch.android.shared.chromecast.view.MiniControllerInflationPresenter
import tv.twitch.android.shared.commerce.notices.CommerceNoticesPresenter
import tv.twitch.android.shared.headliner.ads.HeadlinerAppForegroundProvider
import tv.twitch.android.shared.leaderboards.webview.LeaderboardsWebViewPreloader
import tv.twitch.android.shared.login.components.pub.ILoginManager
import tv.twitch.android.shared.mature.content.streaminfo.ContentClassificationLabelDataProvider
import tv.twitch.android.shared.notifications.pub.InAppNotificationManager
import tv.twitch.android.shared.pip.CustomPipHandler
import tv.twitch.android.shared.player.visibility.PlayerVisibilitySubject
import tv.twitch.android.shared.privacy.ComscoreVendorGatingProvider
import tv.twitch.android.shared.privacy.ServerSideConsentPassiveTracker
import tv.twitch.android.shared.privacy.ServerSideConsentProvider
import tv.twitch.android.shared.subscriptions.UserSubscriptionsManager
import tv.twitch.android.shared.subscriptions.amazon.AmazonAccountConnectionFetcher
import tv.twitch.android.shared.subscriptions.iap.UnacknowledgedSubscriptionsPresenter
import tv.twitch.android.shared.subscriptions.purchasers.GiftSubscriptionPurchaser
import tv.twitch.android.shared.subscriptions.purchasers.GooglePlaySubscriptionPurchaser
import tv.twitch.android.shared.ui.elements.view.ViewStubHolder
import tv.twitch.android.shared.ui.inapp.notification.InAppNotificationPresenter
import tv.twitch.android.util.AfterAppLaunchObserver
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.plusAssign
import tv.twitch.android.util.registerReceiverWithExportedFlag

/**
 * The launcher activity: the toolbar, the fragment container driven by [NavigationController],
 * the bottom navigation driven by [MainActivityCoordinator], and the banners and presenters that
 * live for the whole activity.
 */
class MainActivity :
    TwitchDaggerActivity(),
    PrimaryFragmentActivityProvider,
    ExtraViewContainer,
    HasCollapsibleActionBar,
    HasCustomizableHeader,
    SnackbarViewContainer,
    HasNavigationController {

    /**
     * Every field here is lateinit, so reading one before injection has run throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var mAccountManager: TwitchAccountManager
    @Inject lateinit var requestIdHolder: RequestIdHolder
    @Inject lateinit var mLoginManager: ILoginManager
    @Inject lateinit var mChallengeGatesManager: IChallengeGatesManager
    @Inject lateinit var mAmazonLoginSdk: AmazonLoginSdkWrapper
    @Inject lateinit var mNavigationController: NavigationController
    /**
     * Re-reads the injected controller on each access to expose it through
     * HasNavigationController, so it can only be used after injection.
     */
    override val navigationController: INavigationController get() = mNavigationController
    @Inject lateinit var mMainActivityCoordinator: MainActivityCoordinator
    @Inject lateinit var mToolbarPresenter: ToolbarPresenter
    @Inject lateinit var mPersistentBannerPresenter: PersistentBannerPresenter
    @Inject lateinit var mChromecastHelper: ChromecastHelper
    @Inject lateinit var mStaffPromptPresenter: StaffPromptPresenter
    @Inject lateinit var mTermsAndPolicyDialogPresenter: TermsAndPolicyDialogPresenter
    @Inject lateinit var mBatteryManager: BatteryManager
    @Inject lateinit var mUnacknowledgedSubscriptionsPresenter: UnacknowledgedSubscriptionsPresenter
    @Inject lateinit var mExperimentHelper: ExperimentHelper
    @Inject lateinit var mUserSubscriptionsManager: UserSubscriptionsManager
    @Inject lateinit var customPipHandler: CustomPipHandler
    @Inject lateinit var mAppLaunchLatencyTracker: AppLaunchLatencyTracker
    @Inject lateinit var mAfterAppLaunchObserver: AfterAppLaunchObserver
    @Inject lateinit var mRatingBannerPresenter: RatingBannerPresenter
    @Inject lateinit var mLoginRouter: LoginRouter
    @Inject lateinit var mPlayerVisibilitySubject: PlayerVisibilitySubject
    @Inject lateinit var mInAppNotificationManager: InAppNotificationManager
    @Inject lateinit var mInAppNotificationPresenter: InAppNotificationPresenter
    @Inject lateinit var mPurchaseVerificationPresenter: PurchaseVerificationPresenter
    @Inject lateinit var mUpdatePromptPresenter: UpdatePromptPresenter
    @Inject lateinit var mToastUtilProvider: Provider<ToastUtil>
    @Inject lateinit var mServerSideConsentProvider: ServerSideConsentProvider
    @Inject lateinit var mComscoreVendorGatingProvider: ComscoreVendorGatingProvider
    @Inject lateinit var mServerSideConsentPassiveTracker: ServerSideConsentPassiveTracker
    @Inject lateinit var mComScoreManager: ComScoreManager
    @Inject lateinit var mAmazonIdentityPresenter: AmazonIdentityPresenter
    @Inject lateinit var mMiniControllerInflationPresenter: MiniControllerInflationPresenter
    @Inject lateinit var mFollowedContentFirstPageFetcher: FollowedContentFirstPageFetcher
    @Inject lateinit var mActivityResultEventDispatcher: ActivityResultEventDispatcher
    /**
     * dagger.Lazy builds the instance on the first get() and returns the same one afterwards. Here
     * that happens only in onResume, and only when Play Services are available.
     */
    @Inject lateinit var mBitsIAPManagerLazy: Lazy<BitsIAPManager>
    @Inject lateinit var mGooglePlayServicesHelper: GooglePlayServicesHelper
    @Inject lateinit var mGiftSubscriptionPurchaserLazy: Lazy<GiftSubscriptionPurchaser>
    @Inject lateinit var mGooglePlaySubscriptionPurchaserLazy: Lazy<GooglePlaySubscriptionPurchaser>
    @Inject lateinit var mOfferPurchaserLazy: Lazy<GooglePlaySubscriptionPurchaser>
    @Inject lateinit var cookieConsentDialogPresenter: CookieConsentDialogPresenter
    @Inject lateinit var mCookieConsentBottomSheetDialogPresenter: CookieConsentBottomSheetDialogPresenter
    @Inject lateinit var commerceNoticesPresenter: CommerceNoticesPresenter
    @Inject lateinit var mAmazonAccountConnectionFetcher: AmazonAccountConnectionFetcher
    @Inject lateinit var mAnalyticsTracker: AnalyticsTracker
    @Inject lateinit var latencyTracker: LatencyTracker
    @Inject lateinit var pictureInPictureServiceStarter: PictureInPictureServiceStarter
    @Inject lateinit var fragmentRouter: IFragmentRouter
    @Inject lateinit var mPermissionRequestLauncher: PermissionRequestLauncher
    @Inject lateinit var contentClassificationLabelDataProvider: ContentClassificationLabelDataProvider
    @Inject lateinit var mLeaderboardsWebViewPreloader: LeaderboardsWebViewPreloader
    @Inject lateinit var mHeadlinerAppForegroundProvider: HeadlinerAppForegroundProvider

    /**
     * Holds every Rx subscription this activity makes and is disposed once in onDestroy. Anything
     * added after that is disposed at once.
     */
    private val disposables = CompositeDisposable()

    /**
     * These views are assigned in onCreate right after setContentView. Each accessor below throws
     * if it is called before then.
     */
    private lateinit var rootView: View
    private lateinit var toolbar: Toolbar
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var tabLayout: TabLayout
    private lateinit var customHeaderContainer: FrameLayout
    private lateinit var extraViewContainer: FrameLayout
    private lateinit var snackbarViewContainer: FrameLayout

    /**
     * Forwards power-save mode changes to the battery manager. It is registered in onCreate and
     * unregistered in onDestroy, so it lives exactly as long as the activity.
     */
    private val batteryStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mBatteryManager.onPowerSaveModeStateChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each lookup below needs an id that main_activity contains. A missing id yields null,
        // which fails on assignment to these non-null properties.
        setContentView(R.layout.main_activity)
        rootView = findViewById(R.id.main_wrapper)
        toolbar = findViewById(R.id.toolbar)
        appBarLayout = findViewById(R.id.app_bar_layout)
        tabLayout = findViewById(R.id.tab_layout)
        customHeaderContainer = findViewById(R.id.custom_header_container)
        extraViewContainer = findViewById(R.id.extra_view_container)
        snackbarViewContainer = findViewById(R.id.snackbar_view_container)

        // The toolbar becomes the support action bar before the toolbar presenter receives it, so
        // onCreateOptionsMenu later inflates into this same toolbar.
        setSupportActionBar(toolbar)
        mToolbarPresenter.attachToolbarView(toolbar)
        mMainActivityCoordinator.attachBottomNavigationView(findViewById<AHBottomNavigation>(R.id.bottom_navigation))
        mPersistentBannerPresenter.attachDefaultViewDelegate(ViewStubHolder(findViewById<ViewStub>(R.id.default_banner_stub)))
        mPersistentBannerPresenter.attachFullScreenViewDelegate(ViewStubHolder(findViewById<ViewStub>(R.id.fullscreen_banner_stub)))
        mRatingBannerPresenter.attachViewDelegate(RatingBannerViewDelegate(this, findViewById<ViewGroup>(R.id.rating_banner_container)))
        mInAppNotificationPresenter.attachToContainer(findViewById<ViewGroup>(R.id.banner_holder))
        // The launch ends when the first screen reports its content loaded (or cancels its timer);
        // the work kept for after the launch (the cast mini controller) waits for it.
        disposables += mAppLaunchLatencyTracker.appLaunchStart().subscribe { mAfterAppLaunchObserver.onAppLaunched() }
        mMiniControllerInflationPresenter.attachViewStubId(R.id.cast_mini_controller_container)
        // The preloader's disposable joins the shared set, so a preload still pending is cancelled
        // in onDestroy.
        disposables += mLeaderboardsWebViewPreloader.maybePreloadSoon(findViewById<ViewGroup>(R.id.preloading_web_view_frame_layout))

        val filter = IntentFilter().apply { addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED) }
        // Registers the receiver for ACTION_POWER_SAVE_MODE_CHANGED only. onDestroy must
        // unregister this same instance.
        registerReceiverWithExportedFlag(batteryStatusReceiver, filter)

        // Back goes to the coordinator first. When it declines, the callback disables itself and
        // dispatches again, so the next enabled callback or the default behaviour handles the
        // press. It then re-enables itself for the next press. Without the toggle, the dispatcher
        // would reach this same callback again.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!mMainActivityCoordinator.handleBackPressed()) {
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        })

        // A recreated activity has its fragments back already; only a fresh launch handles the
        // launch intent.
        if (savedInstanceState == null) {
            mNavigationController.handleIntent(intent)
        }

        // These registrations follow the attach calls above, so each presenter already has its
        // view when the activity's later lifecycle callbacks reach it.
        registerForLifecycleEvents(mMainActivityCoordinator)
        registerForLifecycleEvents(mToolbarPresenter)
        registerForLifecycleEvents(mPersistentBannerPresenter)
        registerForLifecycleEvents(mAmazonIdentityPresenter)
        registerForLifecycleEvents(commerceNoticesPresenter)
        registerForLifecycleEvents(mServerSideConsentPassiveTracker)
        registerForLifecycleEvents(mTermsAndPolicyDialogPresenter)
        registerForLifecycleEvents(cookieConsentDialogPresenter)
        registerForLifecycleEvents(mCookieConsentBottomSheetDialogPresenter)
        registerForLifecycleEvents(mServerSideConsentProvider)
        registerForLifecycleEvents(contentClassificationLabelDataProvider)
        registerForLifecycleEvents(mUpdatePromptPresenter)

        // The tracking consent flag can change while the activity lives. Each value is moved to
        // the main thread before it reaches the tracking manager, and the subscription lasts until
        // onDestroy.
        disposables += mComscoreVendorGatingProvider.observeComscoreTrackingEnabled()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { mComScoreManager.onGdprConsentStatusChanged(it) }

        mPermissionRequestLauncher.registerForActivityResults(activity = this)
        // Unlike the intent handling above, this runs on every create, recreations included.
        mStaffPromptPresenter.maybePromptStaffToUseAlpha()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Routes every intent delivered to the running activity, with no saved-state check as in
        // onCreate.
        mNavigationController.handleIntent(intent)
    }

    override fun onStart() {
        // Clears the account-connection cache before super.onStart, ahead of anything the base
        // class starts. The foreground report below comes after it, once per start.
        mAmazonAccountConnectionFetcher.clearCache()
        super.onStart()
        mHeadlinerAppForegroundProvider.onAppForegrounded()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first one after launch.
        mAppLaunchLatencyTracker.stopAppInitTimerAndTrack()
        // The gates manager holds this activity only while it is resumed; onPause sets the
        // reference back to null.
        mChallengeGatesManager.activity = this
        mTermsAndPolicyDialogPresenter.maybeShowTermsAndPolicyPrompt()
        // Stops the picture-in-picture service each time the activity comes back to the
        // foreground.
        pictureInPictureServiceStarter.stop(this)
        latencyTracker.stopPageLoadTracking("primary_activity_page_load")
        mUnacknowledgedSubscriptionsPresenter.showUnacknowledgedSubscriptionsIfAvailable()
        mRatingBannerPresenter.maybeShowRatingBanner()
        // Without Play Services, no purchaser is built and no purchase processing starts. With
        // them, the get() calls create the subscription, gift and offer purchasers and the IAP
        // manager. The purchase flowable is then subscribed on each resume, and each subscription
        // is kept until onDestroy.
        if (mGooglePlayServicesHelper.arePlayServicesAvailable()) {
            mGooglePlaySubscriptionPurchaserLazy.get()
            mGiftSubscriptionPurchaserLazy.get()
            mOfferPurchaserLazy.get()
            mBitsIAPManagerLazy.get()
            disposables += mPurchaseVerificationPresenter.processPurchasesFlowable(this).subscribe()
        }
    }

    override fun onPause() {
        // Cleared before super.onPause, so the manager drops the activity before the base class
        // pauses.
        mChallengeGatesManager.activity = null
        super.onPause()
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        (fragmentRouter.getCurrentFullscreenFragment(this) as? TheatreModeFragment)?.onUserLeaveHint()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu is inflated first so the toolbar presenter can adjust its items. Returning true
        // keeps the menu shown.
        menuInflater.inflate(R.menu.main_activity_actions, menu)
        mToolbarPresenter.onMenuCreated(menu, menuInflater)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar presenter gets first claim on each item, and only items it leaves unhandled
        // fall through to the default handling.
        return mToolbarPresenter.onMenuItemSelected(item) || super.onOptionsItemSelected(item)
    }

    /**
     * Request codes 10 and 20 answer the draw-overlay permission for the custom picture in
     * picture; 30 is the login flow. Other codes go to the attached fragments.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            10 -> customPipHandler.launchCustomPip(this, rootView)
            20 -> customPipHandler.onDrawOverlayPermissionsDenied(this)
            30 -> {
                // For result 40, this branch logs out, signs out of the login SDK without a
                // callback, finishes the activity, and opens login with an empty bundle. The
                // launch still runs after finish(), because finish() only schedules the activity's
                // destruction.
                if (resultCode == 40) {
                    mLoginManager.logout(true)
                    mAmazonLoginSdk.signOutNoCallback()
                    finish()
                    mLoginRouter.showLoginActivity(this, null, Bundle())
                } else if (data?.getBooleanExtra("PhoneNumberVerified", false) == true) {
                    mActivityResultEventDispatcher.pushEvent(ActivityResultEvent.PHONE_VERIFICATION_COMPLETE)
                }
            }
            else -> for (fragment in supportFragmentManager.fragments) {
                // Codes not matched above go to every fragment in the support fragment manager,
                // each receiving the same code, result and data.
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
        // super runs for every request code, including the three handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Undoes onCreate: the receiver registered there is unregistered, and every Rx
        // subscription in the shared set is disposed. Pending analytics are then flushed and the
        // navigation controller is disposed, all before super.onDestroy.
        unregisterReceiver(batteryStatusReceiver)
        mUnacknowledgedSubscriptionsPresenter.onDestroy()
        disposables.dispose()
        mAnalyticsTracker.flushEvents()
        mNavigationController.dispose()
        super.onDestroy()
    }

    /**
     * The activity is its own primary fragment activity, so this nullable return never yields
     * null.
     */
    override fun getPrimaryFragmentActivity(): FragmentActivity? = this

    override fun getToolbar(): Toolbar? = toolbar

    override fun getSupportActionBarView(): ActionBar? = supportActionBar

    override fun getAppBarLayout(): AppBarLayout? = appBarLayout

    override fun getTabLayout(): TabLayout? = tabLayout

    /**
     * Returns the app bar's laid-out height, which is 0 before the first layout pass.
     */
    override fun getCollapsibleActionBarHeight(): Int = appBarLayout.height

    override fun getToolbarTitle(): CharSequence? = toolbar.title

    override fun setToolbarTitle(title: CharSequence?) {
        toolbar.title = title
    }

    override fun setToolbarVisibility(isVisible: Boolean) {
        toolbar.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setToolbarMode(toolbarMode: ToolbarMode?) {
        // A null mode is ignored, and the toolbar keeps its current mode.
        toolbarMode?.let { mToolbarPresenter.setToolbarMode(it) }
    }

    override fun setAppBarLayoutVisibility(isVisible: Boolean) {
        appBarLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setToolbarOpaque() {}

    /**
     * Scroll flags only apply when the toolbar's layout params are AppBarLayout's own. Otherwise
     * the as? cast yields null and the call does nothing.
     */
    override fun setActionBarScrollFlags(scrollFlags: Int) {
        (toolbar.layoutParams as? AppBarLayout.LayoutParams)?.scrollFlags = scrollFlags
    }

    /**
     * Zero clears every scroll flag, so the toolbar no longer scrolls with content.
     */
    override fun unsetActionBarScrollFlags() {
        (toolbar.layoutParams as? AppBarLayout.LayoutParams)?.scrollFlags = 0
    }

    override fun expandActionBar() {
        appBarLayout.setExpanded(true)
    }

    override fun collapseActionBar(fullyCollapse: Boolean) {
        appBarLayout.setExpanded(false)
    }

    override fun enableCollapsibleActionBarTitle() {}

    override fun disableCollapsibleActionBarTitle() {}

    override fun setToolbarColor(color: Int) {}

    override fun unsetToolbarColor() {}

    override fun setActionBarColor(color: Int) {}

    override fun unsetActionBarColor() {}

    override fun unsetTabLayoutColors() {}

    override fun addToCustomHeaderContainer(view: View) {
        addToCustomHeaderContainer(view, false)
    }

    override fun addToCustomHeaderContainer(view: View, insetChildren: Boolean) {
        // Places the view in the header container. resetCustomHeaderContainer removes it again
        // along with every other child.
        view.removeFromParentAndAddTo(customHeaderContainer)
    }

    override fun resetCustomHeaderContainer() {
        // Empties the header container, whichever caller added its views.
        customHeaderContainer.removeAllViews()
    }

    override fun addExtraView(view: View) {
        view.removeFromParentAndAddTo(extraViewContainer)
    }

    override fun removeExtraView(view: View) {
        // removeView does nothing for a view that is not a child of this container.
        extraViewContainer.removeView(view)
    }

    override fun clearExtraViews() {
        extraViewContainer.removeAllViews()
    }

    /**
     * Returned for SnackbarViewContainer callers; it was found in onCreate and is never replaced.
     */
    override fun getViewContainer(): FrameLayout = snackbarViewContainer
}
