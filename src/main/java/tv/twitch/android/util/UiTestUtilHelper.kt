package tv.twitch.android.util

import android.content.Context
import javax.inject.Inject

/**
 * [UiTestUtil] for classes that are given their helpers: whether the app runs under UI tests.
 */
class UiTestUtilHelper @Inject constructor(private val context: Context) {
    fun isRunningUiTests(): Boolean = UiTestUtil.isRunningUiTests(context)
}
