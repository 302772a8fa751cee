/*
 * Inflates the player debug menu layout and renders presenter states into it. Live and total
 * counts go into two text fields, and a switch mirrors the toast flag. Switch changes are sent
 * back to the presenter as view events.
 */
package tv.twitch.android.shared.player.debug

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.player.R

class PlayerDebugSettingsViewDelegate(
    inflater: LayoutInflater,
    container: ViewGroup?
) : RxViewDelegate<PlayerDebugSettingsPresenter.State, PlayerDebugSettingsPresenter.Event.View>(
    inflater.inflate(R.layout.player_debug_menu, container, false)
) {

    private val liveSessionsCountText = findView<TextView>(R.id.live_sessions_count)
    private val totalSessionsCountText = findView<TextView>(R.id.total_sessions_count)
    private val toastSwitch = findView<SwitchCompat>(R.id.toast_switch)

    override fun render(state: PlayerDebugSettingsPresenter.State) {
        when (state) {
            is PlayerDebugSettingsPresenter.State.Init -> {
                // The listener is installed only when Init is rendered, which happens before any
                // counts arrive.
                toastSwitch.setOnCheckedChangeListener { _, isChecked ->
                    pushEvent(
                        if (isChecked) PlayerDebugSettingsPresenter.Event.View.EnableToast
                        else PlayerDebugSettingsPresenter.Event.View.DisableToast
                    )
                }
            }
            is PlayerDebugSettingsPresenter.State.InteractionsLoaded -> {
                // Counts are shown as plain numbers, so a state with 2 live and 5 total displays
                // "2" and "5".
                liveSessionsCountText.text = state.livePlayersCount.toString()
                totalSessionsCountText.text = state.totalPlayersCount.toString()
                // The listener fires only if this changes the switch, so restoring the stored flag
                // unchanged pushes no event.
                toastSwitch.isChecked = state.isToastEnabled
            }
        }
    }
}
