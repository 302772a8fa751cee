package tv.twitch.android.app.consumer.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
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
}
