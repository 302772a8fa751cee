/*
 * Renders the phone number settings screen from PhoneSettingsState and turns user input into
 * PhoneSettingsViewEvent pushes. The init block wires text changes, the keyboard done action and
 * the remove button to events. render hides the loading spinner, then applies one state. A state
 * may bind the labels and visibility flags, mark the input valid or invalid, show an error banner,
 * or pass work to a verification delegate. That verification view is created lazily inside its own
 * container.
 */
package tv.twitch.android.settings.phonenumber

import android.content.Context
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.strings.R as CoreStringsR
import tv.twitch.android.core.ui.kit.principles.typography.BodySemiboldSmall
import tv.twitch.android.settings.R
import tv.twitch.android.shared.login.components.ErrorBannerViewDelegate
import tv.twitch.android.shared.login.components.verify.VerifyPhoneNumberState
import tv.twitch.android.shared.login.components.verify.VerifyPhoneNumberViewDelegate
import tv.twitch.android.shared.ui.elements.input.InputViewDelegate
import tv.twitch.android.shared.ui.elements.span.ISpanHelper
import tv.twitch.android.shared.ui.elements.toolbar.IToolbarHelper
import tv.twitch.android.shared.ui.elements.toolbar.ToolbarHelper
import tv.twitch.android.util.visibility

/**
 * The primary constructor takes an already inflated root. By default the toolbar helper wraps the
 * root's toolbar, and the class exposes IToolbarHelper by delegating to it.
 */
class PhoneNumberViewDelegate(
  context: Context,
  root: View,
  twitchUrlSpanHelper: ISpanHelper,
  toolbarHelper: ToolbarHelper = ToolbarHelper(root.findViewById<Toolbar>(R.id.toolbar))
) : RxViewDelegate<PhoneSettingsState, PhoneSettingsViewEvent>(context, root),
  IToolbarHelper by toolbarHelper {

  private val loadingSpinner: ViewGroup = root.findViewById(R.id.loading_spinner)
  private val titleView: TextView = root.findViewById(R.id.title)
  private val subtitleView: TextView = root.findViewById(R.id.subtitle)
  private val inputView = InputViewDelegate(context, root.findViewById(R.id.input_view))
  private val errorBannerContainer: FrameLayout = root.findViewById(R.id.error_banner_container)
  private val changePhoneNumberEducationText =
    root.findViewById<BodySemiboldSmall>(R.id.change_phone_number_2fa_education)
  private val removePhoneNumberButton: LinearLayout = root.findViewById(R.id.remove_phone_number_button)
  private val verifyPhoneNumberContainer: ViewGroup = root.findViewById(R.id.verify_phone_container)

  /**
   * Inflates the settings layout against the container for its layout parameters but does not
   * attach it, which leaves adding the view to the fragment.
   */
  constructor(
    context: Context,
    twitchUrlSpanHelper: ISpanHelper,
    container: ViewGroup?,
  ) : this(
    context,
    LayoutInflater.from(context)
      .inflate(R.layout.phone_number_settings_fragment, container, false),
    twitchUrlSpanHelper
  )

  /**
   * This is declared before the init block, and Kotlin runs initializers in declaration order, so
   * the banner exists when init adds its view.
   */
  private val errorBannerViewDelegate = ErrorBannerViewDelegate(context, twitchUrlSpanHelper)

  /**
   * Only the first access builds this delegate and adds its view to the container. That happens
   * when a PhoneVerificationError or RequiresPhoneNumberVerification state is rendered.
   */
  val verifyPhoneNumberViewDelegate: VerifyPhoneNumberViewDelegate by lazy {
    VerifyPhoneNumberViewDelegate(
      context,
      twitchUrlSpanHelper,
      verifyPhoneNumberContainer
    ).apply { verifyPhoneNumberContainer.addView(contentView) }
  }

  init {
    errorBannerContainer.addView(errorBannerViewDelegate.contentView)
    // Every edit pushes the full current text, not just the change.
    inputView.addTextChangedListener { text ->
      pushEvent(PhoneSettingsViewEvent.TextChanged(text.toString()))
    }
    removePhoneNumberButton.setOnClickListener { pushEvent(PhoneSettingsViewEvent.RemovePhoneNumberClicked) }
    inputView.setKeyboardDoneAction { pushEvent(PhoneSettingsViewEvent.KeyboardDonePressed) }
    inputView.requestFocus()
  }

  override fun render(state: PhoneSettingsState) {
    // The spinner is hidden on every render, so only a Loading state leaves it visible.
    setLoadingVisible(false)
    when (state) {
      is PhoneSettingsState.InputLoading -> inputView.showLoading()
      is PhoneSettingsState.WaitingForSudoToken -> Unit
      is PhoneSettingsState.Loading -> setLoadingVisible(true)
      is PhoneSettingsState.ValidInput -> onInputSuccess()
      is PhoneSettingsState.InvalidInput -> onInputError(state)
      is PhoneSettingsState.RequestError -> displayErrorBanner(state)
      is PhoneSettingsState.PhoneVerificationError -> verifyPhoneNumberViewDelegate.render(
        VerifyPhoneNumberState.Error(state.titleResId, state.subtitleResId)
      )
      is PhoneSettingsState.RequiresPhoneNumberVerification -> showVerificationScreen(state.phoneNumber)
      is PhoneSettingsState.Initialized -> bind(state)
    }
  }

  private fun bind(initialized: PhoneSettingsState.Initialized) {
    inputView.setLabel(CoreStringsR.string.phone_number)
    inputView.setInputType(InputType.TYPE_CLASS_PHONE)
    inputView.setExplanationText(inputView.context.getString(CoreStringsR.string.verify_phone_disclaimer_input))
    inputView.addTextChangedListener(PhoneNumberFormattingTextWatcher())
    titleView.visibility = initialized.title.visibility
    titleView.text = initialized.title
    subtitleView.visibility = initialized.subtitle.visibility
    subtitleView.text = initialized.subtitle
    // The 2FA education text shows only when the sync experiment is enabled and 2FA is on. For
    // example, experiment on with 2FA off hides it.
    changePhoneNumberEducationText.visibilityForBoolean(initialized.isSyncPhoneNumberExperimentEnabled && initialized.is2faEnabled)
    removePhoneNumberButton.visibilityForBoolean(initialized.shouldShowRemovePhoneNumber)
  }

  private fun onInputSuccess() = inputView.setError(false)

  /**
   * The message comes either as a ready string or from a string resource resolved with this
   * context.
   */
  private fun onInputError(input: PhoneSettingsState.InvalidInput) {
    val error = when (input) {
      is PhoneSettingsState.InvalidInput.ErrorMessage -> input.message
      is PhoneSettingsState.InvalidInput.ErrorMessageByRes -> context.getString(input.messageResId)
    }
    inputView.setError(true, error)
  }

  private fun setLoadingVisible(loadingVisible: Boolean) {
    loadingSpinner.visibilityForBoolean(loadingVisible)
  }

  private fun displayErrorBanner(error: PhoneSettingsState.RequestError) {
    errorBannerContainer.visibility = View.VISIBLE
    // A title resource wins over errorText when both are set. If neither is set, the container is
    // made visible but the banner keeps its previous content.
    when {
      error.titleResId != null -> {
        val titleResId = error.titleResId.toInt()
        errorBannerViewDelegate.bindErrorBanner(titleResId, error.subtitleResId)
      }
      error.errorText != null -> {
        val errorText = error.errorText
        errorBannerViewDelegate.bindErrorBanner(errorText, null)
      }
    }
  }

  private fun showVerificationScreen(phoneNumber: String) {
    // Builds the verification view on first use and starts it with the number to verify.
    verifyPhoneNumberViewDelegate.render(VerifyPhoneNumberState.Initialized(phoneNumber))
  }
}
