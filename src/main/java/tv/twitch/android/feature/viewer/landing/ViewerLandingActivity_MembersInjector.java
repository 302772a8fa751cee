/*
 * Sets the dependencies of a ViewerLandingActivity through thirty-five static methods, each
 * writing its single argument into its own field of the given activity and returning nothing. The
 * methods share no state and each writes a distinct field, so they can run in any order. Nothing
 * here checks arguments for null, so a null is stored as given. Four dependencies arrive wrapped
 * in dagger.Lazy, which delays building the object until get is first called. Because these
 * methods assign the activity's fields from another class, those fields cannot be private.
 */
package tv.twitch.android.feature.viewer.landing;

import dagger.Lazy;
import dagger.MembersInjector;

import tv.twitch.android.app.core.BatteryManager;
import tv.twitch.android.app.core.GooglePlayServicesHelper;
import tv.twitch.android.core.activities.ActivityResultEventDispatcher;
import tv.twitch.android.core.activities.permissions.PermissionRequestLauncher;
import tv.twitch.android.core.comscore.ComScoreManager;
import tv.twitch.android.core.data.source.DataProvider;
import tv.twitch.android.core.user.TwitchAccountManager;
import tv.twitch.android.feature.amazon.identity.AmazonIdentityPresenter;
import tv.twitch.android.feature.pictureinpicture.pub.PictureInPictureServiceStarter;
import tv.twitch.android.feature.tos.update.pub.TermsAndPolicyDialogPresenter;
import tv.twitch.android.feature.viewer.landing.activity.ViewerLandingNavigationController;
import tv.twitch.android.navigator.Navigator;
import tv.twitch.android.routing.routers.IFragmentRouter;
import tv.twitch.android.routing.routers.LoginRouter;
import tv.twitch.android.settings.cookieconsent.CookieConsentBottomSheetDialogPresenter;
import tv.twitch.android.shared.amazon.login.AmazonLoginSdkWrapper;
import tv.twitch.android.shared.analytics.AnalyticsTracker;
import tv.twitch.android.shared.analytics.AppLaunchLatencyTracker;
import tv.twitch.android.shared.analytics.LatencyTracker;
import tv.twitch.android.shared.billing.purchase.PurchaseVerificationPresenter;
import tv.twitch.android.shared.bits.billing.BitsIAPManager;
import tv.twitch.android.shared.challenge.gates.IChallengeGatesManager;
import tv.twitch.android.shared.commerce.notices.CommerceNoticesPresenter;
import tv.twitch.android.shared.login.components.pub.ILoginManager;
import tv.twitch.android.shared.mature.content.streaminfo.ContentClassificationLabelDataProvider;
import tv.twitch.android.shared.pip.CustomPipHandler;
import tv.twitch.android.shared.player.visibility.PlayerVisibilitySubject;
import tv.twitch.android.shared.privacy.ComscoreVendorGatingProvider;
import tv.twitch.android.shared.privacy.ServerSideConsentPassiveTracker;
import tv.twitch.android.shared.privacy.ServerSideConsentProvider;
import tv.twitch.android.shared.purchaser.billing.OfferPurchaser;
import tv.twitch.android.shared.subscriptions.amazon.AmazonAccountConnectionFetcher;
import tv.twitch.android.shared.subscriptions.iap.UnacknowledgedSubscriptionsPresenter;
import tv.twitch.android.shared.subscriptions.purchasers.GiftSubscriptionPurchaser;
import tv.twitch.android.shared.subscriptions.purchasers.GooglePlaySubscriptionPurchaser;
import tv.twitch.android.shared.ui.elements.viewerlanding.FollowingDrawerIngress;

/**
 * Implements Dagger's MembersInjector contract for the activity. The static methods can also be
 * called on their own with an existing activity, without any instance of this class.
 */
public final class ViewerLandingActivity_MembersInjector implements MembersInjector<ViewerLandingActivity> {
    /**
     * Stores the account manager. Calling again replaces the earlier value, so the last call wins.
     */
    public static void injectAccountManager(ViewerLandingActivity instance, TwitchAccountManager accountManager) {
        instance.accountManager = accountManager;
    }

    public static void injectBatteryManager(ViewerLandingActivity instance, BatteryManager batteryManager) {
        instance.batteryManager = batteryManager;
    }

    /**
     * Stores the PlayerVisibilitySubject instance exactly as passed.
     */
    public static void injectPlayerVisibilitySubject(ViewerLandingActivity instance, PlayerVisibilitySubject playerVisibilitySubject) {
        instance.playerVisibilitySubject = playerVisibilitySubject;
    }

    public static void injectChallengeGatesManager(ViewerLandingActivity instance, IChallengeGatesManager challengeGatesManager) {
        instance.challengeGatesManager = challengeGatesManager;
    }

    /**
     * The custom picture-in-picture handler and the picture-in-picture service starter further
     * down are separate fields set by separate methods.
     */
    public static void injectCustomPipHandler(ViewerLandingActivity instance, CustomPipHandler customPipHandler) {
        instance.customPipHandler = customPipHandler;
    }

    /**
     * The parameter is named followingDrawerIngress but is stored in followingIngressEvents. It is
     * a DataProvider of FollowingDrawerIngress.Event values, not an ingress object itself.
     */
    public static void injectFollowingIngressEvents(ViewerLandingActivity instance, DataProvider<FollowingDrawerIngress.Event> followingDrawerIngress) {
        instance.followingIngressEvents = followingDrawerIngress;
    }

    /**
     * The router argument is kept in fragmentRouter, typed by the IFragmentRouter interface, so
     * any implementation can be passed.
     */
    public static void injectFragmentRouter(ViewerLandingActivity instance, IFragmentRouter router) {
        instance.fragmentRouter = router;
    }

    public static void injectNavigationController(ViewerLandingActivity instance, ViewerLandingNavigationController navigationController) {
        instance.navigationController = navigationController;
    }

    /**
     * Navigator and navigation controller are different fields. This method stores the Navigator
     * type in the field navigator.
     */
    public static void injectNavigator(ViewerLandingActivity instance, Navigator navigator) {
        instance.navigator = navigator;
    }

    public static void injectPictureInPictureServiceStarter(ViewerLandingActivity instance, PictureInPictureServiceStarter pictureInPictureServiceStarter) {
        instance.pictureInPictureServiceStarter = pictureInPictureServiceStarter;
    }

    /**
     * The login manager is held as the ILoginManager interface. loginRouter, set by the next
     * method, is an independent field.
     */
    public static void injectLoginManager(ViewerLandingActivity instance, ILoginManager loginManager) {
        instance.loginManager = loginManager;
    }

    public static void injectLoginRouter(ViewerLandingActivity instance, LoginRouter loginRouter) {
        instance.loginRouter = loginRouter;
    }

    /**
     * The field amazonLoginSdk receives the wrapper object that is passed in, so it holds a
     * wrapper type rather than an SDK type.
     */
    public static void injectAmazonLoginSdk(ViewerLandingActivity instance, AmazonLoginSdkWrapper amazonLoginSdkWrapper) {
        instance.amazonLoginSdk = amazonLoginSdkWrapper;
    }

    /**
     * Permission requests and activity results each have their own helper, and these two methods
     * set them separately.
     */
    public static void injectPermissionRequestLauncher(ViewerLandingActivity instance, PermissionRequestLauncher permissionRequestLauncher) {
        instance.permissionRequestLauncher = permissionRequestLauncher;
    }

    public static void injectActivityResultEventDispatcher(ViewerLandingActivity instance, ActivityResultEventDispatcher activityResultEventDispatcher) {
        instance.activityResultEventDispatcher = activityResultEventDispatcher;
    }

    public static void injectAmazonIdentityPresenter(ViewerLandingActivity instance, AmazonIdentityPresenter amazonIdentityPresenter) {
        instance.amazonIdentityPresenter = amazonIdentityPresenter;
    }

    /**
     * Watch the capitalization: this field is comscoreVendorGatingProvider, while the next method
     * sets comScoreManager. Searching for one spelling will miss the other.
     */
    public static void injectComscoreVendorGatingProvider(ViewerLandingActivity instance, ComscoreVendorGatingProvider comscoreVendorGatingProvider) {
        instance.comscoreVendorGatingProvider = comscoreVendorGatingProvider;
    }

    public static void injectComScoreManager(ViewerLandingActivity instance, ComScoreManager comScoreManager) {
        instance.comScoreManager = comScoreManager;
    }

    /**
     * Stores the cookie consent bottom sheet presenter. The server side consent provider and
     * passive tracker are set by their own methods.
     */
    public static void injectCookieConsentBottomSheetDialogPresenter(ViewerLandingActivity instance, CookieConsentBottomSheetDialogPresenter cookieConsentBottomSheetDialogPresenter) {
        instance.cookieConsentBottomSheetDialogPresenter = cookieConsentBottomSheetDialogPresenter;
    }

    public static void injectServerSideConsentProvider(ViewerLandingActivity instance, ServerSideConsentProvider serverSideConsentProvider) {
        instance.serverSideConsentProvider = serverSideConsentProvider;
    }

    public static void injectContentClassificationLabelDataProvider(ViewerLandingActivity instance, ContentClassificationLabelDataProvider contentClassificationLabelDataProvider) {
        instance.contentClassificationLabelDataProvider = contentClassificationLabelDataProvider;
    }

    public static void injectCommerceNoticesPresenter(ViewerLandingActivity instance, CommerceNoticesPresenter commerceNoticesPresenter) {
        instance.commerceNoticesPresenter = commerceNoticesPresenter;
    }

    public static void injectGooglePlayServicesHelper(ViewerLandingActivity instance, GooglePlayServicesHelper googlePlayServicesHelper) {
        instance.googlePlayServicesHelper = googlePlayServicesHelper;
    }

    /**
     * The method and field use the plural Connections, but the type is the singular
     * AmazonAccountConnectionFetcher. Search by the field name amazonAccountConnectionsFetcher.
     */
    public static void injectAmazonAccountConnectionsFetcher(ViewerLandingActivity instance, AmazonAccountConnectionFetcher amazonAccountConnectionFetcher) {
        instance.amazonAccountConnectionsFetcher = amazonAccountConnectionFetcher;
    }

    /**
     * The purchase verification presenter and the unacknowledged subscriptions presenter are
     * stored as ready instances, unlike the purchasers below, which come wrapped in Lazy.
     */
    public static void injectPurchaseVerificationPresenter(ViewerLandingActivity instance, PurchaseVerificationPresenter purchaseVerificationPresenter) {
        instance.purchaseVerificationPresenter = purchaseVerificationPresenter;
    }

    public static void injectUnacknowledgedSubscriptionsPresenter(ViewerLandingActivity instance, UnacknowledgedSubscriptionsPresenter unacknowledgedSubscriptionsPresenter) {
        instance.unacknowledgedSubscriptionsPresenter = unacknowledgedSubscriptionsPresenter;
    }

    /**
     * Lazy wrapper: the subscription purchaser is built on the first get, and Dagger's Lazy
     * returns that same instance on later calls.
     */
    public static void injectGooglePlaySubscriptionPurchaserLazy(ViewerLandingActivity instance, Lazy<GooglePlaySubscriptionPurchaser> lazy) {
        instance.googlePlaySubscriptionPurchaserLazy = lazy;
    }

    /**
     * Same Lazy pattern for the gift subscription purchaser. Storing the wrapper builds nothing
     * until get runs.
     */
    public static void injectGiftSubscriptionPurchaserLazy(ViewerLandingActivity instance, Lazy<GiftSubscriptionPurchaser> lazy) {
        instance.giftSubscriptionPurchaserLazy = lazy;
    }

    /**
     * The bits in-app purchase manager is also deferred through Lazy.
     */
    public static void injectBitsIAPManagerLazy(ViewerLandingActivity instance, Lazy<BitsIAPManager> lazy) {
        instance.bitsIAPManagerLazy = lazy;
    }

    /**
     * Despite the Provider name, this takes a Lazy of OfferPurchaser, so offerPurchaseProvider
     * yields one cached instance rather than a new one per get.
     */
    public static void injectOfferPurchaseProvider(ViewerLandingActivity instance, Lazy<OfferPurchaser> lazy) {
        instance.offerPurchaseProvider = lazy;
    }

    /**
     * The terms and policy dialog presenter is stored directly, not deferred.
     */
    public static void injectTermsAndPolicyDialogPresenter(ViewerLandingActivity instance, TermsAndPolicyDialogPresenter termsAndPolicyDialogPresenter) {
        instance.termsAndPolicyDialogPresenter = termsAndPolicyDialogPresenter;
    }

    /**
     * Three trackers follow, each in its own field: a general latency tracker, the analytics
     * tracker and an app launch latency tracker.
     */
    public static void injectLatencyTracker(ViewerLandingActivity instance, LatencyTracker latencyTracker) {
        instance.latencyTracker = latencyTracker;
    }

    public static void injectAnalyticsTracker(ViewerLandingActivity instance, AnalyticsTracker analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }

    public static void injectAppLaunchLatencyTracker(ViewerLandingActivity instance, AppLaunchLatencyTracker appLaunchLatencyTracker) {
        instance.appLaunchLatencyTracker = appLaunchLatencyTracker;
    }

    /**
     * Stores the passive consent tracker. It pairs by name with serverSideConsentProvider, but the
     * two are separate fields set by separate methods.
     */
    public static void injectServerSideConsentPassiveTracker(ViewerLandingActivity instance, ServerSideConsentPassiveTracker serverSideConsentPassiveTracker) {
        instance.serverSideConsentPassiveTracker = serverSideConsentPassiveTracker;
    }
}
