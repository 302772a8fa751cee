/*
 * Wraps a password input view with a show/hide toggle and, when enabled, a strength label and
 * progress bar. A text watcher shows an empty bar on the first typed character and hides it when
 * the field is cleared. Callers then push validation results through setPasswordStrengthBar.
 * setError replaces the bar with an empty weak-styled one. The field currentStrength links these
 * paths: it is null until a strength is recorded, so the watcher resets to the default bar only
 * once per non-empty run of text.
 */
package tv.twitch.android.shared.login.components

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.textfield.TextInputLayout

import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.shared.login.components.pub.InputValidator
import tv.twitch.android.shared.ui.elements.input.InputViewDelegate

class PasswordInputViewDelegate(
    context: Context,
    root: View,
    private val passwordStrengthEnabled: Boolean = false
) : InputViewDelegate(context, root) {

    private val passwordHolder: TextInputLayout = root.findViewById(R.id.password_holder)
    private val passwordStrengthText: TextView = root.findViewById(R.id.password_strength_text)
    private val passwordStrengthBar: ProgressBar = root.findViewById(R.id.password_strength_bar)

    /**
     * Progress values for the Weak and Strong states. The Default state and the error state both
     * set progress to 0.
     */
    private val WEAK_PERCENTAGE = 30
    private val STRONG_PERCENTAGE = 100

    /**
     * Null means nothing has been recorded since construction or since the field was last cleared.
     * When the strength feature is disabled it stays null, because setPasswordStrengthBar returns
     * before recording anything.
     */
    private var currentStrength: InputValidator.PasswordStrength? = null

    init {
        passwordHolder.isPasswordVisibilityToggleEnabled = true
        // The tint is applied to the drawable before it is handed to the layout. If getDrawable
        // returns null, null is passed on.
        passwordHolder.setPasswordVisibilityToggleDrawable(
            context.getDrawable(CoreR.drawable.ic_password_visibility_selector)?.apply {
                setTint(ContextCompat.getColor(context, CoreR.color.text_alt_2))
            }
        )

        // When the feature is off, both widgets are hidden once here. The other paths never show
        // them again: the watcher only hides, and setError and setPasswordStrengthBar check the
        // flag first.
        if (!passwordStrengthEnabled) {
            passwordStrengthText.setVisibility(View.GONE)
            passwordStrengthBar.setVisibility(View.GONE)
        }

        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Clearing the field resets currentStrength, so the next character typed brings
                // the empty default bar back.
                if (text == null || text.isEmpty()) {
                    passwordStrengthBar.setVisibility(View.GONE)
                    currentStrength = null
                } else if (currentStrength == null) {
                    setPasswordStrengthBar(InputValidator.PasswordStrength.Default)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * With the feature on, an error hides the label. If there is text, it also shows a
     * zero-progress bar with the weak drawable. currentStrength is left unchanged, so the watcher
     * will not reset to the default bar.
     */
    override fun setError(error: Boolean, text: CharSequence?) {
        super.setError(error, text)

        if (passwordStrengthEnabled && error) {
            passwordStrengthText.setVisibility(View.GONE)
            if (getText().isNotEmpty()) {
                passwordStrengthBar.setVisibility(View.VISIBLE)
                passwordStrengthBar.setProgress(0)
                passwordStrengthBar.setProgressDrawable(
                    ContextCompat.getDrawable(context, CoreR.drawable.password_strength_weak)
                )
            }
        }
    }

    fun setPasswordStrengthBar(strength: InputValidator.PasswordStrength) {
        if (!passwordStrengthEnabled) {
            return
        }

        // Every named branch clears the error and hides the loading icon. Default also hides the
        // error icon. Weak and Strong reuse the error icon to show a warning or a check mark.
        when (strength) {
            InputValidator.PasswordStrength.Default -> {
                setError(false)
                getLoadingIcon().setVisibility(View.GONE)

                passwordStrengthText.setVisibility(View.GONE)
                getErrorIcon().setVisibility(View.GONE)
                passwordStrengthBar.setVisibility(View.VISIBLE)
                passwordStrengthBar.setProgress(0)
            }
            InputValidator.PasswordStrength.Weak -> {
                setError(false)
                getLoadingIcon().setVisibility(View.GONE)

                passwordStrengthText.setVisibility(View.VISIBLE)
                passwordStrengthText.setText(context.getString(StringsR.string.weak))
                passwordStrengthText.setTextColor(ContextCompat.getColor(context, CoreR.color.yellow))
                getErrorIcon().setVisibility(View.VISIBLE)
                getErrorIcon().setImageResource(CoreR.drawable.ic_signup_warning)
                passwordStrengthBar.setVisibility(View.VISIBLE)
                passwordStrengthBar.setProgress(WEAK_PERCENTAGE)
                passwordStrengthBar.setProgressDrawable(
                    ContextCompat.getDrawable(context, CoreR.drawable.password_strength_medium)
                )
            }
            InputValidator.PasswordStrength.Strong -> {
                setError(false)
                getLoadingIcon().setVisibility(View.GONE)

                passwordStrengthText.setVisibility(View.VISIBLE)
                passwordStrengthText.setText(context.getString(StringsR.string.strong))
                passwordStrengthText.setTextColor(ContextCompat.getColor(context, CoreR.color.green))
                getErrorIcon().setVisibility(View.VISIBLE)
                getErrorIcon().setImageResource(CoreR.drawable.ic_signup_check)
                passwordStrengthBar.setVisibility(View.VISIBLE)
                passwordStrengthBar.setProgress(STRONG_PERCENTAGE)
                passwordStrengthBar.setProgressDrawable(
                    ContextCompat.getDrawable(context, CoreR.drawable.password_strength_strong)
                )
            }
            else -> {}
        }
        // The value is recorded even when the else branch did nothing. Any non-null value stops
        // the text watcher from forcing the default bar.
        currentStrength = strength
    }
}
