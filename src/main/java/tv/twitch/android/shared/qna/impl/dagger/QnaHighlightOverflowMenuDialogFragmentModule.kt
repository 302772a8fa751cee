/*
 * A Dagger module that gives a QnaHighlightOverflowMenuDialogFragment's dependencies a
 * DialogDismissDelegate, so they can close the dialog without holding the fragment type itself.
 */
package tv.twitch.android.shared.qna.impl.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.shared.qna.impl.highlight.overflow.QnaHighlightOverflowMenuDialogFragment

@Module
abstract class QnaHighlightOverflowMenuDialogFragmentModule {

    companion object {
        @Provides
        fun provideDialogDismissDelegate(fragment: QnaHighlightOverflowMenuDialogFragment): DialogDismissDelegate {
            // Each call to dismiss() forwards directly to the injected fragment's dismiss().
            return object : DialogDismissDelegate {
                override fun dismiss() {
                    fragment.dismiss()
                }
            }
        }
    }
}
