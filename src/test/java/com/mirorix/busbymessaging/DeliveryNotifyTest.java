/*
 * Checks the DeliveryNotify receiver by sending it ordered broadcasts that start with a chosen
 * result code. A failure code must only be logged at error level, with the code's constant name,
 * and must not post a notification. Activity.RESULT_OK must post one auto-cancelling notification
 * with fixed texts and a sound taken from the app's raw resources.
 */
package com.mirorix.busbymessaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telephony.SmsManager;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class DeliveryNotifyTest {

    @Test
    public void sendReportLogsItsCodeAndNotifiesOnlyASend() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An explicit intent names the receiver by class, so the broadcast reaches that component
        // without needing an action or a filter.
        Intent report = new Intent().setClassName(app, "com.mirorix.busbymessaging.DeliveryNotify");
        ShadowNotificationManager notices = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE));
        // The fifth argument is the initial result code, which the receiver reads as the outcome
        // of the send; here it is a failure.
        app.sendOrderedBroadcast(report, null, null, null, SmsManager.RESULT_ERROR_NO_SERVICE, null, null);
        // Broadcasts are delivered on the main looper, so nothing is received until its queue
        // runs.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("RESULT_ERROR_NO_SERVICE", ShadowLog.getLogsForTag("DeliveryNotify").get(0).msg);
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("DeliveryNotify").get(0).type);
        // The failure posted nothing, so the notification read below at index 0 can only come from
        // the success broadcast.
        assertEquals(0, notices.size());

        app.sendOrderedBroadcast(report, null, null, null, Activity.RESULT_OK, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        Notification notice = notices.getNotification(0);
        assertEquals("Message has been sent", notice.tickerText.toString());
        assertEquals("Success to deliver message", notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("This is the content text", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue((notice.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        Uri sound = notice.sound;
        assertEquals("com.mirorix.busbymessaging:raw/delivered",
                app.getResources().getResourceName(Integer.parseInt(sound.getLastPathSegment())));
        try (InputStream tone = app.getContentResolver().openInputStream(sound)) {
            byte[] head = new byte[4];
            // Reading through the content resolver proves the URI opens real data, and the first
            // four bytes RIFF are how a WAV file begins.
            assertEquals(4, tone.read(head));
            assertEquals("RIFF", new String(head, "US-ASCII"));
        }
    }
}
