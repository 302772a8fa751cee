package tv.twitch.android.network.graphql.cronet

import java.io.IOException
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import org.chromium.net.UploadDataProvider
import org.chromium.net.UploadDataSink
import tv.twitch.android.network.eventlistener.CronetNetworkEventListener

/**
 * This class will be used by the system to asynchronously get upload data.
 */
class CronetUploadDataProvider(
    private val body: String,
    private val cronetNetworkEventListener: CronetNetworkEventListener?
) : UploadDataProvider() {
    /**
     * Lets requestBodyStart fire once, even if read runs again after a rewind.
     */
    private var readHasBegun: Boolean = false

    /**
     * Byte count in UTF-8, not character count: "é" is 1 character but 2 bytes.
     */
    override fun getLength(): Long {
        return body.toByteArray(StandardCharsets.UTF_8).size.toLong()
    }

    @Throws(IOException::class)
    override fun read(uploadDataSink: UploadDataSink?, byteBuffer: ByteBuffer?) {
        if (byteBuffer == null || uploadDataSink == null) {
            throw IOException("Null buffer($byteBuffer) or sink($uploadDataSink)")
        } else {
            if (!readHasBegun) {
                readHasBegun = true
                cronetNetworkEventListener?.requestBodyStart()
            }
            // The whole body is written in one call, so it is reported as the last chunk.
            byteBuffer.put(body.toByteArray(StandardCharsets.UTF_8))
            // assume there is no more data remaining
            uploadDataSink.onReadSucceeded(false)
        }
    }

    @Throws(IOException::class)
    override fun rewind(uploadDataSink: UploadDataSink?) {
        if (uploadDataSink == null) {
            throw IOException("Null sink($uploadDataSink)")
        }
        // No state to reset: each read writes from the start of the body.
        uploadDataSink.onRewindSucceeded()
    }

    override fun close() {
        // Reports the character count of the body.
        cronetNetworkEventListener?.requestBodyEnd(body.length.toLong())
        super.close()
    }
}
