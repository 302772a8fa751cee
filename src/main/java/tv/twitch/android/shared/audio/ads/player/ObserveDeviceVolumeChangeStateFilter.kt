/*
 * Predicate that accepts only the Active presenter state.
 */
package tv.twitch.android.shared.audio.ads.player

internal object ObserveDeviceVolumeChangeStateFilter : (AudioAdsPlayerPresenter.State) -> Boolean {
    override fun invoke(state: AudioAdsPlayerPresenter.State): Boolean {
        return state is AudioAdsPlayerPresenter.State.Active
    }
}
