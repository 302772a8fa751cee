/*
 * Shows the Prime linking subscribe screen: it plays a crown GIF once, then turns each presenter
 * state into button text, enabled flags, click handlers and spannable text. Clicks leave through
 * pushEvent. The close listener is set once in init, and each render replaces the subscribe
 * button's listener to match the state. A ChannelSpecified click puts the button into its loading
 * look before emitting PrimeSubscribeClicked, and in this class only an Error state turns that
 * loading look off.
 */
package tv.twitch.android.feature.prime.linking.subscribe

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.resources.R.color
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.feature.prime.linking.R
import tv.twitch.android.feature.prime.linking.databinding.PrimeLinkingSubscribeLayoutBinding
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

/**
 * viewBinding defaults to a fresh inflation, and its root becomes the view that RxViewDelegate
 * manages.
 */
class PrimeLinkingSubscribeViewDelegate(
    layoutInflater: LayoutInflater,
    private val annotationSpanHelper: AnnotationSpanHelper,
    private val viewBinding: PrimeLinkingSubscribeLayoutBinding = PrimeLinkingSubscribeLayoutBinding.inflate(
        layoutInflater
    ),
) : RxViewDelegate<PrimeLinkingSubscribePresenter.State, PrimeLinkingSubscribeViewDelegate.Event>(viewBinding.root) {

    sealed class Event : ViewDelegateEvent {
        object CloseButtonClicked : Event()
        object FindChannelToSupportClicked : Event()
        /**
         * Holds the ChannelSpecified state captured when the listener was set, so values from a
         * later render do not leak into a click from an earlier one; primeSubscriptionOfferId may
         * be null.
         */
        data class PrimeSubscribeClicked(
            val channelId: Int,
            val channelName: String,
            val buttonStringRes: StringResource,
            val primeSubscriptionOfferId: String?,
            val productId: String,
        ) : Event()
        object TermsOfSaleClicked : Event()
    }

    init {
        // Loaded only here, since render never touches successImage.
        Glide.with(context)
            .asGif()
            .centerCrop()
            .load(R.drawable.crown_proud)
            .into(viewBinding.successImage)

        viewBinding.closeButton.setOnClickListener { pushEvent(Event.CloseButtonClicked) }
    }

    override fun render(state: PrimeLinkingSubscribePresenter.State) {
        when (state) {
            is PrimeLinkingSubscribePresenter.State.ChannelSpecified -> {
                setUpPrimeSubInstructionText(channelName = state.channelName)
                setPrimeSubButtonEnabled(state.isPrimeSubAvailable)
                // Each ChannelSpecified render sets a new listener that captures its own state. On
                // click, the root is disabled and the progress bar is shown before the event is
                // pushed, so a disabled button cannot send a second tap.
                viewBinding.primeSubscribeButton.root.setOnClickListener {
                    setSubButtonLoadingUI(true)
                    pushEvent(
                        Event.PrimeSubscribeClicked(
                            channelId = state.channelId,
                            channelName = state.channelName,
                            buttonStringRes = state.primeSubButtonStringResource,
                            primeSubscriptionOfferId = state.primeSubscriptionOfferId,
                            productId = state.productId,
                        )
                    )
                }
                setUpButtonText(state.primeSubButtonStringResource, state.closeButtonStringResource)
                // This is the only place the terms text is made visible, and nothing in this class
                // hides it again.
                if (state.isPrimeSubAvailable) {
                    setUpTermsOfSaleText()
                }
            }

            is PrimeLinkingSubscribePresenter.State.NoChannelSpecified -> {
                setPrimeSubButtonEnabled(state.isPrimeSubAvailable)

                // The selector background and the find-channel listener are applied only when a
                // sub is available. When isPrimeSubAvailable is false, the icon and close button
                // below become visible instead.
                if (state.isPrimeSubAvailable) {
                    with(viewBinding.primeSubscribeButton.root) {
                        setBackgroundResource(tv.twitch.android.core.resources.R.drawable.subscribe_button_default_background_selector)
                        setOnClickListener { pushEvent(Event.FindChannelToSupportClicked) }
                    }
                }
                setUpButtonText(state.primeSubButtonStringResource, state.closeButtonStringResource)
                viewBinding.primeSubscribeButton.primeSubscribeButtonIcon.visibilityForBoolean(!state.isPrimeSubAvailable)
                viewBinding.closeButton.visibilityForBoolean(!state.isPrimeSubAvailable)
            }

            is PrimeLinkingSubscribePresenter.State.Error -> {
                // The order matters because the loading reset sets root.isEnabled to true and the
                // next call overrides it. For example, with isPrimeSubAvailable=false the button
                // ends up disabled with its text and icon visible.
                setSubButtonLoadingUI(loading = false)
                setPrimeSubButtonEnabled(state.isPrimeSubAvailable)
                setUpButtonText(state.primeSubButtonStringResource, state.closeButtonStringResource)
            }
        }
    }

    /**
     * The "channel-name" annotation in the string resource is rendered bold, and channelName is
     * passed as the format argument.
     */
    private fun setUpPrimeSubInstructionText(channelName: String) {
        val spannable = annotationSpanHelper.createAnnotatedSpannable(
            string.prime_linking_subscribe_instructions_specific_channel,
            mapOf(
                "channel-name" to AnnotationSpanArgType.Bold,
            ),
            channelName,
        )
        viewBinding.subscribeText.text = spannable
    }

    /**
     * The root, icon and text are toggled together so their enabled-state styling stays
     * consistent.
     */
    private fun setPrimeSubButtonEnabled(enabled: Boolean) {
        with(viewBinding.primeSubscribeButton) {
            root.isEnabled = enabled
            primeSubscribeButtonIcon.isEnabled = enabled
            primeSubscribeButtonText.isEnabled = enabled
        }
    }

    /**
     * Both StringResource values are resolved against the view's context at render time.
     */
    private fun setUpButtonText(primeSubStringRes: StringResource, closeButtonStringRes: StringResource) {
        with(viewBinding) {
            primeSubscribeButton.primeSubscribeButtonText.text = primeSubStringRes.getString(context)
            closeButton.text = closeButtonStringRes.getString(context)
        }
    }

    /**
     * LinkMovementMethod lets the clickable span receive taps. The span is coloured with text_link
     * and pushes TermsOfSaleClicked.
     */
    private fun setUpTermsOfSaleText() {
        viewBinding.termsOfSaleText.apply {
            visibilityForBoolean(true)
            movementMethod = LinkMovementMethod.getInstance()
            text = annotationSpanHelper.createAnnotatedSpannable(
                string.subscription_legal_notice,
                mapOf(
                    "terms_of_sale_url" to AnnotationSpanArgType.BoldClickable(
                        ContextCompat.getColor(context, color.text_link),
                    ) { pushEvent(PrimeLinkingSubscribeViewDelegate.Event.TermsOfSaleClicked) },
                ),
            )
        }
    }

    /**
     * When loading is true, the progress bar replaces the icon and text. When it is false, the
     * root is enabled whatever the availability, so callers must reapply the enabled state
     * afterwards.
     */
    private fun setSubButtonLoadingUI(loading: Boolean) {
        viewBinding.primeSubscribeButton.root.isEnabled = !loading
        viewBinding.primeSubscribeButton.primeProgress.visibilityForBoolean(loading)
        viewBinding.primeSubscribeButton.primeSubscribeButtonIcon.visibilityForBoolean(!loading)
        viewBinding.primeSubscribeButton.primeSubscribeButtonText.visibilityForBoolean(!loading)
    }
}
