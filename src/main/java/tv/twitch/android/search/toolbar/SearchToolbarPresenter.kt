/*
 * Puts the search input into the toolbar, next to a back button, while this presenter is active,
 * and puts the default toolbar back when it goes inactive. The input view can be attached before
 * or after activation. The viewDelegate setter and onActive both call the same update, which
 * installs the custom view only when the presenter is active and a view exists, so either order of
 * calls works.
 */
package tv.twitch.android.search.toolbar

import javax.inject.Inject
import tv.twitch.android.core.activities.HasCustomizableHeader
import tv.twitch.android.core.activities.ToolbarMode
import tv.twitch.android.core.fragments.HasCollapsibleActionBar
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.search.input.SearchInputViewDelegate

class SearchToolbarPresenter @Inject constructor(
    private val hasCustomizableHeader: HasCustomizableHeader,
    private val collapsibleActionBar: HasCollapsibleActionBar
) : BasePresenter() {

    private var viewDelegate: SearchInputViewDelegate? = null
        /**
         * The setter is private, so attach is the only way in, and each assignment re-runs the
         * update.
         */
        private set(value) {
            field = value
            updateHasCustomizableHeaderWhenActiveAndHasViewDelegate()
        }

    override fun onActive() {
        super.onActive()
        // Passing 0 sets no scroll flags while searching; onInactive undoes this with
        // unsetActionBarScrollFlags.
        collapsibleActionBar.setActionBarScrollFlags(0)
        updateHasCustomizableHeaderWhenActiveAndHasViewDelegate()
    }

    override fun onInactive() {
        collapsibleActionBar.unsetActionBarScrollFlags()
        collapsibleActionBar.setToolbarMode(ToolbarMode.DEFAULT)
        hasCustomizableHeader.resetCustomHeaderContainer()
        super.onInactive()
    }

    fun attach(viewDelegate: SearchInputViewDelegate) {
        this.viewDelegate = viewDelegate
    }

    private fun updateHasCustomizableHeaderWhenActiveAndHasViewDelegate() {
        // Without this check, attaching while inactive would put the custom view back after
        // onInactive had reset the toolbar.
        if (isActive) {
            viewDelegate?.let { viewDelegate ->
                collapsibleActionBar.setToolbarMode(
                    ToolbarMode.BackButtonAndCustomView(viewDelegate.contentView)
                )
            }
        }
    }
}
