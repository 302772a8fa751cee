/*
 * Renders a player error as an icon, title, body and retry button. render turns an Error state
 * into a bind call, and bind either resolves resource ids or takes ready values, then fills the
 * views. The retry listener is kept in a field: button clicks call it, and later player-mode
 * changes read it. onPlayerModeChanged recomputes visibility from whatever bind last left in the
 * views, so it only has meaningful input after a bind.
 */
package tv.twitch.android.shared.player.viewdelegates

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import tv.twitch.android.app.core.setTextAndVisibilityIfValid
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.player.isMiniPlayerMode
import tv.twitch.android.shared.player.R
import tv.twitch.android.shared.theatre.data.pub.model.TheatreErrorModel

/**
 * Shows a video error with an optional icon, title and body, and a "Retry" button that is
 * only visible while a retry listener is set.
 */
class VideoErrorViewDelegate(context: Context, parent: ViewGroup?, root: View = LayoutInflater.from(context).inflate(R.layout.video_error_view, parent, false)) : RxViewDelegate<VideoErrorViewDelegate.State, VideoErrorViewDelegate.Event>(context, root) {

    /**
     * Inflates the same layout without a parent, using the inflater's own context.
     */
    constructor(inflater: LayoutInflater) : this(inflater.context, null, inflater.inflate(R.layout.video_error_view, null))

    sealed class Event : ViewDelegateEvent {
        object RetryClicked : Event()
    }

    sealed class State : ViewDelegateState {
        data class Error(val error: TheatreErrorModel) : State()
    }

    private val errorIcon: ImageView = findView(R.id.video_error_icon)
    private val errorTitle: TextView = findView(R.id.video_error_title)
    private val errorBody: TextView = findView(R.id.video_error_body)
    private val retryButton: View = findView(R.id.video_error_button)

    /**
     * A null value means no retry is offered; both the click handler and onPlayerModeChanged treat
     * it that way.
     */
    private var onRetryClickListener: (() -> Unit)? = null

    init {
        // The field is read at click time, so each later bind changes what a click does without
        // registering a new listener.
        retryButton.setOnClickListener {
            onRetryClickListener?.invoke()
        }
    }

    override fun render(state: State) {
        when (state) {
            is State.Error -> {
                // Only a recoverable error gets a listener, which pushes RetryClicked to
                // subscribers; a non-recoverable error passes null, which hides the button.
                bind(
                        iconDrawable = state.error.icon,
                        title = state.error.title.getString(context),
                        body = state.error.description?.getString(context),
                        onRetryClickListener = if (state.error.isRecoverable) {
                            { pushEvent(Event.RetryClicked) }
                        } else {
                            null
                        }
                )
            }
        }
    }

    /**
     * Each non-null resource id is resolved against the context and passed on; a null id stays
     * null, which clears that part in the overload below.
     */
    fun bind(@DrawableRes iconDrawable: Int? = null,
             @StringRes title: Int? = null,
             @StringRes body: Int? = null,
             onRetryClickListener: (() -> Unit)? = null) {
        bind(
                iconDrawable = iconDrawable?.let { ContextCompat.getDrawable(context, it) },
                title = title?.let { context.getString(it) },
                body = body?.let { context.getString(it) },
                onRetryClickListener = onRetryClickListener
        )
    }

    fun bind(iconDrawable: Drawable? = null,
             title: CharSequence? = null,
             body: CharSequence? = null,
             onRetryClickListener: (() -> Unit)? = null) {
        // The image is cleared as well as hidden, so onPlayerModeChanged's drawable check keeps a
        // removed icon gone.
        if (iconDrawable != null) {
            errorIcon.setImageDrawable(iconDrawable)
            errorIcon.visibility = View.VISIBLE
        } else {
            errorIcon.setImageDrawable(null)
            errorIcon.visibility = View.GONE
        }

        errorTitle.setTextAndVisibilityIfValid(title)
        errorBody.setTextAndVisibilityIfValid(body)

        // Stored before visibility is set, so onPlayerModeChanged sees the same listener state
        // that bind used.
        this.onRetryClickListener = onRetryClickListener
        if (onRetryClickListener != null) {
            retryButton.visibility = View.VISIBLE
        } else {
            retryButton.visibility = View.GONE
        }
    }

    /**
     * Update views based on the player mode that the player is in.
     *
     * @param playerMode The mode that the player is in
     */
    fun onPlayerModeChanged(playerMode: PlayerMode) {
        // For example, after a non-recoverable error, leaving mini mode still keeps the button
        // gone because the stored listener is null.
        val isMiniPlayerMode = playerMode.isMiniPlayerMode()

        // Hide elements if in mini player mode
        errorIcon.visibilityForBoolean(!isMiniPlayerMode && errorIcon.drawable != null)

        // Unlike the other views, the title's visibility does not depend on mini player mode; only
        // empty text hides it.
        errorTitle.visibilityForBoolean(errorTitle.text != "")
        errorBody.visibilityForBoolean(!isMiniPlayerMode && errorBody.text != "")
        retryButton.visibilityForBoolean(!isMiniPlayerMode && onRetryClickListener != null)
    }
}
