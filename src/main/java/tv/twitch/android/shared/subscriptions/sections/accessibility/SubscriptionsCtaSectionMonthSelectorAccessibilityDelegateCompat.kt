package tv.twitch.android.shared.subscriptions.sections.accessibility

import android.view.View
import android.widget.RadioButton
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * The offer tiles of the section work as one choice among several: each is announced as a radio
 * button, checked when its view is selected.
 */
class SubscriptionsCtaSectionMonthSelectorAccessibilityDelegateCompat : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.className = RadioButton::class.java.name
        info.isCheckable = true
        info.isChecked = host.isSelected
    }
}
