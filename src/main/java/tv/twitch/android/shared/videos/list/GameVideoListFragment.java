/*
 * Video list fragment that hands its injected presenter and VOD request type to the base class and
 * shows a game-specific empty-state title.
 */
package tv.twitch.android.shared.videos.list;

import javax.inject.Inject;

import tv.twitch.android.models.player.VodRequestType;

public class GameVideoListFragment extends VideoListFragment {
    /**
     * Both fields stay null until GameVideoListFragment_MembersInjector assigns them.
     */
    @Inject VideoListPresenter mPresenter;
    @Inject
    VodRequestType mVodRequestType;

    @Override
    protected VideoListPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected VodRequestType getVodType() {
        return mVodRequestType;
    }

    @Override
    public String getNoContentConfigTitle() {
        return getString(tv.twitch.android.core.strings.R.string.game_videos_empty_title);
    }
}
