/*
 * Routes a bits purchase request to the fragment router. It builds the purchase dialog fragment
 * from the channel, source screen, chat mode and button text, and asks the router to show it under
 * a fixed tag only when nothing is shown under that tag.
 */
package tv.twitch.android.shared.bits

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.commerce.BitsPurchaseScreen
import tv.twitch.android.routing.routers.BitsRouter
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.bits.meow.BitsPurchaseDialogFragment
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata

/**
 * Opens the bits purchase sheet, once: a sheet already showing is kept.
 */
class BitsRouterImpl @Inject constructor(
    private val fragmentRouter: IFragmentRouter
) : BitsRouter {

    override fun showBitsPurchaseDialogFragment(
        activity: FragmentActivity,
        sourceScreen: BitsPurchaseScreen,
        channelId: Int,
        filteredSpeciesText: StringResource,
        chatModeMetadata: ChatModeMetadata
    ) {
        // The fragment and its button text are built on every call, even when a sheet is already
        // showing and the new one is not used.
        fragmentRouter.showDialogFragmentIfEmpty(
            activity,
            BitsPurchaseDialogFragment.create(
                channelId = channelId,
                bitsPurchaseScreen = sourceScreen,
                buttonText = filteredSpeciesText.getString(activity),
                chatModeMetadata = chatModeMetadata
            ),
            TAG
        )
    }

    companion object {
        private const val TAG = "BitsPurchaseDialogFragment"
    }
}
