/*
 * Hands a stored post to Instagram. It marks the post's row as done, copies the image into the
 * media store to get a content uri, then starts an ACTION_SEND intent aimed at the Instagram
 * package with the image and any text. A FileNotFoundException, including the null-uri case, is
 * only logged, so the caller gets no sign of failure.
 */
package com.vs2.schedulepostinstagram.object;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.etx.scheduleinst.R;
import com.vs2.schedulepostinstagram.database.DatabaseFunctions;
import com.vs2.schedulepostinstagram.utility.Logcat;

import java.io.FileNotFoundException;

public class Post {

    private static final String tag = Post.class.getSimpleName();

    public static void submitPost(Context context, int postId, ContentResolver contentResolver, String imagePath, String postText) {
        try {
            Logcat.e(tag, "imagePath : " + imagePath);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setPackage(Global.PACKAGE_INSTAGRAM);
            // Text is attached only when non-null and non-empty; the image is always attached.
            if (postText != null && postText.length() > 0) {
                shareIntent.putExtra(Intent.EXTRA_TEXT, postText);
            }
            DatabaseFunctions.updatePostDoneStatus(postId, Global.POST_DONE);
            // insertImage copies the file into the gallery, using the app name as the title and
            // the post text as the description, and returns the new uri as a string.
            String imageUri = MediaStore.Images.Media.insertImage(contentResolver, imagePath, context.getString(R.string.app_name), postText);
            // A failed insert gives no uri; it is handled like a missing file.
            if (imageUri == null) {
                throw new FileNotFoundException(imagePath);
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri));
            shareIntent.setType("image/jpeg");
            context.startActivity(shareIntent);
        } catch (FileNotFoundException e) {
            Logcat.e(tag, "postInstagram Exception : " + e.toString());
        }
    }
}
