/*
 * Hosts the chat-filter confirmation bottom sheet. `onAttach` registers the injected presenter for
 * lifecycle events and makes its callback dismiss the sheet. `onCreateView` then builds the view
 * delegate and attaches the presenter to it. A confirm tap is published as `TapConfirmed` through
 * the presenter's injected publisher. The fragment also implements `FragmentResultPublisher`,
 * forwarding both methods to its own `SimpleFragmentResultPublisher`.
 */
package tv.twitch.android.shared.chat.chatfilters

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
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.chat.pub.model.messages.CensoredMessageTrackingInfo

class ChatFilterConfirmationFragment : DaggerBottomSheetDialogFragment(),
    FragmentResultPublisher<ChatFilterConfirmationFragment.FragmentResult> {

    /**
     * Only confirmation produces a result; dismissing the sheet publishes nothing.
     */
    sealed class FragmentResult {
        object TapConfirmed : FragmentResult()
    }

    @Inject
    lateinit var presenter: ChatFiltersConfirmationDialogPresenter

    private val fragmentResultPublisher = SimpleFragmentResultPublisher<FragmentResult>()
    override fun onAttach(context: Context) {
        super.onAttach(context)

        registerForLifecycleEvents(presenter)
        // The presenter calls this after both confirm and dismiss taps, so either one closes the
        // sheet.
        presenter.onConfirmedListener = {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // No container is passed, so the layout inflates unattached and the dialog adds the
        // returned `contentView` itself.
        return ChatFiltersConfirmationViewDelegate(requireContext(), null).apply {
            presenter.attach(this)
        }.contentView
    }

    override fun publishResult(result: FragmentResult) {
        fragmentResultPublisher.publishResult(result)
    }

    override fun setOnFragmentResultListener(listener: (FragmentResult) -> Unit) {
        fragmentResultPublisher.setOnFragmentResultListener(listener)
    }

    companion object {
        /**
         * Packs the channel, message id and tracking info into the fragment arguments under the
         * keys `channel_info`, `message_id` and `tracking_info`.
         */
        fun create(channel: ChannelInfo, messageId: String, trackingInfo: CensoredMessageTrackingInfo) = ChatFilterConfirmationFragment().apply {
            arguments = bundleOf(
                Pair("channel_info", channel),
                Pair("message_id", messageId),
                Pair("tracking_info", trackingInfo)
            )
        }
    }

}
