/*
 * Implements IToolbarHelper on a Toolbar. Title, visibility and navigation calls pass straight to
 * the toolbar. The action button is a menu item created on first use, and that first use also
 * installs the toolbar's menu click listener, which sends clicks on the item to the stored
 * callback.
 */
package tv.twitch.android.shared.ui.elements.toolbar

import android.graphics.drawable.Drawable
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import tv.twitch.android.shared.ui.elements.R

/**
 * [IToolbarHelper] over a [Toolbar]: the action button is its one menu item, shown as text.
 */
class ToolbarHelper(private val toolbar: Toolbar) : IToolbarHelper {
    private var onActionClick: (() -> Unit)? = null

    /**
     * Created lazily, so the item and its listener exist only once something touches the action
     * button. The item starts hidden, so setting its text or listener alone does not show it.
     */
    private val actionItem: MenuItem by lazy {
        toolbar.menu.add(0, R.id.toolbar_action_item, 0, null).apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            isVisible = false
        }.also {
            // This replaces any menu click listener the toolbar already had. Other item ids return
            // false, so they count as not handled.
            toolbar.setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.toolbar_action_item) {
                    onActionClick?.invoke()
                    true
                } else {
                    false
                }
            }
        }
    }

    override fun setToolbarTitle(title: CharSequence?) {
        toolbar.title = title
    }

    override fun setToolbarTitle(titleRes: Int) {
        toolbar.setTitle(titleRes)
    }

    override fun setToolbarVisibility(isVisible: Boolean) {
        toolbar.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Sets the back arrow icon as well as the listener, so one call both shows it and wires it up.
     */
    override fun setBackNavigationListener(onBack: () -> Unit) {
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener { onBack() }
    }

    override fun setNavigationOnClickListener(listener: View.OnClickListener) {
        toolbar.setNavigationOnClickListener(listener)
    }

    override fun setNavigationIcon(icon: Drawable?) {
        toolbar.navigationIcon = icon
    }

    override fun setActionButtonText(text: CharSequence?) {
        actionItem.title = text
    }

    override fun setActionButtonVisibility(isVisible: Boolean) {
        actionItem.isVisible = isVisible
    }

    override fun setActionButtonListener(onClick: () -> Unit) {
        onActionClick = onClick
        // Reading actionItem forces the lazy creation, so the click listener is installed even if
        // no text or visibility has been set yet.
        actionItem
    }
}
