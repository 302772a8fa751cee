/*
 * A pager that gives itself a fixed, capped height on tablets and measures normally elsewhere.
 */
package tv.twitch.android.shared.firefly.onboarding

import android.content.Context
import android.util.AttributeSet
import android.view.View
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.pager.TwitchViewPager

class FireflyOnboardingViewPager(context: Context, attrs: AttributeSet) : TwitchViewPager(context, attrs) {

    /**
     * Both values are computed once at construction. 600 scaled by density is 600dp in pixels, for
     * example 1200 px at density 2.0.
     */
    private val isTablet = Experience().shouldShowTabletUI(context)
    private val maxTabletHeight = (context.resources.displayMetrics.density * 600).toInt()

    /**
     * On tablets the parent's height spec is capped at that height. Elsewhere the
     * parent's spec is passed through unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // At density 2.0 on a tablet, an UNSPECIFIED spec yields 1200 px and an AT_MOST 800 spec
        // yields 800 px. Both are passed to super as EXACTLY.
        super.onMeasure(
            widthMeasureSpec,
            if (isTablet) View.MeasureSpec.makeMeasureSpec(if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED) maxTabletHeight else minOf(maxTabletHeight, View.MeasureSpec.getSize(heightMeasureSpec)), View.MeasureSpec.EXACTLY) else heightMeasureSpec
        )
    }

    companion object
}
