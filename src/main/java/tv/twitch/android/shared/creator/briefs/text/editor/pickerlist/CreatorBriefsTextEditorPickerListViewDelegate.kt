package tv.twitch.android.shared.creator.briefs.text.editor.pickerlist

import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.creator.briefs.text.editor.databinding.TextEditorPickerListBinding

/**
 * The text editor's horizontal list of styles (fonts or colours); its presenter sets the adapter.
 */
class CreatorBriefsTextEditorPickerListViewDelegate(binding: TextEditorPickerListBinding) : BaseViewDelegate(binding.root) {
    val pickerList: RecyclerView = binding.stylePickerList
}
