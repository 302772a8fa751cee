package tv.twitch.android.shared.api.pub.chatsettings

import io.reactivex.Single

interface AnimatedEmotesSettingCalloutApi {
    fun isEmoteAnimationsSettingCalloutDismissed(): Single<Boolean>

    /**
     * Gives the dismissal as the server stored it.
     */
    fun setAnimatedEmotesSettingsCalloutDismissed(dismissed: Boolean): Single<Boolean>
}
