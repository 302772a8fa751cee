package tv.twitch.android.feature.viewer.main.dagger

import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.feature.viewer.main.debug.DebugController
import tv.twitch.android.feature.viewer.main.debug.DebugSettingsInfoProvider
import tv.twitch.android.feature.viewer.main.navigation.DebugToolbarMenuImpl
import tv.twitch.android.shared.ui.elements.util.DebugToolbarMenu
import tv.twitch.android.models.debug.DebugEventProvider
import tv.twitch.android.util.DebugInfoProvider

@Module
abstract class MainActivityDebugModule {
    @Binds
    abstract fun bindsDebugEventProvider(debugController: DebugController): DebugEventProvider

    @Binds
    abstract fun bindsDebugToolbarMenu(debugToolbarMenu: DebugToolbarMenuImpl): DebugToolbarMenu

    @Module
    companion object {
        /**
         * DebugSettingsInfoProvider is an object, so every injection of this named
         * DebugInfoProvider gets the same instance.
         */
        @Provides
        @Named("debugSettingsInfoProvider")
        fun bindsDebugInfoProvider(): DebugInfoProvider = DebugSettingsInfoProvider
    }
}
