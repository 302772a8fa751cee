// Stand-in for media3-transformer (androidx.media3:media3-transformer, not served here): receives an
// export's progress, a percentage from 0 to 100.
package androidx.media3.transformer;

public final class ProgressHolder {
    public int progress;
}
