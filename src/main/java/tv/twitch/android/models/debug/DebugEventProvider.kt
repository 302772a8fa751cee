package tv.twitch.android.models.debug

import io.reactivex.Flowable

/**
 * The source of the debug events ([IDebugEvent]) that the debug menus send into the screens.
 */
interface DebugEventProvider {
    fun observeDebugEvents(): Flowable<IDebugEvent>
}
