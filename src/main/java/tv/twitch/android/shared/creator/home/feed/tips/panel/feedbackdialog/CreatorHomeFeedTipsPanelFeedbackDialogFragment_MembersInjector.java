package tv.twitch.android.shared.creator.home.feed.tips.panel.feedbackdialog;

import dagger.MembersInjector;

public final class CreatorHomeFeedTipsPanelFeedbackDialogFragment_MembersInjector implements MembersInjector<CreatorHomeFeedTipsPanelFeedbackDialogFragment> {
    /**
     * Writes the presenter straight into the fragment's field with no null check, so that field
     * must not be private.
     */
    public static void injectPresenter(CreatorHomeFeedTipsPanelFeedbackDialogFragment creatorHomeFeedTipsPanelFeedbackDialogFragment, CreatorHomeFeedTipsPanelFeedbackDialogPresenter creatorHomeFeedTipsPanelFeedbackDialogPresenter) {
        creatorHomeFeedTipsPanelFeedbackDialogFragment.presenter = creatorHomeFeedTipsPanelFeedbackDialogPresenter;
    }
}
