/*
 * Opens one destination per method, from a FragmentActivity named context and a Bundle. Most
 * methods take only that Bundle; goToProfile and goToGuestStar also take a channel name,
 * goToSettingsConnections takes a Uri, and the settings, creator mode and stream summary methods
 * name their Bundle extras.
 */
package tv.twitch.android.routing.routers;

import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;

/**
 * Opens the screens that links and notifications lead to.
 */
public interface IntentRouter {
    /**
     * The parameter named context is a FragmentActivity, so callers must pass an activity.
     */
    void goToMain(FragmentActivity context, Bundle args);

    void goToBroadcast(FragmentActivity context, Bundle args);

    void goToStream(FragmentActivity context, Bundle args);

    void goToOwnProfile(FragmentActivity context, Bundle args);

    /**
     * The channel name comes as its own argument, not inside the Bundle.
     */
    void goToProfile(FragmentActivity context, String channelName, Bundle args);

    void goToInventory(FragmentActivity context, Bundle args);

    void goToGamesList(FragmentActivity context, Bundle args);

    void goToBrowse(FragmentActivity context, Bundle args);

    void goToDiscover(FragmentActivity context, Bundle args);

    void goToVertical(FragmentActivity context, Bundle args);

    void goToEsports(FragmentActivity context, Bundle args);

    void goToGame(FragmentActivity context, Bundle args);

    void goToFollowing(FragmentActivity context, Bundle args);

    void goToLogin(FragmentActivity context, Bundle args);

    void goToSignup(FragmentActivity context, Bundle args);

    void goToSearch(FragmentActivity context, Bundle args);

    void goToStreamManager(FragmentActivity context, Bundle args);

    void goToWhisper(FragmentActivity context, Bundle args);

    /**
     * Gets the Uri alongside the extras, unlike every other method here.
     */
    void goToSettingsConnections(FragmentActivity context, Bundle extras, Uri uri);

    void goToSettingsNotifications(FragmentActivity context, Bundle extras);

    void goToSettingsSubscriptions(FragmentActivity context, Bundle extras);

    void goToCreatorMode(FragmentActivity context, Bundle extras);

    void goToStreamSummary(FragmentActivity context, Bundle extras);

    /**
     * Takes a channel name outside the Bundle, as goToProfile does.
     */
    void goToGuestStar(FragmentActivity context, String channelName, Bundle args);

    void goToStoriesComposer(FragmentActivity context, Bundle args);

    void goToDiscoveryFeedTab(FragmentActivity context, Bundle args);

    void goToRecaps(FragmentActivity context, Bundle args);
}
