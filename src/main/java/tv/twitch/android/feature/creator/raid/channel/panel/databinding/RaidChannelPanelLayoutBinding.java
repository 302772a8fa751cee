/*
 * Inflates raid_channel_panel_layout and resolves its five required children by id into final
 * fields, so callers reach the dismiss button, title, both containers and start raid button
 * without further lookups. inflate builds the view tree and hands it to bind. bind checks the
 * children one after another and constructs the binding only once all of them are found. The first
 * child that is missing stops the chain, and a NullPointerException naming that resource is
 * thrown.
 */
package tv.twitch.android.feature.creator.raid.channel.panel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.primitives.Button;
import tv.twitch.android.feature.creator.raid.channel.panel.R;

/**
 * Typed handles to the views of raid_channel_panel_layout, with the root held as a LinearLayout.
 */
public final class RaidChannelPanelLayoutBinding implements ViewBinding {
   private final LinearLayout rootView;
   public final ImageView headerDismissButton;
   public final TextView headerTitle;
   public final FrameLayout raidableChannelsContainer;
   public final FrameLayout raidableChannelsSearchInputContainer;
   public final Button startRaidButton;

   /**
    * Private, so the only instances are the ones bind creates after every child lookup has
    * returned non-null.
    */
   private RaidChannelPanelLayoutBinding(LinearLayout rootView, ImageView headerDismissButton, TextView headerTitle,
         FrameLayout raidableChannelsContainer, FrameLayout raidableChannelsSearchInputContainer, Button startRaidButton) {
      this.rootView = rootView;
      this.headerDismissButton = headerDismissButton;
      this.headerTitle = headerTitle;
      this.raidableChannelsContainer = raidableChannelsContainer;
      this.raidableChannelsSearchInputContainer = raidableChannelsSearchInputContainer;
      this.startRaidButton = startRaidButton;
   }

   public static RaidChannelPanelLayoutBinding bind(View view) {
      // id is reassigned before each lookup, so when a lookup fails it still holds the id of the
      // view that was missing, and the error below can name it.
      int id = R.id.header_dismiss_button;
      ImageView headerDismissButton = ViewBindings.findChildViewById(view, id);
      if (headerDismissButton != null) {
         id = R.id.header_title;
         TextView headerTitle = ViewBindings.findChildViewById(view, id);
         if (headerTitle != null) {
            id = R.id.raidable_channels_container;
            FrameLayout raidableChannelsContainer = ViewBindings.findChildViewById(view, id);
            if (raidableChannelsContainer != null) {
               id = R.id.raidable_channels_search_input_container;
               FrameLayout raidableChannelsSearchInputContainer = ViewBindings.findChildViewById(view, id);
               if (raidableChannelsSearchInputContainer != null) {
                  id = R.id.start_raid_button;
                  Button startRaidButton = ViewBindings.findChildViewById(view, id);
                  if (startRaidButton != null) {
                     // The root is cast without any check, so a layout whose root is not a
                     // LinearLayout fails here with ClassCastException.
                     return new RaidChannelPanelLayoutBinding((LinearLayout) view, headerDismissButton, headerTitle,
                           raidableChannelsContainer, raidableChannelsSearchInputContainer, startRaidButton);
                  }
               }
            }
         }
      }

      // Reached only after some lookup returned null. For example, if the first four views were
      // found and start_raid_button was not, id names start_raid_button.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * For callers that attach the view themselves later, or never.
    */
   public static RaidChannelPanelLayoutBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static RaidChannelPanelLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToParent is always false here, even when a parent is given, so the parent only
      // supplies layout params. Attaching is done explicitly below.
      View view = inflater.inflate(R.layout.raid_channel_panel_layout, parent, false);
      if (attachToParent) {
         // parent must be non-null when attachToParent is true; otherwise this call throws
         // NullPointerException.
         parent.addView(view);
      }

      // bind runs after the attach, so a view already added to parent stays there even if bind
      // then throws for a missing child.
      return bind(view);
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootView;
   }
}
