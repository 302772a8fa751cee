/*
 * Fills the feedback dialog fragment's presenter through Dagger member injection. injectMembers
 * asks the provider for a presenter on each call and stores it into the fragment's presenter
 * field.
 */
package tv.twitch.android.shared.creator.home.feed.tips.panel.feedbackdialog;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CreatorHomeFeedTipsPanelFeedbackDialogFragment_MembersInjector implements MembersInjector<CreatorHomeFeedTipsPanelFeedbackDialogFragment> {
    private final Provider<CreatorHomeFeedTipsPanelFeedbackDialogPresenter> presenterProvider;

    public CreatorHomeFeedTipsPanelFeedbackDialogFragment_MembersInjector(Provider<CreatorHomeFeedTipsPanelFeedbackDialogPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(CreatorHomeFeedTipsPanelFeedbackDialogFragment instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * This setter is static so other injection code can set the field directly. It only assigns
     * and does not check for null.
     */
    public static void injectPresenter(CreatorHomeFeedTipsPanelFeedbackDialogFragment creatorHomeFeedTipsPanelFeedbackDialogFragment, CreatorHomeFeedTipsPanelFeedbackDialogPresenter creatorHomeFeedTipsPanelFeedbackDialogPresenter) {
        creatorHomeFeedTipsPanelFeedbackDialogFragment.presenter = creatorHomeFeedTipsPanelFeedbackDialogPresenter;
    }
}
