/*
 * Binds the ProfileApi interface to ProfileApiImpl, so any class that injects ProfileApi receives
 * the Dagger-built implementation.
 */
package tv.twitch.android.feature.profile.dagger

import dagger.Binds
import dagger.Module
import tv.twitch.android.feature.profile.network.ProfileApiImpl
import tv.twitch.android.feature.profile.pub.ProfileApi

@Module
interface ProfileApiModule {
    @Binds
    fun bindProfileApi(profileApiImpl: ProfileApiImpl): ProfileApi
}
