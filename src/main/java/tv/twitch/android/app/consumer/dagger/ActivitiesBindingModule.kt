package tv.twitch.android.app.consumer.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.app.core.LandingActivity
import tv.twitch.android.app.core.dagger.modules.LandingActivityModule
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.feature.viewer.main.dagger.MainActivityDebugModule
import tv.twitch.android.feature.viewer.main.dagger.MainActivityModule

@Module
abstract class ActivitiesBindingModule {
    @ContributesAndroidInjector(
        modules = [
            MainActivityModule::class,
            ActivityModule::class,
            ActivityTypeCastModule::class,
            RoutersModule::class,
            MainActivityDebugModule::class,
        ]
    )
    abstract fun contributeMainActivity(): MainActivity

    @ContributesAndroidInjector(
        modules = [
            LandingActivityModule::class,
            ActivityModule::class,
            ActivityTypeCastModule::class,
            RoutersModule::class,
        ]
    )
    abstract fun contributeLandingActivity(): LandingActivity
}
