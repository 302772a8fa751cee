// Stand-in for the native SDK's Java surface (its native library can't be had): called members only.
package tv.twitch.chat;

import tv.twitch.ErrorCode;
import tv.twitch.IModule;
import tv.twitch.ModuleState;

public interface IChatAPIListener {
    void moduleStateChanged(IModule module, ModuleState moduleState, ErrorCode error);

    void chatUserEmoticonSetsChanged(int userId, ChatEmoticonSet[] emoticonSets);
}
