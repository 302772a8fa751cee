/*
 * Hosts the emote card as a bottom-sheet dialog and hands its work to injected collaborators. On
 * attach the presenter is registered for lifecycle events. On create it is bound with the emote id
 * and two parcelable metadata objects read from the arguments. On view creation a view delegate is
 * built, attached to the presenter and given to the tracker along with the presenter's state
 * stream. Dismissal is forwarded to both the presenter and the tracker. Subscribe-click results
 * pass through an internal publisher to one listener set by the caller.
 */
package tv.twitch.android.shared.chat.emotecard

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.bottomsheet.DaggerBottomSheetDialogFragment
import tv.twitch.android.core.fragments.result.FragmentResultPublisher
import tv.twitch.android.core.fragments.result.SimpleFragmentResultPublisher
import tv.twitch.android.models.emotecard.EmoteCardTrackingMetadata
import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata
import tv.twitch.android.models.subscriptions.SubscriptionChannelModel
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata

class EmoteCardDialogFragment : DaggerBottomSheetDialogFragment(), FragmentResultPublisher<EmoteCardDialogFragment.FragmentResult> {

    /**
     * Results the card can send back to its host; a subscribe click carries the channel and the
     * tracking metadata for the button.
     */
    sealed class FragmentResult {
        data class SubscribeClicked(
            val channelModel: SubscriptionChannelModel,
            val subscribeButtonTrackingMetadata: SubscribeButtonTrackingMetadata
        ) : FragmentResult()
    }

    @Inject
    lateinit var adapterBinder: EmoteCardRelatedEmotesAdapterBinder

    @Inject
    lateinit var emoteCardPresenter: EmoteCardPresenter

    @Inject
    lateinit var emoteCardTracker: EmoteCardTracker

    /**
     * Publishing and listener registration both go through this one instance, so a listener set on
     * the fragment receives whatever publishResult sends.
     */
    private val resultPublisher: SimpleFragmentResultPublisher<FragmentResult> = SimpleFragmentResultPublisher()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registration happens in onAttach, after super.onAttach where the injected fields are
        // expected to be filled, so the presenter is in place before onCreate binds it.
        registerForLifecycleEvents(emoteCardPresenter)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Each argument may be null when there are no arguments or the key is absent; the
        // presenter receives those nulls as is.
        emoteCardPresenter.bind(
            arguments?.getString("emoteId"),
            arguments?.getParcelable<EmoteCardTrackingMetadata>("parcelableEmoteCardTrackingMetadata"),
            arguments?.getParcelable<ChatModeMetadata>("parcelableChatModeMetadata")
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val delegate = EmoteCardViewDelegate.create(inflater.context, container, adapterBinder)
        // The presenter is attached before the tracker binds, so the tracker subscribes to a
        // presenter that already has its view.
        emoteCardPresenter.attach(delegate)
        emoteCardPresenter.setDismissListener { this.dismiss() }
        emoteCardTracker.bind(emoteCardPresenter.stateObserver(), delegate.eventObserver())
        return delegate.contentView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Presenter and tracker are both told on every dismissal, including the one the presenter
        // asks for through the dismiss listener.
        emoteCardPresenter.onDismiss()
        emoteCardTracker.onDismiss()
    }

    override fun publishResult(result: FragmentResult) {
        resultPublisher.publishResult(result)
    }

    override fun setOnFragmentResultListener(listener: (FragmentResult) -> Unit) {
        resultPublisher.setOnFragmentResultListener(listener)
    }

    companion object
}
