/*
 * Closed set of toolbar layouts. The two custom-view cases carry the view to show, and the
 * companion exposes static aliases of the common modes to Java.
 */
package tv.twitch.android.core.activities

import android.view.View

/**
 * Describes which elements the toolbar shows.
 */
sealed class ToolbarMode {
    object Hidden: ToolbarMode()
    object TitleOnly: ToolbarMode()
    object BackButtonOnly: ToolbarMode()
    object ProfileButtonOnly: ToolbarMode()
    data class BackButtonAndCustomView(val customView: View): ToolbarMode()
    data class CustomViewOnly(val customView: View): ToolbarMode()

    companion object {
        @JvmField
        val DEFAULT = ProfileButtonOnly
        @JvmField
        val TITLE_ONLY = TitleOnly
        @JvmField
        val BACK_BUTTON_ONLY = BackButtonOnly
        /**
         * Same object as DEFAULT, which is ProfileButtonOnly.
         */
        @JvmField
        val PROFILE_BUTTON_ONLY = DEFAULT
    }
}
