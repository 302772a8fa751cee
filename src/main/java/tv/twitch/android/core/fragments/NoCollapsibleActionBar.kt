/*
 * Satisfies HasCollapsibleActionBar where no collapsible action bar exists. Only the toolbar title
 * is kept. Every view getter returns null, the height is 0, and all color, visibility, mode,
 * scroll and collapse calls return Unit without effect.
 */
package tv.twitch.android.core.fragments

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import tv.twitch.android.core.activities.ToolbarMode

/**
 * An implementation of [HasCollapsibleActionBar] that does nothing.
 */
class NoCollapsibleActionBar : HasCollapsibleActionBar {
    /**
     * Kept only in memory, so getToolbarTitle returns whatever setToolbarTitle last stored, or
     * null before any call.
     */
    private var toolbarTitle: CharSequence? = null

    override fun getToolbarTitle(): CharSequence? = toolbarTitle

    override fun setToolbarTitle(title: CharSequence?) {
        toolbarTitle = title
    }

    /**
     * Callers must cope with null here and in the next three getters, since no toolbar, app bar,
     * action bar or tab layout exists.
     */
    override fun getToolbar(): Toolbar? = null

    override fun getAppBarLayout(): AppBarLayout? = null
    override fun getSupportActionBarView(): ActionBar? = null
    override fun getTabLayout(): TabLayout? = null
    /**
     * Returns 0, so any offset derived from this height adds no space.
     */
    override fun getCollapsibleActionBarHeight(): Int = 0

    override fun setAppBarLayoutVisibility(isVisible: Boolean) = Unit

    override fun setToolbarMode(toolbarMode: ToolbarMode) = Unit

    override fun collapseActionBar(collapse: Boolean) = Unit

    override fun expandActionBar() = Unit

    override fun setToolbarColor(color: Int) = Unit

    override fun unsetToolbarColor() = Unit

    override fun setToolbarVisibility(shouldShow: Boolean) = Unit

    override fun setToolbarOpaque() = Unit

    override fun setActionBarColor(color: Int) = Unit

    override fun unsetActionBarColor() = Unit

    override fun unsetTabLayoutColors() = Unit

    override fun setActionBarScrollFlags(flags: Int) = Unit

    override fun unsetActionBarScrollFlags() = Unit

    override fun enableCollapsibleActionBarTitle() = Unit

    override fun disableCollapsibleActionBarTitle() = Unit

}
