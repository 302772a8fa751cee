/*
 * Copies a share's link to the clipboard and confirms the copy with a short toast.
 */
package tv.twitch.android.shared.share.panel

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.app.core.CopyToClipboardHelper
import tv.twitch.android.models.ShareTextData
import tv.twitch.android.core.strings.R as StringsR

/**
 * The activity is only the toast's context; the injected helper does the actual copy.
 */
class SharePanelClipboardHelper @Inject constructor(
    private val activity: FragmentActivity,
    private val copyToClipboardHelper: CopyToClipboardHelper
) {
    /**
     * Copies the shared link (not the body text) and says so in a toast.
     */
    fun copyUrlToClipboard(shareTextData: ShareTextData) {
        copyToClipboardHelper.copyTextToClipboard(shareTextData.url)
        Toast.makeText(activity, StringsR.string.copied_to_clipboard_toast, Toast.LENGTH_SHORT).show()
    }
}
