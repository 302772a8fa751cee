/*
 * Inflates the input layout and sets a hint on both inputs. Only the text input gets its clear
 * button switched on; the search input keeps its inflated defaults.
 */
package tv.twitch.android.catalog.ui.primitives

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.ui.catalog.R
import tv.twitch.android.core.ui.kit.primitives.input.SearchInput
import tv.twitch.android.core.ui.kit.primitives.input.TextInput

/**
 * A text input with its clear button and a search input.
 */
class CatalogInputViewDelegate(
    context: Context,
    view: ViewGroup,
) : BaseViewDelegate(
    context,
    LayoutInflater.from(context).inflate(R.layout.primitive_input, view, false),
) {

    private val textInput = findView<TextInput>(R.id.primitive_input_text)
    private val searchInput = findView<SearchInput>(R.id.primitive_input_search)

    init {
        textInput.hint = "Text input"
        // Clear is enabled only here, which sets the text sample apart from the search one.
        textInput.setClearEnabled(true)
        searchInput.hint = "Search"
    }
}
