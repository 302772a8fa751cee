/*
 * Builds a search field laid out as a search icon, the text field with a double start margin, and
 * a clear button, with the keyboard action set to search. The base class reports text and focus
 * changes through the two overrides. They show the clear button only while there is text and
 * switch both icons between inactive and active tints. Tapping clear empties the text, then calls
 * the optional callback.
 */
package tv.twitch.android.core.ui.kit.primitives.input

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import tv.twitch.android.app.core.visibilityForBooleanInvisible
import tv.twitch.android.core.resources.R.dimen
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.core.ui.kit.R
import tv.twitch.android.core.ui.kit.util.useAttributes

/**
 * A visual component that allows the user to type text into it.
 */
class SearchInput
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : Input(context, attrs, defStyleAttr, defStyleRes) {
    private val searchImageView = createSearchIcon()
    private val clearImageView = createCancelButton()

    // Called after the text is cleared; when null, tapping clear only empties the text.
    var onClearClicked: (() -> Unit)? = null

    init {
        val iconSize = resources.getDimensionPixelSize(dimen.icon_square_side_default)
        this.addView(
            searchImageView,
            LinearLayout.LayoutParams(iconSize, iconSize),
        )
        this.addView(
            inputEditText,
            createDefaultInputLayoutParams().apply {
                marginStart = resources.getDimensionPixelSize(dimen.default_margin_double)
            },
        )
        this.addView(
            clearImageView,
            LinearLayout.LayoutParams(iconSize, iconSize),
        )

        inputEditText.imeOptions = EditorInfo.IME_ACTION_SEARCH

        clearImageView.setOnClickListener {
            // The text is emptied before the callback runs, so the callback finds an empty field.
            inputText = ""
            onClearClicked?.invoke()
        }

        useAttributes(attrs, R.styleable.SearchInput) {
            // -1 means no hint attribute, so the base class hint stays as it is.
            val hintResId = getResourceId(R.styleable.SearchInput_searchInputHint, -1)
            if (hintResId != -1) {
                hint = resources.getString(hintResId)
            }
            isEnabled = getBoolean(R.styleable.SearchInput_enabled, true)
        }
    }

    override fun onTextChange(inputText: CharSequence?) {
        // The tint is recomputed with the current focus, since typing into an unfocused field can
        // turn it from inactive to active.
        clearImageView.visibilityForBooleanInvisible(!inputText.isNullOrEmpty())
        updateIconTint(inputEditText.hasFocus())
    }

    override fun onFocusChange(hasFocus: Boolean) {
        updateIconTint(hasFocus)
    }

    private fun createSearchIcon(): AppCompatImageView {
        return AppCompatImageView(context).apply {
            // The search icon can never take focus, neither by touch nor otherwise.
            isFocusable = false
            isFocusableInTouchMode = false
            setImageResource(ResourcesR.drawable.ic_search)
            imageTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.search_input_inactive_tint,
                    ),
                )
        }
    }

    private fun createCancelButton(): AppCompatImageView {
        return AppCompatImageView(context).apply {
            contentDescription = resources.getString(string.content_description_clear_text_input)
            setImageResource(R.drawable.input_clear_icon)
            imageTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.search_input_inactive_tint,
                    ),
                )
            // It starts invisible rather than gone, so it keeps its layout space from the
            // beginning.
            visibility = View.INVISIBLE
        }
    }

    // The tint is active when the field is focused or holds text, and inactive only when it is
    // unfocused and empty. For example, an unfocused field holding "abc" keeps both icons active.
    // Both icons always share the same tint.
    private fun updateIconTint(hasFocus: Boolean) {
        val colorStateList =
            if (!hasFocus) {
                if (inputText.isNullOrEmpty()) {
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.search_input_inactive_tint))
                } else {
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.search_input_active_icon_tint))
                }
            } else {
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.search_input_active_icon_tint))
            }
        searchImageView.imageTintList = colorStateList
        clearImageView.imageTintList = colorStateList
    }
}
