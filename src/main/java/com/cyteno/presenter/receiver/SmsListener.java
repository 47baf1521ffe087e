/*
 * Declares the callback that receives the text extracted from an incoming SMS.
 */
package com.cyteno.presenter.receiver;

public interface SmsListener {
    void messageReceived(String messageText);
}
