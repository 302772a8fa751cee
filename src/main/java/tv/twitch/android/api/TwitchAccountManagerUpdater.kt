/*
 * User fetches from getUserModel and refreshUserModel both go through updateWithLoggedInUserModel.
 * That method first stores the user model, then copies the account flags into the account manager,
 * and then pushes any settings present into BehaviorSubjects. Observers of those subjects receive
 * each new value as it arrives.
 */
package tv.twitch.android.api

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import tv.twitch.android.core.user.LoggedInUserInfoProvider
import tv.twitch.android.core.user.LoggedInUserInfoUpdater
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.LoggedInUserInfoModel
import tv.twitch.android.models.UserModel
import tv.twitch.android.shared.api.two.account.CoreUserApi
import tv.twitch.android.util.Logger

/**
 * Writes what is learned of the logged-in user into the account manager, and tells listeners of
 * the settings that change while the app runs.
 */
class TwitchAccountManagerUpdater @Inject constructor(
    private val twitchAccountManager: TwitchAccountManager,
    private val coreUserApi: CoreUserApi
) : LoggedInUserInfoProvider, LoggedInUserInfoUpdater {

    /**
     * The subjects start empty: subscribers get nothing until the first onNext, and after that
     * they get the latest value as soon as they subscribe.
     */
    private val animatedEmotesEnabledSubject = BehaviorSubject.create<Boolean>()
    private val animatedEmotesSettingsCalloutDismissedSubject = BehaviorSubject.create<Boolean>()
    private val isEmailVerifiedSubject = BehaviorSubject.create<Boolean>()
    private val bioSubject = BehaviorSubject.create<String>()

    override fun getAnimatedEmotesEnabledSettingObservable(): Observable<Boolean> = animatedEmotesEnabledSubject

    override fun getAnimatedEmotesSettingsCalloutDismissedObservable(): Observable<Boolean> =
        animatedEmotesSettingsCalloutDismissedSubject

    override fun getUserUpdateIsEmailVerifiedSubject(): Observable<Boolean> = isEmailVerifiedSubject

    /**
     * LATEST keeps only the newest bio for a consumer that falls behind.
     */
    override fun getLoggedInUserBio(): Flowable<String> = bioSubject.toFlowable(BackpressureStrategy.LATEST)

    /**
     * doOnSuccess updates the stores before map narrows the result, so a caller gets the UserModel
     * only after the account manager and subjects hold it.
     */
    override fun getUserModel(): Single<UserModel> =
        coreUserApi.getLoggedInUser().doOnSuccess { updateWithLoggedInUserModel(it) }.map { it.userModel }

    override fun updateWithUserModel(userModel: UserModel) {
        twitchAccountManager.setUserModel(userModel)
        isEmailVerifiedSubject.onNext(userModel.isEmailVerified)
        // A null bio emits nothing, so subscribers keep the last bio they saw.
        userModel.bio?.let { bioSubject.onNext(it) }
    }

    /**
     * Settings the server didn't send are left as they were.
     */
    override fun updateWithLoggedInUserModel(loggedInUserInfoModel: LoggedInUserInfoModel) {
        // The user model is stored before the extra flags, so the account manager already holds
        // the new user when they are set.
        updateWithUserModel(loggedInUserInfoModel.userModel)
        twitchAccountManager.isEmailReusable = loggedInUserInfoModel.isEmailReuseable
        twitchAccountManager.hasTwoFactorAuthenticationEnabled = loggedInUserInfoModel.hasTwoFactorAuthEnabled
        twitchAccountManager.isReadableChatColorsEnabled = loggedInUserInfoModel.isReadableChatColorsEnabled
        loggedInUserInfoModel.isEmoteAnimationsEnabled?.let { notifyAnimatedEmotesSettingChanged(it) }
        loggedInUserInfoModel.isAnimatedEmotesSettingsCalloutDismissed?.let {
            notifyAnimatedEmotesSettingsCalloutDismissed(it)
        }
    }

    /**
     * Fetches the logged-in user again; does nothing while nobody is logged in.
     */
    override fun refreshUserModel() {
        if (!twitchAccountManager.isLoggedIn) return
        // The Disposable is not kept. A success reaches the stores through
        // updateWithLoggedInUserModel, and a failure is only logged, which leaves the stored state
        // as it was.
        coreUserApi.getLoggedInUser().subscribe(
            { updateWithLoggedInUserModel(it) },
            { Logger.e("Refreshing the logged-in user failed", it) }
        )
    }

    override fun setShouldShowEmailVerificationBanner(shouldShow: Boolean) {
        twitchAccountManager.shouldShowEmailVerificationBanner = shouldShow
    }

    /**
     * Called by updateWithLoggedInUserModel when the server sends the setting, and callable by
     * other code to push a local change.
     */
    override fun notifyAnimatedEmotesSettingChanged(enabled: Boolean) {
        animatedEmotesEnabledSubject.onNext(enabled)
    }

    override fun notifyAnimatedEmotesSettingsCalloutDismissed(dismissed: Boolean) {
        animatedEmotesSettingsCalloutDismissedSubject.onNext(dismissed)
    }
}
