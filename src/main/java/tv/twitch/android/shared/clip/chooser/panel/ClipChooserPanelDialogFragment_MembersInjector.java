/*
 * Assigns a ClipChooserPanelDialogFragment's dependencies by writing its contextWrapper and
 * presenter fields directly. Each static method sets one field and does nothing else, so the
 * caller decides which run and in what order.
 */
package tv.twitch.android.shared.clip.chooser.panel;

import android.content.ContextWrapper;

import dagger.MembersInjector;

public final class ClipChooserPanelDialogFragment_MembersInjector implements MembersInjector<ClipChooserPanelDialogFragment> {
    public static void injectContextWrapper(ClipChooserPanelDialogFragment clipChooserPanelDialogFragment, ContextWrapper contextWrapper) {
        clipChooserPanelDialogFragment.contextWrapper = contextWrapper;
    }

    /**
     * Stores the presenter reference as given; a null argument leaves the field null.
     */
    public static void injectPresenter(ClipChooserPanelDialogFragment clipChooserPanelDialogFragment, StoriesClipChooserPanelPresenter storiesClipChooserPanelPresenter) {
        clipChooserPanelDialogFragment.presenter = storiesClipChooserPanelPresenter;
    }
}
