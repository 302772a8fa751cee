package tv.twitch.android.core.mvp.viewdelegate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.core.view.ViewCompat
import tv.twitch.android.app.core.getParentView
import tv.twitch.android.app.core.removeFromParent
import tv.twitch.android.app.core.removeFromParentAndAddTo
import tv.twitch.android.app.core.replaceChildrenViewsWithView

/**
 * BaseViewDelegate is the base class for all views
 *
 * *Aside: In iOS parlance, this has similarities to a UIViewController, but without dependence on an activity or fragment to host it.*
 */
abstract class BaseViewDelegate(
        val context: Context,
        val contentView: View) {
    constructor(contentView: View) : this(contentView.context, contentView)

    /**
     * Signals to delegate that the configuration has changed
     */
    open fun onConfigurationChanged() {}

    /**
     * The cast is unchecked because V is erased, so asking for the wrong view type fails where the
     * caller uses the result, not here.
     */
    protected fun <V : View> findView(@IdRes id: Int): V {
        val view: View = contentView.findViewById(id)
        return view as V
    }

    var visibility: Int
        get() = contentView.visibility
        set(visibility) {
            contentView.visibility = visibility
        }

    open fun hide() {
        // GONE also gives up the view's layout space, unlike INVISIBLE.
        visibility = View.GONE
    }

    open fun show() {
        visibility = View.VISIBLE
    }

    /**
     * Goes through show() and hide(), so subclass overrides also apply here.
     */
    fun setVisible(isVisible: Boolean) {
        if (isVisible) {
            show()
        } else {
            hide()
        }
    }

    /**
     * Only VISIBLE counts, so a view set to INVISIBLE reports false.
     */
    val isVisible: Boolean
        get() = visibility == View.VISIBLE

    fun removeFromParentAndAddTo(newParent: ViewGroup) {
        contentView.removeFromParentAndAddTo(newParent)
    }

    fun replaceChildrenViewsWithView(viewGroup: ViewGroup) {
        viewGroup.replaceChildrenViewsWithView(contentView)
    }

    fun removeFromParent() {
        contentView.removeFromParent()
    }

    fun hasParent(): Boolean {
        return contentView.getParentView() != null
    }
}

/**
 * Asks the system to dispatch the window insets to the view delegate's views again.
 */
fun BaseViewDelegate.requestApplyInsets() {
    ViewCompat.requestApplyInsets(contentView)
}
