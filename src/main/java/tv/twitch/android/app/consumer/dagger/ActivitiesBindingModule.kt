package tv.twitch.android.app.consumer.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.app.core.LandingActivity
import tv.twitch.android.app.core.dagger.modules.LandingActivityModule
import tv.twitch.android.core.dagger.scopes.ActivityScope
import tv.twitch.android.feature.channelprefs.ChannelPreferencesActivity
import tv.twitch.android.feature.clip.editor.dagger.ClipEditorEditTitleActivityBindingModule
import tv.twitch.android.feature.clip.editor.edit_title.ClipEditorEditTitleActivity
import tv.twitch.android.feature.channelprefs.dagger.ChannelPreferencesActivityModule
import tv.twitch.android.feature.channelprefs.dagger.ChannelPreferencesFragmentsBindingModule
import tv.twitch.android.feature.forced.updates.dagger.ForcedUpdatesModule
import tv.twitch.android.feature.tos.update.dagger.TermsAndPolicyModule
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.feature.viewer.main.dagger.MainActivityDebugModule
import tv.twitch.android.feature.viewer.main.dagger.MainActivityFragmentsBindingModule
import tv.twitch.android.feature.viewer.main.dagger.MainActivityModule
import tv.twitch.android.feature.viewer.main.dagger.MainActivityRoutersModule
import tv.twitch.android.login.LoginActivity
import tv.twitch.android.login.dagger.LoginActivityModule
import tv.twitch.android.shared.player.dagger.NoTheatrePlayerModule
import tv.twitch.android.search.dagger.SearchFragmentsBindingModule
import tv.twitch.android.shared.report.impl.dagger.WebViewReportFragmentsBindingModule

/**
 * The activities' injectors. Their modules are the activity's own; the application-wide routers
 * (RoutersModule, whose bindings are singletons) belong to the root component.
 */
@Module
abstract class ActivitiesBindingModule {
    @ContributesAndroidInjector(
        modules = [
            MainActivityModule::class,
            ActivityModule::class,
            ActivityTypeCastModule::class,
            ActivityBindingsModule::class,
            MainActivityFragmentsBindingModule::class,
            WebViewReportFragmentsBindingModule::class,
            TermsAndPolicyModule::class,
            ForcedUpdatesModule::class,
            MainActivityDebugModule::class,
            ActivityRoutersModule::class,
            MainActivityRoutersModule::class,
            SearchFragmentsBindingModule::class,
        ]
    )
    abstract fun contributeMainActivity(): MainActivity

    @ContributesAndroidInjector(
        modules = [
            LandingActivityModule::class,
            ActivityModule::class,
            ActivityTypeCastModule::class,
            ActivityBindingsModule::class,
        ]
    )
    abstract fun contributeLandingActivity(): LandingActivity

    @ContributesAndroidInjector(
        modules = [
            LoginActivityModule::class,
            LoginActivityModule.FragmentsBindingModule::class,
            ActivityModule::class,
            ActivityTypeCastModule::class,
            ActivityBindingsModule::class,
            ActivityRoutersModule::class,
        ]
    )
    abstract fun contributeLoginActivity(): LoginActivity

    @ActivityScope
    @ContributesAndroidInjector(
        modules = [
            ChannelPreferencesActivityModule::class,
            ChannelPreferencesFragmentsBindingModule::class,
            ActivityModule::class,
            ActivityTypeCastModule::class,
            ActivityBindingsModule::class,
            ActivityRoutersModule::class,
        ]
    )
    abstract fun contributeChannelPreferencesActivity(): ChannelPreferencesActivity

    @ContributesAndroidInjector(
        modules = [
            ClipEditorEditTitleActivityBindingModule::class,
            NoTheatrePlayerModule::class,
            ActivityModule::class,
            ActivityTypeCastModule::class,
            ActivityBindingsModule::class,
            ActivityRoutersModule::class,
        ]
    )
    abstract fun contributeClipEditorEditTitleActivity(): ClipEditorEditTitleActivity
}
