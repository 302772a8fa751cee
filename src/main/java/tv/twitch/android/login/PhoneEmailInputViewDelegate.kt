/*
 * Switches one text input between email entry and phone entry with a country code picker. It also
 * restyles the input's border and helper text for the error, focused and unfocused states.
 * useEmail and usePhoneNumber each return early when their mode is already active. The picker is
 * inflated from a stub only the first time phone mode is entered and is reused after that. While
 * phone mode is active, the picker is bound to the input field.
 */
package tv.twitch.android.login

import android.content.Context
import android.view.View
import android.view.ViewStub
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.hbb20.CountryCodePicker
import tv.twitch.android.core.resources.R.drawable
import tv.twitch.android.core.ui.kit.resources.R.color
import tv.twitch.android.shared.ui.elements.input.InputViewDelegate
import tv.twitch.android.util.getVisibility

/**
 * A view delegate to manage an input field for either email or phone.
 */
class PhoneEmailInputViewDelegate(context: Context,
								  rootView: View
) : InputViewDelegate(context, rootView) {

	/**
	 * Stays null until the first usePhoneNumber call inflates the stub.
	 */
	private var  countryCodePicker: CountryCodePicker? = null
	/**
	 * Null means no mode is chosen yet, so the first call to either mode method always runs in
	 * full.
	 */
	private var  useEmail: Boolean? = null
	/**
	 * Shows the picker's code with a plus sign; usePhoneNumber keeps it in sync with the selected
	 * country.
	 */
	private val staticCountryCode: TextView = rootView.findViewById(R.id.static_country_code)
	private val countryCodeStub: ViewStub = rootView.findViewById(R.id.country_code_stub)
	// Looked up on each use: the base class's constructor already updates the border.
	private val inputContainer: LinearLayout get() = contentView.findViewById(R.id.input_container)

	/**
	 * Returns the picker's full number once the picker is inflated, otherwise the raw input text.
	 */
	fun getFullNumber(): String {
		return countryCodePicker?.fullNumber ?: input.text.toString()
	}

	fun useEmail() {
		if (useEmail == true) {
			return
		}
		useEmail = true
		// Unbinds the input from the picker before hiding it, so email text is not tied to the
		// picker.
		countryCodePicker?.deregisterCarrierNumberEditText()
		countryCodePicker?.visibility = View.GONE
		staticCountryCode.visibility = View.GONE

		setLabel(tv.twitch.android.core.strings.R.string.email)
		setExplanationText(context.getString(tv.twitch.android.core.strings.R.string.email_description))
		inputType = EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
	}

	fun usePhoneNumber() {
		if (useEmail == false) {
			return
		}
		useEmail = false
		if (countryCodePicker == null) {
			// A ViewStub can be inflated only once, so later switches reuse this reference instead
			// of inflating again.
			countryCodePicker = countryCodeStub.inflate() as CountryCodePicker
			// Set right away because the listener below covers only later country changes.
			staticCountryCode.text = countryCodePicker?.selectedCountryCodeWithPlus
			countryCodePicker?.setOnCountryChangeListener {
				staticCountryCode.text = countryCodePicker?.selectedCountryCodeWithPlus
			}
		}
		// Registered on every switch into phone mode because useEmail deregisters the input.
		countryCodePicker?.registerCarrierNumberEditText(input)
		countryCodePicker?.visibility = View.VISIBLE
		staticCountryCode.visibility = View.VISIBLE

		setLabel(tv.twitch.android.core.strings.R.string.phone_number)
		setExplanationText(context.getString(tv.twitch.android.core.strings.R.string.phone_number_explanation_text))
		inputType = EditorInfo.TYPE_CLASS_PHONE
	}

	/**
	 * The error state takes priority over focus: an error shows errorExplanation in the error
	 * color with the error border. When focused, the input shows the explanation text in the alt
	 * color. When unfocused, it hides the text and uses the plain border.
	 */
	override fun updateBorderAndExplanationState(isFocused: Boolean) {
		if (hasError) {
			// explanation state (error)
			errorExplanation?.let {
				explanationText.text = it
				explanationText.setTextColor(ContextCompat.getColor(context, color.text_error))
			}
			// Text and color change only when errorExplanation is non-null; visibility is derived
			// from it either way.
			explanationText.visibility = errorExplanation.getVisibility()

			// border state (error)
			inputContainer.background = ContextCompat.getDrawable(context, drawable.rounded_input_border_error)
		} else {
			if (isFocused) {
				// explanation state (focused)
				explanationTextString?.let {
					explanationText.text = it
					explanationText.setTextColor(ContextCompat.getColor(context, tv.twitch.android.core.resources.R.color.text_alt_2))
				}
				explanationText.visibility = explanationTextString.getVisibility()

				// border state (focused)
				inputContainer.background = ContextCompat.getDrawable(context, drawable.rounded_input_border_focused)
			} else {
				// explanation state (unfocused)
				explanationText.visibility = View.GONE

				// border state (unfocused)
				inputContainer.background = ContextCompat.getDrawable(context, drawable.rounded_input_border_unfocused)
			}
		}
	}
}
