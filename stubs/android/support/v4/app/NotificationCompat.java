/*
 * Stand-in for the support library's NotificationCompat, which no registry here serves under these
 * names. Its Builder holds only the members DeliveryNotify calls and hands each on to the
 * framework's Notification.Builder.
 */
package android.support.v4.app;

import android.app.Notification;
import android.content.Context;
import android.net.Uri;

public class NotificationCompat {

    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context) {
            builder = new Notification.Builder(context);
        }

        /** The ticker text. */
        public Builder c(CharSequence text) {
            builder.setTicker(text);
            return this;
        }

        /** The title. */
        public Builder a(CharSequence text) {
            builder.setContentTitle(text);
            return this;
        }

        /** The content text. */
        public Builder b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** The small icon. */
        public Builder a(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** Auto-cancel. */
        public Builder a(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public Builder setSound(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        /** Builds the notification. */
        public Notification a() {
            return builder.build();
        }
    }
}
