/*
 * Shows the subscriber-only VOD error overlay from its own layout. It wires a single button to a
 * callback from the caller and hides the subtitle and button in mini-player modes. Unlike the live
 * variant it keeps no state, so bind and onPlayerModeChanged can be called in any order.
 */
package tv.twitch.android.shared.player.viewdelegates

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.player.isMiniPlayerMode
import tv.twitch.android.shared.player.R

class SubOnlyVodErrorViewDelegate(
    context: Context,
    group: ViewGroup?,
    root: View = LayoutInflater.from(context)
        .inflate(R.layout.sub_only_vod_error_view, group, false)
) :
    BaseViewDelegate(context, root) {
    private val subtitleText: TextView = findView(R.id.vod_error_subtitle)
    private val button: View = findView(R.id.vod_error_button)

    /**
     * Each call replaces the button's click listener; the callback takes no arguments.
     */
    fun bind(
        subClickListener: () -> Unit
    ) {
        button.setOnClickListener { subClickListener() }
    }

    /**
     * Visibility follows the given mode alone, and other views in the layout are left as they are.
     */
    fun onPlayerModeChanged(playerMode: PlayerMode) {
        if (playerMode.isMiniPlayerMode()) {
            setGroupVisible(false, subtitleText, button)
        } else {
            setGroupVisible(true, subtitleText, button)
        }
    }

    private fun setGroupVisible(vis: Boolean, vararg view: View) {
        for (v in view) {
            v.visibilityForBoolean(vis)
        }
    }
}
