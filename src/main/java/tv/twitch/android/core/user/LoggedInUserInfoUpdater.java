package tv.twitch.android.core.user;

import tv.twitch.android.models.LoggedInUserInfoModel;
import tv.twitch.android.models.UserModel;

/**
 * Takes new information about the signed-in user and passes it on to the readers of
 * {@link LoggedInUserInfoProvider}.
 */
public interface LoggedInUserInfoUpdater {
    void updateWithUserModel(UserModel userModel);

    void updateWithLoggedInUserModel(LoggedInUserInfoModel loggedInUserInfoModel);

    void refreshUserModel();

    void setShouldShowEmailVerificationBanner(boolean shouldShow);

    void notifyAnimatedEmotesSettingChanged(boolean enabled);

    void notifyAnimatedEmotesSettingsCalloutDismissed(boolean dismissed);
}
