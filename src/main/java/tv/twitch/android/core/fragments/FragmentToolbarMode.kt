/*
 * Names the toolbar a fragment can ask for and maps each constant to the activity's ToolbarMode of
 * the same name; the exhaustive when won't compile until a new constant is mapped.
 */
package tv.twitch.android.core.fragments

import tv.twitch.android.core.activities.ToolbarMode

/**
 * The toolbar a fragment asks its activity for.
 */
enum class FragmentToolbarMode {
    DEFAULT,
    BACK_BUTTON_ONLY,
    PROFILE_BUTTON_ONLY;

    companion object {
        @JvmStatic
        fun toActivityToolbarMode(mode: FragmentToolbarMode): ToolbarMode = when (mode) {
            DEFAULT -> ToolbarMode.DEFAULT
            BACK_BUTTON_ONLY -> ToolbarMode.BACK_BUTTON_ONLY
            PROFILE_BUTTON_ONLY -> ToolbarMode.PROFILE_BUTTON_ONLY
        }
    }
}
