/*
 * Runs ClipManagerApiImpl against a fake GraphQL server that records every operation and answers
 * each with one fixed body. The tests check the delete mutation's input and how the response
 * becomes deleted-clip models.
 */
package tv.twitch.android.shared.clip.manager.network

import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.network.graphql.graphQlServiceAnswering
import tv.twitch.android.shared.clip.manager.pub.DeletedClipModel
import tv.twitch.gql.DeleteClipsMutation

@RunWith(RobolectricTestRunner::class)
class ClipManagerApiImplTest {
    private val sent = mutableListOf<Operation<*>>()

    /** A GraphQL server that answers every operation with [answer]. */
    private fun api(answer: String) = ClipManagerApiImpl(graphQlServiceAnswering {
        sent.add(it)
        answer
    }, DeleteClipsResponseParser())

    @Test
    fun deletingAClipSendsItsSlugAndReturnsTheDeletedClip() {
        // The one slug goes out as a one-item slugs list, and the returned clip becomes the model.
        val deleted = api("""{"data":{"deleteClips":{"clips":[{"id":"c1","slug":"FunnySlug"}]}}}""").deleteClip("FunnySlug").blockingGet().get()

        assertEquals(DeletedClipModel("c1", "FunnySlug"), deleted)
        assertEquals(Optional.present(listOf("FunnySlug")), (sent.single() as DeleteClipsMutation).input.slugs)
    }

    @Test
    fun aDeleteThatReturnsNoClipIsEmptyAndAnEmptyListAsksNothing() {
        // An empty clips array is expected to give an empty result, with get() returning null.
        assertNull(api("""{"data":{"deleteClips":{"clips":[]}}}""").deleteClip("gone").blockingGet().get())
        assertEquals(emptyList<DeletedClipModel>(), api("{}").deleteClips(emptyList()).blockingGet())
        // Only the first call's mutation was recorded, so deleting an empty list sends no request.
        assertEquals(1, sent.size)
    }
}
