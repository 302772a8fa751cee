package com.valvovik.sye.syeClient.notification;

/**
 * A message the stream's operator sends to its players.
 */
public interface ISyeNotificationMessage {
    String getData();
}
