/*
 * Builds a catalog screen for the Menu pattern. It fetches nine anchor buttons from the
 * pattern_menu layout, prepares one menu view ahead of time, and shows that same Menu as a
 * drop-down from whichever anchor is tapped. The menu content is measured before the Menu is
 * created, because its height is fixed from that measurement.
 */
package tv.twitch.android.catalog.ui.patterns

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.ui.catalog.R
import tv.twitch.android.core.ui.catalog.databinding.PatternMenuContentBinding
import tv.twitch.android.core.ui.kit.patterns.Menu
import tv.twitch.android.core.ui.kit.primitives.Button

class CatalogMenuViewDelegate(context: Context, view: ViewGroup) : RxViewDelegate<ViewDelegateState, ViewDelegateEvent>(
    context = context,
    contentView = LayoutInflater.from(context).inflate(R.layout.pattern_menu, view, false),
) {
    /**
     * Measuring with UNSPECIFIED specs ignores the zero sizes and lets the content choose its own
     * size. For example, if the rows want 240 px, measuredHeight becomes 240.
     */
    private val menuView: LinearLayout =
        PatternMenuContentBinding.inflate(LayoutInflater.from(context)).root.apply {
            measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            )
        }
    /**
     * This must come after menuView because it reads measuredHeight during construction. The width
     * stays WRAP_CONTENT while the height is pinned to the measured value.
     */
    private val menu = Menu(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, menuView.measuredHeight)

    private val anchor1: tv.twitch.android.core.ui.kit.primitives.Button = findView(R.id.anchor_1)
    private val anchor2: tv.twitch.android.core.ui.kit.primitives.Button = findView(R.id.anchor_2)
    private val anchor3: tv.twitch.android.core.ui.kit.primitives.Button = findView(R.id.anchor_3)
    private val anchor4: tv.twitch.android.core.ui.kit.primitives.Button = findView(R.id.anchor_4)
    private val anchor5: tv.twitch.android.core.ui.kit.primitives.Button = findView(R.id.anchor_5)
    private val anchor6: tv.twitch.android.core.ui.kit.primitives.Button = findView(R.id.anchor_6)
    private val anchor7: tv.twitch.android.core.ui.kit.primitives.Button = findView(R.id.anchor_7)
    private val anchor8: tv.twitch.android.core.ui.kit.primitives.Button = findView(R.id.anchor_8)
    private val anchor9: tv.twitch.android.core.ui.kit.primitives.Button = findView(R.id.anchor_9)

    /**
     * All nine anchors share one Menu instance, so each tap reuses the same content view and the
     * same fixed height.
     */
    init {
        listOf(anchor1, anchor2, anchor3, anchor4, anchor5, anchor6, anchor7, anchor8, anchor9).forEach { button ->
            button.setOnClickListener { menu.showAsDropDown(button) }
        }
    }
}
