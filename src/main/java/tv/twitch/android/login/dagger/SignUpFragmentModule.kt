package tv.twitch.android.login.dagger

import dagger.Module
import dagger.Provides
import java.util.Calendar
import javax.inject.Named
import tv.twitch.android.shared.legal.kftc.KftcPresenter
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegateProvider

@Module
class SignUpFragmentModule {
    /** Today, from which the birthday picker starts and the age is counted. */
    @Provides
    fun provideCalendar(): Calendar = Calendar.getInstance()

    @Provides
    fun provideBottomSheetBehaviorViewDelegate(provider: BottomSheetBehaviorViewDelegateProvider): BottomSheetBehaviorViewDelegate =
        provider.provide()

    /** The legal notice shown with the sign-up form. */
    @Provides
    @Named("kftcDisplayType")
    fun provideKftcDisplayType(): KftcPresenter.DisplayType = KftcPresenter.DisplayType.LoginSignUp
}
