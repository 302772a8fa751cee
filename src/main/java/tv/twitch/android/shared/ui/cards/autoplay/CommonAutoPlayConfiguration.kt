/*
 * Combines the user's autoplay setting, the Wi-Fi state, power saving, battery level and player
 * visibility into one stream saying whether autoplay may run. The gates are chained with switchMap
 * in a fixed order, so a false gate emits false and drops its subscription to every later source.
 * A new value from an earlier gate replaces the later inner stream. Each stage uses
 * distinctUntilChanged, so subscribers see only real changes.
 */
package tv.twitch.android.shared.ui.cards.autoplay

import io.reactivex.Flowable

import javax.inject.Inject

import tv.twitch.android.app.core.BatteryManager
import tv.twitch.android.network.NetworkManager
import tv.twitch.android.shared.player.visibility.PlayerVisibilitySubject
import tv.twitch.android.shared.preferences.AutoPlaySettingProvider
import tv.twitch.android.shared.preferences.AutoplaySetting
import tv.twitch.android.core.fragments.TwitchFragment

class CommonAutoPlayConfiguration @Inject constructor(
    private val autoPlaySettingsProvider: AutoPlaySettingProvider,
    private val networkManager: NetworkManager,
    private val batteryManager: BatteryManager,
    private val playerVisibilitySubject: PlayerVisibilitySubject
) : AutoPlayConfiguration {

    /**
     * Observes all of the conditions of whether or not autoplay can be done.
     */
    override fun isAutoPlayEnabledObserver(): Flowable<Boolean> =
        autoPlayIsEnabledInSettingsObserver()
            .switchMap { isAutoPlaySettingEnabled ->
                if (isAutoPlaySettingEnabled) {
                    // Battery state is observed only while the setting allows autoplay, and
                    // switchMap drops it as soon as the setting turns it off.
                    batteryNotRestrictedObserver()
                } else {
                    Flowable.just(false)
                }
            }
            .switchMap { noBatteryRestriction ->
                if (noBatteryRestriction) {
                    // Player visibility matters only while the battery gate passes; otherwise this
                    // inner stream is dropped.
                    theatreIsClosedObservableObserver()
                } else {
                    Flowable.just(false)
                }
            }
            .distinctUntilChanged()

    /**
     * Observes changes to the autoplay settings.
     */
    private fun autoPlayIsEnabledInSettingsObserver(): Flowable<Boolean> =
        autoPlaySettingsProvider.autoPlaySettingObserver
            .map { autoPlaySetting ->
                when (autoPlaySetting) {
                    // The Wi-Fi state is read once for each setting value and is not observed, so
                    // a network change alone emits nothing new.
                    AutoplaySetting.WifiOnly -> networkManager.isConnectedToWifi()
                    AutoplaySetting.Always -> true
                    AutoplaySetting.Never -> false
                }
            }
            .distinctUntilChanged()

    /**
     * Observes changes to the battery settings.
     */
    private fun batteryNotRestrictedObserver(): Flowable<Boolean> =
        batteryManager.powerSavingModeEnabledObserver()
            .switchMap { isPowerSavingEnabled ->
                if (isPowerSavingEnabled) {
                    // Power saving overrides the battery level, and the battery status stream is
                    // not subscribed while it is on.
                    Flowable.just(false)
                } else {
                    batteryManager.batteryStatusObserver()
                        .map { batteryStatus ->
                            !batteryStatus.isBatteryLow
                        }
                }
            }
            .distinctUntilChanged()

    /**
     * Observes the PlayerVisibilitySubject to determine whether the theatre is closed (as opposed to actively watching
     * a stream).
     */
    private fun theatreIsClosedObservableObserver(): Flowable<Boolean> =
        playerVisibilitySubject.observePlayerVisibility()
            .map { it == TwitchFragment.VisibilityTransition.PLAYER_CLOSED }
            .distinctUntilChanged()
}
