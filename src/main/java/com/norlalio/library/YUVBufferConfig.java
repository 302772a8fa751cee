/*
 * Splits one decoded YUV 4:2:0 frame from a ByteBuffer into separate luma and two chroma byte
 * arrays, and keeps them alongside the frame's size, stride, slice height and filter values. After
 * construction, build sets the per-plane dimensions from the height and stride, then copies the
 * buffer and slices it: planar data at fixed offsets, semi-planar data by de-interleaving. build
 * throws for an unsupported format, and the planes stay null if the buffer is null or the layout
 * does not fit.
 */
package com.norlalio.library;

import android.media.MediaCodecInfo;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 *
 * Buffer wrapper to easily access individual frame planes. Basically describe the format of the data in the MediaCodec outputBuffer for a given frame.
 *
 */

class YUVBufferConfig
{
    private static final IFoveaLogger logger = new FoveaLoggerWrapper();
    private final int bufferHeight;
    private final int bufferWidth;
    private final int stride;
    private final int sliceHeight;
    private final int format;
    private final double scaleFactor;
    private final boolean hasCrop;
    /**
     * Null until build succeeds; index 0 is luma, and 1 and 2 are the two chroma planes.
     */
    private byte[][] YUVPlanes;
    private final int[] planeHeight = new int[3];
    private final int[] planeWidth = new int[3];
    private final float[] filterCoEffects;
    private final float strength;

    /**
     * Stores the values without checking them; the coefficient array is kept by reference, not
     * copied.
     */
    YUVBufferConfig(int bufferHeight, int bufferWidth, int stride, int sliceHeight, double scaleFactor, int colorFormat, boolean hasCrop, float[] filterCoEffects, float strength)
    {
        this.bufferHeight = bufferHeight;
        this.bufferWidth = bufferWidth;
        this.stride = stride;
        this.sliceHeight = sliceHeight;
        this.format = colorFormat;
        this.scaleFactor = scaleFactor;
        this.hasCrop = hasCrop;
        this.filterCoEffects = filterCoEffects;
        this.strength = strength;
    }


    private byte[][] splitPlanesIntoArrays(ByteBuffer buffer)
    {
        if (buffer == null)
            return null;

        // Offsets below count from the buffer's position on entry, because only the remaining
        // bytes are copied; clear then sets position to zero and limit to capacity.
        int availableSize = buffer.remaining();
        byte[] bytes = new byte[availableSize];
        buffer.get(bytes);
        ((Buffer) buffer).clear();

        byte[][] bufferArrays = new byte[3][];

        int planeSize[] = new int[3];
        int startPos[] = new int[3];

        // Size of component plane.
        planeSize[0] = planeWidth[0] * planeHeight[0];
        // With stride 1280 and height 720, luma is 921600 bytes and each chroma plane is 640*360 =
        // 230400 bytes; because widths come from the stride, row padding stays inside each plane.
        planeSize[1] = planeWidth[1] * planeHeight[1];
        planeSize[2] = planeWidth[2] * planeHeight[2];

        // Starting position of each plane
        startPos[0] = 0;
        // Chroma starts after stride*sliceHeight bytes, which skips any padding rows below
        // bufferHeight; with slice height 720 the second chroma plane starts at 921600 +
        // (640*720)/2 = 1152000.
        startPos[1] = stride * sliceHeight;
        startPos[2] = stride * sliceHeight + planeWidth[0]/2 * sliceHeight/2;

        logger.debug("buffer params stride" + stride + " ," + "sliceHeight" + sliceHeight +
            " ," + "planeWidth[LUMA]" + planeWidth[0] + " ," + "planeHeight[LUMA]" + planeHeight[0] +
            " ," + "planeHeight[CHROMAU]" + planeHeight[1] + "," +
            "planeWidth[CHROMAU]" + planeWidth[1] + "," + planeHeight[2] + "," + "planeWidth[CHROMAV]" + planeWidth[2] + "," + "hasCrop" + hasCrop);

        switch (format)
        {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
            case 1:
                // If any plane would run past the copied bytes, all three slots stay null and null
                // is returned below.
                if (startPos[2] <= availableSize && startPos[1] <= availableSize && planeSize[0] <= availableSize && (startPos[1] + planeSize[1]) <= availableSize && (startPos[2] + planeSize[2]) <= availableSize)
                {
                    logger.debug(" Splitting planes into array for YUV 420P");
                    bufferArrays[0] = Arrays.copyOfRange(bytes, 0, planeSize[0]); //starting Y plane starts at 0 and goes till its end. The range UP to end is exclusive, but we start at 0
                    bufferArrays[1] = Arrays.copyOfRange(bytes, startPos[1], startPos[1] + planeSize[1]); //U plane starts at the end of the Y plane and goes till its end
                    bufferArrays[2] = Arrays.copyOfRange(bytes, startPos[2], startPos[2] + planeSize[2]);
                }
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
            case 2:
                logger.debug(" Splitting planes into array for yuv420SP");
                if (planeSize[0] <= availableSize && (startPos[1] + planeSize[0] / 2) <= availableSize)
                {
                    int uvSize = planeSize[0] / 2;
                    bufferArrays[0] = Arrays.copyOfRange(bytes, 0, planeSize[0]); //starting Y plane starts at 0 and goes till its end. The range UP to end is exclusive, but we start at 0
                    int startPosU = startPos[1];
                    // Even bytes go to the first chroma plane and odd bytes to the second, so the
                    // 460800 interleaved bytes of a 1280x720 frame fill two 230400-byte arrays
                    // exactly.
                    int stopPosU = startPosU + planeHeight[0] * planeWidth[0] / 2; //U plane starts at the end of the Y plane and goes till its end
                    int bytesPos = 0;
                    bufferArrays[2] = new byte[uvSize / 2];
                    bufferArrays[1] = new byte[uvSize / 2];
                    while (startPosU < stopPosU)
                    {
                        bufferArrays[1][bytesPos] = bytes[startPosU];
                        bufferArrays[2][bytesPos] = bytes[startPosU + 1];
                        bytesPos++;
                        startPosU += 2;
                    }
                }
                break;
            default:
                // An unsupported format only prints a stack trace; no arrays are set, so the
                // method returns null.
                try
                {
                    throw new Exception("No support for color format->" + format);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
        }

        // Luma is set in the same branch as chroma, so checking luma alone is enough.
        if (bufferArrays[0] == null)
        {
            logger.error(" bufferArrays[LUMA] is null");
            return null;
        }
        return bufferArrays;
    }

    private void setPlaneDimensions() throws IllegalArgumentException
    {
        logger.debug("format is" + format);

        // Rejects any other format before the buffer is read.
        if (format != MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar &&  //nv12
                format != MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar && //yuv420p
                format != 1 &&
                format != 2)
            throw new IllegalArgumentException("Wrong Format set. ");

        setHeight(bufferHeight, 0);
        // Chroma is half the height and half the width; integer division drops an odd row, so 721
        // rows give 360.
        setHeight(bufferHeight / 2, 1);
        setHeight(bufferHeight / 2, 2);

        setWidth(stride, 0);
        setWidth(stride / 2, 1);
        setWidth(stride / 2, 2);
    }

    protected void build(ByteBuffer buf)
    {
        // Splitting reads the plane dimensions, so they must be set first.
        setPlaneDimensions();
        setYUVPlanes(splitPlanesIntoArrays(buf));
    }

    float[] getFilterCoEffects()
    {
        return filterCoEffects;
    }

    private void setHeight(int h, int planeNumber)
    {
        planeHeight[planeNumber] = h;
    }

    int getStride()
    {
        return stride;
    }

    int getBufferHeight()
    {
        return bufferHeight;
    }

    int getBufferWidth()
    {
        return bufferWidth;
    }

    boolean isHasCrop()
    {
        return hasCrop;
    }

    double getScaleFactor()
    {
        return scaleFactor;
    }

    private void setWidth(int w, int planeNumber)
    {
        planeWidth[planeNumber] = w;
    }

    /**
     * Returns the arrays from the last build, or null.
     */
    byte[][] getYUVPlanes()
    {
        return YUVPlanes;
    }

    private void setYUVPlanes(byte[][] YUVPlanes)
    {
        this.YUVPlanes = YUVPlanes;
    }

    float getStrength()
    {
        return strength;
    }
}
