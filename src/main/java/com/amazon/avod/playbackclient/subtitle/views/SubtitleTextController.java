package com.amazon.avod.playbackclient.subtitle.views;

import com.amazon.avod.playbackclient.subtitle.SubtitleEventReporter;
import com.amazon.avod.playbackclient.subtitle.internal.CompositeSubtitleElement;
import com.amazon.avod.playbackclient.subtitle.internal.SubtitleLanguage;
import com.amazon.avod.playbackclient.subtitle.views.util.SubtitleRenderPreset;
import com.google.common.collect.ImmutableSet;

import javax.annotation.Nonnull;

/**
 * Shows subtitle cues on screen: it is handed the current cue, shows or hides it, and renders it
 * with the viewer's preset.
 */
public abstract class SubtitleTextController {
    public abstract void initialize(SubtitleEventReporter eventReporter);

    public abstract void setSubtitle(@Nonnull CompositeSubtitleElement subtitle);

    public abstract void showSubtitle();

    public abstract void hideSubtitle();

    public abstract boolean isSubtitleShowing();

    public abstract void applyRenderPreset(@Nonnull SubtitleRenderPreset renderPreset);

    public abstract void applyLanguageCode(@Nonnull String languageCode);

    /**
     * Puts the controller back as it was before the first cue.
     */
    public abstract void reset();

    /**
     * @param showing whether the subtitle menu covers part of the screen, which the cues then keep clear of.
     */
    public abstract void setSubtitleMenuShowing(boolean showing);

    /**
     * Tells the controller which languages can be chosen. A controller that shows no language samples ignores it.
     */
    public void setAvailableLanguages(@Nonnull final ImmutableSet<SubtitleLanguage> languages) {
    }
}
