package com.mirorix.busbymessaging;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.telephony.SmsManager;
import android.util.Log;

/**
 * Logs the received result code, first against SMS send codes and then against ICC status codes,
 * and then, when the send succeeded, posts a notification.
 */
public class DeliveryNotify extends BroadcastReceiver
{
    private static final String TAG = DeliveryNotify.class.getSimpleName();

    /**
     * The package name is spelled out, so the path will not follow a package rename.
     */
    private Uri uri = Uri.parse("android.resource://com.mirorix.busbymessaging/" + R.raw.delivered);

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // log the send result
        switch (getResultCode())
        {
            case Activity.RESULT_OK:
                Log.d(TAG, "RESULT_OK");
                break;
            case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                Log.e(TAG, "RESULT_ERROR_GENERIC_FAILURE");
                break;
            case SmsManager.RESULT_ERROR_NO_SERVICE:
                Log.e(TAG, "RESULT_ERROR_NO_SERVICE");
                break;
            case SmsManager.RESULT_ERROR_NULL_PDU:
                Log.e(TAG, "RESULT_ERROR_NULL_PDU");
                break;
            case SmsManager.RESULT_ERROR_RADIO_OFF:
                Log.e(TAG, "RESULT_ERROR_RADIO_OFF");
                break;
            default:
                Log.d(TAG, "default: " + getResultCode());
                break;
        }

        // log the result code as an ICC message status
        switch (getResultCode())
        {
            // The ICC status constants reuse small integers that the send errors above also use,
            // so one code can match in both switches. Code 1 logs RESULT_ERROR_GENERIC_FAILURE and
            // then STATUS_ON_ICC_READ, and code 3 logs RESULT_ERROR_NULL_PDU and then
            // STATUS_ON_ICC_UNREAD.
            case Activity.RESULT_OK:
                Log.d(TAG, "RESULT_OK");
                break;
            case SmsManager.STATUS_ON_ICC_FREE:
                Log.e(TAG, "STATUS_ON_ICC_FREE");
                break;
            case SmsManager.STATUS_ON_ICC_READ:
                Log.e(TAG, "STATUS_ON_ICC_READ");
                break;
            case SmsManager.STATUS_ON_ICC_SENT:
                Log.e(TAG, "STATUS_ON_ICC_SENT");
                break;
            case SmsManager.STATUS_ON_ICC_UNREAD:
                Log.e(TAG, "STATUS_ON_ICC_UNREAD");
                break;
            case SmsManager.STATUS_ON_ICC_UNSENT:
                Log.e(TAG, "STATUS_ON_ICC_UNSENT");
                break;
            default:
                Log.d(TAG, "default: " + getResultCode());
                break;
        }
        Log.d(TAG, "onReceive()");
        // Only a successful send is notified; the error codes above are logged only.
        if (getResultCode() != Activity.RESULT_OK)
        {
            return;
        }

        // send notification
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .c("Message has been sent")
                        .a("Success to deliver message")
                        .a(android.R.drawable.sym_def_app_icon)
                        .b("This is the content text")
                        .a(true)
                        .setSound(uri);

        // Because the id is fixed, each new notification replaces the previous one from this
        // receiver instead of adding another.
        int mNotificationId = 0;

        // notification manager
        NotificationManager mNotifyMgr =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // build notification and issue it
        mNotifyMgr.notify (mNotificationId, mBuilder.a());

    } // end onReceive

}   // end DeliveryNotify
