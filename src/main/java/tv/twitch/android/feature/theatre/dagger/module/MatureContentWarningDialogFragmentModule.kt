/*
 * Builds the warning dialog's injector values from the dialog itself: the fragment serves as its
 * own dismiss delegate, and the content rating is read from it.
 */
package tv.twitch.android.feature.theatre.dagger.module

import dagger.Module
import dagger.Provides
import javax.inject.Named

import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.feature.theatre.watchparty.mature.MatureContentWarningDialogFragment

@Module
class MatureContentWarningDialogFragmentModule {

    /**
     * The watch party's mature content warning closes itself through the fragment.
     */
    @Provides
    fun provideDialogDismissDelegate(fragment: MatureContentWarningDialogFragment): DialogDismissDelegate = fragment

    /**
     * The rating is read from the fragment each time this runs and may be null.
     */
    @Provides
    @Named
    fun provideContentRating(fragment: MatureContentWarningDialogFragment): String? = fragment.contentRating
}
