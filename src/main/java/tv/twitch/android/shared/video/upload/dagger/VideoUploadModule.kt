package tv.twitch.android.shared.video.upload.dagger

import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit
import tv.twitch.android.shared.video.upload.network.VideoUploadApiImpl
import tv.twitch.android.shared.video.upload.pub.VideoUploadApi

@Module
interface VideoUploadModule {
    @Binds
    fun bindVideoUploadApi(videoUploadApiImpl: VideoUploadApiImpl): VideoUploadApi

    companion object {
        /**
         * The parts go to the absolute upload URLs the back end hands out, so the base URL of the
         * Retrofit is not used.
         */
        @Provides
        fun provideVideoAssetUploadService(@Named("krakenRetrofit") retrofit: Retrofit): VideoUploadApiImpl.VideoAssetUploadService =
            retrofit.create(VideoUploadApiImpl.VideoAssetUploadService::class.java)
    }
}
