/*
 * Inflates the action sheet demo content and attaches debug toasts to its four table rows and
 * three check controls, so each tap or state change shows what the control reported. It keeps no
 * state and emits no events of its own. The view is inflated without a parent, and the catalog
 * container passes this delegate to a bottom sheet.
 */
package tv.twitch.android.catalog.ui.patterns

import android.content.Context
import android.view.LayoutInflater
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.ui.catalog.R
import tv.twitch.android.core.ui.kit.patterns.actionsheet.ActionSheetTableRow
import tv.twitch.android.core.ui.kit.primitives.Checkbox
import tv.twitch.android.core.ui.kit.primitives.Checkmark
import tv.twitch.android.core.ui.kit.primitives.Toggle
import tv.twitch.android.util.ToastUtil

class ActionSheetContentViewDelegate(context: Context) : RxViewDelegate<ViewDelegateState, ViewDelegateEvent>(
    context, LayoutInflater.from(context).inflate(R.layout.pattern_action_sheet_content, null, false)) {

    private val row1 = findView<ActionSheetTableRow>(R.id.row_1)
    private val row2 = findView<ActionSheetTableRow>(R.id.row_2)
    private val row3 = findView<ActionSheetTableRow>(R.id.row_3)
    private val row4 = findView<ActionSheetTableRow>(R.id.row_4)
    private val toggle = findView<Toggle>(R.id.toggle)
    private val checkbox = findView<Checkbox>(R.id.checkbox)
    private val checkmark = findView<Checkmark>(R.id.checkmark)

    init {
        listOf(row1, row2, row3, row4).forEach { row ->
            row.setOnClickListener {
                // Row text may be null, in which case orEmpty gives an empty string; take(100)
                // keeps at most the first 100 characters in the toast.
                ToastUtil.create(context).showDebugToast("Row Clicked with Text: ${row.text.orEmpty().take(100)}")
            }
        }

        // Each check listener ignores the control argument and shows only the new boolean value.
        toggle.setOnCheckChangedListener { _, value ->
            ToastUtil.create(context).showDebugToast("Toggled Value: $value")
        }
        checkbox.setOnCheckChangedListener { _, value ->
            ToastUtil.create(context).showDebugToast("Checkbox Value: $value")
        }
        checkmark.setOnCheckChangedListener { _, value ->
            ToastUtil.create(context).showDebugToast("Checkmark Value: $value")
        }
    }

}
