/*
 * Wraps free-text feedback, given at construction, as a bug-report section with no attachment, and
 * is always enabled.
 */
package tv.twitch.android.feature.share.bug.report.providers

import android.content.Context
import java.io.File
import tv.twitch.android.app.core.ApplicationContext
import tv.twitch.android.core.strings.R
import tv.twitch.android.util.DebugInfoProvider

class FeedbackProvider(private val providedFeedback: String) : DebugInfoProvider {

    /**
     * The title comes from a string resource resolved through the application-wide context, not
     * the context passed to the body method.
     */
    override fun debugInfoTitleText(): String = resources.getString(R.string.feedback)

    override fun debugInfoBodyText(context: Context) = "\n$providedFeedback\n"

    private val resources
        get() = ApplicationContext.instance.context.resources

    override fun debugInfoFile(context: Context): File? = null

    override fun isEnabled() = true
}
