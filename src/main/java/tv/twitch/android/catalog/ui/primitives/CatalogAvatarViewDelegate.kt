/*
 * Shows six Avatar samples, covering primary and secondary defaults plus tiny through
 * extra-extra-large sizes, and applies one user-entered image URL to all of them. The only
 * behavior is the submit listener set up during construction.
 */
package tv.twitch.android.catalog.ui.primitives

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.ui.catalog.R
import tv.twitch.android.core.ui.kit.primitives.ButtonIcon
import tv.twitch.android.core.ui.kit.primitives.avatar.Avatar
import tv.twitch.android.core.ui.kit.primitives.input.TextInput

class CatalogAvatarViewDelegate constructor(context: Context, view: ViewGroup) : RxViewDelegate<ViewDelegateState, ViewDelegateEvent>(context, LayoutInflater.from(context).inflate(R.layout.primitive_avatar, view, false)) {

    private val textInput = findView<TextInput>(R.id.url_input)
    private val submitUrlButton = findView<ButtonIcon>(R.id.submit_url)
    /**
     * Order does not matter, because every entry receives the same URL. A sample in the layout
     * that is left out of this list keeps its earlier image.
     */
    private val avatarViews: List<Avatar> = listOf(
        findView<Avatar>(R.id.avatar_default_primary),
        findView<Avatar>(R.id.avatar_tiny),
        findView<Avatar>(R.id.avatar_default_secondary),
        findView<Avatar>(R.id.avatar_large),
        findView<Avatar>(R.id.avatar_extra_large),
        findView<Avatar>(R.id.avatar_extra_extra_large)
    )

    init {
        // Every press overwrites all six URLs at once, because there is one shared input and no
        // input for a single avatar.
        submitUrlButton.setOnClickListener {
            avatarViews.forEach {
                // Text is read at click time; a null from inputText is forwarded as null rather
                // than an empty string.
                it.avatarUrl = textInput.inputText?.toString()
            }
        }
    }
}
