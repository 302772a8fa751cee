/*
 * Inflates container views for the hype train from the injected activity's layout inflater: one
 * for the banner and one for the expanded view.
 */
package tv.twitch.android.shared.hypetrain

import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity

import javax.inject.Inject

import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.feature.hypetrain.R

class HypeTrainContainerViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
) {
    /**
     * Inflating with a null parent means the layout root's XML layout params are not applied until
     * the view is attached elsewhere.
     */
    class ContainerViewDelegate(
        activity: FragmentActivity,
        @LayoutRes private val layoutResId: Int,
    ) : BaseViewDelegate(activity.layoutInflater.inflate(layoutResId, null, false)) {
        /**
         * The layout root must be a ViewGroup, or this cast throws.
         */
        val viewContainer = ViewDelegateContainer(contentView as ViewGroup)
    }

    /**
     * Created on first access and then reused for this factory's lifetime.
     */
    val bannerContainerViewDelegate by lazy {
        ContainerViewDelegate(
            activity,
            R.layout.hype_train_container_layout
        )
    }
    /**
     * Inflates the same layout as the banner container but is a separate instance.
     */
    val expandedContainerViewDelegate by lazy {
        ContainerViewDelegate(
            activity,
            R.layout.hype_train_container_layout
        )
    }
}
