/*
 * Binds the hosting list edit dialog fragment as the DialogDismissDelegate for the objects built
 * in its graph.
 */
package tv.twitch.android.feature.channelprefs.autohost.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.feature.channelprefs.autohost.hostinglist.edit.AutohostListEditDialogFragment

@Module
class AutohostListEditDialogFragmentModule {
    /**
     * Returns the fragment itself, so dismiss requests reach that dialog.
     */
    @Provides
    fun provideDialogDismissDelegate(fragment: AutohostListEditDialogFragment): DialogDismissDelegate = fragment
}
