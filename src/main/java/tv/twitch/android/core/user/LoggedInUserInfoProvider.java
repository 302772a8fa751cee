package tv.twitch.android.core.user;

import io.reactivex.Observable;

/**
 * Changes to the signed-in user's own information and settings.
 */
public interface LoggedInUserInfoProvider {
    Observable<Boolean> getAnimatedEmotesEnabledSettingObservable();

    Observable<Boolean> getAnimatedEmotesSettingsCalloutDismissedObservable();

    Observable<Boolean> getUserUpdateIsEmailVerifiedSubject();

    String getLoggedInUserBio();
}
