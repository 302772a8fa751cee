/*
 * Dagger wiring for the username reset fragments. Each nested module binds one step's fragment as
 * Fragment and includes this outer module, so the two named String providers read that same
 * fragment's arguments.
 */
package tv.twitch.android.login.dagger

import androidx.fragment.app.Fragment
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.login.usernamereset.UsernameResetRouterImpl
import tv.twitch.android.login.usernamereset.change.UsernameResetChangeNameFragment
import tv.twitch.android.login.usernamereset.introduction.UsernameResetIntroductionFragment
import tv.twitch.android.login.usernamereset.success.UsernameResetSuccessFragment

/**
 * The reset token and the username, which the username reset's steps hand on in their arguments.
 */
@Module
class UsernameResetFragmentsModule {
    /**
     * Falls back to an empty string, never null, when the fragment has no arguments or holds
     * nothing under RESET_TOKEN, the key that UsernameResetRouterImpl writes.
     */
    @Provides
    @Named("resetToken")
    fun provideResetToken(fragment: Fragment): String =
        fragment.arguments?.getString(UsernameResetRouterImpl.RESET_TOKEN) ?: ""

    @Provides
    @Named("username")
    fun provideUsername(fragment: Fragment): String =
        fragment.arguments?.getString(UsernameResetRouterImpl.USERNAME) ?: ""

    /**
     * Introduction, ChangeName and Success differ only in which fragment class they bind. A
     * component can include only one of them, because each one supplies the Fragment binding that
     * the providers take.
     */
    @Module(includes = [UsernameResetFragmentsModule::class])
    abstract class Introduction {
        @Binds
        abstract fun bindFragment(fragment: UsernameResetIntroductionFragment): Fragment
    }

    @Module(includes = [UsernameResetFragmentsModule::class])
    abstract class ChangeName {
        @Binds
        abstract fun bindFragment(fragment: UsernameResetChangeNameFragment): Fragment
    }

    @Module(includes = [UsernameResetFragmentsModule::class])
    abstract class Success {
        @Binds
        abstract fun bindFragment(fragment: UsernameResetSuccessFragment): Fragment
    }
}
