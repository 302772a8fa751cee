package tv.twitch.android.shared.creator.briefs.data.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.core.dagger.scopes.ActivityScope
import tv.twitch.android.shared.activity.results.ActivityResultLaunchersModel
import tv.twitch.android.shared.activity.results.impls.PickVisualMediaActivityResultLauncherHandler
import tv.twitch.android.shared.activity.results.impls.TakePictureActivityResultLauncherHandler

@Module
class CreatorBriefsActivityResultLaunchersModule {
    @Provides
    @ActivityScope
    fun provideActivityResultLauncherHandlers(
        takePictureActivityResultLauncherHandler: TakePictureActivityResultLauncherHandler,
        pickVisualMediaActivityResultLauncherHandler: PickVisualMediaActivityResultLauncherHandler
    ): ActivityResultLaunchersModel = ActivityResultLaunchersModel(
        setOf(takePictureActivityResultLauncherHandler, pickVisualMediaActivityResultLauncherHandler)
    )
}
