package tv.twitch.android.core.ui.kit.patterns.actionsheet

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The container of an action sheet: its rows and separators, stacked vertically in the order the
 * layout gives them.
 */
class ActionSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        orientation = VERTICAL
    }
}
