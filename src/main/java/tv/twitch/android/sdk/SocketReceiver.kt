/*
 * Turns a blocking InputStream into a non-blocking receive. When nothing is buffered, receive()
 * schedules one read on the RxJava io scheduler and reports EWOULDBLOCK. The worker fills a shared
 * byte array and moves the state to Available, End or Failure. Later receive() calls copy up to
 * maxLength bytes out of that chunk, advancing its start offset, and go back to Empty once it is
 * drained, so at most one read is in flight. All state changes happen under stateLock and array
 * access under receivedBytesLock.
 */
package tv.twitch.android.sdk

import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.util.Queue
import java.util.concurrent.atomic.AtomicInteger
import kotlin.reflect.KClass
import tv.twitch.ErrorCode
import tv.twitch.android.util.Either

/**
 * This class allows receiving a continuously streamed body by requiring incoming data to be stored on an internal buffer.
 * It also delegates the receive logic to a worker thread. This means that when receive(buffer, maxLength) is invoked,
 * it will not necessarily return data immediately. It instead schedules a read and reports TTV_EC_SOCKET_EWOULDBLOCK.
 * Once the worker thread has read a chunk of data, the data is made available to be copied to the buffer
 * passed to a later receive() call.
 */
class SocketReceiver(
    bufferSize: Int,
    private val inputStream: InputStream,
    private val stateHistoryQueue: Queue<KClass<out State>>? = null
) : Closeable {
    /**
     * Keeps the worker's read into receivedBytes and the copy out of it in receive() from
     * overlapping.
     */
    private val receivedBytesLock = Object()
    /**
     * Holds one chunk, so bufferSize caps how many bytes a single read can deliver.
     */
    private val receivedBytes = ByteArray(bufferSize)
    /**
     * Running sum of bytes read by the worker, kept atomic so any thread can read it without
     * taking a lock.
     */
    private val totalReceivedByteCountAtomicInteger = AtomicInteger(0)

    /**
     * Empty goes to Receiving, which goes to Available, End or Failure; a drained Available goes
     * back to Empty; close() moves any live state to Closed.
     */
    sealed class State {
        object Empty : State()
        data class Receiving(private val disposable: Disposable) : State()
        // The unread bytes are receivedBytes[start, endExclusive).
        data class Available(val start: Int, val endExclusive: Int) : State()
        object End : State()
        data class Failure(val errorCode: ErrorCode) : State()
        object Closed : State()
    }

    private val stateLock = Object()
    /**
     * Every assignment also appends the new state's class to the optional history queue.
     */
    private var state: State = State.Empty
        set(value) {
            field = value
            if (stateHistoryQueue != null) {
                stateHistoryQueue.add(value::class)
            }
        }

    /**
     * The setter does not run for the initializer, so the starting Empty state is recorded here.
     */
    init {
        if (stateHistoryQueue != null) {
            val lockedState: State
            synchronized(stateLock) { lockedState = state }
            stateHistoryQueue.add(lockedState::class)
        }
    }

    val totalReceivedByteCount: Int
        get() = totalReceivedByteCountAtomicInteger.get()

    /**
     * Returns Right(n) after copying n bytes into buffer from index 0, Right(0) once the stream
     * has ended, and Left with an error code while a read is pending, after a failure or after
     * close.
     */
    fun receive(buffer: ByteArray, maxLength: Int): Either<ErrorCode, Int> {
        val readTask = Runnable {
            try {
                val readBytes = synchronized(receivedBytesLock) {
                        inputStream.read(receivedBytes)
                }

                // The worker only runs after receive() has set Receiving, so Empty, Available or
                // Failure here throw.
                val shouldClose = synchronized(stateLock) { when (state) {
                    State.Empty,
                    is State.Available,
                    is State.Failure -> {
                        throw IllegalStateException("Illegal State: $state")
                    }

                    is State.Receiving,
                    State.End -> {
                        // A return of -1 from read marks end of stream, after which every
                        // receive() returns Right(0).
                        if (readBytes == -1) {
                            state = State.End
                        } else {
                            totalReceivedByteCountAtomicInteger.addAndGet(readBytes)
                            state = State.Available(0, readBytes)
                        }
                        false
                    }
                    is State.Closed -> { true }
                }}
                // If close() ran while the read was blocked, the stream is closed here, outside
                // the lock.
                if (shouldClose) {
                    closeSocketWithoutLocking()
                }
            } catch (e: IOException) {
                synchronized(stateLock) { when (state) {
                        State.Empty,
                        is State.Available,
                        is State.Failure -> {
                            throw IllegalStateException("Illegal State: $state")
                        }

                        is State.Receiving,
                        State.End -> {
                            // The error code stays in Failure, and each later receive() returns
                            // it.
                            state = State.Failure(tv.twitch.CoreErrorCode.TTV_EC_SOCKET_RECV_ERROR)
                        }

                        is State.Closed -> { }
                }}
                closeSocketWithoutLocking()
            }
        }

        synchronized(stateLock) {
            return when (val myState = state) {
                is State.End -> Either.Right(0)
                is State.Empty -> {
                    // The state is set while stateLock is still held, so the worker, which needs
                    // that lock, always finds Receiving.
                    val disposable = Schedulers.io().scheduleDirect(readTask)
                    state = State.Receiving(disposable)
                    Either.Left(tv.twitch.CoreErrorCode.TTV_EC_SOCKET_EWOULDBLOCK)
                }
                is State.Receiving -> Either.Left(tv.twitch.CoreErrorCode.TTV_EC_SOCKET_EWOULDBLOCK)
                is State.Available -> {
                    // Example: with Available(0, 300) and maxLength 128, two calls copy 128 bytes
                    // each, leaving Available(256, 300). A third copies 44, newStart reaches 300,
                    // and the state becomes Empty.
                    val blockSize = (myState.endExclusive - myState.start).coerceAtMost(maxLength)
                    synchronized(receivedBytesLock) {
                        System.arraycopy(receivedBytes, myState.start, buffer, 0, blockSize)
                    }
                    val newStart = myState.start + blockSize
                    val newState = when (newStart) {
                        myState.endExclusive -> State.Empty
                        else -> State.Available(newStart, myState.endExclusive)
                    }
                    state = newState
                    Either.Right(blockSize)
                }
                is State.Failure -> Either.Left(myState.errorCode)
                is State.Closed -> Either.Left(tv.twitch.CoreErrorCode.TTV_EC_SOCKET_ECONNABORTED)
            }
        }
    }

    /**
     * Failure is skipped because the worker has already closed the stream. Closing during
     * Receiving may make the blocked read throw, and the worker then finds Closed and leaves it.
     */
    override fun close() {
        val shouldClose = synchronized(stateLock) {
            when (state) {
                State.Empty,
                is State.Receiving,
                is State.Available,
                State.End -> {
                    state = State.Closed
                    true
                }
                is State.Failure,
                is State.Closed -> false
            }
        }
        if (shouldClose) {
            closeSocketWithoutLocking()
        }
    }

    /**
     * Swallows IOException so neither close() nor the worker throws while closing.
     */
    private fun closeSocketWithoutLocking() {
        try {
            inputStream.close()
        } catch (ioe: IOException) {

        }
    }
}
