/*
 * Shows AvatarStories samples in five sizes, each in a none, seen and unseen story state, and
 * loads one user-typed image URL into all of them at once. Clicking the submit icon copies the
 * current text of the input field into every avatar's avatarUrl.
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
import tv.twitch.android.core.ui.kit.primitives.avatar.AvatarStories
import tv.twitch.android.core.ui.kit.primitives.input.TextInput

class CatalogAvatarStoriesViewDelegate(context: Context, view: ViewGroup) :
    RxViewDelegate<ViewDelegateState, ViewDelegateEvent>(context, LayoutInflater.from(context).inflate(R.layout.primitive_avatar_stories, view, false)) {

    private val textInput = findView<TextInput>(R.id.url_input)
    private val submitUrlButton = findView<ButtonIcon>(R.id.submit_url)
    /**
     * Fifteen entries, five sizes times three states. A sample added to the layout also has to be
     * listed here, or it will not receive the submitted URL.
     */
    private val avatarViews: List<AvatarStories> = listOf(
        findView<AvatarStories>(R.id.avatar_large_none),
        findView<AvatarStories>(R.id.avatar_large_seen),
        findView<AvatarStories>(R.id.avatar_large_unseen),
        findView<AvatarStories>(R.id.avatar_larger_64_none),
        findView<AvatarStories>(R.id.avatar_larger_64_seen),
        findView<AvatarStories>(R.id.avatar_larger_64_unseen),
        findView<AvatarStories>(R.id.avatar_larger_72_none),
        findView<AvatarStories>(R.id.avatar_larger_72_seen),
        findView<AvatarStories>(R.id.avatar_larger_72_unseen),
        findView<AvatarStories>(R.id.avatar_xlarge_none),
        findView<AvatarStories>(R.id.avatar_xlarge_seen),
        findView<AvatarStories>(R.id.avatar_xlarge_unseen),
        findView<AvatarStories>(R.id.avatar_xxlarge_none),
        findView<AvatarStories>(R.id.avatar_xxlarge_seen),
        findView<AvatarStories>(R.id.avatar_xxlarge_unseen)
    )

    init {
        // Each press reads the input at that moment and gives all fifteen avatars the same value,
        // a null included, so an edited URL replaces every earlier one.
        submitUrlButton.setOnClickListener {
            avatarViews.forEach {
                it.avatarUrl = textInput.inputText?.toString()
            }
        }
    }
}
