/*
 * Persists the user's stream quality choice to broadcasting preferences and signals whether the
 * user must pick quality settings again. Reads go through StreamQualityHelper, which rebuilds
 * params from the same preference keys that update writes. updateLastUsedNetwork fetches the
 * current IP and compares it with the stored one. It pushes the resulting flag into a
 * StateObserver, which subscribers read as a Flowable, and then stores the new IP.
 */
package tv.twitch.android.broadcast.onboarding.quality.helper

import io.reactivex.Completable
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.app.broadcast.quality.StreamQualityParams
import tv.twitch.android.core.dagger.scopes.ActivityScope
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.provider.experiments.helpers.MobileBroadcastingExperiment
import tv.twitch.android.shared.broadcast.preferences.BroadcastingSharedPreferences
import tv.twitch.android.shared.network.info.NetworkIpProvider

@ActivityScope
class UserQualitySettingsProvider @Inject constructor(
    private val networkIpProvider: NetworkIpProvider,
    private val sharedPreferences: BroadcastingSharedPreferences,
    private val streamQualityHelper: StreamQualityHelper,
    private val broadcastingExperiment: MobileBroadcastingExperiment,
) {
    private val qualitySettingsSelectionRequiredObserver = StateObserver<Boolean>()

    fun update(params: StreamQualityParams) {
        sharedPreferences.setNativeBroadcastResolution(params.nativeResolution)
        sharedPreferences.setGameBroadcastResolution(params.resolution)
        sharedPreferences.gameBroadcastFrameRate = params.frameRate
        sharedPreferences.gameBroadcastBitrate = params.bitrate
    }

    fun getGameBroadcastQualityParams(): StreamQualityParams? = streamQualityHelper.getGameBroadcastQualityParams()

    fun observeQualitySettingsSelectionRequired(): Flowable<Boolean> = qualitySettingsSelectionRequiredObserver.stateObserver()

    fun updateShouldShowQualitySelection(shouldShow: Boolean) = qualitySettingsSelectionRequiredObserver.pushState(shouldShow)

    /**
     * Selection is required when the experiment is on or the network IP changed. The comparison
     * must run before the stored IP is overwritten.
     */
    fun updateLastUsedNetwork(): Completable =
        networkIpProvider.fetchNetworkIp().doOnSuccess { ip ->
            updateShouldShowQualitySelection(
                broadcastingExperiment.isUpdatedQualitySettingsExperience()
                    || ip != sharedPreferences.lastUsedNetworkIp,
            )
            sharedPreferences.lastUsedNetworkIp = ip
        }.onErrorReturn {
            // On a fetch failure, selection is forced and the stored IP is cleared, so the next
            // fetched IP differs from it. The returned string is dropped by ignoreElement, so the
            // Completable still completes normally.
            updateShouldShowQualitySelection(true)
            sharedPreferences.lastUsedNetworkIp = null
            ""
        }.ignoreElement()
}
