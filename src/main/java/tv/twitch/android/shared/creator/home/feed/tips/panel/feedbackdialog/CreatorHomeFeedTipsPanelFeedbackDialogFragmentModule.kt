/*
 * Supplies what the tracker and presenter need from this dialog: the card id from the fragment
 * arguments, fixed segment and category strings, and the fragment itself as the dismiss delegate.
 */
package tv.twitch.android.shared.creator.home.feed.tips.panel.feedbackdialog

import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.fragments.DialogDismissDelegate

@Module
class CreatorHomeFeedTipsPanelFeedbackDialogFragmentModule {

    @Provides
    @Named("cardId")
    fun provideTipCardId(fragment: CreatorHomeFeedTipsPanelFeedbackDialogFragment): String? {
        // Null when the fragment has no arguments or create was given a null card id.
        return fragment.arguments?.getString("arg_card_id")
    }

    @Provides
    @Named("userSegment")
    fun provideUserSegment(): String {
        return "far_from_affiliate"
    }

    @Provides
    @Named("itemCategory")
    fun provideItemCategory(): String {
        return "preaffiliates"
    }

    @Provides
    fun provideDialogDismissDelegate(fragment: CreatorHomeFeedTipsPanelFeedbackDialogFragment): DialogDismissDelegate {
        return fragment
    }
}
