/*
 * Dagger module that supplies the moderation sheet's dependencies from the fragment itself: its
 * parcelled bundle, the fragment as result publisher, and the host activity as a ContextWrapper.
 */
package tv.twitch.android.shared.chat.moderation

import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides
import tv.twitch.android.core.fragments.result.FragmentResultPublisher

@Module
class ModerationActionDialogModule {
    @Provides
    fun provideModerationActionBundle(fragment: ModerationActionBottomSheetFragment): ModerationActionBundle {
        val bundle = fragment.getArguments()?.getParcelable<ModerationActionBundle>("ParcelableModerationBundle")

        // If the arguments are missing, as with the no-arg constructor, injection fails with
        // IllegalArgumentException instead of passing null on.
        if (bundle == null) throw IllegalArgumentException("ModerationActionBottomSheetFragment is missing ModerationActionBundle")

        return bundle
    }

    @Provides
    fun provideFragmentResultPublisher(
        fragment: ModerationActionBottomSheetFragment
    ): FragmentResultPublisher<ModerationActionEvent> {
        // The fragment implements FragmentResultPublisher itself, so results published through
        // this binding reach the listener set on the fragment.
        return fragment
    }

    /**
     * The user's name is drawn in a color readable in the activity's own theme.
     */
    @Provides
    fun provideContextWrapper(activity: FragmentActivity): ContextWrapper = activity
}
