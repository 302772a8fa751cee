/*
 * A Material bottom bar that hosts a caller-supplied content view in a transparent, unpadded
 * container, so the content draws its own look. make walks up from the given view to choose a
 * host: the first CoordinatorLayout, else the activity content frame, else the last other
 * FrameLayout passed on the way up.
 */
package tv.twitch.android.shared.ui.elements.snackbar

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback
import tv.twitch.android.core.ui.kit.resources.R

class CustomizableSnackBar private constructor(
    parent: ViewGroup,
    content: View,
    contentViewCallback: ContentViewCallback
) : BaseTransientBottomBar<CustomizableSnackBar>(parent, content, contentViewCallback) {
    init {
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        view.setPadding(0, 0, 0, 0)
    }

    companion object {
        fun make(
            _parent: View,
            content: View,
            contentViewCallback: ContentViewCallback,
            duration: Int
        ): CustomizableSnackBar {
            // Throws when the walk finds no CoordinatorLayout and no FrameLayout.
            val newParent = findSuitableParent(_parent) ?: throw IllegalArgumentException(
                "No suitable parent found from the given view. Please provide a valid view."
            )

            return CustomizableSnackBar(newParent, content, contentViewCallback).apply {
                setDuration(duration)
            }
        }

        /**
         * The fallback is overwritten at each non-content FrameLayout, so it ends as the highest
         * one below the top of the walk.
         */
        private fun findSuitableParent(view: View): ViewGroup? {
            var currentView: View? = view
            var fallback: ViewGroup? = null

            do {
                when (currentView) {
                    is CoordinatorLayout -> {
                        // We've found a CoordinatorLayout, use it
                        return currentView
                    }
                    is FrameLayout -> {
                        // android.R.id.content is the activity's content frame, so the walk stops
                        // here.
                        if (currentView.id == android.R.id.content) {
                            // If we've hit the decor content view, then we didn't find a
                            // CoL in the hierarchy, so use it
                            return currentView
                        } else {
                            // It's not the decor view, so keep it as a fallback
                            fallback = currentView
                        }
                    }
                }

                // The top parent is not a View, so the cast yields null and ends the loop.
                currentView = currentView?.parent as? View
            } while (currentView != null)
            return fallback
        }
    }
}
