/*
 * Dagger module that binds the debug interfaces to concrete classes: injecting DebugEventProvider
 * yields DebugController, and injecting DebugToolbarMenu yields DebugToolbarMenuImpl.
 */
package tv.twitch.android.feature.viewer.main.dagger

import dagger.Binds
import dagger.Module
import tv.twitch.android.feature.viewer.main.debug.DebugController
import tv.twitch.android.feature.viewer.main.navigation.DebugToolbarMenuImpl
import tv.twitch.android.shared.ui.elements.util.DebugToolbarMenu
import tv.twitch.android.models.debug.DebugEventProvider

@Module
abstract class MainActivityDebugModule {
    @Binds
    abstract fun bindsDebugEventProvider(debugController: DebugController): DebugEventProvider

    @Binds
    abstract fun bindsDebugToolbarMenu(debugToolbarMenu: DebugToolbarMenuImpl): DebugToolbarMenu
}
