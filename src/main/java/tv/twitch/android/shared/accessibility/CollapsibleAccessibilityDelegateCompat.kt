/*
 * Accessibility delegate that describes an expandable view as expanded or collapsed and offers a
 * click action labelled collapse or expand. Callers update the flag with setIsExpanded. Each time
 * node info is built, setStateDescription writes the current state onto the view and getAction
 * adds the click label that matches it.
 */
package tv.twitch.android.shared.accessibility

import android.content.Context
import android.os.Build
import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import tv.twitch.android.core.strings.R

/**
 * Helper delegate to initialize [AccessibilityNodeInfoCompat] with the appropriate action.
 */
class CollapsibleAccessibilityDelegateCompat : AccessibilityDelegateCompat() {
    /**
     * Starts as collapsed until setIsExpanded is called.
     */
    private var isExpanded: Boolean = false

    private var baseContentDescription: CharSequence? = null
    /**
     * The base is the description set by other code; the applied value is the last text this
     * delegate wrote, so the two can be told apart.
     */
    private var appliedContentDescription: CharSequence? = null

    fun setIsExpanded(isExpanded: Boolean) {
        this.isExpanded = isExpanded
    }

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)

        setStateDescription(host)

        val context = host.context
        val action = getAction(context)
        info.addAction(action)
    }

    private fun setStateDescription(view: View) {
        val context = view.context
        val stateDescription = if (isExpanded) {
            context.getString(R.string.expanded_state_talkback)
        } else {
            context.getString(R.string.collapsed_state_talkback)
        }
        // API 30 and newer have a separate state description; older versions fold the state into
        // the content description instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            view.stateDescription = stateDescription
        } else {
            val current = view.contentDescription
            // A description that differs from the one last applied was set elsewhere, so it
            // becomes the new base. This keeps state prefixes from stacking up on repeated calls.
            if (current != appliedContentDescription) {
                baseContentDescription = current
            }
            val base = baseContentDescription
            // For example, with base "Chat" the result is the state text, a comma and space, then
            // "Chat"; with a null or empty base it is the state text alone.
            view.contentDescription = if (base.isNullOrEmpty()) {
                stateDescription
            } else {
                "$stateDescription, $base"
            }
            appliedContentDescription = view.contentDescription
        }
    }

    /**
     * Both branches use ACTION_CLICK; only the label changes, naming what a click would do next.
     */
    private fun getAction(context: Context): AccessibilityNodeInfoCompat.AccessibilityActionCompat =
        if (isExpanded) {
            AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                AccessibilityNodeInfoCompat.ACTION_CLICK,
                context.getString(R.string.collapse_action_talkback)
            )
        } else {
            AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                AccessibilityNodeInfoCompat.ACTION_CLICK,
                context.getString(R.string.expand_action_talkback)
            )
        }
}
