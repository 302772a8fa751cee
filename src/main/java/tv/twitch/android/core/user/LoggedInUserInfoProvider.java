package tv.twitch.android.core.user;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import tv.twitch.android.models.UserModel;

/**
 * Changes to the signed-in user's own information and settings.
 */
public interface LoggedInUserInfoProvider {
    Observable<Boolean> getAnimatedEmotesEnabledSettingObservable();

    Observable<Boolean> getAnimatedEmotesSettingsCalloutDismissedObservable();

    Observable<Boolean> getUserUpdateIsEmailVerifiedSubject();

    /**
     * The signed-in user's bio, and each new one as the user's information is updated.
     */
    Flowable<String> getLoggedInUserBio();

    /**
     * Fetches the signed-in user and keeps what it learns.
     */
    Single<UserModel> getUserModel();
}
