/*
 * Shows one sort option as a row with an icon, title, description and check mark, and tracks
 * whether the row is checked. bindSortMethod fills in the content and sets the click handler.
 * resolveCheckMarkStatus is the one place that changes the checked state; it also starts a
 * transition and refreshes the accessibility description.
 */
package tv.twitch.android.shared.filterable.content.filtersort.sort

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.filterable.content.FilterableContentSortMethod
import tv.twitch.android.shared.filterable.content.R
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

class SortMethodViewDelegate(
    context: Context,
    root: View,
    val sortMethod: FilterableContentSortMethod,
    private val transitionHelper: TransitionHelper
) : BaseViewDelegate(context, root) {
    private val icon = root.findViewById<AppCompatImageView>(R.id.sort_option_icon)
    private val sortMethodTitle = root.findViewById<TextView>(R.id.sort_option_display_name)
    private val sortMethodDescription = root.findViewById<TextView>(R.id.sort_option_description)
    private val checkMark = root.findViewById<AppCompatImageView>(R.id.sort_option_checkmark)
    /**
     * Mirrors the check mark's visibility and blocks repeat clicks on a row that is already
     * checked.
     */
    private var isChecked = false

    constructor(
        context: Context,
        transitionHelper: TransitionHelper,
        sortMethod: FilterableContentSortMethod,
        container: ViewGroup
    ) : this(
        context,
        LayoutInflater.from(context).inflate(R.layout.sort_method_view, container, false),
        sortMethod,
        transitionHelper
    )

    fun bindSortMethod(isSelected: Boolean, onClick: (FilterableContentSortMethod) -> Unit) {
        icon.setImageResource(sortMethod.iconResId)
        sortMethodTitle.setText(sortMethod.displayNameResId)
        sortMethodDescription.setText(sortMethod.descriptionResId)
        resolveCheckMarkStatus(isSelected)
        contentView.setOnClickListener {
            // Tapping a checked row does nothing, so re-selecting the current option sends no
            // event. Otherwise the row checks itself before notifying the caller.
            if (!isChecked) {
                resolveCheckMarkStatus(true)
                onClick.invoke(sortMethod)
            }
        }
    }

    fun resolveCheckMarkStatus(isChecked: Boolean) {
        transitionHelper
            .beginDelayedTransition(
                contentView,
                R.string.transition_toggle_sort_method
            )
        this.isChecked = isChecked
        // INVISIBLE rather than GONE keeps the check mark's space, so the row layout does not
        // shift when it is toggled.
        checkMark.visibility =
            if (isChecked) View.VISIBLE else View.INVISIBLE

        setContentDescription()
    }

    private fun setContentDescription() {
        val displayName = context.getString(sortMethod.displayNameResId)
        val description = context.getString(sortMethod.descriptionResId)
        // The spoken text switches between a selected and an unselected format, each given the
        // option's name and description as arguments.
        val contentDescriptionFormat = if (isChecked) {
            tv.twitch.android.core.strings.R.string.sort_option_selected
        } else {
            tv.twitch.android.core.strings.R.string.sort_option_unselected
        }
        contentView.contentDescription =
            context.getString(contentDescriptionFormat, displayName, description)
    }
}
