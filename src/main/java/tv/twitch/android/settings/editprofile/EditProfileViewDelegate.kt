/*
 * Shows the edit-profile screen from the presenter's State and turns the user's taps into Event
 * values. `render` fills in the texts and images, swaps the images for a loader during an upload,
 * and opens or closes the image-upload bottom sheet to match the state. `eventObserver` joins this
 * delegate's own events with the photo-source choices from the sheet content and with a dismissal
 * event sent when the sheet collapses, so the presenter reads a single stream.
 */
package tv.twitch.android.settings.editprofile

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.Flowable
import io.reactivex.Maybe
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.models.profile.HeroPreset
import tv.twitch.android.settings.R
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.core.ui.kit.resources.R as UiKitR

class EditProfileViewDelegate(
    inflater: LayoutInflater,
    container: ViewGroup?
) : RxViewDelegate<EditProfilePresenter.State, EditProfileViewDelegate.Event>(
    inflater.context,
    inflater.inflate(R.layout.edit_profile_v3, container, false)
) {
    /**
     * Hosts `profileImageBottomSheet` as its content when `render` shows it, and its state changes
     * feed the dismissal event in `eventObserver`.
     */
    val imageUploadBottomSheet =
        BottomSheetBehaviorViewDelegate.inflate(layoutInflater = inflater)
    private val profileImageBottomSheet = EditProfileBottomSheetViewDelegate(
        context = context,
        layoutInflater = inflater
    )

    private val photoSection: ViewGroup = findView(R.id.profile_v3_photo_section)
    private val bannerSection: ViewGroup = findView(R.id.profile_v3_banner_section)
    private val usernameSection: ViewGroup = findView(R.id.profile_v3_username_section)
    private val usernameText: TextView = findView(R.id.profile_v3_username_text)
    private val displayNameSection: ViewGroup = findView(R.id.profile_v3_display_name_section)
    private val displayNameText: TextView = findView(R.id.profile_v3_display_name_text)
    private val bioSection: ViewGroup = findView(R.id.profile_v3_bio_section)

    private val profileImage: NetworkImageWidget = findView(R.id.profile_v3_icon)
    private val bannerImage: NetworkImageWidget = findView(R.id.banner)
    private val bioView: TextView = findView(R.id.profile_v3_bio_content)
    private val socialLinksText: TextView = findView(R.id.profile_v3_social_links_title)
    private val loader: ProgressBar = findView(R.id.loading_indicator)

    init {
        // The icon and the whole photo row push the same event, so both taps are handled the same
        // way.
        profileImage.setOnClickListener { pushEvent(Event.OnProfilePictureClicked) }
        photoSection.setOnClickListener { pushEvent(Event.OnProfilePictureClicked) }
        usernameSection.setOnClickListener { pushEvent(Event.ChangeUsernameRequested) }
        displayNameSection.setOnClickListener { pushEvent(Event.UpdateDisplayNameRequested) }
        bioSection.setOnClickListener { pushEvent(Event.EditBioRequested) }
    }

    /**
     * The banner and social-link click listeners are set here, not in `init`, so each call
     * replaces them with equal handlers.
     */
    override fun render(state: EditProfilePresenter.State) {
        loader.visibilityForBoolean(isVisible = state.isUploading)
        bannerImage.visibilityForBoolean(isVisible = !state.isUploading)
        profileImage.visibilityForBoolean(isVisible = !state.isUploading)
        bannerImage.setOnClickListener { pushEvent(Event.OnBannerClicked) }
        bannerSection.setOnClickListener { pushEvent(Event.OnBannerClicked) }
        socialLinksText.setOnClickListener { pushEvent(Event.EditSocialLinksRequested) }

        usernameText.text = state.username
        displayNameText.text = state.displayName
        bioView.text = state.bio

        // Checking the sheet's current state stops repeated renders with the same flag from
        // showing it again, e.g. a second render with `showImageUploadBottomSheet` true while it
        // is already expanded does nothing.
        if (state.showImageUploadBottomSheet && !imageUploadBottomSheet.isExpanded) {
            imageUploadBottomSheet.show(profileImageBottomSheet)
        }

        // This mirrors the show check, so `hide` runs only when the flag is false and the sheet is
        // not already collapsed.
        if (!state.showImageUploadBottomSheet && !imageUploadBottomSheet.isCollapsed) {
            imageUploadBottomSheet.hide()
        }

        // A null URI leaves whatever image the widget already shows.
        state.profilePictureUri?.let { profilePictureUri ->
            profileImage.setImageURL(profilePictureUri)
        }

        // A null `heroPreset` leaves the banner as it is. A custom image is used only with
        // `CustomBannerImage` and a non-blank URI. For example, `CustomBannerImage` with a URI of
        // " " falls through to the colour branch, which uses `creatorColor` or, when that is null,
        // the theme purple.
        state.heroPreset?.let { heroPreset ->
            if (heroPreset == HeroPreset.CustomBannerImage && state.bannerPictureUri?.isNotBlank() == true) {
                bannerImage.setImageURL(state.bannerPictureUri)
            } else {
                bannerImage.setBackgroundColor(
                    state.creatorColor ?: ContextCompat.getColor(context, UiKitR.color.twitch_purple)
                )
            }
        }
    }

    /**
     * The events of the sheet content are mapped one-to-one onto this delegate's events.
     * `flatMapMaybe` drops every sheet state change except a collapse.
     */
    override fun eventObserver(): Flowable<Event> {
        return super.eventObserver()
            .mergeWith(
                profileImageBottomSheet.eventObserver().map { event ->
                    when (event) {
                        EditProfileBottomSheetViewDelegate.Event.TakePhotoClicked -> Event.TakePhotoClicked
                        EditProfileBottomSheetViewDelegate.Event.ChooseFromGalleryClicked -> Event.ChooseFromGalleryClicked
                    }
                }
            )
            .mergeWith(imageUploadBottomSheet.eventObserver().flatMapMaybe { event ->
                when (event) {
                    is BottomSheetBehaviorViewDelegate.BottomSheetEvent.StateChanged ->
                        if (event.newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            // A collapse is reported as a dismissal, whatever caused it.
                            Maybe.just(Event.OnBottomSheetDismissed)
                        } else {
                            Maybe.empty()
                        }
                }
            })
    }

    /**
     * Covers both the taps on this screen and the events forwarded from the bottom sheet.
     */
    sealed class Event : ViewDelegateEvent {
        object OnProfilePictureClicked : Event()
        object OnBannerClicked : Event()
        object EditSocialLinksRequested : Event()
        object EditBioRequested : Event()
        object ChangeUsernameRequested : Event()
        object UpdateDisplayNameRequested : Event()
        object OnBottomSheetDismissed : Event()
        object TakePhotoClicked : Event()
        object ChooseFromGalleryClicked : Event()
    }
}
