/*
 * Checks that a notification row, clicked and then bound to another unread notification, shows the
 * same background it had when first bound unread. A recycled row therefore keeps no read look from
 * its previous notification.
 */
package tv.twitch.android.feature.notification.center.view

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.feature.notification.center.R
import tv.twitch.android.shared.notification.center.data.OnsiteNotificationModel

@RunWith(RobolectricTestRunner::class)
class NotificationViewDelegateTest {
    @Test
    fun aRowOpenedAndReusedForAnotherUnreadNotificationDropsTheReadBackground() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val row = NotificationViewDelegate.create(LayoutInflater.from(context), FrameLayout(context))
        val root = row.contentView.requireViewById<View>(R.id.root)
        row.bind(OnsiteNotificationModel(id = "n1"), null, 0)
        // The background from the first, unread binding is the reference for the final check.
        val unreadBackground = root.background

        // The click comes before rebinding, so any background change it makes must be undone by
        // the next bind.
        root.performClick()
        row.bind(OnsiteNotificationModel(id = "n2"), null, 1)

        assertSame(unreadBackground, root.background)
    }
}
