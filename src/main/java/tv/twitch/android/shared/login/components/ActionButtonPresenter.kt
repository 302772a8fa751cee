/*
 * Turns a menu item whose action view is a TextView into a text action button. setupActionButton
 * stores the item and view and starts the button disabled, then setActionButtonEnabled shows,
 * hides or dims it according to the VisibilityMode picked at setup. Before setup, or if the item
 * is missing, the other calls leave the menu unchanged. hideActionButton switches the mode to
 * GONE, so later enable calls keep the item hidden until setup runs again.
 */
package tv.twitch.android.shared.login.components

import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import javax.inject.Inject
import tv.twitch.android.core.resources.R

class ActionButtonPresenter @Inject constructor() {
    private var actionTextView: TextView? = null
    private var actionContainer: MenuItem? = null
    private var visibilityMode: VisibilityMode = VisibilityMode.ALWAYS_ENABLED

    /**
     * True only when the item is visible and its TextView is enabled; with no TextView captured
     * this is false.
     */
    val isActionEnabled: Boolean
        get() = actionContainer?.isVisible == true && actionTextView?.isEnabled == true

    fun setupActionButton(menu: Menu, actionId: Int, visibilityMode: VisibilityMode, @StringRes textResId: Int, action: () -> Unit) {
        this.visibilityMode = visibilityMode
        // If the action view is not a TextView, the item is kept but gets no text or click
        // handler, and the initial disable below is skipped.
        menu.findItem(actionId)?.let {
            actionContainer = it
            val actionView = it.actionView
            (actionView as? TextView)?.apply {
                actionTextView = this
                text = context.getText(textResId)
                setTextColor(ContextCompat.getColor(context, R.color.text_base))
                setOnClickListener { action() }
                // For example, VISIBLE_GONE hides the item here, and VISIBLE_W_ALPHA shows it
                // disabled at half opacity.
                setActionButtonEnabled(false)
            }
        }
    }

    fun setActionButtonEnabled(enabled: Boolean) {
        when (visibilityMode) {
            VisibilityMode.ALWAYS_ENABLED -> {
                actionContainer?.run { isVisible = true }
            }
            VisibilityMode.VISIBLE_GONE -> {
                actionContainer?.run { isVisible = enabled } ?: return
            }
            VisibilityMode.VISIBLE_W_ALPHA -> {
                actionContainer?.run { isVisible = true }
                actionTextView?.run {
                    isEnabled = enabled
                    alpha = if (enabled) 1f else 0.5f
                }
            }
            VisibilityMode.GONE -> {
                actionContainer?.run { isVisible = false } ?: return
            }
        }
    }

    fun hideActionButton() {
        visibilityMode = VisibilityMode.GONE
        actionContainer?.run { isVisible = false }
    }

    enum class VisibilityMode {
        ALWAYS_ENABLED,
        VISIBLE_GONE,
        VISIBLE_W_ALPHA,
        GONE
    }
}
