package tv.twitch.android.shared.mature.content.stopsign

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.models.ContentLabel
import tv.twitch.android.models.ContentLabelLock
import tv.twitch.android.models.ads.MatureGatingModel
import tv.twitch.android.models.contentclassification.ContentClassification
import tv.twitch.android.models.contentclassification.ContentGate
import tv.twitch.android.models.contentclassification.ContentGateProperties
import tv.twitch.android.models.contentclassification.DisclosureModel
import tv.twitch.android.models.contentclassification.MatureContentViewerTrackingModel
import tv.twitch.android.models.contentclassification.SignPost
import tv.twitch.android.models.contentclassification.SignPostProperties
import tv.twitch.android.models.contentclassification.StopSignModel
import tv.twitch.android.shared.analytics.PageViewMediumContentPairProvider
import tv.twitch.android.shared.player.routing.PlayerRouter

@RunWith(RobolectricTestRunner::class)
class StopSignDataSourceTest {
    private val playerCalls = mutableListOf<String>()
    private inline fun <reified T> fake(calls: MutableList<String> = mutableListOf()): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            calls += method.name; null
        } as T
    private val gating = StateObserverRepository<MatureGatingModel>()
    private val tracking = MatureContentViewerTrackingModel(1, null, null, false, null)
    private val source = object : StopSignDataSource(
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), fake(playerCalls), gating,
        PlayerRouter(fake()), fake(), PageViewMediumContentPairProvider, fake()
    ) {
        override fun observeStopSignUpdates(): Flowable<StopSignModel> = Flowable.empty()
        override fun observeDisclosureUpdates(): Flowable<DisclosureModel> = Flowable.empty()
        fun stopSign(classification: ContentClassification?) = getStopSignModel(classification, "chan", tracking)
        fun classify(classification: ContentClassification) { contentClassification = classification }
    }
    private val label = ContentLabel("Gambling", "Gambling", "", true, 0, true, ContentLabelLock.NotLocked)
    private val ageGated = ContentClassification(
        listOf(label), ContentGateProperties(ContentGate.AgeAndRegion, null), SignPostProperties(SignPost.Mature, null)
    )

    @Test
    fun continuingPastTheStopSignUngatesThePlayerWithTheClassification() {
        source.classify(ageGated)
        source.continueToTheatre()

        assertEquals(listOf("removeMatureGate"), playerCalls)
        assertEquals(MatureGatingModel.NotGated(ageGated), gating.dataObserver().blockingFirst())
    }

    @Test
    fun anAgeGatedClassificationGivesAnAgeGateSignAndAMissingOneAnError() {
        assertEquals(
            StopSignModel.Active("chan", true, listOf("Gambling"), listOf("Gambling"), tracking),
            source.stopSign(ageGated)
        )
        assertEquals(StopSignModel.None(isError = true), source.stopSign(null))
    }
}
