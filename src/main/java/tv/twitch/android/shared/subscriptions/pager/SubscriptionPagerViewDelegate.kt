/*
 * Renders pager state into the ViewPager. Only the Shown state changes anything: it sets the
 * adapter, selects the page of the chosen type and moves the two guidelines to the percentages in
 * the view style's pagerConfig.
 */
package tv.twitch.android.shared.subscriptions.pager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewpager.widget.ViewPager
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.subscriptions.R

/**
 * The pager's view: one page at a time between two vertical guidelines that the view style sets.
 */
class SubscriptionPagerViewDelegate(context: Context, view: View) : BaseViewDelegate(context, view) {
    private val pager = findView<ViewPager>(R.id.subscription_pager)
    private val guidelineStart = findView<Guideline>(R.id.subscription_product_pager_guideline_start)
    private val guidelineEnd = findView<Guideline>(R.id.subscription_product_pager_guideline_end)

    fun render(state: SubscriptionPagerPresenter.State) {
        if (state !is SubscriptionPagerPresenter.State.Shown) return
        // Compares by identity so repeated renders with the same adapter skip reassignment, which
        // would make the ViewPager drop and recreate its pages.
        if (pager.adapter !== state.adapter) {
            pager.adapter = state.adapter
        }
        // indexOf gives -1 when the selected type is missing from pageTypes. For example, a
        // selected gift type with pageTypes of only the subscribe type gives -1, which is coerced
        // to 0, the first page.
        pager.currentItem = state.pageTypes.indexOf(state.selectedPageType).coerceAtLeast(0)
        val config = state.viewStyle.pagerConfig
        // With no pagerConfig the guidelines fall back to 0 and 1, letting pages span the full
        // width.
        guidelineStart.updatePosition(guidePercent = config?.pageStartGuidePercent ?: 0f)
        guidelineEnd.updatePosition(guidePercent = config?.pageEndGuidePercent ?: 1f)
    }

    companion object {
        fun create(context: Context): SubscriptionPagerViewDelegate =
            SubscriptionPagerViewDelegate(
                context,
                LayoutInflater.from(context).inflate(R.layout.subscription_product_pager_view, null, false)
            )
    }
}

/**
 * The -1 defaults leave guideBegin and guideEnd unset in ConstraintLayout, so the percentage is
 * the position in effect. Reassigning layoutParams applies the change through a new layout pass.
 */
private fun Guideline.updatePosition(
    guideBegin: Int = -1,
    guideEnd: Int = -1,
    guidePercent: Float = -1f
) {
    (layoutParams as ConstraintLayout.LayoutParams).apply {
        this.guideBegin = guideBegin
        this.guideEnd = guideEnd
        this.guidePercent = guidePercent
        layoutParams = this
    }
}
