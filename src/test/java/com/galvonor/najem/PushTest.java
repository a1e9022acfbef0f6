/*
 * Builds the Firebase messaging service under Robolectric, feeds it one data message and one
 * notification message, and checks that exactly two notifications are posted. The data message's
 * notification carries a picture loaded from an image URL on the test server, and the plain one
 * has none. Each notification's content intent opens SplashActivity.
 */
package com.galvonor.najem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.galvonor.najem.Controller.service.MyFirebaseInstanceIDService;
import com.galvonor.najem.view.activity.SplashActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

/** A data message and a notification-only message each post a notification opening the app. */
public class PushTest extends AppTest {

    @Test
    public void dataAndNotificationMessagesPostNotificationsThatOpenTheApp() {
        MyFirebaseInstanceIDService service = Robolectric.setupService(MyFirebaseInstanceIDService.class);
        // The data message carries its text under the "title" and "message" keys. Its image URL is
        // built by swapping the "public/api/" API path in the server's base URL for a seeded
        // storage file.
        service.onMessageReceived(new RemoteMessage.Builder("najem@fcm.googleapis.com")
                .addData("title", "New opportunity").addData("message", "Sahara Fashion posted a shoot")
                .addData("image", server.baseUrl().replace("public/api/", "storage/seed/banner-1.png")).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the next message comes later
        Bundle notification = new Bundle();
        // A bundle with the gcm.n.* keys is read by RemoteMessage as a notification payload, so
        // getNotification() yields this title and body.
        notification.putString("gcm.n.e", "1");
        notification.putString("gcm.n.title", "Welcome");
        notification.putString("gcm.n.body", "Your profile is approved");
        service.onMessageReceived(new RemoteMessage(notification));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(2, posted.size());
        // The two notifications are told apart by EXTRA_PICTURE rather than by position, since
        // posting order is not asserted.
        Notification data = posted.stream().filter(n -> n.extras.containsKey(Notification.EXTRA_PICTURE)).findFirst().get();
        Notification plain = posted.stream().filter(n -> n != data).findFirst().get();
        assertEquals("New opportunity", String.valueOf(data.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Sahara Fashion posted a shoot", String.valueOf(data.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertNotNull(data.extras.get(Notification.EXTRA_PICTURE));
        assertEquals("Welcome", String.valueOf(plain.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Your profile is approved", String.valueOf(plain.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertNull(plain.extras.get(Notification.EXTRA_PICTURE));
        for (Notification n : posted) {
            // The pending intent's saved intent names the activity a tap would open.
            Intent opens = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        }
    }
}
