package tv.twitch.android.feature.viewer.main.debug

import javax.inject.Inject
import tv.twitch.android.models.debug.DebugEventProvider

/**
 * The main activity's debug event source, bound as its [DebugEventProvider].
 */
class DebugController @Inject constructor() : DebugEventProvider
