package tv.twitch.android.util

import android.content.Context
import java.io.File

/**
 * A source of debug information that a bug report can take: a title, a text and a file.
 */
interface DebugInfoProvider {
    fun debugInfoTitleText(): String

    fun debugInfoBodyText(context: Context): String

    fun debugInfoFile(context: Context): File?

    fun isEnabled(): Boolean
}
