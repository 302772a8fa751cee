/*
 * Builds a chat text field followed by a Bits icon and an Emotes icon, each square and spaced by
 * the default margin, and sets the keyboard action to send. Attributes set the hint, whether each
 * icon shows, and the enabled state, and all of these default to on. Focus and text changes are
 * ignored, so the icons keep one fixed tint.
 */
package tv.twitch.android.core.ui.kit.primitives.input

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.resources.R.dimen
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.core.ui.kit.R
import tv.twitch.android.core.ui.kit.util.useAttributes

/**
 * A visual component that can optionally display Bits and Emote buttons
 */
class ChatInput
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : Input(context, attrs, defStyleAttr, defStyleRes) {
    // Neither hook reacts here, unlike SearchInput, so nothing is updated while the user types or
    // focus moves.
    override fun onFocusChange(hasFocus: Boolean) = Unit
    override fun onTextChange(inputText: CharSequence?) = Unit

    private var isBitsPickerEnabled: Boolean = true
    private var isEmotesPickerEnabled: Boolean = true

    // Property initializers run before the init block, so both icons exist by the time init adds
    // them.
    private val bitsPickerImageView = createBitsPickerView()
    private val emotesPickerImageView = createEmotePickerView()

    init {
        val iconSize = resources.getDimensionPixelSize(dimen.icon_square_side_default)
        // Children go in this order: text field, Bits, Emotes; the icons get explicit square
        // params with a start margin.
        this.addView(inputEditText, createDefaultInputLayoutParams())
        this.addView(
            bitsPickerImageView,
            LinearLayout.LayoutParams(iconSize, iconSize).apply {
                marginStart = resources.getDimensionPixelSize(dimen.default_margin)
            },
        )
        this.addView(
            emotesPickerImageView,
            LinearLayout.LayoutParams(iconSize, iconSize).apply {
                marginStart = resources.getDimensionPixelSize(dimen.default_margin)
            },
        )

        inputEditText.imeOptions = EditorInfo.IME_ACTION_SEND

        useAttributes(attrs, R.styleable.ChatInput) {
            // -1 means no hint attribute, so the base class hint stays as it is.
            val hintResId = getResourceId(R.styleable.ChatInput_chatInputHint, -1)
            if (hintResId != -1) {
                hint = resources.getString(hintResId)
            }
            // Goes through the public setters so that visibility and the stored flag stay in step.
            setBitsPickerEnabled(
                getBoolean(R.styleable.ChatInput_chatInputBitsEnabled, true),
            )
            setEmotesPickerEnabled(
                getBoolean(R.styleable.ChatInput_chatInputEmotesEnabled, true),
            )
            isEnabled = getBoolean(R.styleable.ChatInput_enabled, true)
        }
    }

    // Calling this after construction overrides whatever the XML attribute chose.
    fun setBitsPickerEnabled(enabled: Boolean) {
        bitsPickerImageView.visibilityForBoolean(enabled)
        isBitsPickerEnabled = enabled
    }

    fun setEmotesPickerEnabled(enabled: Boolean) {
        emotesPickerImageView.visibilityForBoolean(enabled)
        isEmotesPickerEnabled = enabled
    }

    // Both icons use the active tint color in every state, because no code here changes it later.
    private fun createBitsPickerView(): AppCompatImageView {
        return AppCompatImageView(context).apply {
            contentDescription = resources.getString(string.content_description_bits_chat_input)
            setImageResource(ResourcesR.drawable.ic_bits)
            imageTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.search_input_active_icon_tint,
                    ),
                )
        }
    }

    private fun createEmotePickerView(): AppCompatImageView {
        return AppCompatImageView(context).apply {
            contentDescription = resources.getString(string.content_description_emotes_chat_input)
            setImageResource(ResourcesR.drawable.ic_emotes)
            imageTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.search_input_active_icon_tint,
                    ),
                )
        }
    }
}
