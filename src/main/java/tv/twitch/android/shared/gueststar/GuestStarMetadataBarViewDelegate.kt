/*
 * Renders a metadata bar in one of three modes taken from StateType. None hides the whole bar.
 * Banner shows a title, an optional subtitle and an illustration. GuestsPill shows a clickable
 * pill with up to three guest avatars. Each mode sets the visibility of every element it affects,
 * so switching modes leaves no stale views. Pill clicks are emitted as GuestsPillClicked, and the
 * request button is exposed as its own delegate.
 */
package tv.twitch.android.shared.gueststar

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.ui.kit.primitives.avatar.Avatar
import tv.twitch.android.shared.gueststar.pub.models.GuestStarUserModel

class GuestStarMetadataBarViewDelegate(context: Context) :
    RxViewDelegate<GuestStarMetadataBarViewDelegate.State, GuestStarMetadataBarViewDelegate.Event>(
        context,
        LayoutInflater.from(context).inflate(R.layout.guest_star_metadata_bar_layout, null, false),
    ) {

    data class State(val stateType: StateType) : ViewDelegateState

    sealed class Event : ViewDelegateEvent {
        object GuestsPillClicked : Event()
    }

    private val guestsPill: ConstraintLayout = findView(R.id.guests_pill)

    val requestButtonViewDelegate = GuestStarRequestButtonViewDelegate(findView(R.id.request_button))

    private val title: TextView = findView(R.id.title)

    private val subTitle: TextView = findView(R.id.subtitle)

    private val bannerIllustration: ImageView = findView(R.id.banner_illustration)

    /**
     * The order here is the order guests fill the slots: the first guest goes to avatar_1, and so
     * on.
     */
    private val avatars = listOf<Avatar>(
        findView(R.id.avatar_1),
        findView(R.id.avatar_2),
        findView(R.id.avatar_3),
    )

    init {
        guestsPill.setOnClickListener {
            pushEvent(Event.GuestsPillClicked)
        }
    }

    override fun render(state: State) {
        // Each branch sets the root visibility first. The Banner and GuestsPill branches then
        // explicitly toggle the pill, title, subtitle and illustration so that leftovers from the
        // other mode are cleared.
        when (val stateType = state.stateType) {
            StateType.None -> {
                hide()
            }
            is StateType.Banner -> {
                show()
                visibilityForBoolean(guestsPill, false)
                visibilityForBoolean(title, true)
                // A null bannerTitle leaves the title view visible with empty text.
                title.text = stateType.bannerTitle?.getString(context)
                visibilityForBoolean(bannerIllustration, true)
                // The subtitle is shown only when bannerSubTitle is non-null; otherwise it is
                // hidden.
                stateType.bannerSubTitle?.let {
                    subTitle.text = it.getString(context)
                    visibilityForBoolean(subTitle, true)
                } ?: visibilityForBoolean(subTitle, false)
            }
            is StateType.GuestsPill -> {
                show()
                visibilityForBoolean(guestsPill, true)
                setAvatars(stateType.guests)
                visibilityForBoolean(title, false)
                visibilityForBoolean(subTitle, false)
                visibilityForBoolean(bannerIllustration, false)
            }
        }
    }

    private fun setAvatars(guests: List<GuestStarUserModel>) {
        // Hiding every slot first clears avatars from a previous render with more guests.
        avatars.forEach {
            visibilityForBoolean(it, false)
        }
        // zip stops at the shorter sequence. With 5 guests only the first 3 are shown. With 2
        // guests avatar_1 and avatar_2 are shown and avatar_3 stays hidden. An empty list shows
        // the pill with no avatars.
        guests.asSequence().zip(avatars.asSequence())
            .forEach { (guest, avatarView) ->
                avatarView.avatarUrl = guest.profileImageUrl
                visibilityForBoolean(avatarView, true)
            }
    }

    /**
     * This selects which of the three layouts render applies.
     */
    sealed class StateType {

        object None : StateType()

        data class GuestsPill(val guests: List<GuestStarUserModel>) : StateType()

        /**
         * bannerSubTitle defaults to null, which hides the subtitle row.
         */
        data class Banner(val bannerTitle: StringResource?, val bannerSubTitle: StringResource? = null) : StateType()
    }
}
