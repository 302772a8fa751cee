package tv.twitch.android.feature.prime.linking.dagger

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import javax.inject.Named
import tv.twitch.android.feature.prime.linking.activity.PrimeLinkingActivity
import tv.twitch.android.feature.prime.linking.error.PrimeLinkingErrorFragment
import tv.twitch.android.feature.prime.linking.error.PrimeLinkingErrorType
import tv.twitch.android.feature.prime.linking.login.PrimeLinkingLoginFragment
import tv.twitch.android.feature.prime.linking.progress.PrimeLinkingProgressFragment
import tv.twitch.android.feature.prime.linking.subscribe.PrimeLinkingSubscribeFragment
import tv.twitch.android.models.primelinking.PrimeLinkingModel

/**
 * The prime linking activity's graph: the activity as Activity and FragmentActivity (the bindings
 * its Hilt entry point had built in), the channel model that PrimeLinkingRouterImpl puts in its
 * intent (null without it), and its screens' injectors with the values the router puts in their
 * arguments.
 */
@Module
abstract class PrimeLinkingActivityModule {
    @Binds
    abstract fun bindActivity(activity: PrimeLinkingActivity): Activity

    @Binds
    abstract fun bindFragmentActivity(activity: PrimeLinkingActivity): FragmentActivity

    @ContributesAndroidInjector
    abstract fun contributePrimeLinkingLoginFragment(): PrimeLinkingLoginFragment

    @ContributesAndroidInjector(modules = [PrimeLinkingProgressFragmentModule::class])
    abstract fun contributePrimeLinkingProgressFragment(): PrimeLinkingProgressFragment

    @ContributesAndroidInjector(modules = [SubscribeArguments::class])
    abstract fun contributePrimeLinkingSubscribeFragment(): PrimeLinkingSubscribeFragment

    @ContributesAndroidInjector(modules = [ErrorArguments::class])
    abstract fun contributePrimeLinkingErrorFragment(): PrimeLinkingErrorFragment

    companion object {
        @Provides
        fun providePrimeLinkingModel(activity: PrimeLinkingActivity): PrimeLinkingModel? =
            activity.intent.getParcelableExtra("ParcelablePrimeLinkingChannelModel")
    }

    @Module
    class SubscribeArguments {
        @Provides
        @Named("isPrimeSubAvailable")
        fun provideIsPrimeSubAvailable(fragment: PrimeLinkingSubscribeFragment): Boolean =
            fragment.arguments?.getBoolean("BooleanIsPrimeSubAvailable") ?: false
    }

    @Module
    class ErrorArguments {
        @Provides
        fun provideErrorType(fragment: PrimeLinkingErrorFragment): PrimeLinkingErrorType =
            fragment.arguments?.getSerializable("SerializableErrorStateType") as? PrimeLinkingErrorType
                ?: PrimeLinkingErrorType.LoginError
    }
}
