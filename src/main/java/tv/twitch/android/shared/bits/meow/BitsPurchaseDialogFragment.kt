/*
 * Hosts the Bits purchase presenter in a full-height bottom sheet. In onCreate it subscribes to
 * presenter events, pushes any chat mode metadata from the arguments to the provider, and starts
 * loading bundles and balance. onCreateView supplies an empty FrameLayout, and onViewCreated asks
 * the presenter to show itself. A ShowRequested event then moves the presenter's view delegate
 * into that frame, and HideRequested dismisses the sheet. The argument keys written by create must
 * match the keys read in onCreate and onViewCreated.
 */
package tv.twitch.android.shared.bits.meow

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.app.core.Utility
import tv.twitch.android.core.fragments.bottomsheet.DaggerBottomSheetDialogFragment
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.commerce.BitsPurchaseScreen
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadataProvider
import tv.twitch.android.util.plusAssign
import tv.twitch.android.util.safeSubscribe

class BitsPurchaseDialogFragment : DaggerBottomSheetDialogFragment() {
    /**
     * Filled by injection under a named qualifier; it is not read from the arguments here, even
     * though create stores a "channelId" entry.
     */
    @JvmField
    @field:Inject
    @field:Named
    var channelId: Int = 0

    @Inject
    lateinit var chatModeMetadataProvider: ChatModeMetadataProvider

    @Inject
    lateinit var presenter: MeowBitsPurchasePresenter

    private val disposable = CompositeDisposable()
    /**
     * Converts the screen height in dp back to pixels, so the sheet and its window span the full
     * screen height.
     */
    private fun getDialogHeightPx(): Int =
        Utility.dpToPixels(Utility.getScreenHeightInDP(context)).toInt()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Ties the presenter to this fragment's lifecycle callbacks.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The subscription is held in the CompositeDisposable so onDestroy can release it.
        disposable += presenter.eventObserver().safeSubscribe { event ->
            when (event) {
                is MeowBitsPurchasePresenter.MeowBitsPurchasePresenterEvent.ShowRequested -> {
                    (view as? ViewGroup)?.let {
                        // Moves the presenter's view into this fragment's root frame; if the view
                        // is not yet created or is not a ViewGroup, the event is ignored.
                        event.viewDelegate.removeFromParentAndAddTo(it)
                    }
                }

                MeowBitsPurchasePresenter.MeowBitsPurchasePresenterEvent.HideRequested -> {
                    dismiss()
                }
            }
        }

        // Metadata is optional: when it is absent, the provider gets no update.
        requireArguments().getParcelable<ChatModeMetadata>(
            "parcelableChatModeMetadata",
        )?.let { metadata ->
            chatModeMetadataProvider.pushUpdate(metadata)
        }

        presenter.loadBitsBundles()
        presenter.loadBitsBalance(channelId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(requireActivity()).apply {
            // Height is fixed to the full screen height rather than wrapping content.
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, getDialogHeightPx())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setParentBackgroundTransparent(view)
        // Dragging is turned off, so the sheet cannot be dragged to collapse or dismiss.
        setDraggableBehavior(false)

        // If no purchase screen was passed, the fragment returns before show is called and the
        // frame stays empty.
        val purchaseScreen =
            requireArguments().getParcelable<BitsPurchaseScreen>("bitsPurchaseScreen") ?: return

        presenter.show(
            sourceScreen = purchaseScreen,
            channelId = channelId,
            buttonText = StringResource.fromString(requireArguments().getString("bitsButtonText", "")),
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The window is sized like the content view, anchored to the bottom and given the fade-out
        // animation style.
        dialog.window?.apply {
            setLayout(MATCH_PARENT, getDialogHeightPx())
            attributes?.windowAnimations = R.style.FadeOutDialog
            setGravity(Gravity.BOTTOM)
        }
        // Tapping outside the sheet cancels it.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes the event subscription but leaves the container usable.
        disposable.clear()
    }

    companion object {
        fun create(
            channelId: Int,
            bitsPurchaseScreen: BitsPurchaseScreen,
            buttonText: String,
            chatModeMetadata: ChatModeMetadata,
        ): BitsPurchaseDialogFragment =
            BitsPurchaseDialogFragment().apply {
                // The keys here must match the keys read in onCreate and onViewCreated.
                arguments = Bundle().apply {
                    putInt("channelId", channelId)
                    putParcelable("bitsPurchaseScreen", bitsPurchaseScreen)
                    putString("bitsButtonText", buttonText)
                    putParcelable("parcelableChatModeMetadata", chatModeMetadata)
                }
            }
    }
}
