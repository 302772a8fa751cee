/*
 * Drives a drop-ins repository with a reflective proxy API and a pub-sub client whose
 * favorite-user updates come from a processor the test pushes to. The API answers canDropIn with
 * true and every other call with a successful pending request. The account manager signs in viewer
 * 7. The test subscribes to eligibility and to the request for host 42 before pushing three
 * updates, because a publish processor delivers only to subscribers that already exist.
 */
package tv.twitch.android.shared.gueststar

import androidx.test.core.app.ApplicationProvider
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.UserModel
import tv.twitch.android.network.graphql.idle
import tv.twitch.android.provider.experiments.helpers.GuestStarExperiment
import tv.twitch.android.shared.gueststar.dropins.DropInsRepository
import tv.twitch.android.shared.gueststar.pub.IDropInsApi
import tv.twitch.android.shared.gueststar.pub.models.dropins.DropInRequest
import tv.twitch.android.shared.gueststar.pub.models.dropins.DropInRequestResponse
import tv.twitch.android.shared.gueststar.pub.models.dropins.DropInRequestStatus
import tv.twitch.android.shared.gueststar.pub.pubsub.CollabStatus
import tv.twitch.android.shared.gueststar.pub.pubsub.CollaboratorOperation
import tv.twitch.android.shared.gueststar.pub.pubsub.CollaboratorStatusUpdate
import tv.twitch.android.shared.gueststar.pub.pubsub.CollaboratorUserModel
import tv.twitch.android.shared.gueststar.pub.pubsub.GuestStarUserPubSubEvent
import tv.twitch.android.shared.gueststar.pub.pubsub.IDropInsPubSubClient

/**
 * A favorite of host 42 with a pending drop-in request loses the favorite: eligibility turns off
 * and the request reads as gone.
 */
@RunWith(RobolectricTestRunner::class)
class DropInsRepositoryTest {
    /**
     * A PublishProcessor has no replay, so an event pushed before a subscription is lost to that
     * subscriber.
     */
    private val favorites = PublishProcessor.create<GuestStarUserPubSubEvent.CollaboratorStatusUpdateEvent>()
    /**
     * The pending request names "42" and "7", the host and viewer ids used across this test.
     */
    private val pending = DropInRequest("42", "7", DropInRequestStatus.Pending)

    @Before
    fun runOnOneThread() {
        // Trampoline makes subscriptions deliver on the calling thread, so values can be asserted
        // right after each push.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private fun repository(): DropInsRepository {
        // Signs in user 7 with a token before the repository is built.
        val accountManager = TwitchAccountManager(ApplicationProvider.getApplicationContext()).apply {
            setAuthToken("token")
            setUserModel(UserModel(id = 7, name = "viewer"))
        }
        // The proxy dispatches on method name alone. canDropIn gets Single.just(true), and every
        // other method gets a Single of Success(pending), whatever its declared return type.
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IDropInsApi::class.java)) { _, m, _ ->
            if (m.name == "canDropIn") Single.just(true) else Single.just(DropInRequestResponse.Success(pending))
        } as IDropInsApi
        val pubSub = object : IDropInsPubSubClient {
            // Every user id gets the same processor, so favorite() reaches the repository
            // whichever id it asks for.
            override fun observeFavoriteUserUpdate(userId: Int) = favorites
            // Request updates never emit, so the only later change to the request can come from
            // favorite events.
            override fun observeDropInRequestUpdate(userId: Int) =
                Flowable.never<GuestStarUserPubSubEvent.DropInRequestUpdateEvent>()
        }
        val experiment = idle<GuestStarExperiment>(true)
        return DropInsRepository(api, pubSub, accountManager, experiment)
    }

    /**
     * Pushes one status update with the given operation, naming a single host as collaborator,
     * with the ONLY_FAVORITES status.
     */
    private fun favorite(host: String, operation: CollaboratorOperation) = favorites.onNext(
        GuestStarUserPubSubEvent.CollaboratorStatusUpdateEvent(
            CollaboratorStatusUpdate(operation, listOf(CollaboratorUserModel(host)), CollabStatus.ONLY_FAVORITES)
        )
    )

    @Test
    fun removedFavoriteEndsEligibilityAndRequest() {
        val repository = repository()
        val eligibility = repository.observeDropInEligibility("42").test()
        val request = repository.observeDropInRequest("42").test()

        // Removing host 99 must not affect host 42. The eligibility values below hold no false
        // before host 42 is removed.
        favorite("99", CollaboratorOperation.REMOVED)
        favorite("42", CollaboratorOperation.UPDATED)
        favorite("42", CollaboratorOperation.REMOVED)

        // Exactly three values: true from the canDropIn call, a second true from the pushes before
        // the removal, and false only after host 42 is removed.
        assertEquals(listOf(true, true, false), eligibility.values())
        assertEquals(DropInRequestResponse.Success(pending), request.values().first())
        // After the removal of 42, the request stream's final value is NotFound.
        assertEquals(DropInRequestResponse.NotFound, request.values().last())
    }
}
