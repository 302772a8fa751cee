/*
 * Lays out one row of an action sheet: a single-line label that takes the free width, optionally
 * followed by one accessory pushed to the end. The text and icon setters change the label; the
 * text setter also copies the text into the accessory's content description, and the icon setter
 * reapplies the destructive or normal tint. Children added by the framework or by callers go
 * through addView. Any child other than the label becomes an accessory, and an unsupported type
 * throws. Click listeners set on the row are attached to the label instead.
 */
package tv.twitch.android.core.ui.kit.patterns.actionsheet

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import tv.twitch.android.app.core.children
import tv.twitch.android.core.resources.R.color as colorR
import tv.twitch.android.core.ui.kit.R
import tv.twitch.android.core.ui.kit.primitives.Checkbox
import tv.twitch.android.core.ui.kit.primitives.Checkmark
import tv.twitch.android.core.ui.kit.primitives.Toggle
import tv.twitch.android.core.ui.kit.principles.typography.Typography
import tv.twitch.android.core.ui.kit.principles.typography.setTypeface
import tv.twitch.android.core.ui.kit.util.CoreUIUnsupportedChildViewException
import tv.twitch.android.core.ui.kit.util.useAttributes

class ActionSheetTableRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * This is kept so the icon setter can tint a newly set drawable the same way.
     */
    private var isDestructive = false

    private val view: TextView = AppCompatTextView(context)

    var text: String? = null
        set(value) {
            field = value
            this.view.text = value
            // Index 1 works because init adds the label first, so an accessory is the second
            // child. The value is null when there is no accessory, and then nothing else changes.
            val accessory = children.elementAtOrNull(1)
            when (accessory) {
                is Toggle -> accessory.view.contentDescription = this.view.text
                is Checkbox -> accessory.view.contentDescription = this.view.text
                is Checkmark -> accessory.view.contentDescription = this.view.text
            }
        }

    var icon: Drawable? = null
        set(value) {
            field = value
            // The padding is set on every call, even when the icon is null.
            this.view.compoundDrawablePadding = context.resources.getDimensionPixelSize(R.dimen.margin_16)
            this.view.setCompoundDrawablesWithIntrinsicBounds(value, null, null, null)
            // A new drawable arrives untinted, so the current destructive state has to be applied
            // again.
            setDestructive(isDestructive)
        }

    init {
        useAttributes(attrs, R.styleable.ActionSheetTableRow) {
            // These run before the label is styled and added, which works because the setters only
            // touch the label field, and it already exists.
            getString(R.styleable.ActionSheetTableRow_actionSheetTableRowText)?.let { text = it }
            getDrawable(R.styleable.ActionSheetTableRow_actionSheetTableRowIcon)?.let { icon = it }
            setDestructive(getBoolean(R.styleable.ActionSheetTableRow_actionSheetTableRowIsDestructive, false))
        }

        val padding = context.resources.getDimensionPixelSize(R.dimen.margin_16)
        val internalPadding = context.resources.getDimensionPixelSize(R.dimen.space_1_5)
        view.apply {
            id = View.generateViewId()
            setPadding(0, internalPadding, padding, internalPadding)
            setIncludeFontPadding(false)
            setTypeface(Typography.HEADLINE)
            setSingleLine()
            ellipsize = TextUtils.TruncateAt.END
            setBackgroundColor(Color.TRANSPARENT)
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.START or Gravity.CENTER
                // Weight 1 lets the label fill whatever width the wrap_content accessory leaves
                // over.
                weight = 1f
            }
        }
        addView(view)

        setPadding(padding, 0, padding, 0)
    }

    fun setDestructive(isDestructive: Boolean) {
        this.isDestructive = isDestructive

        if (isDestructive) {
            val color = ContextCompat.getColor(context, tv.twitch.android.core.ui.kit.resources.R.color.text_error)
            this.view.setTextColor(color)
            // Only the start drawable is tinted; that is the one slot the icon setter fills.
            this.view.compoundDrawables.firstOrNull()?.setTint(color)
        } else {
            this.view.setTextColor(ContextCompat.getColor(context, colorR.text_base))
            this.view.compoundDrawables.firstOrNull()
                ?.setTint(ContextCompat.getColor(context, colorR.text_alt_2))
        }
    }

    /**
     * The listener goes on the label, so taps on the row's side padding or on the accessory don't
     * reach it.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        view.setOnClickListener(l)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        // The label view keeps its own params; any other child is an accessory at the end of the row.
        if (child.id == view.id) {
            super.addView(child, index, params)
        } else {
            connectAccessory(child)
            // Any params the caller supplied for an accessory are dropped and replaced with
            // wrap_content.
            val accessoryParams = LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            // This gravity applies to the whole row, not only the accessory.
            setGravity(Gravity.END or Gravity.CENTER)
            super.addView(child, index, accessoryParams)
        }
    }

    // Labels the accessory with the row text for accessibility.
    private fun connectAccessory(view: View) {
        when (view) {
            is Toggle -> {
                this.view.labelFor = view.view.id
                view.view.contentDescription = this.view.text
            }
            is Checkbox -> {
                this.view.labelFor = view.view.id
                view.view.contentDescription = this.view.text
            }
            is Checkmark -> {
                // The checkmark can't be tapped directly. A tap on the label checks it only when
                // it is unchecked and enabled, so the row never unchecks it. This call replaces
                // any click listener set on the label earlier, and a later setOnClickListener
                // replaces this one.
                view.view.isClickable = false
                setOnClickListener {
                    if (!view.isChecked && view.isEnabled) {
                        view.view.toggle()
                    }
                }
                // The label is linked to the accessory's inner view, not to the wrapper.
                this.view.labelFor = view.view.id
                view.view.contentDescription = this.view.text
            }
            else -> throw CoreUIUnsupportedChildViewException(view.javaClass.simpleName, ActionSheetTableRow::class.java.simpleName)
        }
    }
}
