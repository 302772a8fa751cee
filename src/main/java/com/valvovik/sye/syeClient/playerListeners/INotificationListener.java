/*
 * Callback that receives the operator messages a player gets from its stream.
 */
package com.valvovik.sye.syeClient.playerListeners;

import com.valvovik.sye.syeClient.notification.ISyeNotificationMessage;

public interface INotificationListener {
    void onNotificationMessage(ISyeNotificationMessage notificationMessage);
}
