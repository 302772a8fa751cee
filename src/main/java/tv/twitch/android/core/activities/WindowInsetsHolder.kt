/*
 * Holds one root view and relays every window insets dispatch on it into a StateObserver. observe
 * maps each relayed value into visibility and pixel values for a chosen inset type mask.
 * setRootView installs the insets listener at once, or on first attach. clearRootView removes the
 * listener at once, or on the next detach.
 */
package tv.twitch.android.core.activities

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import io.reactivex.Flowable
import tv.twitch.android.core.mvp.presenter.StateObserver

class WindowInsetsHolder {
    /**
     * Non-null between setRootView and clearRootView, including while the listener is still
     * waiting for attach.
     */
    private var rootView: View? = null
    private val insetsObserver = StateObserver<WindowInsetsCompat>()

    fun setRootView(root: View) {
        if (rootView != null) {
            // A root view is already set: it is cleared instead of being replaced
            clearRootView()
            return
        }
        if (root.isAttachedToWindow) {
            ViewCompat.setOnApplyWindowInsetsListener(root) { updatedView, insets ->
                insetsObserver.pushState(insets)
                // Returning the default dispatch keeps the view's normal insets handling after the
                // state is pushed.
                ViewCompat.onApplyWindowInsets(updatedView, insets)
            }
        } else {
            root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // The attach listener removes itself, so the insets listener is installed only
                    // once.
                    root.removeOnAttachStateChangeListener(this)
                    ViewCompat.setOnApplyWindowInsetsListener(root) { updatedView, insets ->
                        insetsObserver.pushState(insets)
                        ViewCompat.onApplyWindowInsets(updatedView, insets)
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
        rootView = root
    }

    fun clearRootView() {
        rootView?.let { rootView ->
            if (!rootView.isAttachedToWindow) {
                // A detached view gets no more insets, so the listener can be removed now. An
                // attached view keeps its listener until it detaches.
                ViewCompat.setOnApplyWindowInsetsListener(rootView, null)
            } else {
                rootView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {}

                    override fun onViewDetachedFromWindow(v: View) {
                        rootView.removeOnAttachStateChangeListener(this)
                        ViewCompat.setOnApplyWindowInsetsListener(rootView, null)
                    }
                })
            }
        }
        // Cleared at once, even when listener removal waits for detach.
        rootView = null
    }

    fun isInsetTypeVisible(@WindowInsetsCompat.Type.InsetsType insetMask: Int): Boolean {
        // Returns false when there is no root view or when the view has no root insets yet.
        return if (rootView == null) false else ViewCompat.getRootWindowInsets(rootView!!)
            ?.isVisible(insetMask) == true
    }

    fun observe(@WindowInsetsCompat.Type.InsetsType insetMask: Int): Flowable<WindowInsetsInfo> {
        // Each pushed insets value is mapped for insetMask. For example, insets with top 63 and
        // all other sides 0 yield Values(0, 63, 0, 0).
        return insetsObserver.stateObserver()
            .map { compatInsets ->
                val isVisible = compatInsets.isVisible(insetMask)
                val insets = compatInsets.getInsets(insetMask)
                val values = Values(insets.left, insets.top, insets.right, insets.bottom)
                WindowInsetsInfo(isVisible = isVisible, values = values)
            }
    }

    data class WindowInsetsInfo(val isVisible: Boolean, val values: Values)

    data class Values(val left: Int, val top: Int, val right: Int, val bottom: Int)
}
