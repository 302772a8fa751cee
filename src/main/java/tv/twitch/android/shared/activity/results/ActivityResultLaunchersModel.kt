/*
 * Registers each held launcher handler in one call, and any handler that is already registered
 * throws.
 */
package tv.twitch.android.shared.activity.results

data class ActivityResultLaunchersModel(private val launchers: Set<ActivityResultLauncherHandler<*,*>>) {

    fun registerForActivityResult() {
        launchers.forEach { launcher ->
            launcher.registerForActivityResult()
        }
    }
}
