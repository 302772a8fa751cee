// Stand-in for media3-transformer (androidx.media3:media3-transformer, not served here): exports an
// edited media item to a file. There are no codecs or GL pipeline here, so an export writes the
// source media's bytes to the output as they are (effects, clipping, frame rate and encoder
// settings are not applied) and reports the file's size; a source it can't read fails the export.
// Calls and listener callbacks run on the looper of the thread that built it.
package androidx.media3.transformer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import androidx.media3.common.MediaItem;
import com.google.common.collect.ImmutableList;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class Transformer {
    public static final int PROGRESS_STATE_NOT_STARTED = 0;
    public static final int PROGRESS_STATE_AVAILABLE = 2;
    public static final int PROGRESS_STATE_UNAVAILABLE = 3;

    public interface Listener {
        default void onCompleted(Composition composition, ExportResult exportResult) {}

        default void onError(
                Composition composition, ExportResult exportResult, ExportException exportException) {}
    }

    public static final class Builder {
        private final Context context;
        private final List<Listener> listeners = new ArrayList<>();
        private DefaultEncoderFactory encoderFactory;
        private String videoMimeType;
        private String audioMimeType;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setEncoderFactory(DefaultEncoderFactory encoderFactory) {
            this.encoderFactory = encoderFactory;
            return this;
        }

        /**
         * In this stub the video and audio MIME types stay in the builder and never reach the
         * Transformer, so they change nothing; media3 uses them to choose the output tracks'
         * formats.
         */
        public Builder setVideoMimeType(String videoMimeType) {
            this.videoMimeType = videoMimeType;
            return this;
        }

        public Builder setAudioMimeType(String audioMimeType) {
            this.audioMimeType = audioMimeType;
            return this;
        }

        public Builder addListener(Listener listener) {
            listeners.add(listener);
            return this;
        }

        public Transformer build() {
            Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
            return new Transformer(context, new ArrayList<>(listeners), looper);
        }
    }

    private final Context context;
    private final List<Listener> listeners;
    private final Handler handler;
    private int progressState = PROGRESS_STATE_NOT_STARTED;
    private int progress;

    private Transformer(Context context, List<Listener> listeners, Looper looper) {
        this.context = context;
        this.listeners = listeners;
        this.handler = new Handler(looper);
    }

    private void verifyThread() {
        if (Looper.myLooper() != handler.getLooper()) {
            throw new IllegalStateException("Transformer is accessed on the wrong thread.");
        }
    }

    public void start(EditedMediaItem editedMediaItem, String path) {
        verifyThread();
        if (progressState != PROGRESS_STATE_NOT_STARTED) {
            throw new IllegalStateException("There is already an export in progress.");
        }
        progressState = PROGRESS_STATE_AVAILABLE;
        progress = 0;
        Composition composition = new Composition(ImmutableList.of(editedMediaItem));
        // In this stub the whole copy runs as one task posted to this looper, so that thread is
        // blocked until the file is written; media3 exports on its own internal thread and leaves
        // the caller's thread free.
        handler.post(() -> export(composition, editedMediaItem.mediaItem, new File(path)));
    }

    private void export(Composition composition, MediaItem mediaItem, File output) {
        long size;
        try {
            size = copy(mediaItem, output);
        } catch (IOException e) {
            progressState = PROGRESS_STATE_NOT_STARTED;
            int code = e instanceof FileNotFoundException
                    ? ExportException.ERROR_CODE_IO_FILE_NOT_FOUND
                    : ExportException.ERROR_CODE_IO_UNSPECIFIED;
            ExportException exception = new ExportException("Export failed", e, code);
            ExportResult result = new ExportResult(0, 0);
            for (Listener listener : listeners) listener.onError(composition, result, exception);
            return;
        }
        // In this stub progress stays at 0 for the whole copy and then jumps to 100, while media3
        // raises it step by step as the export goes on.
        progress = 100;
        progressState = PROGRESS_STATE_NOT_STARTED;
        ExportResult result = new ExportResult(0, size);
        for (Listener listener : listeners) listener.onCompleted(composition, result);
    }

    private long copy(MediaItem mediaItem, File output) throws IOException {
        if (mediaItem.localConfiguration == null) throw new FileNotFoundException("No source");
        Uri uri = mediaItem.localConfiguration.uri;
        File parent = output.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) throw new IOException("Can't create " + parent);
        try (InputStream in = "file".equals(uri.getScheme()) || uri.getScheme() == null
                        ? new FileInputStream(uri.getPath())
                        : context.getContentResolver().openInputStream(uri);
                OutputStream out = new FileOutputStream(output)) {
            if (in == null) throw new FileNotFoundException(uri.toString());
            byte[] buffer = new byte[8192];
            long total = 0;
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                total += n;
            }
            return total;
        }
    }

    public int getProgress(ProgressHolder progressHolder) {
        verifyThread();
        if (progressState == PROGRESS_STATE_AVAILABLE) progressHolder.progress = progress;
        return progressState;
    }
}
