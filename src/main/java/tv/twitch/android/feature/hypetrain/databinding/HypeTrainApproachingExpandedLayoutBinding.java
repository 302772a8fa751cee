/*
 * Binds the approaching expanded layout, whose root is a ScrollView, to typed fields for a
 * countdown widget, two explanation texts, two headers and a rewards container. inflate builds the
 * tree and then calls bind. bind checks the six children one at a time in a fixed order and builds
 * the binding only when all of them are found. The first absent child stops the walk, and its id
 * becomes a resource name in the thrown NullPointerException.
 */
package tv.twitch.android.feature.hypetrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.BodySmall;
import tv.twitch.android.core.ui.kit.principles.typography.Header;
import tv.twitch.android.feature.hypetrain.R;
import tv.twitch.android.shared.ui.elements.progress.CountdownProgressBarWidget;

public final class HypeTrainApproachingExpandedLayoutBinding implements ViewBinding {
    public final CountdownProgressBarWidget countdownProgress;
    public final BodySmall explanationFirst;
    public final BodySmall explanationSecond;
    /**
     * Only the container itself is bound; this binding exposes none of the views inside it.
     */
    public final FrameLayout levelEmoteRewardsListContainer;
    public final Header levelEmotes;
    public final Header question;
    private final ScrollView rootView;

    private HypeTrainApproachingExpandedLayoutBinding(ScrollView rootView, CountdownProgressBarWidget countdownProgress, BodySmall explanationFirst, BodySmall explanationSecond, FrameLayout levelEmoteRewardsListContainer, Header levelEmotes, Header question) {
        this.rootView = rootView;
        this.countdownProgress = countdownProgress;
        this.explanationFirst = explanationFirst;
        this.explanationSecond = explanationSecond;
        this.levelEmoteRewardsListContainer = levelEmoteRewardsListContainer;
        this.levelEmotes = levelEmotes;
        this.question = question;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ScrollView getRoot() {
        return this.rootView;
    }

    public static HypeTrainApproachingExpandedLayoutBinding inflate(LayoutInflater inflater) {
        // With a null parent, no layout params come from a container and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static HypeTrainApproachingExpandedLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the ScrollView itself for bind. Attaching
        // happens afterwards through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.hype_train_approaching_expanded_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HypeTrainApproachingExpandedLayoutBinding bind(View rootView) {
        // The lookups run in this order: countdown_progress, explanation_first,
        // explanation_second, level_emote_rewards_list_container, level_emotes, question. If
        // level_emotes is absent, for example, the else branch sets id to id5 and question is
        // never checked.
        int id = R.id.countdown_progress;
        CountdownProgressBarWidget countdownProgressBarWidget = (CountdownProgressBarWidget) ViewBindings.findChildViewById(rootView, id);
        if (countdownProgressBarWidget != null) {
            int id2 = R.id.explanation_first;
            BodySmall bodySmall = (BodySmall) ViewBindings.findChildViewById(rootView, id2);
            if (bodySmall != null) {
                int id3 = R.id.explanation_second;
                BodySmall bodySmall2 = (BodySmall) ViewBindings.findChildViewById(rootView, id3);
                if (bodySmall2 != null) {
                    int id4 = R.id.level_emote_rewards_list_container;
                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id4);
                    if (frameLayout != null) {
                        int id5 = R.id.level_emotes;
                        // Both headers are cast to Header after lookup, so a view that has the
                        // right id but another type fails with ClassCastException instead of the
                        // missing-view error.
                        Header header = (Header) ViewBindings.findChildViewById(rootView, id5);
                        if (header != null) {
                            int id6 = R.id.question;
                            Header header2 = (Header) ViewBindings.findChildViewById(rootView, id6);
                            if (header2 != null) {
                                // rootView is cast to ScrollView only after all six children are
                                // found.
                                return new HypeTrainApproachingExpandedLayoutBinding((ScrollView) rootView, countdownProgressBarWidget, bodySmall, bodySmall2, frameLayout, header, header2);
                            }
                            id = id6;
                        } else {
                            id = id5;
                        }
                    } else {
                        id = id4;
                    }
                } else {
                    id = id3;
                }
            } else {
                id = id2;
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
