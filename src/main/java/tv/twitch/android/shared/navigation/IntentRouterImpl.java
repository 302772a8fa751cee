/*
 * Routes navigation requests to screens of the primary activity. Every method except
 * goToSettingsConnections writes a Destinations ordinal under destinationOrdinal into the caller's
 * Bundle, sometimes with a channel name or entry point, then calls launchActivity, which starts
 * the primary activity with those extras. goToSettingsConnections opens a web view dialog for the
 * given URI instead. goToStream, goToProfile and goToStoriesComposer also start page-load latency
 * tracking before launching. All three fields are final and injected, so the class keeps no state
 * between calls.
 */
package tv.twitch.android.shared.navigation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import javax.inject.Inject;

import tv.twitch.android.app.core.LandingActivity;
import tv.twitch.android.models.webview.WebViewSource;
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityType;
import tv.twitch.android.routing.Destinations;
import tv.twitch.android.routing.routers.IntentRouter;
import tv.twitch.android.shared.analytics.LatencyTracker;
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarGuestEntryPoint;
import tv.twitch.android.shared.webview.WebViewDialogFragmentUtil;

public class IntentRouterImpl implements IntentRouter {
    /**
     * Used only to start page-load timers for the stream, profile and stories composer routes.
     */
    private final LatencyTracker latencyTracker;
    /**
     * Supplies the intent that targets the primary activity, so the concrete activity class stays
     * behind this type.
     */
    private final PrimaryFragmentActivityType primaryFragmentActivityType;
    /**
     * Shows the web view dialog for connection settings links.
     */
    private final WebViewDialogFragmentUtil mWebViewDialogFragmentUtil;

    @Inject
    public IntentRouterImpl(WebViewDialogFragmentUtil webViewDialogFragmentUtil, LatencyTracker latencyTracker, PrimaryFragmentActivityType primaryFragmentActivityType) {
        this.mWebViewDialogFragmentUtil = webViewDialogFragmentUtil;
        this.latencyTracker = latencyTracker;
        this.primaryFragmentActivityType = primaryFragmentActivityType;
    }

    /**
     * Builds the primary activity intent, copies every entry of args into its extras and starts
     * it. If the caller is the LandingActivity, it is finished right after, so back navigation
     * from the new screen does not return to it.
     */
    private void launchActivity(FragmentActivity activity, Bundle args) {
        Intent intent = this.primaryFragmentActivityType.createPrimaryActivityIntent(activity);
        intent.putExtras(args);
        activity.startActivity(intent);
        if (activity instanceof LandingActivity) {
            activity.finish();
        }
    }

    @Override // tv.twitch.android.routing.routers.IntentRouter
    public void goToMain(FragmentActivity context, Bundle args) {
        // The Bundle is changed in place, so the caller's args keep this key afterward and any
        // earlier destinationOrdinal is overwritten. The value is the enum's declaration position,
        // so it depends on the order of the Destinations constants.
        args.putInt("destinationOrdinal", Destinations.Default.ordinal());
        launchActivity(context, args);
    }

    @Override // tv.twitch.android.routing.routers.IntentRouter
    public void goToBroadcast(FragmentActivity context, Bundle args) {
        args.putInt("destinationOrdinal", Destinations.Broadcast.ordinal());
        launchActivity(context, args);
    }

    @Override // tv.twitch.android.routing.routers.IntentRouter
    public void goToStream(FragmentActivity context, Bundle args) {
        // Starts page-load timing ahead of the launch, using the same event and screen names as
        // goToProfile and goToStoriesComposer.
        this.latencyTracker.startPageLoadTracking("primary_activity_page_load", "primary_activity");
        args.putInt("destinationOrdinal", Destinations.Stream.ordinal());
        launchActivity(context, args);
    }

    @Override // tv.twitch.android.routing.routers.IntentRouter
    public void goToOwnProfile(FragmentActivity context, Bundle args) {
        args.putInt("destinationOrdinal", Destinations.OwnProfile.ordinal());
        launchActivity(context, args);
    }

    @Override // tv.twitch.android.routing.routers.IntentRouter
    public void goToProfile(FragmentActivity context, String channelName, Bundle args) {
        this.latencyTracker.startPageLoadTracking("primary_activity_page_load", "primary_activity");
        args.putInt("destinationOrdinal", Destinations.Profile.ordinal());
        // The channel name is stored under channelName next to the destination and reaches the
        // primary activity with the other extras; a null name is stored as is.
        args.putString("channelName", channelName);
        launchActivity(context, args);
    }

    @Override // tv.twitch.android.routing.routers.IntentRouter
    public void goToInventory(FragmentActivity context, Bundle args) {
        args.putInt("destinationOrdinal", Destinations.Inventory.ordinal());
        launchActivity(context, args);
    }

    @Override // tv.twitch.android.routing.routers.IntentRouter
    public void goToGamesList(FragmentActivity context, Bundle args) {
        // Game list navigation uses the Browse destination, the same as goToBrowse, so the two
        // differ only in the args their callers pass.
        args.putInt("destinationOrdinal", Destinations.Browse.ordinal());
        launchActivity(context, args);
    }

    @Override // tv.twitch.android.routing.routers.IntentRouter
    public void goToBrowse(FragmentActivity context, Bundle args) {
        args.putInt("destinationOrdinal", Destinations.Browse.ordinal());
        launchActivity(context, args);
    }

    @Override // tv.twitch.android.routing.routers.IntentRouter
    public void goToDiscover(FragmentActivity context, Bundle args) {
        args.putInt("destinationOrdinal", Destinations.Discover.ordinal());
        launchActivity(context, args);
    }

    @Override // tv.twitch.android.routing.routers.IntentRouter
    public void goToVertical(FragmentActivity context, Bundle args) {
        args.putInt("destinationOrdinal", Destinations.Vertical.ordinal());
        launchActivity(context, args);
    }

    @Override // tv.twitch.android.routing.routers.IntentRouter
    public void goToEsports(FragmentActivity context, Bundle args) {
        args.putInt("destinationOrdinal", Destinations.Esports.ordinal());
        launchActivity(context, args);
    }

    @Override // tv.twitch.android.routing.routers.IntentRouter
    public void goToGame(FragmentActivity context, Bundle args) {
        // Only the destination ordinal is added here; whatever identifies the game has to arrive
        // in args from the caller.
        args.putInt("destinationOrdinal", Destinations.Game.ordinal());
        launchActivity(context, args);
    }

    @Override // tv.twitch.android.routing.routers.IntentRouter
    public void goToFollowing(FragmentActivity context, Bundle args) {
        args.putInt("destinationOrdinal", Destinations.Following.ordinal());
        launchActivity(context, args);
    }

    @Override // tv.twitch.android.routing.routers.IntentRouter
    public void goToLogin(FragmentActivity context, Bundle args) {
        args.putInt("destinationOrdinal", Destinations.Login.ordinal());
        launchActivity(context, args);
    }

    @Override // tv.twitch.android.routing.routers.IntentRouter
    public void goToSignup(FragmentActivity context, Bundle args) {
        args.putInt("destinationOrdinal", Destinations.Signup.ordinal());
        launchActivity(context, args);
    }

    @Override // tv.twitch.android.routing.routers.IntentRouter
    public void goToSearch(FragmentActivity context, Bundle args) {
        args.putInt("destinationOrdinal", Destinations.Search.ordinal());
        launchActivity(context, args);
    }

    @Override // tv.twitch.android.routing.routers.IntentRouter
    public void goToStreamManager(FragmentActivity context, Bundle args) {
        args.putInt("destinationOrdinal", Destinations.StreamManager.ordinal());
        launchActivity(context, args);
    }

    @Override // tv.twitch.android.routing.routers.IntentRouter
    public void goToWhisper(FragmentActivity context, Bundle args) {
        args.putInt("destinationOrdinal", Destinations.Whisper.ordinal());
        launchActivity(context, args);
    }

    @Override // tv.twitch.android.routing.routers.IntentRouter
    public void goToSettingsConnections(FragmentActivity context, Bundle extras, Uri uri) {
        // dismiss_url is optional; when it is absent, null is passed to the dialog.
        String dismissUrl = extras.getString("dismiss_url", null);
        // The tt_medium query parameter selects the WebViewSource; getQueryParameter returns null
        // when the URI has no such parameter.
        WebViewSource source = WebViewSource.toSource(uri.getQueryParameter("tt_medium"));
        // Unlike the other routes, no activity starts and extras gets no destination; the full URI
        // string is what the dialog loads.
        this.mWebViewDialogFragmentUtil.showWebViewDialog(context, uri.toString(), dismissUrl, source, null);
    }

    @Override // tv.twitch.android.routing.routers.IntentRouter
    public void goToSettingsNotifications(FragmentActivity context, Bundle extras) {
        // The settings routes reuse launchActivity with extras as the argument bundle, so the
        // caller's extras also gain destinationOrdinal.
        extras.putInt("destinationOrdinal", Destinations.NotificationSettings.ordinal());
        launchActivity(context, extras);
    }

    @Override // tv.twitch.android.routing.routers.IntentRouter
    public void goToSettingsSubscriptions(FragmentActivity context, Bundle extras) {
        extras.putInt("destinationOrdinal", Destinations.SubscriptionsList.ordinal());
        launchActivity(context, extras);
    }

    @Override // tv.twitch.android.routing.routers.IntentRouter
    public void goToCreatorMode(FragmentActivity context, Bundle extras) {
        extras.putInt("destinationOrdinal", Destinations.CreatorMode.ordinal());
        launchActivity(context, extras);
    }

    @Override // tv.twitch.android.routing.routers.IntentRouter
    public void goToStreamSummary(FragmentActivity context, Bundle extras) {
        // Stream summary maps to the CreatorAnalytics destination, not a destination of its own
        // name.
        extras.putInt("destinationOrdinal", Destinations.CreatorAnalytics.ordinal());
        launchActivity(context, extras);
    }

    @Override // tv.twitch.android.routing.routers.IntentRouter
    public void goToGuestStar(FragmentActivity context, String channelName, Bundle args) {
        args.putInt("destinationOrdinal", Destinations.GuestStarParticipation.ordinal());
        args.putString("channelName", channelName);
        // Besides the channel name, DIRECT_LINK is stored as a Serializable entry point for the
        // guest star screen.
        args.putSerializable("guestStarGuestEntryPoint", GuestStarGuestEntryPoint.DIRECT_LINK);
        launchActivity(context, args);
    }

    @Override // tv.twitch.android.routing.routers.IntentRouter
    public void goToStoriesComposer(FragmentActivity context, Bundle args) {
        this.latencyTracker.startPageLoadTracking("primary_activity_page_load", "primary_activity");
        args.putInt("destinationOrdinal", Destinations.StoriesComposer.ordinal());
        launchActivity(context, args);
    }

    @Override // tv.twitch.android.routing.routers.IntentRouter
    public void goToDiscoveryFeedTab(FragmentActivity context, Bundle args) {
        args.putInt("destinationOrdinal", Destinations.DiscoveryFeed.ordinal());
        launchActivity(context, args);
    }

    @Override // tv.twitch.android.routing.routers.IntentRouter
    public void goToRecaps(FragmentActivity context, Bundle args) {
        // Like most routes, this adds only the destination to args before launching.
        args.putInt("destinationOrdinal", Destinations.Recaps.ordinal());
        launchActivity(context, args);
    }
}
