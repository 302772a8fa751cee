/*
 * Three boolean queries: freeform tags, their V2, and freeform tags in search.
 */
package tv.twitch.android.provider.experiments.helpers;

public interface FreeformTagsExperiment {
    boolean isFreeformTagsEnabled();

    boolean isFreeformTagsV2Enabled();

    boolean isFreeformTagsInSearchEnabled();
}
