/*
 * Builds the description editor dialog's view delegate around its layout binding, inflated with
 * the injected LayoutInflater.
 */
package tv.twitch.android.shared.creator.briefs.description.editor

import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.briefs.description.editor.databinding.DescriptionEditorDialogLayoutBinding

class DescriptionEditorDialogViewDelegateFactory @Inject constructor(
    private val inflater: LayoutInflater
) : ViewDelegateFactory<DescriptionEditorDialogViewDelegate>() {

    /**
     * Each call inflates a new binding, so every delegate gets its own view tree.
     */
    override fun createViewDelegate() = DescriptionEditorDialogViewDelegate(DescriptionEditorDialogLayoutBinding.inflate(inflater))
}
