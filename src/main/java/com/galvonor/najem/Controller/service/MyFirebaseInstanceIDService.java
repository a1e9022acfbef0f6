/*
 * Turns each incoming push message into a device notification. Title, body and image come from the
 * data payload when it has entries; otherwise title and body come from the notification payload.
 * The image is fetched into a Bitmap and handed to NotificationHelper together with an intent that
 * reopens SplashActivity.
 */
package com.galvonor.najem.Controller.service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.galvonor.najem.model.utilits.NotificationHelper;
import com.galvonor.najem.view.activity.SplashActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        String title = "";
        String body = "";
        String image = "";
        if (message.getData().size() > 0) {
            title = message.getData().get("title");
            body = message.getData().get("message");
            image = message.getData().get("image");

        } else {
            // A notification-only message carries no image here, so image stays empty and no
            // download is attempted.
            title = message.getNotification().getTitle();
            body = message.getNotification().getBody();
        }

        Bitmap picture = getBitmapFromUrl(image);

        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
        // If SplashActivity is already in the task, the activities above it are cleared and that
        // instance is reused.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        NotificationHelper.showNewNotification(getApplicationContext(),  intent,title,body,picture);
    }




    public Bitmap getBitmapFromUrl(String imageUrl) {
        // An empty URL returns null without opening a connection; decodeStream also returns null
        // when the data isn't an image.
        if("".equalsIgnoreCase(imageUrl) ) return null;
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
