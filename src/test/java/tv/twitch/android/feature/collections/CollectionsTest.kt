/*
 * Covers two collection paths. The first opens a collection through the router and reads it back
 * from the resulting fragment's arguments using the Dagger module. The second pages through a
 * channel's collections with the fetcher, sending each page's cursor, until the API reports no
 * more. The router is a reflection proxy that keeps only the fragment passed to
 * `addOrReturnToFragment`. The collections API is an object that logs the cursor of each request.
 */
package tv.twitch.android.feature.collections

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.feature.collections.channel.CollectionsListFetcher
import tv.twitch.android.feature.collections.dagger.CollectionItemsListFragmentModule
import tv.twitch.android.models.CollectionModel
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.collections.pub.CollectionsQueryResponse
import tv.twitch.android.shared.collections.pub.ICollectionsApi

@RunWith(RobolectricTestRunner::class)
class CollectionsTest {
    @Before
    fun runOnOneThread() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun aCollectionOpensInAFragmentWhoseGraphReadsItBack() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var shown: Fragment? = null
        // The proxy does no fragment work. It attaches the bundle to the fragment itself, so the
        // module can read the arguments the router built.
        val fragmentRouter = Proxy.newProxyInstance(
            IFragmentRouter::class.java.classLoader, arrayOf(IFragmentRouter::class.java)
        ) { _, method, args ->
            if (method.name == "addOrReturnToFragment") {
                shown = (args[1] as Fragment).apply { arguments = args[3] as Bundle }
            }
            null
        } as IFragmentRouter
        val collection = CollectionModel(id = "c7", title = "Best of")

        CollectionsRouterImpl(fragmentRouter).showCollections(activity, collection)

        val fragment = shown as CollectionItemsListFragment
        // The module must rebuild an equal CollectionModel from those fragment arguments alone.
        assertEquals(collection, CollectionItemsListFragmentModule().provideSelectedCollection(fragment))
    }

    @Test
    fun aChannelsCollectionsArePagedByTheLastCursorUntilNoneAreLeft() {
        val cursors = mutableListOf<String?>()
        val api = object : ICollectionsApi {
            // Collection items are not part of this path, so any call to them fails the test.
            override fun getCollectionItems(collectionId: String, cursor: String?, limit: Int) = throw AssertionError()
            override fun getUserCollections(
                channelId: Int, first: Int, after: String?, collectionItemCount: Int, collectionItemMinVisibilityLevel: String?
            ): Single<CollectionsQueryResponse> = Single.fromCallable {
                cursors += after
                val page = cursors.size
                // Call n answers page "pn" with cursor "cursorn". The more-pages flag is `page <
                // 2`: true after page 1 and false after page 2.
                CollectionsQueryResponse(listOf(CollectionModel(id = "p$page")), page < 2, "cursor$page")
            }
        }
        val fetcher = CollectionsListFetcher(RefreshPolicy.createDefault(), api)

        assertEquals("p1", fetcher.fetch(9).blockingGet().collections.single().id)
        assertEquals("p2", fetcher.fetchMore(9).blockingGet().collections.single().id)
        // Once page 2 reported no more, `fetchMore` yields null and makes no request, as the
        // cursor log still has only two entries.
        assertNull(fetcher.fetchMore(9).blockingGet())
        // The first fetch sends no cursor. The next one sends the cursor returned with page 1.
        assertEquals(listOf(null, "cursor1"), cursors)
    }
}
