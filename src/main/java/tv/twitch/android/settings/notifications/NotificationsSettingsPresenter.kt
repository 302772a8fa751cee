/*
 * Builds the notifications settings screen. When it becomes active it starts two requests: one
 * checks whether the user follows any channel, and the other fetches the smart notification
 * setting. Each response rebuilds the menu models and rebinds the adapter. The smart toggle only
 * records its state in a field, and that value is written to the notifications API when the
 * presenter goes inactive. Taps on submenus are routed through the navigation controller to the
 * mobile, email or per-channel fragment.
 */
package tv.twitch.android.settings.notifications

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.adapters.ContentAdapterSection
import tv.twitch.android.core.adapters.HeaderConfig
import tv.twitch.android.core.adapters.SectionHeaderDisplayConfig
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.network.graphql.GraphQlCallback
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.WebViewRouter
import tv.twitch.android.settings.notifications.channels.ChannelNotificationSettingsFragment
import tv.twitch.android.shared.follow.pub.IFollowApi
import tv.twitch.android.shared.notifications.pub.INotificationsApi
import tv.twitch.android.shared.notifications.pub.NotificationSettingsFetcher
import tv.twitch.android.shared.notifications.pub.UserNotificationSettingsQueryResponse
import tv.twitch.android.shared.settings.BaseSettingsPresenter
import tv.twitch.android.shared.settings.SettingsNavigationController
import tv.twitch.android.shared.settings.SettingsTracker
import tv.twitch.android.shared.ui.menus.SettingsPreferencesController
import tv.twitch.android.shared.ui.menus.core.MenuAdapterBinder
import tv.twitch.android.shared.ui.menus.core.MenuSection
import tv.twitch.android.shared.ui.menus.infomenu.InfoMenuModel
import tv.twitch.android.shared.ui.menus.subscription.SubMenuModel
import tv.twitch.android.shared.ui.menus.togglemenu.ToggleMenuModel

class NotificationsSettingsPresenter @Inject constructor(activity: FragmentActivity, adapterBinder: MenuAdapterBinder, settingsTracker: SettingsTracker, private val notificationsApi: INotificationsApi, private val followApi: IFollowApi, private val notificationSettingsFetcher: NotificationSettingsFetcher, private val webViewRouter: WebViewRouter, private val fragmentRouter: IFragmentRouter) : BaseSettingsPresenter(activity, adapterBinder, settingsTracker) {
    /**
     * Stays null until the settings query succeeds. While it is null, the smart toggle and its
     * info row are left out of the menu and onInactive writes nothing.
     */
    private var smartNotificationsOn: Boolean? = null
    /**
     * Set from the follows response and decides whether the per-channel submenu is shown.
     */
    private var hasFollowedChannels = false
    override fun onActive() {
        super.onActive()
        getSettings()
    }

    override fun onInactive() {
        super.onInactive()
        // Copied to a local val so the null check can smart-cast the mutable property.
        val smartNotificationsOn = smartNotificationsOn
        if (smartNotificationsOn != null) {
            // Sends only the last toggle state, once per exit from the screen, with the scope and
            // type arguments exactly as written.
            notificationsApi.setNotificationSetting("ALL", smartNotificationsOn, "smart")
        }
    }

    override fun getPrefController(): SettingsPreferencesController {
        return object : SettingsPreferencesController() {
            /**
             * Only stores the new state. Nothing reaches the server until onInactive.
             */
            override fun updatePreferenceBooleanState(toggleMenuModel: ToggleMenuModel, isOn: Boolean) {
                smartNotificationsOn = isOn
            }
        }
    }

    override fun getNavController(): SettingsNavigationController {
        return object : SettingsNavigationController {
            override fun navigateToSettingFragment(settingsDestination: SettingsDestination, args: Bundle?) {
                var settingFragment: TwitchDaggerFragment
                // Any destination other than these three returns without navigating.
                settingFragment = when (settingsDestination) {
                    SettingsDestination.PushNotifications -> MobileNotificationsSettingsFragment()
                    SettingsDestination.EmailNotifications -> EmailNotificationsSettingsFragment()
                    SettingsDestination.ChannelNotifications -> ChannelNotificationSettingsFragment()
                    else -> return
                }
                // The destination's toString becomes the fragment tag.
                fragmentRouter.addOrRecreateFragmentWithDefaultTransitions(activity, settingFragment, settingsDestination.toString(), null)
            }
        }
    }

    override fun getToolbarTitle(): String {
        return activity.getString(R.string.notifications)
    }

    override fun bindSettings() {
        // Existing sections are cleared first, because this runs after every response and would
        // otherwise stack duplicate sections.
        adapterBinder.adapter.removeAllSections()
        val section: ContentAdapterSection = MenuSection(settingModels)
        section.updateHeaderConfig(HeaderConfig(SectionHeaderDisplayConfig.IF_CONTENT,
                activity.getString(R.string.notification_settings_header)))
        adapterBinder.bindModels(settingModels, mSettingActionListener, section, null)
    }

    /**
     * Rebuilds the list from scratch in this order: smart toggle and info row (only once the
     * setting is known), mobile, email, then per-channel (only if the user has a follow).
     */
    override fun updateSettingModels() {
        settingModels.clear()
        val smartNotificationsOn = smartNotificationsOn
        if (smartNotificationsOn != null) {
            settingModels.add(ToggleMenuModel(activity.getString(R.string.smart_notification_setting_title),
                    activity.getString(R.string.smart_notification_setting_description),
                    null, smartNotificationsOn))
            val smartNotificationsInfo = activity.getString(R.string.smart_notifications_learn_more)
            val backgroundColor = ContextCompat.getColor(activity, ResourcesR.color.list_header_background)
            // Tapping the info row opens the smart notifications help page in a web view.
            settingModels.add(InfoMenuModel(smartNotificationsInfo, null, null, null, backgroundColor) {
                webViewRouter.showWebViewActivity(
                    activity,
                    R.string.smart_notifications_help_url,
                    R.string.smart_notifications
                )
            })
        }
        val mobileNotifications = SubMenuModel(activity.getString(R.string.on_mobile), destination = SettingsDestination.PushNotifications)
        settingModels.add(mobileNotifications)
        val emailNotifications = SubMenuModel(activity.getString(R.string.by_email), destination = SettingsDestination.EmailNotifications)
        settingModels.add(emailNotifications)
        if (hasFollowedChannels) {
            val perChannelNotifications = SubMenuModel(
                    activity.getString(R.string.per_channel),
                    activity.getString(R.string.notification_settings_per_channel_description),
                    destination = SettingsDestination.ChannelNotifications
            )
            settingModels.add(perChannelNotifications)
        }
        bindSettings()
    }

    private fun getSettings() {
        // The two requests below run independently and may finish in either order. Each one
        // triggers a rebuild. Only the settings callback hides the progress indicator.
        showProgress()
        // A page size of 1 is enough to tell whether any follow exists.
        followApi.getFollowsForCurrentUser(1).asyncSubscribe { response ->
            hasFollowedChannels = !response.followedUsers.isEmpty()
            updateSettingModels()
        }
        notificationSettingsFetcher.getNotificationSettings(object : GraphQlCallback<UserNotificationSettingsQueryResponse> {
            override fun onRequestSucceeded(response: UserNotificationSettingsQueryResponse) {
                smartNotificationsOn = response.smartNotificationsOn
                updateSettingModels()
                hideProgress()
            }

            // On failure smartNotificationsOn keeps its previous value, which is null on first
            // load, so the menu is built without the toggle.
            override fun onRequestFailed() {
                updateSettingModels()
                hideProgress()
            }
        })
    }
}
