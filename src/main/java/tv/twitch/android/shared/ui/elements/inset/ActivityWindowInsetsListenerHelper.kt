/*
 * Keeps a view's padding in step with system bar and keyboard insets, but only in landscape and
 * only when androidVersion.atLeastR() is false. applyPaddingForWindowInsetsInLandscape subscribes
 * to the holder's insets stream and writes each new value as padding. cleanUp ends that
 * subscription and clears disableInsetsAdjustment. Each call replaces the previous subscription,
 * so one helper drives one view at a time.
 */
package tv.twitch.android.shared.ui.elements.inset

import android.view.View
import androidx.core.view.WindowInsetsCompat
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import tv.twitch.android.app.core.AndroidVersion
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.activities.WindowInsetsHolder
import tv.twitch.android.util.mainThread
import tv.twitch.android.util.safeSubscribe

class ActivityWindowInsetsListenerHelper @Inject constructor(
    private val windowInsetsHolder: WindowInsetsHolder,
    private val androidVersion: AndroidVersion
) {

    private var disposable: Disposable? = null

    /**
     * This is read on each insets emission, so a change takes effect only when the insets next
     * change. When it is true, the padding is zeroed.
     */
    var disableInsetsAdjustment = false

    fun applyPaddingForWindowInsetsInLandscape(view: View) {
        // Dispose first, even when returning early below, so no earlier subscription keeps padding
        // a previous view.
        disposable?.dispose()
        if (androidVersion.atLeastR()) {
            return
        }
        // distinctUntilChanged skips repeated equal insets. The mainThread step comes before the
        // view is touched.
        disposable = windowInsetsHolder.observe(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
            .distinctUntilChanged()
            .mainThread()
            .safeSubscribe { insetsInfo ->
                if (Experience.getInstance().isLandscapeMode(view.context) && !disableInsetsAdjustment) {
                    // Apply padding in landscape mode only
                    view.setPadding(
                        insetsInfo.values.left,
                        insetsInfo.values.top,
                        insetsInfo.values.right,
                        insetsInfo.values.bottom
                    )
                } else {
                    // Ensure no residual padding remains
                    view.setPadding(0, 0, 0, 0)
                }
            }
    }

    fun cleanUp() {
        disposable?.dispose()
        // Resetting the flag means a later call starts with adjustment enabled again.
        disableInsetsAdjustment = false
    }
}
