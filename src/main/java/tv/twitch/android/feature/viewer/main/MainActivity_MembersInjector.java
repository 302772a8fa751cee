/*
 * Writes dependencies into the fields of a MainActivity that already exists, with one public
 * static method per field. Each method takes the activity and one value and does a single plain
 * field assignment. There are no checks, no copying and no ordering between methods, so all state
 * lives in the activity and none in this class. The fields are accessed directly, so they must
 * stay visible to this package; making one private would stop this class compiling. Until its
 * matching method has run, a field holds Java's default of null, so activity code that reads one
 * must run after injection.
 */
package tv.twitch.android.feature.viewer.main;

import dagger.Lazy;
import dagger.MembersInjector;

import javax.inject.Provider;

import tv.twitch.android.app.core.BatteryManager;
import tv.twitch.android.app.core.GooglePlayServicesHelper;
import tv.twitch.android.core.activities.ActivityResultEventDispatcher;
import tv.twitch.android.core.activities.permissions.PermissionRequestLauncher;
import tv.twitch.android.core.comscore.ComScoreManager;
import tv.twitch.android.core.fetchers.RequestIdHolder;
import tv.twitch.android.core.user.TwitchAccountManager;
import tv.twitch.android.feature.amazon.identity.AmazonIdentityPresenter;
import tv.twitch.android.feature.followed.firstpage.FollowedContentFirstPageFetcher;
import tv.twitch.android.feature.pictureinpicture.pub.PictureInPictureServiceStarter;
import tv.twitch.android.feature.tos.update.pub.TermsAndPolicyDialogPresenter;
import tv.twitch.android.feature.update.UpdatePromptPresenter;
import tv.twitch.android.feature.viewer.main.navigation.NavigationController;
import tv.twitch.android.feature.viewer.main.navigation.PersistentBannerPresenter;
import tv.twitch.android.feature.viewer.main.navigation.ToolbarPresenter;
import tv.twitch.android.feature.viewer.main.ratingbanner.RatingBannerPresenter;
import tv.twitch.android.feature.viewer.main.staffprompt.StaffPromptPresenter;
import tv.twitch.android.provider.experiments.ExperimentHelper;
import tv.twitch.android.routing.routers.IFragmentRouter;
import tv.twitch.android.routing.routers.LoginRouter;
import tv.twitch.android.settings.cookieconsent.CookieConsentBottomSheetDialogPresenter;
import tv.twitch.android.settings.cookieconsent.CookieConsentDialogPresenter;
import tv.twitch.android.shared.amazon.login.AmazonLoginSdkWrapper;
import tv.twitch.android.shared.analytics.AnalyticsTracker;
import tv.twitch.android.shared.analytics.AppLaunchLatencyTracker;
import tv.twitch.android.shared.analytics.LatencyTracker;
import tv.twitch.android.shared.billing.purchase.PurchaseVerificationPresenter;
import tv.twitch.android.shared.bits.billing.BitsIAPManager;
import tv.twitch.android.shared.challenge.gates.IChallengeGatesManager;
import tv.twitch.android.shared.chromecast.ChromecastHelper;
import tv.twitch.android.shared.chromecast.view.MiniControllerInflationPresenter;
import tv.twitch.android.shared.commerce.notices.CommerceNoticesPresenter;
import tv.twitch.android.shared.headliner.ads.HeadlinerAppForegroundProvider;
import tv.twitch.android.shared.leaderboards.webview.LeaderboardsWebViewPreloader;
import tv.twitch.android.shared.login.components.pub.ILoginManager;
import tv.twitch.android.shared.mature.content.streaminfo.ContentClassificationLabelDataProvider;
import tv.twitch.android.shared.notifications.pub.InAppNotificationManager;
import tv.twitch.android.shared.pip.CustomPipHandler;
import tv.twitch.android.shared.player.visibility.PlayerVisibilitySubject;
import tv.twitch.android.shared.privacy.ComscoreVendorGatingProvider;
import tv.twitch.android.shared.privacy.ServerSideConsentPassiveTracker;
import tv.twitch.android.shared.privacy.ServerSideConsentProvider;
import tv.twitch.android.shared.subscriptions.UserSubscriptionsManager;
import tv.twitch.android.shared.subscriptions.amazon.AmazonAccountConnectionFetcher;
import tv.twitch.android.shared.subscriptions.iap.UnacknowledgedSubscriptionsPresenter;
import tv.twitch.android.shared.subscriptions.purchasers.GiftSubscriptionPurchaser;
import tv.twitch.android.shared.subscriptions.purchasers.GooglePlaySubscriptionPurchaser;
import tv.twitch.android.shared.ui.inapp.notification.InAppNotificationPresenter;
import tv.twitch.android.util.ToastUtil;

/**
 * Implements Dagger's MembersInjector contract for MainActivity, which covers injecting into an
 * instance created elsewhere rather than building it through a constructor. The class is final and
 * its shown methods are all static, so callers invoke them on the class itself and need no
 * instance.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {

        /**
         * Calling this again replaces the stored account manager. A null argument is stored as is,
         * and the problem only surfaces later, when the activity dereferences the field.
         */
        public static void injectMAccountManager(MainActivity mainActivity, TwitchAccountManager mAccountManager) {
                mainActivity.mAccountManager = mAccountManager;
        }

        /**
         * Each method writes only its own field and reads none, so the order in which the setters
         * are called makes no difference to the result.
         */
        public static void injectRequestIdHolder(MainActivity mainActivity, RequestIdHolder requestIdHolder) {
                mainActivity.requestIdHolder = requestIdHolder;
        }

        /**
         * The parameter is typed by the ILoginManager interface, so the activity sees only that
         * interface and any implementation of it can be passed in.
         */
        public static void injectMLoginManager(MainActivity mainActivity, ILoginManager mLoginManager) {
                mainActivity.mLoginManager = mLoginManager;
        }

        public static void injectMChallengeGatesManager(MainActivity mainActivity, IChallengeGatesManager mChallengeGatesManager) {
                mainActivity.mChallengeGatesManager = mChallengeGatesManager;
        }

        public static void injectMAmazonLoginSdk(MainActivity mainActivity, AmazonLoginSdkWrapper mAmazonLoginSdk) {
                mainActivity.mAmazonLoginSdk = mAmazonLoginSdk;
        }

        public static void injectMNavigationController(MainActivity mainActivity, NavigationController mNavigationController) {
                mainActivity.mNavigationController = mNavigationController;
        }

        public static void injectMMainActivityCoordinator(MainActivity mainActivity, MainActivityCoordinator mMainActivityCoordinator) {
                mainActivity.mMainActivityCoordinator = mMainActivityCoordinator;
        }

        /**
         * Parameters such as this ToolbarPresenter are concrete classes, so the caller must supply
         * that class or a subclass of it.
         */
        public static void injectMToolbarPresenter(MainActivity mainActivity, ToolbarPresenter mToolbarPresenter) {
                mainActivity.mToolbarPresenter = mToolbarPresenter;
        }

        public static void injectMPersistentBannerPresenter(MainActivity mainActivity, PersistentBannerPresenter mPersistentBannerPresenter) {
                mainActivity.mPersistentBannerPresenter = mPersistentBannerPresenter;
        }

        public static void injectMChromecastHelper(MainActivity mainActivity, ChromecastHelper mChromecastHelper) {
                mainActivity.mChromecastHelper = mChromecastHelper;
        }

        public static void injectMStaffPromptPresenter(MainActivity mainActivity, StaffPromptPresenter mStaffPromptPresenter) {
                mainActivity.mStaffPromptPresenter = mStaffPromptPresenter;
        }

        public static void injectMTermsAndPolicyDialogPresenter(MainActivity mainActivity, TermsAndPolicyDialogPresenter mTermsAndPolicyDialogPresenter) {
                mainActivity.mTermsAndPolicyDialogPresenter = mTermsAndPolicyDialogPresenter;
        }

        public static void injectMBatteryManager(MainActivity mainActivity, BatteryManager mBatteryManager) {
                mainActivity.mBatteryManager = mBatteryManager;
        }

        public static void injectMUnacknowledgedSubscriptionsPresenter(MainActivity mainActivity, UnacknowledgedSubscriptionsPresenter mUnacknowledgedSubscriptionsPresenter) {
                mainActivity.mUnacknowledgedSubscriptionsPresenter = mUnacknowledgedSubscriptionsPresenter;
        }

        public static void injectMExperimentHelper(MainActivity mainActivity, ExperimentHelper mExperimentHelper) {
                mainActivity.mExperimentHelper = mExperimentHelper;
        }

        public static void injectMUserSubscriptionsManager(MainActivity mainActivity, UserSubscriptionsManager mUserSubscriptionsManager) {
                mainActivity.mUserSubscriptionsManager = mUserSubscriptionsManager;
        }

        /**
         * Each method name is inject plus the field name with its first letter raised. Here the
         * field customPipHandler has no leading m, so the method is injectCustomPipHandler, not
         * injectMCustomPipHandler.
         */
        public static void injectCustomPipHandler(MainActivity mainActivity, CustomPipHandler customPipHandler) {
                mainActivity.customPipHandler = customPipHandler;
        }

        public static void injectMAppLaunchLatencyTracker(MainActivity mainActivity, AppLaunchLatencyTracker mAppLaunchLatencyTracker) {
                mainActivity.mAppLaunchLatencyTracker = mAppLaunchLatencyTracker;
        }

        public static void injectMRatingBannerPresenter(MainActivity mainActivity, RatingBannerPresenter mRatingBannerPresenter) {
                mainActivity.mRatingBannerPresenter = mRatingBannerPresenter;
        }

        public static void injectMLoginRouter(MainActivity mainActivity, LoginRouter mLoginRouter) {
                mainActivity.mLoginRouter = mLoginRouter;
        }

        public static void injectMPlayerVisibilitySubject(MainActivity mainActivity, PlayerVisibilitySubject mPlayerVisibilitySubject) {
                mainActivity.mPlayerVisibilitySubject = mPlayerVisibilitySubject;
        }

        public static void injectMInAppNotificationManager(MainActivity mainActivity, InAppNotificationManager mInAppNotificationManager) {
                mainActivity.mInAppNotificationManager = mInAppNotificationManager;
        }

        public static void injectMInAppNotificationPresenter(MainActivity mainActivity, InAppNotificationPresenter mInAppNotificationPresenter) {
                mainActivity.mInAppNotificationPresenter = mInAppNotificationPresenter;
        }

        /**
         * The assignment stores the reference it is given, not a copy, so the activity shares this
         * presenter with every other holder of the same object.
         */
        public static void injectMPurchaseVerificationPresenter(MainActivity mainActivity, PurchaseVerificationPresenter mPurchaseVerificationPresenter) {
                mainActivity.mPurchaseVerificationPresenter = mPurchaseVerificationPresenter;
        }

        public static void injectMUpdatePromptPresenter(MainActivity mainActivity, UpdatePromptPresenter mUpdatePromptPresenter) {
                mainActivity.mUpdatePromptPresenter = mUpdatePromptPresenter;
        }

        /**
         * Stores a javax.inject Provider rather than a ToastUtil. The activity gets an instance
         * only by calling get(), and the Provider contract allows each call to return a new
         * object. Code should therefore not assume that two get() calls return the same ToastUtil.
         */
        public static void injectMToastUtilProvider(MainActivity mainActivity, Provider<ToastUtil> mToastUtilProvider) {
                mainActivity.mToastUtilProvider = mToastUtilProvider;
        }

        public static void injectMServerSideConsentProvider(MainActivity mainActivity, ServerSideConsentProvider mServerSideConsentProvider) {
                mainActivity.mServerSideConsentProvider = mServerSideConsentProvider;
        }

        public static void injectMComscoreVendorGatingProvider(MainActivity mainActivity, ComscoreVendorGatingProvider mComscoreVendorGatingProvider) {
                mainActivity.mComscoreVendorGatingProvider = mComscoreVendorGatingProvider;
        }

        public static void injectMServerSideConsentPassiveTracker(MainActivity mainActivity, ServerSideConsentPassiveTracker mServerSideConsentPassiveTracker) {
                mainActivity.mServerSideConsentPassiveTracker = mServerSideConsentPassiveTracker;
        }

        public static void injectMComScoreManager(MainActivity mainActivity, ComScoreManager mComScoreManager) {
                mainActivity.mComScoreManager = mComScoreManager;
        }

        public static void injectMAmazonIdentityPresenter(MainActivity mainActivity, AmazonIdentityPresenter mAmazonIdentityPresenter) {
                mainActivity.mAmazonIdentityPresenter = mAmazonIdentityPresenter;
        }

        public static void injectMMiniControllerInflationPresenter(MainActivity mainActivity, MiniControllerInflationPresenter mMiniControllerInflationPresenter) {
                mainActivity.mMiniControllerInflationPresenter = mMiniControllerInflationPresenter;
        }

        public static void injectMFollowedContentFirstPageFetcher(MainActivity mainActivity, FollowedContentFirstPageFetcher mFollowedContentFirstPageFetcher) {
                mainActivity.mFollowedContentFirstPageFetcher = mFollowedContentFirstPageFetcher;
        }

        public static void injectMActivityResultEventDispatcher(MainActivity mainActivity, ActivityResultEventDispatcher mActivityResultEventDispatcher) {
                mainActivity.mActivityResultEventDispatcher = mActivityResultEventDispatcher;
        }

        /**
         * Under the Dagger Lazy contract, the BitsIAPManager is not created until the activity
         * first calls get(), and later calls on that Lazy return the same instance. Storing the
         * wrapper here creates nothing by itself.
         */
        public static void injectMBitsIAPManagerLazy(MainActivity mainActivity, Lazy<BitsIAPManager> mBitsIAPManagerLazy) {
                mainActivity.mBitsIAPManagerLazy = mBitsIAPManagerLazy;
        }

        public static void injectMGooglePlayServicesHelper(MainActivity mainActivity, GooglePlayServicesHelper mGooglePlayServicesHelper) {
                mainActivity.mGooglePlayServicesHelper = mGooglePlayServicesHelper;
        }

        /**
         * Same deferral as the Bits manager: the gift purchaser is created on the first get() and
         * reused after that.
         */
        public static void injectMGiftSubscriptionPurchaserLazy(MainActivity mainActivity, Lazy<GiftSubscriptionPurchaser> mGiftSubscriptionPurchaserLazy) {
                mainActivity.mGiftSubscriptionPurchaserLazy = mGiftSubscriptionPurchaserLazy;
        }

        /**
         * This field and the one set by injectMOfferPurchaserLazy share the type
         * Lazy<GooglePlaySubscriptionPurchaser>. Swapping the two arguments at a call site would
         * therefore still compile, and only the method name shows which field receives the value.
         */
        public static void injectMGooglePlaySubscriptionPurchaserLazy(MainActivity mainActivity, Lazy<GooglePlaySubscriptionPurchaser> mGooglePlaySubscriptionPurchaserLazy) {
                mainActivity.mGooglePlaySubscriptionPurchaserLazy = mGooglePlaySubscriptionPurchaserLazy;
        }

        /**
         * This is a separate field from mGooglePlaySubscriptionPurchaserLazy despite the shared
         * type. Whether the two fields wrap the same purchaser depends entirely on what the caller
         * passes; this method does not decide it.
         */
        public static void injectMOfferPurchaserLazy(MainActivity mainActivity, Lazy<GooglePlaySubscriptionPurchaser> mOfferPurchaserLazy) {
                mainActivity.mOfferPurchaserLazy = mOfferPurchaserLazy;
        }

        /**
         * The two cookie consent presenters have different types and are kept in separate fields:
         * this one has no m prefix, and the bottom-sheet one set next has it.
         */
        public static void injectCookieConsentDialogPresenter(MainActivity mainActivity, CookieConsentDialogPresenter cookieConsentDialogPresenter) {
                mainActivity.cookieConsentDialogPresenter = cookieConsentDialogPresenter;
        }

        public static void injectMCookieConsentBottomSheetDialogPresenter(MainActivity mainActivity, CookieConsentBottomSheetDialogPresenter mCookieConsentBottomSheetDialogPresenter) {
                mainActivity.mCookieConsentBottomSheetDialogPresenter = mCookieConsentBottomSheetDialogPresenter;
        }

        public static void injectCommerceNoticesPresenter(MainActivity mainActivity, CommerceNoticesPresenter commerceNoticesPresenter) {
                mainActivity.commerceNoticesPresenter = commerceNoticesPresenter;
        }

        public static void injectMAmazonAccountConnectionFetcher(MainActivity mainActivity, AmazonAccountConnectionFetcher mAmazonAccountConnectionFetcher) {
                mainActivity.mAmazonAccountConnectionFetcher = mAmazonAccountConnectionFetcher;
        }

        public static void injectMAnalyticsTracker(MainActivity mainActivity, AnalyticsTracker mAnalyticsTracker) {
                mainActivity.mAnalyticsTracker = mAnalyticsTracker;
        }

        /**
         * This is separate from mAppLaunchLatencyTracker: LatencyTracker and
         * AppLaunchLatencyTracker are different types held in different fields.
         */
        public static void injectLatencyTracker(MainActivity mainActivity, LatencyTracker latencyTracker) {
                mainActivity.latencyTracker = latencyTracker;
        }

        public static void injectPictureInPictureServiceStarter(MainActivity mainActivity, PictureInPictureServiceStarter pictureInPictureServiceStarter) {
                mainActivity.pictureInPictureServiceStarter = pictureInPictureServiceStarter;
        }

        /**
         * The router is typed by its interface IFragmentRouter, so any implementation of it can be
         * stored here.
         */
        public static void injectFragmentRouter(MainActivity mainActivity, IFragmentRouter fragmentRouter) {
                mainActivity.fragmentRouter = fragmentRouter;
        }

        public static void injectMPermissionRequestLauncher(MainActivity mainActivity, PermissionRequestLauncher mPermissionRequestLauncher) {
                mainActivity.mPermissionRequestLauncher = mPermissionRequestLauncher;
        }

        public static void injectContentClassificationLabelDataProvider(MainActivity mainActivity, ContentClassificationLabelDataProvider contentClassificationLabelDataProvider) {
                mainActivity.contentClassificationLabelDataProvider = contentClassificationLabelDataProvider;
        }

        public static void injectMLeaderboardsWebViewPreloader(MainActivity mainActivity, LeaderboardsWebViewPreloader mLeaderboardsWebViewPreloader) {
                mainActivity.mLeaderboardsWebViewPreloader = mLeaderboardsWebViewPreloader;
        }

        /**
         * The write is a plain, unsynchronized field store. Under the Java memory model, the value
         * is guaranteed visible only to reads on the same thread, or to reads ordered after it by
         * some other synchronization.
         */
        public static void injectMHeadlinerAppForegroundProvider(MainActivity mainActivity, HeadlinerAppForegroundProvider mHeadlinerAppForegroundProvider) {
                mainActivity.mHeadlinerAppForegroundProvider = mHeadlinerAppForegroundProvider;
        }
}
