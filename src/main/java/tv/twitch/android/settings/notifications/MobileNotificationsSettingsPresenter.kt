/*
 * Presents the mobile notification settings screen as two sections of toggles: push rows built
 * from settings fetched over GraphQL, and one in-app row backed by AppSettingsManager. onActive
 * starts the fetch. On success it stores the settings map and smart-notification flag, then
 * updateSettingModels rebuilds the sections list and bindSettings hands that list to the adapter
 * binder. Toggle changes arrive through the preference controller, which edits the same map in
 * place. onInactive sends the map to the notifications API and sets the account's push-enabled
 * flag from it. Until a fetch succeeds the map is null, so only the in-app section shows and
 * nothing is saved.
 */
package tv.twitch.android.settings.notifications

import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.adapters.HeaderConfig
import tv.twitch.android.core.adapters.SectionHeaderDisplayConfig
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.network.graphql.GraphQlCallback
import tv.twitch.android.shared.notifications.pub.INotificationsApi
import tv.twitch.android.shared.notifications.pub.INotificationsPermissionsHelper
import tv.twitch.android.shared.notifications.pub.NotificationSettingsFetcher
import tv.twitch.android.shared.notifications.pub.UserNotificationSettingsQueryResponse
import tv.twitch.android.shared.preferences.AppSettingsManager
import tv.twitch.android.shared.settings.BaseSettingsPresenter
import tv.twitch.android.shared.settings.SettingsNavigationController
import tv.twitch.android.shared.settings.SettingsTracker
import tv.twitch.android.shared.ui.menus.SettingsPreferencesController
import tv.twitch.android.shared.ui.menus.SettingsPreferencesController.SettingsPreference
import tv.twitch.android.shared.ui.menus.core.MenuModel
import tv.twitch.android.shared.ui.menus.core.MenuSection
import tv.twitch.android.shared.ui.menus.core.SectionedMenuAdapterBinder
import tv.twitch.android.shared.ui.menus.togglemenu.ToggleMenuModel
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.StringUtils
import tv.twitch.android.util.ToastUtil

class MobileNotificationsSettingsPresenter @Inject constructor(
    activity: FragmentActivity,
    adapterBinder: SectionedMenuAdapterBinder,
    settingsTracker: SettingsTracker,
    private val notificationsApi: INotificationsApi,
    private val toastUtil: ToastUtil,
    private val appSettingsManager: AppSettingsManager,
    private val twitchAccountManager: TwitchAccountManager,
    private val notificationSettingsFetcher: NotificationSettingsFetcher,
    private val notificationSettingsUtil: NotificationSettingsUtil,
    private val notificationsPermissionsHelper: INotificationsPermissionsHelper
) : BaseSettingsPresenter(activity, adapterBinder, settingsTracker) {

    override fun getNavController(): SettingsNavigationController? = null
    /**
     * Maps each event name to its enabled flag as returned by the fetch. It stays null until a
     * fetch succeeds, and while null the put in the toggle handler does nothing.
     */
    private var settings: HashMap<String, Boolean>? = null
    /**
     * Only a value of true adds the smart-notifications label to the LIVE row; null and false both
     * leave it off.
     */
    private var smartNotificationsOn: Boolean? = null
    /**
     * Cleared and refilled by updateSettingModels, and this same list is what bindSettings passes
     * to the adapter binder.
     */
    private val sections = ArrayList<MenuSection>()
    /**
     * A toggle is handled by its settingsPref, its eventName, or both, because the two checks
     * below are independent and the first one falls through to the second.
     */
    override fun getPrefController(): SettingsPreferencesController = object : SettingsPreferencesController() {
            override fun updatePreferenceBooleanState(toggleMenuModel: ToggleMenuModel, prefState: Boolean) {
                when (toggleMenuModel.settingsPref) {
                    SettingsPreference.InAppAll -> {
                        tracker.toggleIndividualNotification("inapp_notifications_switch", prefState, "mobile_notification")
                        appSettingsManager.showAllInappNotifications = prefState
                        // Rebuilds and rebinds so the in-app row shows the value just stored in
                        // AppSettingsManager.
                        updateSettingModels()
                        bindSettings()
                    }
                    else -> {}
                }

                // Rows without an eventName, such as the in-app row, skip all push handling.
                toggleMenuModel.eventName?.let { eventName ->
                    // If we are turning on notifications, and system notifications are off, show dialog
                    if (prefState && !NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                        notificationsPermissionsHelper.showSystemNotificationsDisabledDialog(activity)
                    }

                    tracker.toggleIndividualNotification(eventName, prefState, "mobile_notification")
                    // The change is kept only in memory until onInactive sends the whole map.
                    settings?.put(eventName, prefState)
                    //special case if updating master toggle, update submodel/event settings accordingly
                    if (StringUtils.equals(eventName, "ALL")) {
                        tracker.togglePushNotifications(prefState)
                        updateSettingModels()
                        bindSettings()
                    }
                }
            }
        }

    override fun getToolbarTitle(): String = activity.getString(R.string.mobile_settings)

    override fun bindSettings() {
        (adapterBinder as SectionedMenuAdapterBinder).bindSections(sections, mSettingActionListener)
    }

    override fun updateSettingModels() {
        sections.clear()
        val toggleModels = arrayListOf<MenuModel>()
        // The ALL entry is the master push switch. If it is missing or the map is null, the push
        // section is left out entirely.
        val initialPushToggleState = settings?.get("ALL")
        if (initialPushToggleState != null) {
            pushNotificationSettings(toggleModels, initialPushToggleState)
            // The master row is added after the event rows, so it appears last in the push
            // section.
            getAllEventNotificationToggle(toggleModels, initialPushToggleState)
            sections += MenuSection(toggleModels).apply {
                val headerConfig = HeaderConfig(
                    SectionHeaderDisplayConfig.IF_CONTENT,
                    activity.getString(R.string.push_notifications)
                )
                updateHeaderConfig(headerConfig)
            }
        }

        // The in-app section is added whether or not a fetch has succeeded, so the screen always
        // has at least this section.
        val inAppTogglesList = arrayListOf<MenuModel>(
            ToggleMenuModel(
                activity.getString(R.string.in_app_setting_toggle),
                null,
                null,
                appSettingsManager.showAllInappNotifications,
                settingsPref = SettingsPreference.InAppAll
            )
        )
        sections.add(MenuSection(inAppTogglesList).apply {
            val headerConfig = HeaderConfig(
                SectionHeaderDisplayConfig.IF_CONTENT,
                activity.getString(R.string.in_app_notifications)
            )
            updateHeaderConfig(headerConfig)
        })
    }

    override fun onActive() {
        super.onActive()
        notificationsPermissionsHelper.maybeShowPermissionsDialog(activity, true, true, true)
        getSettings()
    }

    override fun onInactive() {
        // set push notifications
        settings?.let {
            notificationsApi.setNotificationSettings("push", it)
            // The account flag is true only when both ALL and LIVE are exactly true, and a missing
            // key counts as false. For example, ALL true with LIVE false gives false.
            twitchAccountManager.setPushNotificationsEnabled(it["ALL"] == true && it["LIVE"] == true)
        }
        // Saving runs before the base class handles the inactive state.
        super.onInactive()
    }

    private fun getSettings() {
        showProgress()
        notificationSettingsFetcher.getNotificationSettings(object: GraphQlCallback<UserNotificationSettingsQueryResponse> {
            override fun onRequestSucceeded(response: UserNotificationSettingsQueryResponse) {
                // Replaces the map reference with the fetched one, and later toggles then edit it
                // in place.
                settings = response.pushSettings
                smartNotificationsOn = response.smartNotificationsOn
                updateSettingModels()
                bindSettings()
                hideProgress()
            }

            // On failure, settings keeps its earlier value: null on a first load, which means no
            // push section and nothing saved on inactive.
            override fun onRequestFailed() {
                hideProgress()
                toastUtil.showToast(R.string.network_error)
            }
        })
    }

    private fun pushNotificationSettings(
        toggleModels: ArrayList<MenuModel>,
        initialPushToggleState: Boolean
    ) {
        // Rows follow pushSettings order. An event gets a row only if the fetched map holds a
        // value for it and it has both a title and a description resource.
        notificationSettingsUtil.pushSettings.forEach { eventName ->
            settings?.get(eventName)?.let { isEnabled ->
                NullableUtils.ifNotNull(
                    notificationSettingsUtil.eventToTitleResMap[eventName],
                    notificationSettingsUtil.eventToDescriptionResMap[eventName]
                ) { titleRes, descriptionRes ->
                    if (eventName == "LIVE" && smartNotificationsOn == true) {
                        // A LIVE row with smart notifications on gets an extra auxiliary label.
                        // Every other row is built the same way but without that label.
                        toggleModels.add(
                            ToggleMenuModel(
                                primaryText = activity.getString(titleRes),
                                secondaryText = activity.getString(descriptionRes),
                                toggleState = isEnabled,
                                isEnabled = initialPushToggleState,
                                eventName = eventName,
                                auxiliaryText = activity.getString(R.string.smart_notifications)
                            )
                        )
                    } else {
                        toggleModels.add(
                            ToggleMenuModel(
                                primaryText = activity.getString(titleRes),
                                secondaryText = activity.getString(descriptionRes),
                                toggleState = isEnabled,
                                isEnabled = initialPushToggleState,
                                eventName = eventName,
                            )
                        )
                    }
                }
            }
        }
    }

    private fun getAllEventNotificationToggle(
        toggleModels: ArrayList<MenuModel>,
        initialPushToggleState: Boolean
    ) {
        // The master row's state is the ALL value. Unlike the event rows, it is given no isEnabled
        // tied to ALL, so it can still be switched back on.
        toggleModels.add(
            ToggleMenuModel(
                primaryText = activity.getString(R.string.push_setting_toggle),
                toggleState = initialPushToggleState,
                eventName = "ALL",
            )
        )
    }
}
