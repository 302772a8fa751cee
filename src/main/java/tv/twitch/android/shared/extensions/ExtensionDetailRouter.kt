/*
 * Builds the extension detail dialog from the given flags and models, connects its result listener
 * to the pager adapter, and then shows it through the fragment router.
 */
package tv.twitch.android.shared.extensions

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.extensions.ExtensionModel
import tv.twitch.android.routing.routers.IFragmentRouter

/**
 * Opens an extension's detail sheet; its grant-access toggle goes back to the pager's adapter.
 */
class ExtensionDetailRouter @Inject constructor(
    private val activity: FragmentActivity,
    private val fragmentRouter: IFragmentRouter
) {
    fun showExtensionDetailBottomSheet(
        withGrantAccessButton: Boolean,
        hasGrantedAccess: Boolean,
        extensionModel: ExtensionModel?,
        channelInfo: ChannelInfo?,
        pagerAdapter: ExtensionsPagerAdapter
    ) {
        // The extension and channel may be null and are passed on unchanged.
        val fragment = ExtensionDetailDialogFragment.create(withGrantAccessButton, hasGrantedAccess, extensionModel, channelInfo)
        // The listener is attached before the dialog is shown, so a result from the sheet reaches
        // the given pager adapter.
        fragment.setOnFragmentResultListener(ExtensionDetailBottomSheetResultListener(pagerAdapter))
        // The dialog is shown under a fixed tag through the router's show-if-empty call, so
        // whether it appears alongside another dialog depends on that router.
        fragmentRouter.showDialogFragmentIfEmpty(activity, fragment, "ExtensionDetailDialogTag")
    }
}
