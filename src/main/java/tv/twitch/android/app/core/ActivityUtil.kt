package tv.twitch.android.app.core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * Whether an activity, or the activity behind a context, can still be used for UI work.
 */
object ActivityUtil {
    /**
     * True for null and for an activity that is finishing or destroyed.
     */
    fun isActivityInvalid(activity: Activity?): Boolean =
        activity == null || activity.isFinishing || activity.isDestroyed

    /**
     * True for null, and for a context whose activity (unwrapped from its wrappers) is invalid. A
     * context with no activity behind it, such as the application, is valid.
     */
    fun isContextInvalid(context: Context?): Boolean {
        var current: Context? = context ?: return true
        while (current is ContextWrapper) {
            if (current is Activity) {
                return isActivityInvalid(current)
            }
            current = current.baseContext
        }
        return false
    }
}
