/*
 * Inflates the bottom sheet layout with no parent and turns taps on its two buttons into events on
 * a single dispatcher. A caller reads those events through eventObserver.
 */
package tv.twitch.android.settings.editprofile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import io.reactivex.Flowable
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.settings.R

/**
 * The picker shown in the profile editor's bottom sheet: take a photo or choose one from the
 * gallery.
 */
class EditProfileBottomSheetViewDelegate(
    context: Context,
    layoutInflater: LayoutInflater
) : BaseViewDelegate(context, layoutInflater.inflate(R.layout.edit_profile_bottom_sheet, null, false)) {

    private val eventDispatcher = EventDispatcher<Event>()

    /**
     * Each tap pushes the same singleton object, so two taps on one button give two equal events.
     */
    init {
        findView<View>(R.id.take_photo).setOnClickListener { eventDispatcher.pushEvent(Event.TakePhotoClicked) }
        findView<View>(R.id.choose_photo).setOnClickListener { eventDispatcher.pushEvent(Event.ChooseFromGalleryClicked) }
    }

    fun eventObserver(): Flowable<Event> = eventDispatcher.eventObserver()

    sealed class Event {
        object TakePhotoClicked : Event()
        object ChooseFromGalleryClicked : Event()
    }
}
