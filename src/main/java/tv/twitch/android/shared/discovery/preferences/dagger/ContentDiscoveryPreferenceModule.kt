/*
 * Binds the GraphQL-backed ContentDiscoveryPreferenceApi as the implementation of
 * IContentDiscoveryPreferenceApi, so anything injecting the interface gets that class.
 */
package tv.twitch.android.shared.discovery.preferences.dagger

import dagger.Binds
import dagger.Module
import tv.twitch.android.shared.discovery.preferences.network.ContentDiscoveryPreferenceApi
import tv.twitch.android.shared.discovery.preferences.pub.IContentDiscoveryPreferenceApi

@Module
interface ContentDiscoveryPreferenceModule {
    @Binds
    fun bindContentDiscoveryPreferenceApi(api: ContentDiscoveryPreferenceApi): IContentDiscoveryPreferenceApi
}
