/*
 * Keeps an in-memory log of analytics events for debugging, controlled by three flags stored in
 * shared preferences. Each flag starts from its stored value only when the build's debug config is
 * enabled, and any flag change rewrites all three together. Accepted events are converted by
 * SpadeEventMapper, appended to the cache and pushed to subscribers of spadeDebugEventObservable.
 * They are also printed to the log when that flag is on.
 */
package tv.twitch.android.shared.analytics

import android.content.SharedPreferences
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import org.json.JSONException
import org.json.JSONObject
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.util.Logger

@Singleton
class SpadeDebugManager @Inject constructor(
    buildConfigUtil: BuildConfigUtil,
    @Named(SpadeSharedPrefsModuleProvider.SPADE_PREFERENCES) private val sharedPreferences: SharedPreferences,
    private val spadeEventMapper: SpadeEventMapper
) {
    /**
     * Copy-on-write, so readers of getDebugCache can iterate while events are appended from
     * another thread.
     */
    private val eventDebugCache = CopyOnWriteArrayList<SpadeDebugEvent>()

    private val spadeDebugEventPublishSubject = PublishSubject.create<SpadeDebugEvent>()
    /**
     * hide() exposes the subject as a plain Observable, so outside code cannot push events into
     * it.
     */
    val spadeDebugEventObservable = spadeDebugEventPublishSubject.hide()

    var debugCacheEnabled: Boolean =
        sharedPreferences.getBoolean(
            DEBUG_CACHE_ENABLED_KEY,
            false
        ) && buildConfigUtil.isDebugConfigEnabled()
        set(value) {
            // Writes only on a real change; turning the cache off also drops every cached event.
            if (value != field) {
                field = value
                save()
                if (!value) {
                    clearDebugCache()
                }
            }
        }

    fun clearDebugCache() {
        eventDebugCache.clear()
    }

    /**
     * Returns the live cache, not a copy, so later adds and clears show through it.
     */
    fun getDebugCache(): List<SpadeDebugEvent> {
        return eventDebugCache
    }

    var shouldShowDefaultProperties: Boolean =
        sharedPreferences.getBoolean(
            SHOW_DEBUG_PROPERTIES_KEY,
            false
        ) && buildConfigUtil.isDebugConfigEnabled()
        set(value) {
            if (value != field) {
                field = value
                save()
            }
        }

    var prettyPrintEventsToConsole: Boolean =
        sharedPreferences.getBoolean(
            PRINT_SPADE_EVENT_TO_CONSOLE_KEY,
            false
        ) && buildConfigUtil.isDebugConfigEnabled()
        set(value) {
            if (value != field) {
                field = value
                save()
            }
        }

    fun addNewEventToDebugCache(spadeEvent: JSONObject) {
        // While the cache is disabled, events are not mapped, published or printed.
        if (!debugCacheEnabled) {
            return
        }

        // The mapper works on a new JSONObject parsed from the event's string form; if parsing
        // throws, the original object is used instead.
        val newEventObject =
            try {
                if (spadeEvent.toString().isNotBlank()) {
                    JSONObject(spadeEvent.toString())
                } else {
                    spadeEvent
                }
            } catch (e: JSONException) {
                spadeEvent
            }

        val newEvent = spadeEventMapper.toSpadeDebugEvent(newEventObject, shouldShowDefaultProperties)
        eventDebugCache.add(newEvent)
        spadeDebugEventPublishSubject.onNext(newEvent)

        if (prettyPrintEventsToConsole) {
            printToConsole(newEvent)
        }
    }

    private fun printToConsole(logModel: SpadeDebugEvent) {
        Logger.d(
            "******** Spade Event ********\n" + "Event Time: ${logModel.time}\n" +
                "Event Name: ${logModel.name}\n" + "Event Properties:\n ${logModel.properties}"
        )
    }

    @Synchronized
    private fun save() {
        sharedPreferences
            .edit()
            .putBoolean(DEBUG_CACHE_ENABLED_KEY, debugCacheEnabled)
            .putBoolean(SHOW_DEBUG_PROPERTIES_KEY, shouldShowDefaultProperties)
            .putBoolean(PRINT_SPADE_EVENT_TO_CONSOLE_KEY, prettyPrintEventsToConsole)
            .apply()
    }

    companion object {
        private const val DEBUG_CACHE_ENABLED_KEY = "debugCacheEnabled"
        private const val SHOW_DEBUG_PROPERTIES_KEY = "showDebugProperties"
        private const val PRINT_SPADE_EVENT_TO_CONSOLE_KEY = "printSpadeEventsToConsole"
    }
}
