/*
 * Drives the connections settings screen, which shows a single Amazon row. Each time the screen
 * becomes active it fetches the account's connection set, stores it, rebuilds the menu models and
 * binds them; unlinking follows the same store, rebuild and bind path with the updated flag. The
 * row's listener is picked from the stored flag: a connected row asks for confirmation before
 * unlinking, and a disconnected row opens the Prime linking flow. Both requests show progress
 * while running and show a toast on failure without changing state.
 */
package tv.twitch.android.shared.account.connection.settings

import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.routing.routers.PrimeLinkingRouter
import tv.twitch.android.shared.account.connection.data.AccountConnectionSet
import tv.twitch.android.shared.account.connection.pub.AccountConnectionsApi
import tv.twitch.android.shared.settings.BaseSettingsPresenter
import tv.twitch.android.shared.settings.SettingsNavigationController
import tv.twitch.android.shared.settings.SettingsTracker
import tv.twitch.android.shared.ui.menus.SettingsPreferencesController
import tv.twitch.android.shared.ui.menus.core.MenuAdapterBinder
import tv.twitch.android.util.async
import tv.twitch.android.util.ToastUtil

class ConnectionsSettingsPresenter @Inject constructor(
    activity: FragmentActivity,
    adapterBinder: MenuAdapterBinder,
    settingsTracker: SettingsTracker,
    private val accountConnectionsApi: AccountConnectionsApi,
    private val accountManager: TwitchAccountManager,
    private val primeLinkingRouter: PrimeLinkingRouter,
    private val dialogFactory: ConnectionsDialogFactory,
    private val toastUtil: ToastUtil,
    private val connectionsSettingsTracker: ConnectionsSettingsTracker
) : BaseSettingsPresenter(activity, adapterBinder, settingsTracker) {

    init {
        settingsTracker.setScreenNames("settings", "connections_settings")
    }
    /**
     * Null until the first fetch succeeds; while it is null updateSettingModels produces an empty
     * list.
     */
    private var accountConnectionSet: AccountConnectionSet? = null

    /**
     * Tracked with isConnected = false because this tap disconnects; logged-out users get a toast
     * instead of the dialog, since unlinking uses the user id.
     */
    private val disconnectAmazonListener = View.OnClickListener {
        connectionsSettingsTracker.trackTapConnectAmazonButton(isConnected = false)
        if (accountManager.isLoggedIn) {
            // The Amazon name fills the confirm text's format placeholder, and confirming calls
            // unlinkAmazonAccount.
            dialogFactory.createDisconnectConfirmationDialog(
                activity.getString(R.string.confirm_disconnect_text).format(
                    activity.getString(R.string.amazon_connection)
                ),
                { unlinkAmazonAccount() }
            ).show()
        } else {
            toastUtil.showToast(R.string.login_dialog_title, Toast.LENGTH_SHORT)
        }
    }

    /**
     * Tracked with isConnected = true; linking happens in a separate activity, and onActive
     * fetches again, so the new state shows once this screen is active again.
     */
    private val connectAmazonListener = View.OnClickListener {
        connectionsSettingsTracker.trackTapConnectAmazonButton(isConnected = true)
        primeLinkingRouter.showPrimeLinkingActivity(
            activity,
            null
        )
    }

    override fun onActive() {
        super.onActive()
        getAccountConnections()
    }

    override fun getToolbarTitle(): String {
        return activity.getString(R.string.connections)
    }

    override fun getNavController(): SettingsNavigationController? = null

    override fun getPrefController(): SettingsPreferencesController? = null

    override fun updateSettingModels() {
        // Cleared first so that repeated calls replace the row instead of appending another.
        settingModels.clear()
        accountConnectionSet?.let { accountConnectionSet ->
            val hasConnectedAmazon = accountConnectionSet.hasConnectedAmazon
            val amazonName = activity.getString(R.string.amazon_connection)
            // The listener is fixed when the model is built, so the list must be rebuilt after the
            // flag changes for clicks to act on the new state.
            settingModels.add(
                ConnectionModel(
                    amazonName,
                    activity.getDrawable(ResourcesR.drawable.ic_amazon),
                    activity.getString(R.string.external_account_connected_text).format(amazonName),
                    hasConnectedAmazon,
                    if (hasConnectedAmazon) {
                        disconnectAmazonListener
                    } else {
                        connectAmazonListener
                    }
                )
            )
        }
    }

    private fun getAccountConnections() {
        accountConnectionsApi.fetchAccountConnectionSet()
            .async()
            .doOnSubscribe { showProgress() }
            .doFinally { hideProgress() }
            .directSubscribe({
                // The models are rebuilt before bindSettings so the bound list reflects the new
                // set.
                accountConnectionSet = it
                updateSettingModels()
                bindSettings()
            }, {
                // On failure the previous set and list stay as they were.
                toastUtil.showToast(R.string.cannot_fetch_account_connections, Toast.LENGTH_SHORT)
            })
    }

    internal fun unlinkAmazonAccount() {
        accountConnectionsApi.unlinkAmazonAccount(accountManager.userId.toString())
            .async()
            .doOnSubscribe { showProgress() }
            .doFinally { hideProgress() }
            .directSubscribe({ unlinked: Boolean ->
                // A successful unlink leaves the account disconnected
                accountConnectionSet?.let {
                    // The positional copy sets the set's first property to !unlinked: unlinked =
                    // true stores false, and unlinked = false stores true. With no stored set
                    // nothing changes.
                    accountConnectionSet = it.copy(!unlinked)
                }
                updateSettingModels()
                bindSettings()
            }, {
                toastUtil.showToast(
                    activity.getString(R.string.unlink_account_failed).format(
                        activity.getString(R.string.amazon_connection)
                    ),
                    Toast.LENGTH_SHORT
                )
            })
    }
}
