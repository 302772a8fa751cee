package tv.twitch.android.shared.accessibility

import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.ViewCompat

/**
 * Marks the view as a heading, so that screen readers can jump between sections.
 */
fun View.headingForAccessibility() {
    ViewCompat.setAccessibilityHeading(this, true)
}

/**
 * Moves the screen reader's focus to [view].
 */
fun setAccessibilityFocus(view: View) {
    view.post {
        view.performAccessibilityAction(android.view.accessibility.AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }
}
