/*
 * Shows a TableCell sample with a toggle and a checkbox in one inflated layout. A debug toast
 * reports each interaction: clicks on the first cell, and the new checked value of the toggle or
 * checkbox. The delegate holds no state beyond its found views.
 */
package tv.twitch.android.catalog.ui.patterns

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.ui.catalog.R
import tv.twitch.android.core.ui.kit.patterns.table.TableCell
import tv.twitch.android.core.ui.kit.primitives.Checkbox
import tv.twitch.android.core.ui.kit.primitives.Toggle
import tv.twitch.android.util.ToastUtil

class CatalogTableViewDelegate(
    context: Context,
    rootView: ViewGroup
) : BaseViewDelegate(
    context,
    LayoutInflater.from(context).inflate(R.layout.pattern_table_cell, rootView, false)
) {

    /**
     * Only the first cell is found and given a listener, so other cells in the layout react to no
     * clicks from here.
     */
    private val cell1 = findView<TableCell>(R.id.cell_1)
    private val toggle = findView<Toggle>(R.id.toggle)
    private val checkbox = findView<Checkbox>(R.id.checkbox)

    init {
        cell1.apply {
            setOnClickListener {
                // A new ToastUtil is created for each click rather than kept in a field.
                ToastUtil.create(context).showDebugToast("Clicked on the first item")
            }
        }

        toggle.apply {
            // The listener gets the new checked value, so turning the toggle on shows "Toggled:
            // true".
            setOnCheckChangedListener { _, isChecked ->
                ToastUtil.create(context).showDebugToast("Toggled: $isChecked")
            }
        }

        checkbox.apply {
            setOnCheckChangedListener { _, isChecked ->
                ToastUtil.create(context).showDebugToast("Checkbox: $isChecked")
            }
        }
    }
}
