package tv.twitch.android.shared.edit.profile.dagger

import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit
import tv.twitch.android.shared.edit.profile.network.EditProfileApiImpl
import tv.twitch.android.shared.edit.profile.pub.EditProfileApi

@Module
interface EditProfileApiModule {
    @Binds
    fun bindEditProfileApi(editProfileApiImpl: EditProfileApiImpl): EditProfileApi

    companion object {
        /**
         * Images go to the absolute upload URLs the back end hands out, so the base URL of the
         * Retrofit is not used.
         */
        @Provides
        fun provideProfileUploadService(@Named("krakenRetrofit") retrofit: Retrofit): EditProfileApiImpl.ProfileUploadService =
            retrofit.create(EditProfileApiImpl.ProfileUploadService::class.java)
    }
}
