/*
 * Renders a tip card into the binding's card container and reports taps on the image, the CTA
 * button and the feedback button as view events. Listeners are attached once in init, and render
 * only updates content. Render sets the title, body, image, the image's clickability and the CTA
 * button's visibility and label. It does not change the feedback button.
 */
package tv.twitch.android.shared.creator.home.feed.tips.panel

import androidx.appcompat.widget.AppCompatImageView
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.core.ui.kit.principles.typography.Body
import tv.twitch.android.core.ui.kit.principles.typography.TitleDefault
import tv.twitch.android.shared.creator.home.feed.tips.panel.CreatorHomeFeedTipsPanelPresenter.State
import tv.twitch.android.shared.creator.home.feed.tips.panel.databinding.CreatorHomeFeedTipsPanelLayoutBinding

class CreatorHomeFeedTipsPanelViewDelegate(
    binding: CreatorHomeFeedTipsPanelLayoutBinding,
) : RxViewDelegate<State, CreatorHomeFeedTipsPanelViewDelegate.ViewEvent>(binding.root) {

    private val title: TitleDefault = binding.cardContainer.title
    private val body: Body = binding.cardContainer.body
    private val image: AppCompatImageView = binding.cardContainer.image
    private val ctaButton: Button = binding.cardContainer.ctaButton
    private val wasThisUsefulButton: Button = binding.cardContainer.wasThisUsefulButton

    /**
     * The events carry no data; the presenter pairs them with the card id and action it stored
     * when binding.
     */
    init {
        image.setOnClickListener { pushEvent(ViewEvent.ImageTapped) }
        ctaButton.setOnClickListener { pushEvent(ViewEvent.CtaButtonTapped) }
        wasThisUsefulButton.setOnClickListener { pushEvent(ViewEvent.WasThisUsefulButtonTapped) }
    }

    override fun render(state: State) {
        when (state) {
            is State.ShowTipCard -> onShowTipCard(state.model)
        }
    }

    private fun onShowTipCard(model: CreatorHomeFeedTipCardViewModel) {
        title.text = model.title
        body.text = model.body
        image.setImageDrawable(model.image)
        // Runs after the listener from init was attached, so the model's flag decides whether
        // tapping the image sends ImageTapped.
        image.isClickable = model.imageCtaEnabled
        // Visibility follows ctaButtonEnabled, while the label is set in either case, so it is
        // ready if a later card enables the button.
        ctaButton.visibilityForBoolean(model.ctaButtonEnabled)
        ctaButton.text = model.ctaButtonLabel
    }

    sealed class ViewEvent : ViewDelegateEvent {
        object ImageTapped : ViewEvent()
        object CtaButtonTapped : ViewEvent()
        object WasThisUsefulButtonTapped : ViewEvent()
    }
}
