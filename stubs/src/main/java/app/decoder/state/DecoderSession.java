// Stand-in for the live player's video decoder session, which feeds the stream into a platform codec: no codec is made here, so samples are dropped as they are processed.
package app.decoder.state;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.HandlerThread;

import app.decoder.errors.ErrorKind;
import app.media.codec.StreamTypes;
import app.player.sdk.core.logging.Logger2;
import app.sdk.core.player.video.size.Size2;

import com.valvovik.sye.syeClient.video.SyeVideoSample;
import com.valvovik.sye.syeClient.view.ISyeDisplaySettings;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DecoderSession {
    public enum State {
        STOPPED,
        EXECUTING,
        TERMINATED
    }

    /** Receives the measured render offset of the output frames. */
    public interface OutputListener {
        void setOffset(int offsetNs);
    }

    /** Hands the presentation time of the first rendered frame back to the session's thread. */
    public static final class TimeSync implements Function1<Long, Unit> {
        public final DecoderSession session;

        public TimeSync(DecoderSession session) {
            this.session = session;
        }

        @Override
        public Unit invoke(Long presentationTimeUs) {
            session.handler.post(new TimestampDispatcher(this, presentationTimeUs));
            return Unit.INSTANCE;
        }
    }

    /** The latest presentation time the session has rendered. */
    public static final class TimeKeeper {
        public volatile long timeUs;

        public void update(long timeUs) {
            this.timeUs = timeUs;
        }
    }

    /** A drain of the codec in progress: when it began, its deadline and its timeout. */
    public static final class DrainState {
        public final long startUs;
        public final long deadlineUs;
        public final long timeoutUs;

        public DrainState(long startUs, long deadlineUs, long timeoutUs) {
            this.startUs = startUs;
            this.deadlineUs = deadlineUs;
            this.timeoutUs = timeoutUs;
        }
    }

    public final int index;
    public final String tag;
    public final Logger2 logger;
    public final HandlerThread handlerThread;
    public final Handler handler;
    public final ExecutorService videoExecutor = Executors.newSingleThreadExecutor();
    public final ExecutorService audioExecutor = Executors.newSingleThreadExecutor();
    public final AtomicInteger queuedCount = new AtomicInteger();
    public final Queue<SyeVideoSample> videoQueue = new ConcurrentLinkedQueue<>();
    public final TimeKeeper timeKeeper = new TimeKeeper();
    public final OutputQueue scheduler;
    public volatile State state = State.STOPPED;
    public volatile int ptsOffsetNs;
    public MediaCodec codec;
    public FrameAnalyzer frameAnalyzer;
    public FrameScheduler frameScheduler;
    public DrainState pendingDrain;
    public Size2 videoSize;
    public ISyeDisplaySettings.VideoGravity gravity = ISyeDisplaySettings.VideoGravity.ASPECT_FIT;

    public DecoderSession(int index) {
        this.index = index;
        this.tag = "VideoDecoder_P" + index;
        this.logger = Logger2.create(tag, StreamTypes.Type.Video);
        this.handlerThread = new HandlerThread(tag + ":Handler");
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
        this.scheduler = new OutputQueue(offsetNs -> ptsOffsetNs = offsetNs);
        this.frameAnalyzer = new FrameAnalyzer(index, new TimeSync(this));
    }

    public void setState(State state) {
        logger.debug(tag, "State: " + this.state.name() + " -> " + state.name());
        this.state = state;
    }

    public void postTo(HandlerThread thread, Runnable task) {
        if (thread == handlerThread) {
            handler.post(task);
        } else {
            new Handler(thread.getLooper()).post(task);
        }
    }

    /** Stops and releases the current codec, if any, and ends a pending drain. */
    public void releaseDecoder() {
        MediaCodec current = codec;
        codec = null;
        pendingDrain = null;
        if (current != null) {
            try {
                current.stop();
            } catch (IllegalStateException e) {
                logger.warn(tag, "Stopping the decoder failed: " + e.getMessage());
            }
            current.release();
        }
    }

    /** Drops the old codec and takes the size for the next one; no codec can be made here. */
    public static void startDecodingSession(DecoderSession session, SyeVideoSample sample, Size2 videoSize, boolean flush) {
        session.releaseDecoder();
        session.videoSize = videoSize;
        if (flush) {
            session.scheduler.entries.clear();
        }
        session.logger.debug(session.tag, "No video codec here: the session's samples are dropped");
    }

    /** Without a codec every queued sample is dropped. */
    public void processInput(long timeUs) {
        while (videoQueue.poll() != null) {
            queuedCount.incrementAndGet();
        }
    }

    public void reportError(ErrorKind kind, int code, String message) {
        logger.error(tag, kind.name() + " (" + code + "): " + message);
    }
}
