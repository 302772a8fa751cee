/*
 * Requests Android runtime permissions through activity result launchers and reports every step as
 * PermissionEvent values on one event stream. One launcher per configured permission set is
 * registered on an activity, keyed by that set. maybeRequestPermissions first checks grant and
 * rationale state through the Checker, then reports a result, shows the settings dialog, or
 * launches the system prompt. The launcher callback later pushes an allow or deny click followed
 * by the result. registerForActivityResults has to run once before any request can launch.
 */
package tv.twitch.android.core.activities.permissions

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.dagger.scopes.ActivityScope
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.util.Logger

/**
 * Helper class for streamlining the requesting of Android run-time permissions.
 *
 * The permissions it can request are configured through its [PermissionRequestLauncherModel], for example:
 * `PermissionRequestLauncherModel(
 * listOf(
 * PermissionRequestLauncherPermission(linkedSetOf(Manifest.permission.READ_PHONE_STATE), R.string.permission_read_phone_rationale),
 * PermissionRequestLauncherPermission(linkedSetOf(Manifest.permission.CALL_PHONE), R.string.permission_call_phone_rationale)
 * )
 * )`
 *
 * Register the [androidx.activity.result.ActivityResultCallback] for activity result callbacks
 * in the [androidx.fragment.app.FragmentActivity]'s onCreate and store a reference in a
 * dagger-injected class, for example:
 * ```
 * class MainActivity : FragmentActivity() {
 *  ...
 *  override fun onCreate(savedInstanceState: Bundle?) {
 *    permissionRequestLauncher.registerForActivityResults(this)
 *  }
 *     ...
 * }
 * ```
 *
 * To request a permission, call [PermissionRequestLauncher.maybeRequestPermissions]. You
 * can subscribe to listen in permission results in multiple ways:
 * ```
 * permissionRequestLauncher.permissionEventObserver()
 *     .ofType(PermissionEvent.PermissionResult.Granted::class.java) // Event types also include AllowClicked, DenyClicked, GotoSettingsClicked, SettingsDialogShown
 *     .filter { it.permissions.any { permission ->
 *           permission == Manifest.permission.CALL_PHONE
 *     } }
 *     .subscribe { permissionGranted() }
 *
 * permissionRequestLauncher.permissionResultObserver()
 *     .subscribe {
 *       when (it) {
 *         is PermissionEvent.PermissionResult.Granted -> permissionGranted()
 *         is PermissionEvent.PermissionResult.Denied -> permissionDenied()
 *       }
 *     }
 * ```
 */
@ActivityScope
class PermissionRequestLauncher @Inject constructor(
    private val permissionChecker: PermissionHelper.Checker,
    private val permissionRequestLauncherModel: PermissionRequestLauncherModel
) {
    /**
     * Single stream behind both observers; every event pushed anywhere in this class goes here.
     */
    private val eventDispatcher: EventDispatcher<PermissionEvent> = EventDispatcher()
    /**
     * Null until registration; keys are the configured permission sets, and Set equality ignores
     * order, so lookups match by content.
     */
    private var permissionResultLaunchers: Map<LinkedHashSet<String>, ActivityResultLauncher<Array<String>>>? = null

    fun permissionResultObserver(): Flowable<PermissionEvent.PermissionResult> {
        return permissionEventObserver().ofType(PermissionEvent.PermissionResult::class.java)
    }

    fun permissionEventObserver(): Flowable<PermissionEvent> {
        return eventDispatcher.eventObserver()
    }

    fun getPermissionResult(permission: String): PermissionEvent.PermissionResult {
        return getPermissionResult(linkedSetOf(permission))
    }

    /**
     * Checks grant state without prompting: Granted when all are held, otherwise Denied with the
     * flag set to whether any permission needs a rationale.
     */
    fun getPermissionResult(permissions: LinkedHashSet<String>): PermissionEvent.PermissionResult {
        return if (permissionChecker.hasPermissionsGranted(permissions.toTypedArray()))
            PermissionEvent.PermissionResult.Granted(permissions)
        else if (permissionChecker.shouldShowRequestPermissionRationale(permissions.toTypedArray()))
            PermissionEvent.PermissionResult.Denied(permissions, true)
        else
            PermissionEvent.PermissionResult.Denied(permissions, false)
    }

    /**
     * Should ideally be called after the [androidx.fragment.app.FragmentActivity] is created.
     */
    fun registerForActivityResults(
        activity: FragmentActivity
    ) {
        // A second call throws, since the map is filled only once per instance.
        if (permissionResultLaunchers != null) {
            throw IllegalStateException("PermissionRequestLauncher is already registered with an Activity")
        }

        val requestedPermissions = permissionRequestLauncherModel.requestedPermissions
        // androidx requires registerForActivityResult before the activity reaches STARTED, so this
        // belongs in onCreate.
        permissionResultLaunchers = requestedPermissions.associate {
            // The callback closes over its configured set, so the click events carry that set
            // while the result carries the keys the system returned.
            val resultCallback = ActivityResultCallback<Map<String, Boolean>> { resultMap ->
                val getPermission = getPermissionResult(resultMap)
                // Example: {CAMERA=true, RECORD_AUDIO=false} gives Denied with both keys and a
                // null flag; DenyClicked is pushed first, then that Denied result.
                dispatchAllowOrDenyClick(getPermission, it.permissions)
                eventDispatcher.pushEvent(getPermission)
            }

            it.permissions to activity.registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions(),
                resultCallback
            )
        }
    }

    private fun requestPermissions(permissions: LinkedHashSet<String>) {
        // Nothing launches and no event is pushed if registration has not happened or no launcher
        // was registered for exactly this set.
        permissionResultLaunchers?.get(permissions)?.let {
            val array = permissions.toTypedArray()

            it.launch(array)
            // Pushed right after launch; the answer arrives later through the registered callback.
            eventDispatcher.pushEvent(PermissionEvent.PermissionRequestLaunched(permissions))
        }
    }

    /**
     * Granted sets are reported at once without prompting. If a rationale should be shown, Denied
     * is pushed and the settings dialog may follow; only otherwise is the system prompt launched.
     */
    fun maybeRequestPermissions(permissions: LinkedHashSet<String>, showSettingsDialogOnPermanentlyDenied: Boolean = true) {
        if (permissionChecker.hasPermissionsGranted(permissions.toTypedArray())) {
            eventDispatcher.pushEvent(PermissionEvent.PermissionResult.Granted(permissions))
        } else if (permissionChecker.shouldShowRequestPermissionRationale(permissions.toTypedArray())) {
            eventDispatcher.pushEvent(PermissionEvent.PermissionResult.Denied(permissions, doNotAskAgainRequested = true))

            // The dialog's message comes from the configured entry whose set equals the requested
            // one.
            val matchingReqPermission = permissionRequestLauncherModel.requestedPermissions.firstOrNull { it.permissions == permissions }
            if (matchingReqPermission != null && showSettingsDialogOnPermanentlyDenied) {
                eventDispatcher.pushEvent(PermissionEvent.SettingsDialogShown(permissions))
                // The lambda pushes GotoSettingsClicked whenever the dialog invokes it.
                permissionChecker.showGoToSettingsDialog(matchingReqPermission.rationaleString, false) {
                    eventDispatcher.pushEvent(PermissionEvent.GotoSettingsClicked(permissions))
                }
            } else {
                Logger.e("No matching permission(s) configured for this PermissionRequestLauncher: $permissions")
            }
        } else {
            requestPermissions(permissions)
        }
    }

    fun maybeRequestPermissions(permission: String) {
        maybeRequestPermissions(linkedSetOf(permission))
    }

    /**
     * Any false value makes the whole result Denied; the rationale flag is null because the
     * callback map does not carry it.
     */
    private fun getPermissionResult(map: Map<String, Boolean>): PermissionEvent.PermissionResult {
        return if (map.containsValue(false))
            PermissionEvent.PermissionResult.Denied(linkedSetOf(*map.keys.toTypedArray()), null)
        else
            PermissionEvent.PermissionResult.Granted(linkedSetOf(*map.keys.toTypedArray()))
    }

    /**
     * Granted maps to AllowClicked and every Denied to DenyClicked.
     */
    private fun dispatchAllowOrDenyClick(
        getPermission: PermissionEvent.PermissionResult,
        permissions: LinkedHashSet<String>
    ) {
        if (getPermission is PermissionEvent.PermissionResult.Granted) {
            eventDispatcher.pushEvent(PermissionEvent.AllowClicked(permissions = permissions))
        } else {
            eventDispatcher.pushEvent(PermissionEvent.DenyClicked(permissions = permissions))
        }
    }
}
