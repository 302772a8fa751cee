/*
 * Inflates the learn-more layout and wraps it in a delegate with no extra behavior. The optional
 * container only supplies parent layout parameters, because the view is never attached to it here.
 */
package tv.twitch.android.shared.bits.infopanel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.bits.R

class BitsLearnMoreViewDelegate(context: Context, root: View) : BaseViewDelegate(context, root) {
    companion object {
        fun create(
            context: Context,
            container: ViewGroup? = null
        ): BitsLearnMoreViewDelegate {
            val btsLearnMoreView =
                LayoutInflater.from(context).inflate(
                    R.layout.bits_learn_more_view,
                    container,
                    false
                )
            return BitsLearnMoreViewDelegate(context, btsLearnMoreView)
        }
    }
}
