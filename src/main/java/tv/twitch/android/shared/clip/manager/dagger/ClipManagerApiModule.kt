/*
 * Dagger module that binds ClipManagerApi to ClipManagerApiImpl, so anything that injects the
 * interface receives that implementation.
 */
package tv.twitch.android.shared.clip.manager.dagger

import dagger.Binds
import dagger.Module
import tv.twitch.android.shared.clip.manager.network.ClipManagerApiImpl
import tv.twitch.android.shared.clip.manager.pub.ClipManagerApi

@Module
interface ClipManagerApiModule {
    @Binds
    fun bindClipManagerApi(clipManagerApiImpl: ClipManagerApiImpl): ClipManagerApi
}
