/*
 * Hosts the chat restrictions bottom sheet. The state and display type travel in the fragment's
 * arguments, and lifecycle events and dismissal are handed to an injected presenter. Each time the
 * view is created, the fragment builds a fresh view delegate and attaches the presenter to it.
 * Results go out through a private publisher, which the module exposes by providing the fragment
 * itself as the result publisher.
 */
package tv.twitch.android.shared.messageinput.impl.chatrestrictions

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import javax.inject.Inject
import tv.twitch.android.core.fragments.bottomsheet.DaggerBottomSheetDialogFragment
import tv.twitch.android.core.fragments.result.FragmentResultPublisher
import tv.twitch.android.core.fragments.result.SimpleFragmentResultPublisher
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.messageinput.pub.chatrestrictions.ChatRestrictionsDisplayType

/**
 * Shows information about a channel's chat restrictions
 */
class ChatRestrictionsBottomSheetFragment() :
    DaggerBottomSheetDialogFragment(),
    FragmentResultPublisher<ChatRestrictionsBottomSheetFragment.FragmentResult> {

    /**
     * Packs the state and display type into the arguments so the fragment can be restored.
     */
    constructor(
        chatRestrictionsState: ChatRestrictionsState,
        displayType: ChatRestrictionsDisplayType
    ) : this() {
        // These keys must match the ones the module reads back: the state is fetched with
        // getParcelable and the display type with getSerializable, so each must be stored in that
        // form.
        arguments = bundleOf(
            "ChatRestrictionsState" to chatRestrictionsState,
            "ChatRestrictionsDisplayType" to displayType
        )
    }

    companion object

    @Inject lateinit var presenter: ChatRestrictionsBottomSheetDialogPresenter
    @Inject lateinit var viewFactory: ChatRestrictionsBottomSheetViewDelegateFactory

    private val resultPublisher = SimpleFragmentResultPublisher<FragmentResult>()

    sealed class FragmentResult {
        data class ActionTaken(
            val channel: ChannelInfo?,
            val displayType: ChatRestrictionsDisplayType
        ) : FragmentResult()
        object RefreshRestrictionsRequested : FragmentResult()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The presenter is read right after super.onAttach, so injection must have filled it by
        // then or the lateinit access throws.
        registerForLifecycleEvents(presenter)
        presenter.setOnDismissListener { this.dismiss() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewDelegate = viewFactory.createViewDelegate()
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    /**
     * Calls made through the injected FragmentResultPublisher land here and are forwarded to the
     * private publisher.
     */
    override fun publishResult(result: FragmentResult) {
        resultPublisher.publishResult(result)
    }

    override fun setOnFragmentResultListener(listener: (FragmentResult) -> Unit) {
        resultPublisher.setOnFragmentResultListener(listener)
    }
}
