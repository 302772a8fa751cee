package tv.twitch.android.models.debug

/**
 * The source of the debug events ([IDebugEvent]) that the debug menus send into the screens.
 */
interface DebugEventProvider
