/*
 * Dagger module that binds HomeMediaRowWorker.Factory as an AssistedWorkerFactory for
 * ListenableWorker and provides a PreviewChannelHelper built from the injected Context.
 */
package tv.twitch.android.feature.tablet.homeshelf.dagger

import android.content.Context
import androidx.work.ListenableWorker
import com.google.android.mediahome.video.PreviewChannelHelper
import dagger.Binds
import dagger.Module
import dagger.Provides
import tv.twitch.android.core.work.AssistedWorkerFactory
import tv.twitch.android.feature.tablet.homeshelf.HomeMediaRowWorker

@Module
abstract class HomeMediaRowModule {
    @Binds
    abstract fun bindsHomeMediaRowWorker(
        factory: HomeMediaRowWorker.Factory
    ): AssistedWorkerFactory<out ListenableWorker>

    companion object {
        // No scope annotation is applied, so each injection builds a new helper.
        @Provides
        fun providePreviewChannelHelper(
            context: Context
        ): PreviewChannelHelper {
            return PreviewChannelHelper(context)
        }
    }
}
