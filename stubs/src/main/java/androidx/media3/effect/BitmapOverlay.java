// Stand-in for media3-effect (androidx.media3:media3-effect, not served here): an overlay drawn
// from a bitmap. There is no GL context here: the texture id names the bitmap last asked for
// (a new id each time the bitmap changes), and nothing is uploaded.
package androidx.media3.effect;

import android.graphics.Bitmap;
import androidx.media3.common.VideoFrameProcessingException;
import androidx.media3.common.util.Size;

public abstract class BitmapOverlay extends TextureOverlay {
    private static int nextTextureId = 1;
    private Bitmap lastBitmap;
    private int lastTextureId = -1;

    public abstract Bitmap getBitmap(long presentationTimeUs) throws VideoFrameProcessingException;

    @Override
    public Size getTextureSize(long presentationTimeUs) {
        Bitmap bitmap = lastBitmap;
        if (bitmap == null) {
            try {
                bitmap = getBitmap(presentationTimeUs);
            } catch (VideoFrameProcessingException e) {
                return Size.UNKNOWN;
            }
        }
        return new Size(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    public int getTextureId(long presentationTimeUs) throws VideoFrameProcessingException {
        Bitmap bitmap = getBitmap(presentationTimeUs);
        if (bitmap != lastBitmap) {
            lastBitmap = bitmap;
            synchronized (BitmapOverlay.class) {
                lastTextureId = nextTextureId++;
            }
        }
        return lastTextureId;
    }

    @Override
    public void release() throws VideoFrameProcessingException {
        super.release();
        lastBitmap = null;
        lastTextureId = -1;
    }

    public static BitmapOverlay createStaticBitmapOverlay(
            Bitmap overlayBitmap, OverlaySettings overlaySettings) {
        return new BitmapOverlay() {
            @Override
            public Bitmap getBitmap(long presentationTimeUs) {
                return overlayBitmap;
            }

            @Override
            public OverlaySettings getOverlaySettings(long presentationTimeUs) {
                return overlaySettings;
            }
        };
    }
}
