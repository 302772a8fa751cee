// Stand-in for media3-transformer (androidx.media3:media3-transformer, not served here): what an export
// wrote.
package androidx.media3.transformer;

public final class ExportResult {
    public final long durationMs;
    public final long fileSizeBytes;

    public ExportResult(long durationMs, long fileSizeBytes) {
        this.durationMs = durationMs;
        this.fileSizeBytes = fileSizeBytes;
    }
}
