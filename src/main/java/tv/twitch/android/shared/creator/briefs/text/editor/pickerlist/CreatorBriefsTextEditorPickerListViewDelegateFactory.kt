/*
 * Builds the style picker list's view delegate from a binding inflated with the injected
 * LayoutInflater.
 */
package tv.twitch.android.shared.creator.briefs.text.editor.pickerlist

import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.briefs.text.editor.databinding.TextEditorPickerListBinding

class CreatorBriefsTextEditorPickerListViewDelegateFactory @Inject constructor(
    private val inflater: LayoutInflater
) : ViewDelegateFactory<CreatorBriefsTextEditorPickerListViewDelegate>() {

    /**
     * Each call inflates a new list, so the adapter has to be set on the delegate that is
     * returned.
     */
    override fun createViewDelegate() = CreatorBriefsTextEditorPickerListViewDelegate(TextEditorPickerListBinding.inflate(inflater))
}
