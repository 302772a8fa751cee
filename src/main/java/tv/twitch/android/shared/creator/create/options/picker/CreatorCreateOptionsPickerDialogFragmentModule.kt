/*
 * Reads the picker's arguments Bundle into named values for injection: the tracking screen name,
 * medium and content strings, the creator dashboard flag and the two shortcut flags. provideArgs
 * substitutes an empty Bundle when the fragment has no arguments, so each reader falls back to its
 * default instead of failing.
 */
package tv.twitch.android.shared.creator.create.options.picker

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class CreatorCreateOptionsPickerDialogFragmentModule {

    @Provides
    @Named("screenName")
    fun provideTrackingLocation(args: Bundle): String {
        // Defaults to creator_mode_create, because createFragment writes this key only outside the
        // dashboard.
        return args.getString(TRACKING_LOCATION_BUNDLE_KEY, "creator_mode_create")
    }

    @Provides
    @Named("medium")
    fun provideTrackingMedium(args: Bundle): String? {
        // createFragment writes neither medium nor content, so for fragments it builds, these two
        // values are null.
        return args.getString(TRACKING_MEDIUM_BUNDLE_KEY)
    }

    @Provides
    @Named("content")
    fun provideTrackingContent(args: Bundle): String? {
        return args.getString(TRACKING_CONTENT_BUNDLE_KEY)
    }

    @Provides
    fun provideArgs(fragment: CreatorCreateOptionsPickerDialogFragment): Bundle {
        return fragment.arguments ?: Bundle()
    }

    @Provides
    @Named("isCreatorDashboard")
    fun provideIsCreatorDashboardOption(args: Bundle?): Boolean {
        if (args != null) {
            // An absent key reads as false, which means the picker treats itself as outside the
            // dashboard.
            return args.getBoolean(IS_CREATOR_DASHBOARD_BUNDLE_KEY, false)
        } else {
            throw Exception("Define whether we are in Creator Dashboard")
        }
    }

    @Provides
    @Named("showStreamManagerShortcut")
    fun provideShowStreamManagerShortcut(bundle: Bundle?): Boolean {
        return bundle?.getBoolean(SHOW_STREAM_MANAGER_SHORTCUT, false) ?: false
    }

    @Provides
    @Named("showSwitchModesShortcut")
    fun provideSwitchModesShortcut(bundle: Bundle?): Boolean {
        return bundle?.getBoolean(SHOW_SWITCH_MODES_SHORTCUT, false) ?: false
    }

    companion object {
        internal const val TRACKING_LOCATION_BUNDLE_KEY = "screenName"
        private const val TRACKING_MEDIUM_BUNDLE_KEY = "medium"
        private const val TRACKING_CONTENT_BUNDLE_KEY = "content"
        internal const val IS_CREATOR_DASHBOARD_BUNDLE_KEY = "is_creator_dashboard"
        internal const val SHOW_STREAM_MANAGER_SHORTCUT = "show_stream_manager_shortcut"
        internal const val SHOW_SWITCH_MODES_SHORTCUT = "show_switch_modes_shortcut"
    }
}
