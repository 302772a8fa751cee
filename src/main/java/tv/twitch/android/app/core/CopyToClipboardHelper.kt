/*
 * Puts text on the system clipboard as a plain-text clip with no label.
 */
package tv.twitch.android.app.core

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import javax.inject.Inject

class CopyToClipboardHelper @Inject constructor(private val context: Context) {
    fun copyTextToClipboard(text: CharSequence?) {
        // Returns without copying when the service is absent or isn't a ClipboardManager.
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text))
    }
}
