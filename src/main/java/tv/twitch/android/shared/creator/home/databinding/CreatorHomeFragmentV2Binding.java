package tv.twitch.android.shared.creator.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.creator.home.R;

/**
 * Typed handles to the views of creator_home_fragment_v2, looked up once in bind(). Unlike the
 * first layout, the callouts container is a FrameLayout, and four feed panels replace the activity
 * feed views.
 */
public final class CreatorHomeFragmentV2Binding implements ViewBinding {
  private final NestedScrollView rootView;

  public final FrameLayout creatorCalloutsContainer;

  public final NestedScrollView creatorHomeContainer;

  public final FrameLayout creatorHomeFeedActionsPanel;

  public final FrameLayout creatorHomeFeedHeroPanel;

  public final FrameLayout creatorHomeFeedShortcutsPanel;

  public final FrameLayout creatorHomeFeedTipsPanel;

  public final FrameLayout streamPreviewContainer;

  public final FrameLayout streamStatsContainer;

  private CreatorHomeFragmentV2Binding(NestedScrollView rootView,
      FrameLayout creatorCalloutsContainer, NestedScrollView creatorHomeContainer,
      FrameLayout creatorHomeFeedActionsPanel,
      FrameLayout creatorHomeFeedHeroPanel,
      FrameLayout creatorHomeFeedShortcutsPanel,
      FrameLayout creatorHomeFeedTipsPanel, FrameLayout streamPreviewContainer,
      FrameLayout streamStatsContainer) {
    this.rootView = rootView;
    this.creatorCalloutsContainer = creatorCalloutsContainer;
    this.creatorHomeContainer = creatorHomeContainer;
    this.creatorHomeFeedActionsPanel = creatorHomeFeedActionsPanel;
    this.creatorHomeFeedHeroPanel = creatorHomeFeedHeroPanel;
    this.creatorHomeFeedShortcutsPanel = creatorHomeFeedShortcutsPanel;
    this.creatorHomeFeedTipsPanel = creatorHomeFeedTipsPanel;
    this.streamPreviewContainer = streamPreviewContainer;
    this.streamStatsContainer = streamStatsContainer;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  public static CreatorHomeFragmentV2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Null parent with attachToParent true makes addView throw NullPointerException.
   */
  public static CreatorHomeFragmentV2Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so parent supplies layout params only. The view is added by hand
    // when asked, then bound either way.
    View root = inflater.inflate(R.layout.creator_home_fragment_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All six child views are required. The first one not found ends the lookup and throws, so no
   * binding is built with a null field.
   */
  public static CreatorHomeFragmentV2Binding bind(View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it still holds the failing ID for the
    // error message.
    missingId: {
      id = R.id.creator_callouts_container;
      FrameLayout creatorCalloutsContainer = ViewBindings.findChildViewById(rootView, id);
      if (creatorCalloutsContainer == null) {
        break missingId;
      }

      // The root is itself the scroll container; it is cast, not searched. Any other root type
      // throws ClassCastException.
      NestedScrollView creatorHomeContainer = (NestedScrollView) rootView;

      id = R.id.creator_home_feed_actions_panel;
      FrameLayout creatorHomeFeedActionsPanel = ViewBindings.findChildViewById(rootView, id);
      if (creatorHomeFeedActionsPanel == null) {
        break missingId;
      }

      id = R.id.creator_home_feed_hero_panel;
      FrameLayout creatorHomeFeedHeroPanel = ViewBindings.findChildViewById(rootView, id);
      if (creatorHomeFeedHeroPanel == null) {
        break missingId;
      }

      id = R.id.creator_home_feed_shortcuts_panel;
      FrameLayout creatorHomeFeedShortcutsPanel = ViewBindings.findChildViewById(rootView, id);
      if (creatorHomeFeedShortcutsPanel == null) {
        break missingId;
      }

      id = R.id.creator_home_feed_tips_panel;
      FrameLayout creatorHomeFeedTipsPanel = ViewBindings.findChildViewById(rootView, id);
      if (creatorHomeFeedTipsPanel == null) {
        break missingId;
      }

      id = R.id.stream_preview_container;
      FrameLayout streamPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (streamPreviewContainer == null) {
        break missingId;
      }

      id = R.id.stream_stats_container;
      FrameLayout streamStatsContainer = ViewBindings.findChildViewById(rootView, id);
      if (streamStatsContainer == null) {
        break missingId;
      }

      return new CreatorHomeFragmentV2Binding((NestedScrollView) rootView,
          creatorCalloutsContainer, creatorHomeContainer, creatorHomeFeedActionsPanel,
          creatorHomeFeedHeroPanel, creatorHomeFeedShortcutsPanel, creatorHomeFeedTipsPanel,
          streamPreviewContainer, streamStatsContainer);
    }
    // Reached only by a break. The resource name identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
