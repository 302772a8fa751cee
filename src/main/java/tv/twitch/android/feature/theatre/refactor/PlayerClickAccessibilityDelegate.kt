/*
 * Gives the player's click action a spoken label that says whether tapping will show or hide
 * player details. The caller must keep the flag in sync through setIsPlayerDetailsShown. The flag
 * is read only when node info is built, so the label reflects the state at that moment.
 */
package tv.twitch.android.feature.theatre.refactor

import android.content.Context
import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import tv.twitch.android.core.strings.R

class PlayerClickAccessibilityDelegate : AccessibilityDelegateCompat() {
    private var isPlayerDetailsShown: Boolean = false

    fun setIsPlayerDetailsShown(isPlayerDetailsShown: Boolean) {
        this.isPlayerDetailsShown = isPlayerDetailsShown
    }

    override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfoCompat
    ) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        val context = host.context
        info.addAction(getAction(context))
    }

    /**
     * Both branches use ACTION_CLICK; only the label string differs, hide when details are shown
     * and show otherwise.
     */
    private fun getAction(context: Context): AccessibilityNodeInfoCompat.AccessibilityActionCompat {
        return if (isPlayerDetailsShown) {
            AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                AccessibilityNodeInfoCompat.ACTION_CLICK,
                context.getString(R.string.player_tap_hide_details_action)
            )
        } else {
            AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                AccessibilityNodeInfoCompat.ACTION_CLICK,
                context.getString(R.string.player_tap_show_details_action)
            )
        }
    }
}
