/*
 * Lays out a list row as a ConstraintLayout with a built-in icon, title and description, plus a
 * trailing accessory that must be a Toggle, Checkbox or Checkmark. The three built-in views are
 * created as properties and styled from XML attributes through the icon, title and description
 * setters in init. They are then added as children 0 to 2, so an accessory arrives at index 3.
 * Every addView call, including children inflated from XML, passes through the override. The
 * override pins the accessory to the end, narrows the title to stop at it, and links it to the
 * title for accessibility through connectAccessory.
 */
package tv.twitch.android.core.ui.kit.patterns.table

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.UNSET
import androidx.core.content.ContextCompat
import tv.twitch.android.app.core.children
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.ui.kit.R
import tv.twitch.android.core.ui.kit.primitives.Checkbox
import tv.twitch.android.core.ui.kit.primitives.Checkmark
import tv.twitch.android.core.ui.kit.primitives.Toggle
import tv.twitch.android.core.ui.kit.principles.typography.BodySmall
import tv.twitch.android.core.ui.kit.principles.typography.TitleSmall
import tv.twitch.android.core.ui.kit.util.CoreUIUnsupportedChildViewException
import tv.twitch.android.core.ui.kit.util.useAttributes

/**
 * Table cell is a generic cell layout for use most typically in list views. It provides for an
 * optional start icon, a title, an optional description, and an optional trailing [View].
 * Allowable trailing view types are [Checkbox], [Checkmark], and [Toggle]. Please note that you
 * should provide NO button, labels, or other text with the trailing view. This should be handled by
 * the table cell with its title and description properties.
 */
class TableCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr,
    defStyleRes
) {

    /**
     * Square icon pinned to the start edge and centered vertically by its top and bottom
     * constraints, tinted with the base text color so any drawable resource renders in that one
     * color.
     */
    private val iconView = AppCompatImageView(context).apply {
        val imageSize = context.resources.getDimensionPixelSize(R.dimen.margin_24)

        id = View.generateViewId()
        layoutParams =
            LayoutParams(imageSize, imageSize).apply {
                topToTop = PARENT_ID
                bottomToBottom = PARENT_ID
                startToStart = PARENT_ID
            }
        imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                context,
                tv.twitch.android.core.resources.R.color.text_base
            )
        )
    }

    private val titleView = TitleSmall(context).apply {
        id = View.generateViewId()
        layoutParams =
            LayoutParams(
                MATCH_CONSTRAINT,
                WRAP_CONTENT
            ).apply {
                topToTop = PARENT_ID
                // When the icon is GONE, ConstraintLayout uses goneStartMargin instead of
                // marginStart, so the title moves flush against the start padding.
                startToEnd = iconView.id
                // addView replaces this with endToStart on the accessory, which narrows the title
                // and, through the description's constraints, the description too.
                endToEnd = PARENT_ID
                goneStartMargin = context.resources.getDimensionPixelSize(R.dimen.margin_0)
                marginStart = context.resources.getDimensionPixelSize(R.dimen.margin_16)
            }
        setTextColor(ContextCompat.getColor(context, tv.twitch.android.core.resources.R.color.text_base))
    }

    private val descriptionView = BodySmall(context).apply {
        id = View.generateViewId()

        layoutParams =
            LayoutParams(
                MATCH_CONSTRAINT,
                WRAP_CONTENT
            ).apply {
                // Anchored to the title's start and end rather than the parent, so it spans the
                // title's width, including after an accessory narrows it.
                topToBottom = titleView.id
                startToStart = titleView.id
                endToEnd = titleView.id
                topMargin = context.resources.getDimensionPixelSize(R.dimen.space_0_5)
            }

        setTextColor(ContextCompat.getColor(context, tv.twitch.android.core.resources.R.color.text_alt_2))
    }

    /**
     * Optional start [DrawableRes] [Int] icon to show.
     */
    @DrawableRes
    var icon: Int? = null
        set(value) {
            field = value
            // Null and 0 both hide the icon, and 0 is what init passes when the attribute is
            // missing. The field keeps the value as given, so reading it back may return 0.
            value?.run {
                if (this == 0) {
                    iconView.visibility = View.GONE
                } else {
                    iconView.setImageResource(this)
                    iconView.visibility = View.VISIBLE
                }
            } ?: run {
                iconView.visibility = View.GONE
            }
        }

    /**
     * Title text to be shown in the cell.
     */
    var title: CharSequence? = null
        set(value) {
            field = value
            titleView.text = value
            // Index 3 is the first child after the three built-in ones, the accessory. Re-linking
            // copies the new title into its content description, and for a Checkmark it also
            // replaces the cell's click listener. During init no children exist yet, so this is
            // skipped.
            children().elementAtOrNull(3)?.run {
                connectAccessory(this)
            }
        }

    /**
     * Optional subtitle text for additional context.
     */
    var description: CharSequence? = null
        set(value) {
            field = value
            descriptionView.text = value
            // Reads the field just assigned, so null, empty or whitespace-only text hides the
            // description.
            descriptionView.visibilityForBoolean(!description.isNullOrBlank())
        }

    init {
        // The setters touch only the property views, which already exist because property
        // initializers run before this block in declaration order.
        useAttributes(attrs, R.styleable.TableCell) {
            icon = getResourceId(R.styleable.TableCell_tableCellIcon, 0)
            title = getString(R.styleable.TableCell_tableCellTitle)
            description = getText(R.styleable.TableCell_tableCellDescription)
        }

        val marginSize = context.resources.getDimensionPixelSize(R.dimen.margin_16)
        setPadding(marginSize, marginSize, marginSize, marginSize)

        // This order fixes the child indices 0, 1 and 2 that the title setter relies on. Each call
        // goes through the addView override, which recognizes these ids and adds the views
        // unchanged.
        addView(iconView)
        addView(titleView)
        addView(descriptionView)
        background = ContextCompat.getDrawable(context, R.drawable.table_cell_background)
        backgroundTintList = ContextCompat.getColorStateList(context, R.color.button_text_background_color_themed)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        // Constraints refer to views by id, so an accessory without one gets a generated id before
        // anything points at it.
        if (child.id == View.NO_ID) {
            child.id = View.generateViewId()
        }

        if (child.id == iconView.id || child.id == titleView.id || child.id == descriptionView.id) {
            super.addView(child, index, params)
        } else {
            // Runs first, so an unsupported child type throws before the title's constraints
            // change or the view is added.
            connectAccessory(child)

            (titleView.layoutParams as LayoutParams).apply {
                endToEnd = UNSET
                endToStart = child.id
                titleView.layoutParams = this
            }

            // Any params passed in, such as those from XML, are discarded. The accessory wraps its
            // content, is centered vertically and pinned to the end, and its start is chained to
            // the title's end.
            LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                marginStart = context.resources.getDimensionPixelSize(R.dimen.margin_16)
                startToEnd = titleView.id
                endToEnd = PARENT_ID
                topToTop = PARENT_ID
                bottomToBottom = PARENT_ID

                super.addView(child, index, this)
            }
        }
    }

    private fun connectAccessory(child: View) {
        when (child) {
            is Toggle -> {
                titleView.labelFor = child.view.id
                child.view.contentDescription = titleView.text
            }
            is Checkbox -> {
                titleView.labelFor = child.view.id
                child.view.contentDescription = titleView.text
            }
            is Checkmark -> {
                // The Checkmark ignores taps and the whole cell becomes the target. The listener
                // only checks an unchecked, enabled Checkmark, so tapping the cell never unchecks
                // it.
                child.view.isClickable = false
                setOnClickListener {
                    if (!child.isChecked && child.isEnabled) {
                        child.view.toggle()
                    }
                }
                titleView.labelFor = child.view.id
                child.view.contentDescription = titleView.text
            }
            else -> {
                throw CoreUIUnsupportedChildViewException(
                    child.javaClass.simpleName,
                    javaClass.simpleName
                )
            }
        }
    }
}
