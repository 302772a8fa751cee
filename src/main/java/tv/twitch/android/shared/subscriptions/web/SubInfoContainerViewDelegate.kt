/*
 * Hosts subscription content in a container that can slide in from the bottom and slide out
 * downwards. Each instance starts out showing a default progress loader. showViewInContainer
 * replaces the loader with a child view, and create inflates the layout and puts the given child
 * in straight away. When animated is false, the callbacks still run immediately, so callers'
 * follow-up steps happen either way.
 */
package tv.twitch.android.shared.subscriptions.web

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.subscriptions.R
import tv.twitch.android.shared.ui.elements.AnimationUtil

class SubInfoContainerViewDelegate(
    context: Context,
    root: View,
    private val animated: Boolean,
) : BaseViewDelegate(context, root) {
    private val mContainer: ViewGroup = root.findViewById(R.id.sub_content_container)

    init {
        // Every new instance first holds only the progress loader until a child view is shown.
        resetContent()
    }

    fun animateUp(function: (() -> Unit)? = null) {
        if (animated) {
            AnimationUtil.slideInFromBottom(mContainer, onAnimationEnd = function)
        } else {
            function?.invoke()
        }
    }

    fun animateDown(function: (() -> Unit)?) {
        if (animated) {
            AnimationUtil.slideOutDownwards(mContainer, function)
        } else {
            function?.invoke()
        }
    }

    fun resetContent() {
        mContainer.removeAllViews()
        LayoutInflater.from(context)
            .inflate(R.layout.progress_loader_default, mContainer, true)
    }

    fun showViewInContainer(viewDelegate: BaseViewDelegate) {
        // Clearing first removes the loader or any earlier child, so it does not stay beside the
        // new view.
        mContainer.removeAllViews()
        viewDelegate.removeFromParentAndAddTo(mContainer)
    }

    companion object {
        fun create(context: Context, animated: Boolean, childViewDelegate: BaseViewDelegate): SubInfoContainerViewDelegate {
            val view = LayoutInflater.from(context).inflate(R.layout.sub_info_container, null, false)
            val viewDelegate = SubInfoContainerViewDelegate(context, view, animated)
            viewDelegate.showViewInContainer(childViewDelegate)

            return viewDelegate
        }
    }
}
