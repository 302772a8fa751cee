package tv.twitch.android.core.ui.kit.primitives.input

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText

/**
 * The base of the kit's text inputs: a horizontal row around one text field, which each input
 * places among its icons. Focus and text changes of the field are handed to the input.
 */
abstract class Input @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    val inputEditText: AppCompatEditText = AppCompatEditText(context).apply {
        setSingleLine()
        background = null
    }

    var inputText: CharSequence?
        get() = inputEditText.text
        set(value) {
            inputEditText.setText(value)
        }

    var hint: CharSequence?
        get() = inputEditText.hint
        set(value) {
            inputEditText.hint = value
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        inputEditText.setOnFocusChangeListener { _, hasFocus -> onFocusChange(hasFocus) }
        inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                onTextChange(s)
            }
        })
    }

    abstract fun onFocusChange(hasFocus: Boolean)

    abstract fun onTextChange(inputText: CharSequence?)

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        inputEditText.isEnabled = enabled
    }

    /**
     * The text field takes the width its icons leave.
     */
    protected fun createDefaultInputLayoutParams(): LayoutParams =
        LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
}
