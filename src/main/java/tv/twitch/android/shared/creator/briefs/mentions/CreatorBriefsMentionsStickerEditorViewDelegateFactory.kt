/*
 * Builds the mention sticker editor's view delegate from its layout binding.
 */
package tv.twitch.android.shared.creator.briefs.mentions

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.briefs.mentions.databinding.CreatorBriefsMentionsStickerEditorLayoutBinding

class CreatorBriefsMentionsStickerEditorViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<CreatorBriefsMentionsStickerEditorViewDelegate>() {

    /**
     * Inflated through the activity's inflater, so it carries that activity's theme; every call
     * makes a new binding and delegate.
     */
    override fun createViewDelegate() = CreatorBriefsMentionsStickerEditorViewDelegate(
        CreatorBriefsMentionsStickerEditorLayoutBinding.inflate(LayoutInflater.from(activity))
    )
}
