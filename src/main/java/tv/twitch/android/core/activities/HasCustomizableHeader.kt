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
     * Empties the custom header; a screen that leaves its header alone ignores it.
     */
    fun clearCustomHeaderContainer() {}
}
