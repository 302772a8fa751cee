package tv.twitch.android.feature.clip.editor.edit_title

import android.text.InputFilter
import android.text.Spanned

// Strips line breaks so the title stays on a single line
object ClipEditorEditTitleInputFilter : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int,
    ): CharSequence? {
        // A null return keeps the inserted text as typed. Otherwise every newline is dropped, so
        // "a\nb" becomes "ab".
        if (source?.toString()?.contains("\n") == true) {
            return source.toString().replace("\n", "", true)
        }

        return null
    }
}
