package tv.twitch.android.shared.inspection

import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayDeque
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.network.graphql.GqlInspectionEvent
import tv.twitch.android.network.graphql.GqlInspector
import tv.twitch.android.util.ToastUtil

@RunWith(RobolectricTestRunner::class)
class GqlInspectorPresenterTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private var dismissed = false
    private val presenter = GqlInspectorPresenter(object : DialogDismissDelegate {
        override fun dismiss() {
            dismissed = true
        }
    })
    private val viewDelegate = GqlInspectorViewDelegate(ToastUtil(activity), activity, FrameLayout(activity))

    private fun record(vararg events: GqlInspectionEvent) {
        GqlInspector.gqlInspectionEventDequeBehaviorSubject.onNext(ArrayDeque(events.toList()))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun recordedRequestsAreListedCountedAndFilteredUntilCleared() {
        presenter.attach(viewDelegate)
        presenter.onActive()
        val request = GqlInspectionEvent.Request("1", "ChannelQuery", "query {}", emptyMap())
        record(
            GqlInspectionEvent.Fetch(request, 1000),
            GqlInspectionEvent.Response(request, 1450, GqlInspectionEvent.Source.NETWORK, "{}"),
            GqlInspectionEvent.Completed(request, 1500),
        )
        val list = viewDelegate.contentView.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(3, list.adapter!!.itemCount)
        assertTrue(viewDelegate.contentView.findViewById<TextView>(R.id.requests).text.contains("1"))

        // The dialog's Fetch switch hides the fetch rows only.
        viewDelegate.contentView.findViewById<SwitchCompat>(R.id.fetch_switch).isChecked = false
        ShadowLooper.idleMainLooper()
        assertEquals(2, list.adapter!!.itemCount)

        viewDelegate.contentView.findViewById<android.view.View>(R.id.clear_button).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(0, list.adapter!!.itemCount)

        viewDelegate.contentView.findViewById<android.view.View>(R.id.close_button).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(dismissed)
    }
}
