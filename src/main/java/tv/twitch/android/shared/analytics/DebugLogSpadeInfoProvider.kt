/*
 * Keeps recent Spade analytics events in memory and exposes them as a debug-info section, but only
 * on debug-config or alpha builds. addEvent appends to a list capped by EVENT_MAX_CAPACITY, and
 * debugInfoBodyText writes that list to a new cache file, which debugInfoFile then returns.
 */
package tv.twitch.android.shared.analytics

import android.content.Context
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.util.DebugInfoProvider
import tv.twitch.android.util.MaxCapacityList

@Singleton
class DebugLogSpadeInfoProvider @Inject constructor(private val buildConfigUtil: BuildConfigUtil) :
    SpadeInfoProvider,
    DebugInfoProvider {
    data class SpadeEvent(val eventName: String, val properties: Map<String, Any?>)

    private val recentlyRecordedEvents = MaxCapacityList<SpadeEvent>(EVENT_MAX_CAPACITY)
    private var recentlyRecordedSpadeEventsFile: File? = null

    override fun addEvent(eventName: String, properties: Map<String, Any?>) {
        if (isEnabled()) {
            recentlyRecordedEvents.add(SpadeEvent(eventName, properties))
        }
    }

    override fun debugInfoTitleText(): String = "Recent Spade Events"

    override fun debugInfoBodyText(context: Context): String {
        // The old reference is cleared first, so if creating or writing the file throws,
        // debugInfoFile returns null rather than an earlier file.
        recentlyRecordedSpadeEventsFile = null

        val file = File.createTempFile("spade-debug-", ".txt", context.cacheDir)

        for (event in recentlyRecordedEvents) {
            // Sorting the properties by key gives each line a stable order, e.g. "pageview: {a=1,
            // b=2}".
            file.appendText("${event.eventName}: ${event.properties.toSortedMap()}\n")
        }

        recentlyRecordedSpadeEventsFile = file

        return "See attached file: ${file?.name}"
    }

    override fun debugInfoFile(context: Context): File? = recentlyRecordedSpadeEventsFile

    override fun isEnabled(): Boolean = buildConfigUtil.isDebugConfigEnabled() || buildConfigUtil.isAlpha()

    companion object {
        private const val EVENT_MAX_CAPACITY = 200
    }
}
