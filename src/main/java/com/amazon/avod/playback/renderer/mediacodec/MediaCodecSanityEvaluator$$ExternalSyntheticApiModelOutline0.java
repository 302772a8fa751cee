/*
 * Declares an empty final class in this package with no fields or methods.
 */
package com.amazon.avod.playback.renderer.mediacodec;

public final /* synthetic */ class MediaCodecSanityEvaluator$$ExternalSyntheticApiModelOutline0 {
}
