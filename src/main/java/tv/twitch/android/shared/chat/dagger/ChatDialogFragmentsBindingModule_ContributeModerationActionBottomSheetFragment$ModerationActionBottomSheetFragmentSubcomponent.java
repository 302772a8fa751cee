/*
 * Declares the Dagger Android injector for ModerationActionBottomSheetFragment. Its nested Factory
 * builds that injector from the fragment instance, which arrives typed only as a plain Object.
 */
package tv.twitch.android.shared.chat.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.shared.chat.moderation.ModerationActionBottomSheetFragment;

public interface ChatDialogFragmentsBindingModule_ContributeModerationActionBottomSheetFragment$ModerationActionBottomSheetFragmentSubcomponent extends AndroidInjector<ModerationActionBottomSheetFragment> {

    public interface Factory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(Object instance);
    }
}
