/*
 * Shows a placeholder layout inside a ViewGroup until the first other child is added, then takes
 * the placeholder away. toPlaceholderContainer is a shortcut for building the container. The init
 * block inflates the placeholder and installs a hierarchy listener that waits for the first real
 * child. That listener either removes the placeholder at once or hands off to
 * fadeOutPlaceholderView when animateRemove is set, and then unregisters itself.
 */
package tv.twitch.android.shared.ui.loader

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

import tv.twitch.android.app.core.removeFromParent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer

fun ViewGroup.toPlaceholderContainer(@LayoutRes layoutId: Int) =
        PlaceholderViewDelegateContainer(this, layoutId)

/**
 * A basic container implementation for view delegates that automatically shows a placeholder view when no other views
 * have been added to its ViewGroup. When another view is added to the ViewGroup, the placeholder view is removed.
 */
class PlaceholderViewDelegateContainer(viewGroup: ViewGroup,
                                       @LayoutRes layoutId: Int,
                                       private val animateRemove: Boolean = false) : ViewDelegateContainer(viewGroup) {

    // Only an empty ViewGroup gets a placeholder; if it already has children, nothing is inflated
    // and no listener is set.
    init {
        if (viewGroup.childCount == 0) {
            val placeholderView = LayoutInflater.from(viewGroup.context).inflate(layoutId, null)
            this.viewGroup.addView(placeholderView)

            // Setting this listener replaces any hierarchy listener the ViewGroup already had.
            this.viewGroup.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewRemoved(parent: View?, child: View?) {}
                override fun onChildViewAdded(parent: View?, child: View?) {
                    if (child != placeholderView) {
                        if (animateRemove) {
                            fadeOutPlaceholderView(placeholderView, child)
                        } else {
                            placeholderView.removeFromParent()
                        }
                        // Clearing the listener makes the swap happen once, so later adds and
                        // removals are ignored.
                        viewGroup.setOnHierarchyChangeListener(null)
                    }
                }
            })
        }
    }

    // Crossfades over 300 ms: the new child starts fully transparent and fades in while the
    // placeholder fades out, and the placeholder is removed only when its fade ends.
    private fun fadeOutPlaceholderView(placeholderView: View, child: View?) {
        child?.apply {
            alpha = 0.0f
            animate().alpha(1.0f).setDuration(300)
        }

        placeholderView.animate()
                .alpha(0.0f)
                .setDuration(300)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        placeholderView.removeFromParent()
                    }
                })
    }
}
