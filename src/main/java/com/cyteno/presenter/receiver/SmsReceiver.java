/*
 * Joins the bodies of all parts of an incoming SMS and passes the first six-digit number in it, or
 * the whole text when there is none, to the one bound SmsListener.
 */
package com.cyteno.presenter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsReceiver extends BroadcastReceiver {
    /**
     * Word boundaries keep it from matching six digits inside a longer number, so "code 123456."
     * gives "123456" but "1234567" gives nothing.
     */
    private static final Pattern OTP = Pattern.compile("\\b\\d{6}\\b");
    /**
     * Static so a listener bound from a screen reaches receiver instances the system creates per
     * broadcast; binding again replaces it.
     */
    private static SmsListener listener;

    public static void bindListener(SmsListener smsListener) {
        listener = smsListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        StringBuilder text = new StringBuilder();
        // Parts are appended in delivery order so a code split across parts is rejoined before
        // matching.
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            text.append(message.getMessageBody());
        }
        Matcher matcher = OTP.matcher(text);
        // With no listener bound the message is read but dropped.
        if (listener != null) {
            listener.messageReceived(matcher.find() ? matcher.group() : text.toString());
        }
    }
}
