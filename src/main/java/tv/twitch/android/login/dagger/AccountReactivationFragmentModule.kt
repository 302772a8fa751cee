/*
 * Gives the reactivation fragment's subcomponent the sign-in request unwrapped from the fragment's
 * arguments; when none is found, injection stops with an IllegalStateException instead of passing
 * on null.
 */
package tv.twitch.android.login.dagger

import dagger.Module
import dagger.Provides
import org.parceler.Parcels
import tv.twitch.android.login.reactivation.AccountReactivationFragment
import tv.twitch.android.shared.login.components.models.LoginRequestInfoModel

/**
 * Used only by the reactivation fragment's injector.
 */
@Module
class AccountReactivationFragmentModule {
    /** The refused sign-in that the reactivation retries, as the login router wraps it. */
    @Provides
    fun provideLoginRequestInfoModel(fragment: AccountReactivationFragment): LoginRequestInfoModel =
        Parcels.unwrap<LoginRequestInfoModel>(fragment.arguments?.getParcelable("loginRequestInfoModel"))
            ?: throw IllegalStateException("Trying to show an AccountReactivationFragment with no sign-in request")
}
