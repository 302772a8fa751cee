/*
 * Dagger module that binds ResubNotificationApiImpl as the ResubNotificationApi and chooses which
 * private callouts fetcher to provide. A named Boolean decides the choice: it is true only under a
 * debug build config whose commerce debug preferences turn on the resub anniversary flag, which
 * selects DebugPrivateCalloutsGqlFetcher over PrivateCalloutsGqlFetcher.
 */
package tv.twitch.android.shared.resub

import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.shared.chat.pub.api.ResubNotificationApi
import tv.twitch.android.shared.commerce.debug.CommerceDebugSharedPreferenceFile
import tv.twitch.android.shared.resub.data.DebugPrivateCalloutsGqlFetcher
import tv.twitch.android.shared.resub.data.IPrivateCalloutsGqlFetcher
import tv.twitch.android.shared.resub.data.PrivateCalloutsGqlFetcher
import tv.twitch.android.shared.resub.data.ResubNotificationApiImpl

@Module
interface ResubNetworkModule {

    @Binds
    fun bindsResubNotificationApi(impl: ResubNotificationApiImpl): ResubNotificationApi

    companion object {

        @Named("fakeResubAnniversaryEnabled")
        @Provides
        fun provideFakeResubAnniversaryEnabled(commerceDebugSharedPreferences: dagger.Lazy<CommerceDebugSharedPreferenceFile>): Boolean {
            // The && short-circuits, so the preferences file is taken from its Lazy only when the
            // debug config is enabled.
            return BuildConfigUtil.isDebugConfigEnabled() && commerceDebugSharedPreferences.get().isDebugResubAnniversaryEnabled
        }

        @Provides
        fun providePrivateCalloutsGqlFetcher(
            @Named("fakeResubAnniversaryEnabled") fakeResubAnniversaryEnabled: Boolean,
            privateCalloutsDebugClient: dagger.Lazy<DebugPrivateCalloutsGqlFetcher>,
            privateCalloutsClient: dagger.Lazy<PrivateCalloutsGqlFetcher>
        ): IPrivateCalloutsGqlFetcher {
            // Both fetchers arrive as dagger.Lazy, so only the one chosen here is built through
            // get().
            return if (fakeResubAnniversaryEnabled) {
                privateCalloutsDebugClient.get()
            } else {
                privateCalloutsClient.get()
            }
        }
    }
}
