/*
 * Loads the user's email notification settings when the screen becomes active, shows them as
 * toggle rows, and writes them back through the notifications API when it becomes inactive. The
 * fetched map, keyed by event name, is the single shared state: the fetch callback fills it,
 * toggle handlers edit it in place, updateSettingModels rebuilds the rows from it and onInactive
 * sends it. Nothing is displayed until a fetch succeeds, and edits are held locally until the
 * screen goes inactive. The "ALL" entry acts as a master switch: it decides whether any rows are
 * built and whether the per-event toggles are enabled.
 */
package tv.twitch.android.settings.notifications

import androidx.fragment.app.FragmentActivity
import java.util.HashMap
import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.network.graphql.GraphQlCallback
import tv.twitch.android.shared.notifications.pub.INotificationsApi
import tv.twitch.android.shared.notifications.pub.NotificationSettingsFetcher
import tv.twitch.android.shared.notifications.pub.UserNotificationSettingsQueryResponse
import tv.twitch.android.shared.settings.BaseSettingsPresenter
import tv.twitch.android.shared.settings.SettingsNavigationController
import tv.twitch.android.shared.settings.SettingsTracker
import tv.twitch.android.shared.ui.menus.SettingsPreferencesController
import tv.twitch.android.shared.ui.menus.core.MenuAdapterBinder
import tv.twitch.android.shared.ui.menus.message.MenuMessageModel
import tv.twitch.android.shared.ui.menus.togglemenu.ToggleMenuModel
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.StringUtils
import tv.twitch.android.util.ToastUtil

class EmailNotificationsSettingsPresenter @Inject constructor(
    activity: FragmentActivity,
    adapterBinder: MenuAdapterBinder,
    settingsTracker: SettingsTracker,
    private val notificationsApi: INotificationsApi,
    private val toastUtil: ToastUtil,
    private val notificationsSettingsFetcher: NotificationSettingsFetcher,
    private val notificationSettingsUtil: NotificationSettingsUtil
) : BaseSettingsPresenter(activity, adapterBinder, settingsTracker) {
    /**
     * Stays null until the first fetch succeeds; while null, no rows are built and onInactive
     * sends nothing.
     */
    private var settings: HashMap<String, Boolean>? = null
    /**
     * Only a value of true changes anything, and only on the LIVE row; null and false both give
     * the plain row.
     */
    var smartNotificationsOn: Boolean? = null

    public override fun onActive() {
        super.onActive()
        getSettings()
    }

    public override fun onInactive() {
        // Sends the whole map, including entries the user never touched, under the "email" key.
        // Edits made on this screen are saved only here.
        settings?.let { notificationsApi.setNotificationSettings("email", it) }
        super.onInactive()
    }

    private fun getSettings() {
        showProgress()
        // On success, the callback stores the response, rebuilds and binds the rows, then hides
        // progress. On failure, it hides progress and shows a toast, leaving the previous settings
        // untouched (still null on a first load).
        notificationsSettingsFetcher.getNotificationSettings(object : GraphQlCallback<UserNotificationSettingsQueryResponse> {
            override fun onRequestSucceeded(response: UserNotificationSettingsQueryResponse) {
                settings = response.emailSettings
                smartNotificationsOn = response.smartNotificationsOn
                updateSettingModels()
                bindSettings()
                hideProgress()
            }

            override fun onRequestFailed() {
                hideProgress()
                toastUtil.showToast(R.string.network_error)
            }
        })
    }

    override fun getToolbarTitle() = activity.getString(R.string.email_settings)

    override fun getPrefController(): SettingsPreferencesController {
        return object : SettingsPreferencesController() {
            override fun updatePreferenceBooleanState(toggleMenuModel: ToggleMenuModel, isOn: Boolean) {
                val eventString = toggleMenuModel.eventName
                // Rows without an event name are ignored, so they are neither tracked nor stored.
                eventString ?: return

                tracker.toggleIndividualNotification(eventString, isOn, "email_notification")
                // Only the local map changes here; the server sees the new value when onInactive
                // runs.
                settings?.put(eventString, isOn)
                // Only the master toggle forces a rebuild, because each event row's isEnabled is
                // derived from the "ALL" value.
                if (StringUtils.equals(eventString, "ALL")) {
                    tracker.toggleEmailNotifications(isOn)

                    // Need to rebuild settings models in order to toggle the dependent preferences
                    updateSettingModels()
                    bindSettings()
                }
            }
        }
    }

    override fun updateSettingModels() {
        // Clearing first keeps repeated rebuilds, such as after each "ALL" toggle, from
        // duplicating rows.
        settingModels.clear()
        // If the response has no "ALL" key, the list stays empty, even when other events are
        // present.
        val allOn = settings?.get("ALL")
        if (allOn != null) {
            // Rows are added in this order: the per-event toggles in emailSettings order, then the
            // master toggle, then the footer message.
            pushNotificationSettings(allOn)
            getAllEventNotificationToggle(allOn)
            settingModels.add(
                MenuMessageModel(
                    activity.getString(R.string.email_settings_footer)
                )
            )
        }
    }

    private fun pushNotificationSettings(settingsOn: Boolean) {
        val emailSettings = notificationSettingsUtil.emailSettings
        for (emailSetting in emailSettings) {
            // Events listed by the util but absent from the fetched map get no row.
            val toggleOn = settings?.get(emailSetting)
            if (toggleOn != null) {
                NullableUtils.ifNotNull(
                    notificationSettingsUtil.eventToTitleResMap[emailSetting],
                    notificationSettingsUtil.eventToDescriptionResMap[emailSetting]
                ) { titleId, descriptionId ->
                    // This is only for LIVE event
                    if (emailSetting == "LIVE" && smartNotificationsOn == true) {
                        // For example, with ALL=false, LIVE=true and smartNotificationsOn=true,
                        // the LIVE row shows on with the smart-notifications label but is
                        // disabled, because isEnabled is false.
                        settingModels.add(
                            ToggleMenuModel(
                                activity.getString(titleId),
                                activity.getString(descriptionId),
                                toggleState = toggleOn,
                                isEnabled = settingsOn,
                                eventName = emailSetting,
                                auxiliaryText = activity.getString(R.string.smart_notifications)
                            )
                        )
                    } else {
                        settingModels.add(
                            ToggleMenuModel(
                                activity.getString(titleId),
                                activity.getString(descriptionId),
                                toggleState = toggleOn,
                                isEnabled = settingsOn,
                                eventName = emailSetting
                            )
                        )
                    }
                }
            }
        }
    }

    private fun getAllEventNotificationToggle(allOn: Boolean) {
        // The master toggle is built with no description and no isEnabled argument, so
        // ToggleMenuModel's defaults apply to both.
        settingModels.add(
            ToggleMenuModel(
                activity.getString(R.string.email_setting_toggle),
                toggleState = allOn,
                eventName = "ALL"
            )
        )
    }

    /**
     * Returning null gives this screen no navigation controller.
     */
    override fun getNavController(): SettingsNavigationController? {
        return null
    }
}
