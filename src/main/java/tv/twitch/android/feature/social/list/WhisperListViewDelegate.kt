/*
 * Builds the whisper list screen. The constructor inflates the layout and creates a default
 * content list inside the layout's container, with a centered empty state. It then adds that
 * list's view to the container and turns taps on the start-whisper button into events. `render`
 * does nothing, so list contents are driven through the exposed `listViewDelegate` rather than
 * through presenter state.
 */
package tv.twitch.android.feature.social.list

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.resources.R as CoreResourcesR
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.feature.social.databinding.WhisperListLayoutBinding
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.NoContentConfig

/**
 * By default the binding is inflated from `context` with no parent, and its root becomes this
 * delegate's content view.
 */
class WhisperListViewDelegate(
    context: Context,
    private val binding: WhisperListLayoutBinding = WhisperListLayoutBinding.inflate(LayoutInflater.from(context)),
) : RxViewDelegate<WhisperListPresenter.State, WhisperListViewDelegate.Event>(binding.root) {

    sealed class Event : ViewDelegateEvent {
        object StartWhisperClick : Event()
    }

    /**
     * Public so other code can fill and update the list, since `render` ignores its state.
     */
    val listViewDelegate: ContentListViewDelegate

    init {
        val layoutInflater = LayoutInflater.from(context)
        // The empty state has a drawable, a title and button text but no body, and its listener is
        // null, so its button has no handler set here.
        listViewDelegate = ContentListViewDelegate.createDefaultList(
            layoutInflater = layoutInflater,
            container = binding.whisperListContainer,
            noContentConfig = NoContentConfig(
                drawableRes = CoreResourcesR.drawable.spot_user_muted,
                title = context.getString(StringsR.string.whispers_empty_title),
                body = null,
                buttonText = context.getString(StringsR.string.whispers_empty_button_text),
                listener = null,
                gravity = Gravity.CENTER
            )
        ).also {
            // Gives the list's grid view a fixed resource id.
            it.setGridViewId(CoreResourcesR.id.live_whispers_gridview)
        }
        // The list's content view is explicitly attached to the same container that was passed to
        // `createDefaultList`.
        binding.whisperListContainer.addView(listViewDelegate.contentView)

        // This is the only event this delegate emits.
        binding.startAWhisper.setOnClickListener {
            eventDispatcher.pushEvent(Event.StartWhisperClick)
        }
    }

    override fun render(state: WhisperListPresenter.State) {}
}
