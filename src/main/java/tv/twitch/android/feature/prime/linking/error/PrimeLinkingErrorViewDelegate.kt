/*
 * Inflates the error layout, turns close-button taps into CloseButtonClicked events and renders
 * the presenter's title and text resources.
 */
package tv.twitch.android.feature.prime.linking.error

import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.feature.prime.linking.R
import tv.twitch.android.feature.prime.linking.databinding.PrimeLinkingErrorLayoutBinding

/**
 * The binding is a default parameter, so a prebuilt binding can be passed in; otherwise it is
 * inflated from the given inflater, and its root becomes the delegate's content view.
 */
class PrimeLinkingErrorViewDelegate constructor(
    layoutInflater: LayoutInflater,
    private val viewBinding: PrimeLinkingErrorLayoutBinding = PrimeLinkingErrorLayoutBinding.inflate(
        layoutInflater
    )
) : RxViewDelegate<PrimeLinkingErrorPresenter.State, PrimeLinkingErrorViewDelegate.Event>(viewBinding.root) {

    sealed class Event : ViewDelegateEvent {
        object CloseButtonClicked : Event()
    }

    init {
        viewBinding.closeButton.setOnClickListener(View.OnClickListener {
            pushEvent(
                Event.CloseButtonClicked
            )
        })

        // The image is loaded as an animated GIF, center-cropped, once at construction. render
        // never touches it, so it stays the same whatever state arrives.
        Glide.with(context)
            .asGif()
            .centerCrop()
            .load(R.drawable.error_sadmonitor)
            .into(viewBinding.errorImage)
    }

    /**
     * Both fields are set from string resource IDs, so the state carries no text of its own.
     */
    override fun render(state: PrimeLinkingErrorPresenter.State) {
        viewBinding.errorTitle.setText(state.titleResId)
        viewBinding.errorText.setText(state.textResId)
    }
}
