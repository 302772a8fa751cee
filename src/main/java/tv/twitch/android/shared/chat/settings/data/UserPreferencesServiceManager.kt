/*
 * Sends chat preference changes to remote APIs and keeps the local copies in step. Construction
 * subscribes to two logged-in-user observables that write the animated-emotes setting and the
 * callout dismissal into the preferences file. onDestroy disposes those subscriptions, so it
 * belongs at the end of the object's life. Each update method returns a Single that calls its API
 * only once subscribed. On success it passes the returned value to the account manager or the
 * user-info updater.
 */
package tv.twitch.android.shared.chat.settings.data

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import tv.twitch.android.core.user.LoggedInUserInfoProvider
import tv.twitch.android.core.user.LoggedInUserInfoUpdater
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.api.pub.chatsettings.AnimatedEmotesSettingCalloutApi
import tv.twitch.android.shared.api.pub.chatsettings.AnimatedEmotesSettingsApi
import tv.twitch.android.shared.chat.pub.api.ReadableChatColorsApi
import tv.twitch.android.shared.chat.settings.preferences.ChatSettingsPreferencesFile
import tv.twitch.android.util.addTo
import tv.twitch.android.util.safeSubscribe

class UserPreferencesServiceManager @Inject constructor(
    private val animatedEmotesSettingsApi: AnimatedEmotesSettingsApi,
    private val animatedEmotesSettingsCalloutApi: AnimatedEmotesSettingCalloutApi,
    private val readableChatColorsApi: ReadableChatColorsApi,
    private val twitchAccountManager: TwitchAccountManager,
    private val chatSettingsPreferencesFile: ChatSettingsPreferencesFile,
    private val loggedInUserInfoProvider: LoggedInUserInfoProvider,
    private val loggedInUserInfoUpdater: LoggedInUserInfoUpdater
) {

    /**
     * Holds the two subscriptions started in init, which stay active until onDestroy disposes
     * them.
     */
    private val initCompositeDisposable = CompositeDisposable()

    init {
        subscribeToAnimatedEmotesSettingChanges()
        subscribeToAnimatedEmotesSettingsCalloutDismissed()
    }

    fun onDestroy() {
        initCompositeDisposable.dispose()
    }

    private fun subscribeToAnimatedEmotesSettingChanges() {
        loggedInUserInfoProvider.animatedEmotesEnabledSettingObservable
            .safeSubscribe { chatSettingsPreferencesFile.setAnimatedEmotesEnabled(it) }
            .addTo(initCompositeDisposable)
    }

    private fun subscribeToAnimatedEmotesSettingsCalloutDismissed() {
        loggedInUserInfoProvider.animatedEmotesSettingsCalloutDismissedObservable
            .safeSubscribe { chatSettingsPreferencesFile.setHasDismissedAnimatedEmotesPrivateCallout(it) }
            .addTo(initCompositeDisposable)
    }

    /**
     * Emits the flag from the server's response, not the requested one, so a request for true can
     * still yield false. The account manager is updated before the subscriber receives the value.
     */
    fun updateReadableChatColorsPreference(enabled: Boolean): Single<Boolean> {
        return readableChatColorsApi.setReadableChatColorPreference(enabled)
            .doOnSuccess { response ->
                twitchAccountManager.setReadableChatColorsEnabled(response.isReadableChatColorsEnabled)
            }.map { it.isReadableChatColorsEnabled }
    }

    /**
     * If the API call fails, the updater is not notified and the error goes to the subscriber.
     */
    fun updateAnimatedEmotesPreference(enabled: Boolean): Single<Boolean> {
        return animatedEmotesSettingsApi.setAnimatedEmotesEnabledPreference(enabled)
            .doOnSuccess { newValue -> loggedInUserInfoUpdater.notifyAnimatedEmotesSettingChanged(newValue) }
    }

    fun updateAnimatedEmotesSettingCalloutDismissed(enabled: Boolean): Single<Boolean> {
        return animatedEmotesSettingsCalloutApi.setAnimatedEmotesSettingsCalloutDismissed(enabled)
            .doOnSuccess { newValue -> loggedInUserInfoUpdater.notifyAnimatedEmotesSettingsCalloutDismissed(newValue) }
    }

    /**
     * Only enabledGlobally true together with a stored dismissal skips the network. For example,
     * enabledGlobally false always queries the API, even when the preferences file records a
     * dismissal.
     */
    fun fetchAnimatedEmotesSettingCalloutDismissed(enabledGlobally: Boolean): Single<Boolean> {
        // A locally stored dismissal skips the network call
        return if (enabledGlobally && chatSettingsPreferencesFile.getHasDismissedAnimatedEmotesPrivateCallout()) {
            // The cached path does not notify the updater, unlike the API path below.
            Single.just(true)
        } else {
            animatedEmotesSettingsCalloutApi.isEmoteAnimationsSettingCalloutDismissed()
                .doOnSuccess { loggedInUserInfoUpdater.notifyAnimatedEmotesSettingsCalloutDismissed(it) }
        }
    }
}
