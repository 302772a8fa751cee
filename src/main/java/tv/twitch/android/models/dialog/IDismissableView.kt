package tv.twitch.android.models.dialog

/**
 * A view that can close itself, handed to its buttons' click handlers.
 */
interface IDismissableView {
    fun dismiss()
}
