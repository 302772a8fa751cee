/*
 * Loads the bundled expandable ad markup from a raw resource as a string, for use by debug stub
 * ads.
 */
package tv.twitch.android.shared.display.ads.theatre

import android.content.Context
import tv.twitch.android.shared.display.ads.R
import tv.twitch.android.util.FileUtil

object DebugDisplayAds {

    fun getExpandableAd(context: Context): String =
        context.readRawResource(R.raw.expandable_ad)

    private fun Context.readRawResource(resId: Int): String {
        val inputStream = resources.openRawResource(resId)
        // Reads the whole stream through FileUtil's readToString extension before the stream is
        // closed.
        val rawResourceContent = with(FileUtil) { inputStream.readToString() }
        inputStream.close()
        return rawResourceContent
    }
}
