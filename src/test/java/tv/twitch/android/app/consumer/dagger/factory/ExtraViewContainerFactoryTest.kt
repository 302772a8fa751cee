package tv.twitch.android.app.consumer.dagger.factory

import android.view.View
import androidx.fragment.app.FragmentActivity
import dagger.Lazy
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.activities.ExtraViewContainer
import tv.twitch.android.core.activities.NoOpExtraViewContainer
import tv.twitch.android.util.ToastUtil

@RunWith(RobolectricTestRunner::class)
class ExtraViewContainerFactoryTest {
    class ContainerActivity : FragmentActivity(), ExtraViewContainer {
        override fun addExtraView(view: View) = Unit
        override fun removeExtraView(view: View) = Unit
        override fun clearExtraViews() = Unit
    }

    private fun factoryFor(activity: FragmentActivity) =
        ExtraViewContainerFactory(activity, Lazy { ToastUtil(activity) })

    @Test
    fun anActivityHoldingExtraViewsIsItsOwnContainerAndAnyOtherGetsOneNoOp() {
        val containerActivity = Robolectric.buildActivity(ContainerActivity::class.java).get()
        assertSame(containerActivity, factoryFor(containerActivity).create())

        val factory = factoryFor(Robolectric.buildActivity(FragmentActivity::class.java).get())
        val noOp = factory.create()
        assertTrue(noOp is NoOpExtraViewContainer)
        assertSame(noOp, factory.create())
    }
}
