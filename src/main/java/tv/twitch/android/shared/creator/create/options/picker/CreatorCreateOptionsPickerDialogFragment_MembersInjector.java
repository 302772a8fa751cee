/*
 * Dagger member injector for CreatorCreateOptionsPickerDialogFragment; the static injectPresenter
 * writes the presenter field directly, so that field must stay reachable from this package.
 */
package tv.twitch.android.shared.creator.create.options.picker;

import dagger.MembersInjector;

public final class CreatorCreateOptionsPickerDialogFragment_MembersInjector implements MembersInjector<CreatorCreateOptionsPickerDialogFragment> {
    @Override
    public void injectMembers(CreatorCreateOptionsPickerDialogFragment creatorCreateOptionsPickerDialogFragment) {
    }

    public static void injectPresenter(CreatorCreateOptionsPickerDialogFragment creatorCreateOptionsPickerDialogFragment, CreatorCreateOptionsPickerPresenter creatorCreateOptionsPickerPresenter) {
        creatorCreateOptionsPickerDialogFragment.presenter = creatorCreateOptionsPickerPresenter;
    }
}
