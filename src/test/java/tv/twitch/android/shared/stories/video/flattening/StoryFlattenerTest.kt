/*
 * Runs a real story flattener end to end under Robolectric and checks the events it reports for a
 * text story on a plain colour background. The flattener is wired from its real base flattener,
 * base parser and layers parser, with an asset cache built on the real downloaders. Because the
 * flattening moves work onto the main thread, the helper runs it on a worker thread while the test
 * thread keeps running the paused main looper until both are done. The test then reads the
 * collected events: a start event first, then exactly one completion event whose file exists and
 * has content.
 */
package tv.twitch.android.shared.stories.video.flattening

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCompositionType
import tv.twitch.android.shared.creator.briefs.data.models.StoryFlatteningEvent
import tv.twitch.android.shared.creator.briefs.data.repositories.CreatorBriefAggregateStateRepository.AggregateBriefState
import tv.twitch.android.shared.mediadownloader.CachedMediaDownloader
import tv.twitch.android.shared.stories.background.canvas.data.models.StoriesBackground
import tv.twitch.android.shared.stories.storage.AssetCacheHelper
import tv.twitch.android.shared.stories.storage.DrawableTransformer
import tv.twitch.android.shared.stories.storage.RemoteAssetDownloader
import tv.twitch.android.shared.stories.video.flattening.flattener.BaseStoryFlattener
import tv.twitch.android.shared.stories.video.flattening.parser.EmoteOverlayParser
import tv.twitch.android.shared.stories.video.flattening.parser.MentionStickerOverlayParser
import tv.twitch.android.shared.stories.video.flattening.parser.StoryBaseOverlayParser
import tv.twitch.android.shared.stories.video.flattening.parser.StoryBaseParser
import tv.twitch.android.shared.stories.video.flattening.parser.StoryLayersParser
import tv.twitch.android.shared.stories.video.flattening.parser.TextOverlayParser

@RunWith(RobolectricTestRunner::class)
class StoryFlattenerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The cache helper is built from the real transformer and downloaders, not fakes, and the base
     * parser receives it.
     */
    private val assetCacheHelper = AssetCacheHelper(context, DrawableTransformer(), RemoteAssetDownloader(context, CachedMediaDownloader(context)))
    private val flattener = StoryFlattener(
        BaseStoryFlattener(context),
        StoryBaseParser(context, assetCacheHelper, StoryBaseOverlayParser(context)),
        StoryLayersParser(EmoteOverlayParser(context), TextOverlayParser(), MentionStickerOverlayParser())
    )

    /**
     * Returns every event the dispatcher emitted, in emission order, once the flattening has
     * returned and the main looper has nothing left to run.
     */
    private fun flatten(state: AggregateBriefState): List<StoryFlatteningEvent> {
        val events = mutableListOf<StoryFlatteningEvent>()
        val dispatcher = SharedEventDispatcher<StoryFlatteningEvent>()
        // Subscribing before the worker starts lets the list receive the first event the
        // flattening sends.
        dispatcher.dataObserver().subscribe { events += it }
        // The flattener hops to the main thread, which the test thread runs here.
        val worker = thread { runBlocking { flattener.flattenStory(state, dispatcher) } }
        // A one-minute cap turns a flattening that never finishes into a failed test instead of an
        // endless loop.
        val deadline = System.currentTimeMillis() + 60_000
        // Both conditions are needed: the worker can still be running while the looper is idle,
        // and a task it posted can still be queued after it ends.
        while (worker.isAlive || !shadowOf(Looper.getMainLooper()).isIdle) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("the flattening never ended")
            // idle() runs the main-thread tasks queued so far on this test thread; the short sleep
            // gives the worker time to post more.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return events
    }

    @Test
    fun aTextStoryOnAColourBackgroundIsFlattenedIntoAFile() {
        // The colour background takes a list of colours, the drawable to paint, and a name.
        val background = StoriesBackground.StoriesColorBackground(listOf(Color.RED), ColorDrawable(Color.RED), "red")
        // The state has no composition items, so the only thing to flatten is the red background.
        val events = flatten(
            AggregateBriefState(
                compositionType = CreatorBriefCompositionType.Text(background, hasSelectedBackground = true),
                compositionItems = linkedSetOf(),
                composerSessionId = "session"
            )
        )

        assertEquals(StoryFlatteningEvent.FlatteningStarted, events.first())
        // single() fails the test if there is no completion event or if there is more than one.
        val complete = events.filterIsInstance<StoryFlatteningEvent.FlatteningComplete>().single()
        // The completion event carries the output location; its path must be non-null and point to
        // a written, non-empty file.
        val file = File(complete.filePath.path!!)
        assertTrue(file.length() > 0)
        // Comparing with an event rebuilt from the same path and the file's measured length checks
        // that the size the event reports matches the file on disk.
        assertEquals(complete, StoryFlatteningEvent.FlatteningComplete(complete.filePath, file.length()))
    }
}
