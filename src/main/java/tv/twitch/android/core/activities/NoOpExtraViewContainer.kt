/*
 * Implements every ExtraViewContainer call as a no-op that ignores its views.
 */
package tv.twitch.android.core.activities

import android.view.View

class NoOpExtraViewContainer:ExtraViewContainer{
    override fun addExtraView(view: View) {}

    override fun removeExtraView(view: View) {}

    override fun clearExtraViews() {}
}
