/*
 * Drives the autohost list edit screen under Robolectric. A real presenter, menu presenter and
 * view delegate run over the fake settings API and a shared AutohostListProvider. `openWithAToC`
 * must run first: it seeds channels a, b and c, signs in user 7, and creates the `presenter` and
 * `view` that `removeB` and the assertions use. `removeB` removes the middle row through its close
 * button. One test then saves and expects a single "set" call and a dismissal. The other presses
 * back and expects a confirmation before anything is discarded, with nothing sent to the API.
 */
package tv.twitch.android.feature.channelprefs.autohost

import android.content.DialogInterface
import android.os.Looper
import android.view.LayoutInflater
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import dagger.Lazy
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.channelprefs.R
import tv.twitch.android.feature.channelprefs.autohost.FakeAutohostSettingsApi.Companion.channel
import tv.twitch.android.feature.channelprefs.autohost.hostinglist.AutohostListProvider
import tv.twitch.android.feature.channelprefs.autohost.hostinglist.edit.AutohostListEditMenuPresenter
import tv.twitch.android.feature.channelprefs.autohost.hostinglist.edit.AutohostListEditPresenter
import tv.twitch.android.feature.channelprefs.autohost.hostinglist.edit.AutohostListEditViewDelegate
import tv.twitch.android.models.UserModel
import tv.twitch.android.shared.autohost.pub.AutohostChannelModel
import tv.twitch.android.shared.ui.elements.R as UiElementsR
import tv.twitch.android.shared.ui.elements.dialog.DialogRouterImpl
import tv.twitch.android.util.ToastUtil

@RunWith(RobolectricTestRunner::class)
class AutohostListEditTest {
    /**
     * io, computation and main-thread work all run at once on the test thread, so every save and
     * list update is done when the next line runs.
     */
    @Before
    fun runOnOneThread() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private val activity by lazy { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }
    private val api = FakeAutohostSettingsApi()
    private val provider = AutohostListProvider()
    /**
     * Counts calls to the dismiss delegate. The tests expect 0 before the user confirms and
     * exactly 1 after.
     */
    private var dismissed = 0
    /**
     * Set only by `openWithAToC`. Touching these before it runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: AutohostListEditPresenter
    private lateinit var view: AutohostListEditViewDelegate

    private fun openWithAToC() {
        val accountManager = TwitchAccountManager(activity).apply {
            setAuthToken("token")
            // User id 7 is the id the fake API records, as in "set 7 [a, c]".
            setUserModel(UserModel(id = 7, name = "streamer"))
        }
        // The list is seeded before the presenter attaches, so the edit screen starts with rows a,
        // b, c in that order.
        provider.updateHostingList(listOf(channel("a"), channel("b"), channel("c")))
        val dismiss = object : DialogDismissDelegate {
            override fun dismiss() { dismissed++ }
        }
        val menuPresenter = AutohostListEditMenuPresenter(
            activity, accountManager, provider, dismiss, api, DialogRouterImpl(), Lazy { ToastUtil(activity) }
        )
        presenter = AutohostListEditPresenter(provider, menuPresenter)
        view = AutohostListEditViewDelegate(LayoutInflater.from(activity).inflate(R.layout.fragment_hostlist_edit, null))
        activity.setContentView(view.contentView)
        presenter.attach(view)
        presenter.onActive()
    }

    private fun removeB() {
        // Runs posted main-looper work, so the adapter has bound the rows before the list is laid
        // out.
        shadowOf(Looper.getMainLooper()).idle()
        val list = view.contentView.findViewById<RecyclerView>(ResourcesR.id.autohost_list_edit_recycler)!!
        list.measure(0, 0)
        // The RecyclerView is measured and laid out by hand into a 1000 × 2000 area, so view
        // holders exist. Without this, `findViewHolderForAdapterPosition` returns null and the
        // `!!` throws.
        list.layout(0, 0, 1000, 2000)
        // Position 1 is "b" in the a, b, c order, so this removes the middle channel.
        list.findViewHolderForAdapterPosition(1)!!.itemView
            .findViewById<android.view.View>(R.id.hostlist_reorder_close_button)!!.performClick()
    }

    @Test
    fun removingAChannelAndSavingSendsTheRestAndClosesTheDialog() {
        openWithAToC()
        val shownLists = mutableListOf<List<AutohostChannelModel>>()
        // Subscribing before the edit captures every list the provider publishes; only the last
        // one is checked.
        provider.hostingListObserver().subscribe { shownLists += it }

        removeB()
        val toolbar = view.contentView.findViewById<Toolbar>(R.id.actionBar)!!
        // Fires the toolbar's action item, which is the save step that sends the edited list.
        toolbar.menu.performIdentifierAction(UiElementsR.id.toolbar_action_item, 0)

        // The fake formats each change as "name userId ids", so saving a and c for user 7 reads
        // "set 7 [a, c]".
        assertEquals(listOf("set 7 [a, c]"), api.changes)
        assertEquals(listOf("a", "c"), shownLists.last().map { it.userId })
        assertEquals(1, dismissed)
    }

    @Test
    fun backWithUnsavedEditsAsksBeforeDiscardingThem() {
        openWithAToC()
        removeB()

        // With an unsaved removal, back must not dismiss at once, so `dismissed` stays 0.
        presenter.onBackPressed()
        assertEquals(0, dismissed)
        // The positive button confirms discarding. Idling the looper runs whatever that click
        // posts before `dismissed` is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, dismissed)
        // Discarding sends no change, so the fake's record stays empty.
        assertEquals(emptyList<String>(), api.changes)
    }
}
