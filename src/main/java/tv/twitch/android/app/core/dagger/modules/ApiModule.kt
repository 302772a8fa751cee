package tv.twitch.android.app.core.dagger.modules

import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit
import tv.twitch.android.network.clientintegrity.ClientIntegrityApi
import tv.twitch.android.shared.creator.briefs.network.CreatorBriefsApi
import tv.twitch.android.shared.analytics.SpadeApi
import tv.twitch.android.shared.login.components.api.AccountApi

/**
 * The REST services, each made by the Retrofit of the host it calls: the sign-in host's for the
 * account, the GraphQL host's for client integrity, the event collector's for Spade; uploads to
 * signed URLs go through the general REST one.
 */
@Module
class ApiModule {
    @Provides
    fun provideAccountService(@Named("interpolRetrofit") retrofit: Retrofit): AccountApi.AccountService =
        retrofit.create(AccountApi.AccountService::class.java)

    @Provides
    fun provideClientIntegrityService(
        @Named("clientIntegrityRetrofit") retrofit: Retrofit
    ): ClientIntegrityApi.ClientIntegrityService =
        retrofit.create(ClientIntegrityApi.ClientIntegrityService::class.java)

    @Provides
    fun provideSpadeService(@Named("spadeRetrofit") retrofit: Retrofit): SpadeApi.SpadeService =
        retrofit.create(SpadeApi.SpadeService::class.java)

    @Provides
    fun provideBriefsAssetUploadService(
        @Named("krakenRetrofit") retrofit: Retrofit
    ): CreatorBriefsApi.BriefsAssetUploadService =
        retrofit.create(CreatorBriefsApi.BriefsAssetUploadService::class.java)
}
