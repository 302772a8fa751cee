package tv.twitch.android.core.activities

import android.view.View

/**
 * An activity with a header area that its screens can fill with their own views.
 */
interface HasCustomizableHeader {
    fun addToCustomHeaderContainer(view: View)

    fun addToCustomHeaderContainer(view: View, insetChildren: Boolean)

    fun resetCustomHeaderContainer()

    /**
     * Empties the header area before a screen that shows no header of its own; unless the
     * activity says otherwise, the same as resetting it.
     */
    fun clearCustomHeaderContainer() {
        resetCustomHeaderContainer()
    }
}
