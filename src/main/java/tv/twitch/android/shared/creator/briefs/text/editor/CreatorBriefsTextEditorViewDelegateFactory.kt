/*
 * Builds the story text editor's view delegate from its layout binding.
 */
package tv.twitch.android.shared.creator.briefs.text.editor

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.briefs.text.editor.databinding.CreatorBriefsTextEditorBinding

class CreatorBriefsTextEditorViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<CreatorBriefsTextEditorViewDelegate>() {

    /**
     * The activity's inflater inflates a new binding on every call, so each delegate has its own
     * views.
     */
    override fun createViewDelegate() = CreatorBriefsTextEditorViewDelegate(
        CreatorBriefsTextEditorBinding.inflate(LayoutInflater.from(activity))
    )
}
