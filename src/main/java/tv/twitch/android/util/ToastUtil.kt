/*
 * Wraps Toast.makeText with the injected context, for either a string resource or literal text.
 * The long and short variants only fix the duration, and the debug variants show nothing unless
 * BuildConfigUtil reports a debug configuration.
 */
package tv.twitch.android.util

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import javax.inject.Inject
import tv.twitch.android.core.buildconfig.BuildConfigUtil

/**
 * Shows short messages to the user as toasts.
 */
class ToastUtil @Inject constructor(private val context: Context) {

    @JvmOverloads
    fun showToast(@StringRes messageResId: Int, duration: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(context, messageResId, duration).show()
    }

    @JvmOverloads
    fun showToast(message: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(context, message, duration).show()
    }

    /**
     * Same as showToast with LENGTH_LONG; the short variants below pass LENGTH_SHORT explicitly.
     */
    fun showLongToast(@StringRes messageResId: Int) {
        showToast(messageResId, Toast.LENGTH_LONG)
    }

    fun showLongToast(message: CharSequence) {
        showToast(message, Toast.LENGTH_LONG)
    }

    fun showShortToast(@StringRes messageResId: Int) {
        showToast(messageResId, Toast.LENGTH_SHORT)
    }

    fun showShortToast(message: CharSequence) {
        showToast(message, Toast.LENGTH_SHORT)
    }

    /**
     * Shown in debug builds only.
     */
    fun showDebugToast(message: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
        // Outside a debug configuration the call does nothing at all.
        if (BuildConfigUtil.isDebugConfigEnabled()) {
            showToast(message, duration)
        }
    }

    /**
     * Unlike the text overload, this one always uses the short duration.
     */
    fun showDebugToast(@StringRes messageResId: Int) {
        if (BuildConfigUtil.isDebugConfigEnabled()) {
            showToast(messageResId)
        }
    }

    /**
     * Lets code that isn't injected build one from a context.
     */
    companion object {
        @JvmStatic
        fun create(context: Context): ToastUtil = ToastUtil(context)
    }
}
