/*
 * Checks NotificationsHelper.showDialogIfNotificationsDisabled against Robolectric's notification
 * manager and a real account manager. The routers and the permissions helper are replaced by JDK
 * proxies that log every method called on them. The log shows which dialogs were shown and in what
 * order, and the return value tells whether a dialog stood in the way. The permissions helper
 * answers maybeShowPermissionsDialog with permissionPrompted.
 */
package tv.twitch.android.shared.follow.button

import android.app.NotificationManager
import android.content.Context
import androidx.fragment.app.FragmentActivity
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.routing.routers.DialogRouter
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.shared.notifications.pub.INotificationsPermissionsHelper

/**
 * The follow button's bell asks the helper first: it shows the one dialog that stands between the
 * user and channel notifications, checking the permission, then the system, then the account.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationsHelperTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val accountManager = TwitchAccountManager(activity)
    /**
     * Holds method names from all three proxies in call order, so one list shows the whole
     * sequence.
     */
    private val shown = mutableListOf<String>()
    private var permissionPrompted = false

    /**
     * Each call on the proxy is logged and then returns answer(name), which is null by default. A
     * proxied method with a primitive return type therefore needs a non-null answer, or the proxy
     * call throws.
     */
    private inline fun <reified T> recording(crossinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            shown += method.name
            answer(method.name)
        } as T

    private val helper = NotificationsHelper(
        activity,
        recording<DialogRouter>(),
        recording<SettingsRouter>(),
        accountManager,
        recording<INotificationsPermissionsHelper> { if (it == "maybeShowPermissionsDialog") permissionPrompted else null }
    )

    /**
     * The shadow sets what the system notification manager reports as enabled for this app.
     */
    private fun systemNotifications(enabled: Boolean) =
        shadowOf(activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .setNotificationsEnabled(enabled)

    @Test
    fun nothingStandsInTheWayWhenEverythingIsOn() {
        systemNotifications(true)
        accountManager.setPushNotificationsEnabled(true)

        assertFalse(helper.showDialogIfNotificationsDisabled())
        // Only the permission check runs, no dialog is shown, and the result is false.
        assertEquals(listOf("maybeShowPermissionsDialog"), shown)
    }

    @Test
    fun accountPushesOffShowTheGoToSettingsAlert() {
        systemNotifications(true)
        accountManager.setPushNotificationsEnabled(false)

        assertTrue(helper.showDialogIfNotificationsDisabled())
        // With system notifications on, turning account pushes off leads to the alert dialog and a
        // true result.
        assertEquals(listOf("maybeShowPermissionsDialog", "showTwitchAlertDialog"), shown)
    }

    @Test
    fun theSystemSwitchIsCheckedBeforeTheAccountAndThePermissionBeforeBoth() {
        systemNotifications(false)
        accountManager.setPushNotificationsEnabled(false)

        assertTrue(helper.showDialogIfNotificationsDisabled())
        // The system dialog is shown and the account alert is not, even though account pushes are
        // off too.
        assertEquals(listOf("maybeShowPermissionsDialog", "showSystemNotificationsDisabledDialog"), shown)

        shown.clear()
        // Once the permissions helper answers true, the check stops there and returns true without
        // consulting the system or the account.
        permissionPrompted = true
        assertTrue(helper.showDialogIfNotificationsDisabled())
        assertEquals(listOf("maybeShowPermissionsDialog"), shown)
    }
}
