/*
 * Contract for providers that supply a stream of DSA URL inputs and react when the DSA view is
 * shown or hidden.
 */
package tv.twitch.android.shared.ads.dsa.input

import android.content.Context
import io.reactivex.Flowable
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.shared.ads.models.DSAUrlInput

interface DSAUrlInputProvider {

    fun observeDSAUrlInput(): Flowable<DSAUrlInput>

    fun onDSAViewShown()

    fun onDSAViewHidden()

    companion object {
        // Returns "dark" when night mode is on, otherwise "light"; both providers put this in the
        // client theme slot.
        fun getTheme(context: Context): String {
            return if (ThemeManager.isNightModeEnabled(context)) "dark" else "light"
        }
    }
}
