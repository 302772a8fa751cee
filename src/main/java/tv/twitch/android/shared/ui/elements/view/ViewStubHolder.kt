/*
 * Defers inflating a ViewStub until the first show(), then toggles the inflated view between
 * VISIBLE and GONE, forwarding each of its layout changes to layoutChangeListener.
 */
package tv.twitch.android.shared.ui.elements.view

import android.view.View
import android.view.ViewStub

class ViewStubHolder(private val viewStub: ViewStub) {

    var inflatedView: View? = null
        private set

    /**
     * Looked up at each layout change, so it may be set or swapped after inflation.
     */
    var layoutChangeListener: ((View) -> Unit)? = null

    fun inflate() {
        inflatedView = viewStub.inflate().also { view ->
            view?.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
                layoutChangeListener?.invoke(view)
            }
        }
    }

    fun show() {
        if (isInflated()) {
            inflatedView?.visibility = View.VISIBLE
        } else {
            inflate()
        }
    }

    fun hide() {
        inflatedView?.visibility = View.GONE
    }

    private fun isInflated(): Boolean {
        return inflatedView != null
    }

}
