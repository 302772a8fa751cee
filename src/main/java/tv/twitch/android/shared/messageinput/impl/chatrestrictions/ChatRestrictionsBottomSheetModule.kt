/*
 * Supplies the fragment's launch data to injection. The arguments bundle is required first, then
 * the state and display type are read from it under the keys the fragment's constructor writes.
 * Any missing value fails with IllegalArgumentException.
 */
package tv.twitch.android.shared.messageinput.impl.chatrestrictions

import android.os.Bundle
import dagger.Module
import dagger.Provides
import tv.twitch.android.core.fragments.result.FragmentResultPublisher
import tv.twitch.android.shared.messageinput.pub.chatrestrictions.ChatRestrictionsDisplayType

/**
 * Module to provide dependencies to instances of [ChatRestrictionsBottomSheetFragment]
 */
@Module
class ChatRestrictionsBottomSheetModule {

    @Provides
    fun provideBundle(fragment: ChatRestrictionsBottomSheetFragment): Bundle {
        return requireNotNull(fragment.arguments) {
            "ChatRestrictionsBottomSheetFragment is missing arguments bundle"
        }
    }

    @Provides
    fun provideChatRestrictionsState(bundle: Bundle): ChatRestrictionsState {
        return requireNotNull(bundle.getParcelable<ChatRestrictionsState>("ChatRestrictionsState")) {
            "ChatRestrictionsBottomSheetFragment is missing ChatRestrictionsState"
        }
    }

    @Provides
    fun provideChatRestrictionsDisplayType(bundle: Bundle): ChatRestrictionsDisplayType {
        // The as? cast turns a value of the wrong type into null, so a wrong type fails the same
        // way as a missing key.
        return requireNotNull(bundle.getSerializable("ChatRestrictionsDisplayType") as? ChatRestrictionsDisplayType) {
            "ChatRestrictionsBottomSheetFragment is missing ChatRestrictionsDisplayType"
        }
    }

    /**
     * Returns the fragment itself, so results published by dependents reach the fragment's own
     * listener.
     */
    @Provides
    fun provideFragmentResultPublisher(fragment: ChatRestrictionsBottomSheetFragment): FragmentResultPublisher<ChatRestrictionsBottomSheetFragment.FragmentResult> {
        return fragment
    }
}
