/*
 * Callbacks for a player's frontend result and for the egress connections it is allocated and
 * contacts, each identified by an integer id.
 */
package com.valvovik.sye.syeClient.playerListeners;

import com.valvovik.sye.syeClient.status.SyeFrontendInfo;

public interface IEgressInfoListener {
    void onFrontendSuccess(SyeFrontendInfo frontendInfo);

    void onEgressAllocated(int egressConnectionId);

    void onEgressContact(int egressConnectionId);
}
