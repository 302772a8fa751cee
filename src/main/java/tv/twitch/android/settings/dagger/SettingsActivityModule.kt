/*
 * Exposes SettingsActivity under its Activity and FragmentActivity types and turns its launch
 * intent extras into injectable values. These values are the entrypoint, medium and context
 * strings, the starting SettingsDestination, and optional SettingsExtras. Each intent-based
 * provider reads activity.intent when a dependent is built, so it sees whatever intent the
 * activity holds at that moment. The module also binds InputValidatorImpl as InputValidator and
 * builds the SettingsTracker from the page view tracker.
 */
package tv.twitch.android.settings.dagger

import android.app.Activity
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.models.SettingsExtras
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.settings.SettingsActivity
import tv.twitch.android.settings.R
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.settings.SettingsTracker
import tv.twitch.android.util.LogArg
import tv.twitch.android.shared.login.components.InputValidatorImpl
import tv.twitch.android.shared.login.components.pub.InputValidator

@Module
class SettingsActivityModule {
    @Provides
    fun provideActivity(activity: SettingsActivity): Activity = activity

    @Provides
    fun provideFragmentActivity(activity: SettingsActivity): FragmentActivity = activity

    /** The activity's toolbar, set as its action bar in onCreate, before its screens are injected. */
    @Provides
    fun provideActionBar(activity: SettingsActivity): ActionBar? = activity.supportActionBar

    @Provides
    fun provideInputValidator(impl: InputValidatorImpl): InputValidator = impl

    @Provides
    fun provideSettingsTracker(
        pageViewTracker: PageViewTracker
    ): SettingsTracker =
        SettingsTracker(
            pageViewTracker,
            "settings",
            "settings"
        )

    /**
     * A missing intent or a missing extra gives an empty string, so dependents on the named
     * entrypoint never receive null.
     */
    @Provides
    @Named("entrypoint")
    fun provideEntrypoint(
        activity: FragmentActivity
    ): String =
        activity.intent?.getStringExtra("EntryPoint") ?: ""

    /**
     * Unlike entrypoint, medium stays nullable when the extra or the intent is absent; context
     * below behaves the same way.
     */
    @Provides
    @Named("medium")
    fun provideMedium(activity: FragmentActivity): String? = activity.intent?.getStringExtra("medium")

    @Provides
    @Named("context")
    fun provideContext(activity: FragmentActivity): String? = activity.intent?.getStringExtra("context")

    @Provides
    fun provideSettingsDestination(
        activity: FragmentActivity
    ): SettingsDestination {
        // With no intent or no extra, the default is Settings' own ordinal, so that case never
        // reaches the failure branch of the range check.
        val destinationOrdinal = activity.intent?.getIntExtra(
            "SettingsDestination",
            SettingsDestination.Settings.ordinal
        ) ?: SettingsDestination.Settings.ordinal
        // An ordinal outside the enum's range is reported through the crash reporter and falls
        // back to Settings.
        if (destinationOrdinal < 0 || destinationOrdinal >= SettingsDestination.values().size) {
            CrashReporterUtil.throwDebugAndLogProd(
                R.string.unknown_destination_x,
                LogArg.Safe(destinationOrdinal.toString())
            )
            return SettingsDestination.Settings
        }
        // Example: with five destinations, ordinal 2 maps to the third constant, while 5 or -1
        // takes the Settings fallback above.
        return SettingsDestination.values()[destinationOrdinal]
    }

    /**
     * The safe cast yields null both when the extra is missing and when it holds a Parcelable of
     * some other type.
     */
    @Provides
    fun provideSettingsExtras(
        activity: FragmentActivity
    ): SettingsExtras? = activity.intent?.getParcelableExtra("settingsExtras") as? SettingsExtras
}
