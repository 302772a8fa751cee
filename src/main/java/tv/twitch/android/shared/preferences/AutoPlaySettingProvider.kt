package tv.twitch.android.shared.preferences

import io.reactivex.Flowable

interface AutoPlaySettingProvider {
    val autoplaySetting: AutoplaySetting

    /**
     * Emits the current setting, then each new one.
     */
    val autoPlaySettingObserver: Flowable<AutoplaySetting>
}
