/*
 * Builds a text field with a trailing clear icon on top of Input. The init block adds the shared
 * edit text and the icon, reads the XML attributes, and wires the icon to empty the text and then
 * call onClearClicked. The overridden text and focus hooks keep the icon's visibility and tint in
 * step with whether there is text and whether the field has focus. isClearEnabled gates every
 * visibility change, so setClearEnabled is the way to turn the icon on or off at runtime.
 */
package tv.twitch.android.core.ui.kit.primitives.input

import android.content.Context
import android.content.res.ColorStateList
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.app.core.visibilityForBooleanInvisible
import tv.twitch.android.core.resources.R as CoreResourcesR
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.ui.kit.R
import tv.twitch.android.core.ui.kit.util.useAttributes

class TextInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : Input(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Created during property initialization, before init runs, so the init block can add it to
     * the layout and attach its click listener.
     */
    private val clearImageView = createCancelButton()
    /**
     * Comes from the textInputClearEnabled attribute or from setClearEnabled. When it is false,
     * text changes no longer show or hide the icon.
     */
    private var isClearEnabled = true

    init {
        val iconSize = resources.getDimensionPixelSize(CoreResourcesR.dimen.icon_square_side_default)
        // The edit text is added before the icon, so the icon sits after the field. The icon gets
        // a fixed square whose side is the default icon dimension.
        addView(inputEditText, createDefaultInputLayoutParams())
        addView(clearImageView, LinearLayout.LayoutParams(iconSize, iconSize))
        inputEditText.imeOptions = EditorInfo.IME_ACTION_NEXT
        clearImageView.setOnClickListener {
            // The text is emptied first, so the callback sees a field that is already cleared.
            inputText = ""
            onClearClicked?.invoke()
        }
        useAttributes(attrs, R.styleable.TextInput) {
            // -1 marks a missing hint attribute, and in that case the hint is left unchanged.
            val hintResId = getResourceId(R.styleable.TextInput_textInputHint, -1)
            if (hintResId != -1) {
                hint = resources.getString(hintResId)
            }
            // TYPE_NULL also serves as "not set", so an XML inputType is applied only when one is
            // given. Otherwise the edit text keeps its own type.
            val type = getInt(R.styleable.TextInput_android_inputType, InputType.TYPE_NULL)
            if (type != InputType.TYPE_NULL) {
                inputEditText.inputType = type
            }
            isClearEnabled = getBoolean(R.styleable.TextInput_textInputClearEnabled, true)
            // The icon is shown only when clearing is enabled and text is already present. For a
            // field that starts empty this is false.
            clearImageView.visibilityForBoolean(isClearEnabled && inputText.isNullOrEmpty().not())
            isEnabled = getBoolean(R.styleable.TextInput_enabled, true)
        }
    }

    var onClearClicked: (() -> Unit)? = null

    /**
     * When focused, the icon uses the active tint. When unfocused, it uses the inactive tint for
     * empty text and the active tint when text remains, so a filled field keeps a highlighted
     * icon.
     */
    override fun onFocusChange(hasFocus: Boolean) {
        clearImageView.imageTintList = if (hasFocus) {
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.search_input_active_icon_tint))
        } else {
            if (inputText.isNullOrEmpty()) {
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.search_input_inactive_tint))
            } else {
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.search_input_active_icon_tint))
            }
        }
    }

    override fun onTextChange(s: CharSequence?) {
        if (isClearEnabled) {
            // With clearing disabled, the icon's visibility stays as init or setClearEnabled left
            // it.
            clearImageView.visibilityForBooleanInvisible(!s.isNullOrEmpty())
        }
        // The tint is refreshed on every change. For example, deleting the last character of an
        // unfocused field switches the icon to the inactive tint.
        updateIconTint(inputEditText.hasFocus())
    }

    /**
     * Defaults to IME_ACTION_NEXT from init; assigning this replaces that action.
     */
    var editorOptions: Int
        get() = inputEditText.imeOptions
        set(value) {
            inputEditText.imeOptions = value
        }

    var inputType: Int
        get() = inputEditText.inputType
        set(value) {
            inputEditText.inputType = value
        }

    var inputFilters: Array<InputFilter>
        get() = inputEditText.filters
        set(value) {
            inputEditText.filters = value
        }

    /**
     * Applies the new flag immediately instead of waiting for the next text change.
     */
    fun setClearEnabled(isEnabled: Boolean) {
        isClearEnabled = isEnabled
        val shouldDisplay = isEnabled && inputText.isNullOrEmpty().not()
        clearImageView.visibilityForBoolean(shouldDisplay)
    }

    /**
     * Starts invisible with the inactive tint, which matches an empty, unfocused field.
     */
    private fun createCancelButton() = AppCompatImageView(context).apply {
        contentDescription = resources.getString(StringsR.string.content_description_clear_text_input)
        setImageResource(R.drawable.input_clear_icon)
        imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.search_input_inactive_tint))
        visibility = View.INVISIBLE
    }

    /**
     * Follows the same rule as onFocusChange, but the text hook calls it with focus read from the
     * edit text.
     */
    private fun updateIconTint(isFocused: Boolean) {
        clearImageView.imageTintList = if (isFocused) {
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.search_input_active_icon_tint))
        } else {
            if (inputText.isNullOrEmpty()) {
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.search_input_inactive_tint))
            } else {
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.search_input_active_icon_tint))
            }
        }
    }
}
