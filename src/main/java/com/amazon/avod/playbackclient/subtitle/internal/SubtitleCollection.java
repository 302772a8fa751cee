package com.amazon.avod.playbackclient.subtitle.internal;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The cues of one piece of subtitle data, each shown from its start (inclusive) to its end
 * (exclusive), in milliseconds on the player's clock.
 */
public class SubtitleCollection {
    private final ImmutableList<Cue> mCues;

    SubtitleCollection(@Nonnull final ImmutableList<Cue> cues) {
        mCues = Preconditions.checkNotNull(cues, "cues");
    }

    /**
     * @return the cue shown at the position, or null where none is. Cues shown together make one
     * element: their texts one under the other, in the first one's region, and all their paragraphs.
     */
    @Nullable
    public CompositeSubtitleElement getSubtitleElementAt(final long positionMillis) {
        final List<CompositeSubtitleElement> shown = new ArrayList<>();
        for (final Cue cue : mCues) {
            if (cue.mStartMillis <= positionMillis && positionMillis < cue.mEndMillis) {
                shown.add(cue.mElement);
            }
        }
        if (shown.isEmpty()) {
            return null;
        }
        final CompositeSubtitleElement first = shown.get(0);
        if (shown.size() == 1) {
            return first;
        }
        final List<String> texts = new ArrayList<>();
        final ImmutableList.Builder<SubtitleTextElement> textElements = ImmutableList.builder();
        for (final CompositeSubtitleElement element : shown) {
            texts.add(element.getText());
            textElements.addAll(element.getSubtitleTextElements());
        }
        return new CompositeSubtitleElement(Joiner.on('\n').join(texts), first.getGravity(), first.getOrigin(),
                first.getExtent(), textElements.build());
    }

    static final class Cue {
        final long mStartMillis;
        final long mEndMillis;
        final CompositeSubtitleElement mElement;

        Cue(final long startMillis, final long endMillis, @Nonnull final CompositeSubtitleElement element) {
            mStartMillis = startMillis;
            mEndMillis = endMillis;
            mElement = Preconditions.checkNotNull(element, "element");
        }
    }
}
