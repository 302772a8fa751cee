// Stand-in for media3-transformer (androidx.media3:media3-transformer, not served here): the audio
// processors and video effects of an edited item.
package androidx.media3.transformer;

import androidx.media3.common.Effect;
import androidx.media3.common.audio.AudioProcessor;
import com.google.common.collect.ImmutableList;
import java.util.List;

public final class Effects {
    public static final Effects EMPTY = new Effects(ImmutableList.of(), ImmutableList.of());

    public final ImmutableList<AudioProcessor> audioProcessors;
    public final ImmutableList<Effect> videoEffects;

    public Effects(List<AudioProcessor> audioProcessors, List<Effect> videoEffects) {
        this.audioProcessors = ImmutableList.copyOf(audioProcessors);
        this.videoEffects = ImmutableList.copyOf(videoEffects);
    }
}
