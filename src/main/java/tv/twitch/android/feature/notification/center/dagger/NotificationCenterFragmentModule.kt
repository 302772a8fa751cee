/*
 * Dagger module for the notification center fragment. It provides the fragment's argument bundle,
 * an adapter binder built from the hosting activity, the popup compat object and a named
 * screen-name string.
 */
package tv.twitch.android.feature.notification.center.dagger

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.feature.notification.center.NotificationCenterContainerFragment
import tv.twitch.android.feature.notification.center.view.NotificationCenterAdapterBinder
import tv.twitch.android.shared.ui.elements.popup.PopupWindowCompatWrapper

@Module
class NotificationCenterFragmentModule {
    @Provides
    fun provideArgs(fragment: NotificationCenterContainerFragment): Bundle {
        // A fragment created without arguments still gets an empty Bundle, so consumers never
        // receive null.
        return fragment.arguments ?: Bundle()
    }

    @Provides
    fun provideNotificationCenterAdapterBinder(
        activity: FragmentActivity
    ): NotificationCenterAdapterBinder {
        return NotificationCenterAdapterBinder.create(activity)
    }

    /** The compat wrapper is an object: handed in as it is. */
    @Provides
    fun providePopupWindowCompatWrapper(): PopupWindowCompatWrapper = PopupWindowCompatWrapper

    @Provides @Named("screenName")
    fun provideScreenName(): String {
        return "notification_inbox"
    }
}
