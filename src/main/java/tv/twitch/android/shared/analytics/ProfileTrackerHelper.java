/*
 * Picks the analytics screen name for a profile by asking the account manager whether the given
 * user id belongs to the logged-in user.
 */
package tv.twitch.android.shared.analytics;

import javax.inject.Inject;

import tv.twitch.android.core.user.TwitchAccountManager;

public class ProfileTrackerHelper {

    private TwitchAccountManager mAccountManager;

    /**
     * Builds its own TwitchAccountManager, so an instance can be made without the injector.
     */
    public static ProfileTrackerHelper create() {
        return new ProfileTrackerHelper(new TwitchAccountManager());
    }

    @Inject
    ProfileTrackerHelper(TwitchAccountManager accountManager) {
        mAccountManager = accountManager;
    }

    /**
     * For example, userId 5 while logged in as 5 yields "profile_own", and userId 7 yields
     * "profile_other".
     */
    public String getScreenName(int userId) {
        if (mAccountManager.isLoggedInUserId(userId)) {
            return "profile_own";
        } else {
            return "profile_other";
        }
    }
}
