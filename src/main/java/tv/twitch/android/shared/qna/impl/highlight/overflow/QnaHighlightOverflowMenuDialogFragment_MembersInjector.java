/*
 * Sets the dialog fragment's experience and presenter fields from two providers. injectMembers
 * fetches one value from each provider per call, experience first, and writes them through the
 * static helpers, which other generated code may call directly.
 */
package tv.twitch.android.shared.qna.impl.highlight.overflow;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.app.core.Experience;

public final class QnaHighlightOverflowMenuDialogFragment_MembersInjector implements MembersInjector<QnaHighlightOverflowMenuDialogFragment> {
    private final Provider<Experience> experienceProvider;
    private final Provider<QnaHighlightOverflowMenuPresenter> presenterProvider;

    public QnaHighlightOverflowMenuDialogFragment_MembersInjector(Provider<Experience> experienceProvider, Provider<QnaHighlightOverflowMenuPresenter> presenterProvider) {
        this.experienceProvider = experienceProvider;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(QnaHighlightOverflowMenuDialogFragment qnaHighlightOverflowMenuDialogFragment) {
        // Each call asks the providers again, so whether the same instance is reused depends on
        // how they are scoped.
        injectExperience(qnaHighlightOverflowMenuDialogFragment, experienceProvider.get());
        injectPresenter(qnaHighlightOverflowMenuDialogFragment, presenterProvider.get());
    }
    /**
     * Assigns the field directly, so the fragment's field must be visible within this package, and
     * no null check is applied.
     */
    public static void injectExperience(QnaHighlightOverflowMenuDialogFragment qnaHighlightOverflowMenuDialogFragment, Experience experience) {
        qnaHighlightOverflowMenuDialogFragment.experience = experience;
    }

    public static void injectPresenter(QnaHighlightOverflowMenuDialogFragment qnaHighlightOverflowMenuDialogFragment, QnaHighlightOverflowMenuPresenter qnaHighlightOverflowMenuPresenter) {
        qnaHighlightOverflowMenuDialogFragment.presenter = qnaHighlightOverflowMenuPresenter;
    }
}
