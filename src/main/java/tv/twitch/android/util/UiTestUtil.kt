package tv.twitch.android.util

import android.content.Context
import android.provider.Settings

/**
 * Tells whether the app runs under automated UI tests, where timing-dependent features are
 * turned off.
 */
object UiTestUtil {
    private const val TEST_LAB_SETTING = "firebase.test.lab"
    private const val UI_TEST_RUNNER_CLASS = "androidx.test.espresso.Espresso"

    private val hasUiTestRunner: Boolean by lazy {
        try {
            Class.forName(UI_TEST_RUNNER_CLASS)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    @JvmStatic
    fun isRunningUiTests(context: Context): Boolean = hasUiTestRunner || isRunningInTestLab(context)

    /**
     * Test-lab devices announce themselves through a system setting.
     */
    @JvmStatic
    fun isRunningInTestLab(context: Context): Boolean =
        Settings.System.getString(context.contentResolver, TEST_LAB_SETTING) == "true"

    /**
     * Cards don't start their video on their own while UI tests run.
     */
    @JvmStatic
    fun preventAutoPlayCards(context: Context): Boolean = isRunningUiTests(context)
}
