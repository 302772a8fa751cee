package tv.twitch.android.core.activities

import android.view.View

/**
 * This is an interface to provide an api to add and remove extra views.
 */
interface ExtraViewContainer {
    /**
     * NoOpExtraViewContainer ignores all three of these calls.
     */
    fun addExtraView(view: View)
    fun removeExtraView(view: View)
    fun clearExtraViews()
}
