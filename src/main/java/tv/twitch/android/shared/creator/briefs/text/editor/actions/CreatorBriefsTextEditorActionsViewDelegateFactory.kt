/*
 * Builds the view delegate for the text editor's actions from their layout binding.
 */
package tv.twitch.android.shared.creator.briefs.text.editor.actions

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.briefs.text.editor.databinding.TextEditorActionsBinding

class CreatorBriefsTextEditorActionsViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<CreatorBriefsTextEditorActionsViewDelegate>() {

    /**
     * Each call inflates a fresh binding with the activity's inflater, giving every delegate its
     * own views.
     */
    override fun createViewDelegate() = CreatorBriefsTextEditorActionsViewDelegate(
        TextEditorActionsBinding.inflate(LayoutInflater.from(activity))
    )
}
