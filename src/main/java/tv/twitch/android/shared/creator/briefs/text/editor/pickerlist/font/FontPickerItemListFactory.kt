/*
 * Supplies the fixed font resource ids the font picker offers, in display order. A LinkedHashSet
 * keeps insertion order and drops duplicates, and FontPickerListAdapter maps fonts to rows by that
 * order.
 */
package tv.twitch.android.shared.creator.briefs.text.editor.pickerlist.font

import tv.twitch.android.core.resources.R
import java.util.LinkedHashSet
import javax.inject.Inject

class FontPickerItemListFactory @Inject constructor() {

    fun create(): LinkedHashSet<Int> = linkedSetOf(
        R.font.roobert_regular,
        R.font.roobert_bold,
        R.font.roobert_regularitalic,
        R.font.inter_regular,
        R.font.inter_regularitalic,
        R.font.crimsonpro_regular,
        R.font.crimsonpro_bold,
        R.font.spacemono_regular,
        R.font.spacemono_bold,
        R.font.architectsdaughter_regular,
        R.font.bebasneue_regular
    )
}
