/*
 * Lets the user attach one photo to a post, either from the gallery or from the camera, then shows
 * it and lets them remove it. The chosen bitmap, its uri, its file path and the ImageView are
 * static fields, so they outlive any one view, and onResume redraws a kept bitmap. addPhoto starts
 * one of two activities. onActivityResult passes the returned uri to getPhoto, which resolves it
 * to a file path, decodes it, corrects its rotation from EXIF and shows it. removePhoto runs from
 * the confirm dialog and from onDestroy, and resets the shown image.
 */
package com.vs2.schedulepostinstagram.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.etx.scheduleinst.R;
import com.vs2.schedulepostinstagram.object.Global;
import com.vs2.schedulepostinstagram.utility.Logcat;

import java.io.File;

public class PostImageFragment extends Fragment {
    private static final String tag = PostImageFragment.class.getSimpleName();

    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a camera capture.
     */
    private static final int SELECT_PHOTO = 222;
    private static final int SELECT_CAMERA_PHOTO = 333;

    private View mView;
    /**
     * The file the camera is told to write to. It is kept from addPhoto until the result arrives
     * and is copied to uriPhoto only if the file decodes.
     */
    private Uri uriPhotoTemp;
    public static Uri uriPhoto;
    public static Bitmap bitmapPhoto;
    public static String photoPath;

    private ImageView mImageRemove;
    /**
     * Static, and reassigned each time onCreateView runs, so it always points at the newest view.
     */
    public static ImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logcat.e(tag, "onCreateView : " + (bitmapPhoto == null));
        mView = inflater.inflate(R.layout.fragment_post_image, container, false);
        initGlobal();
        return mView;
    }

    @Override
    public void onResume() {
        // removePhoto recycles the bitmap but leaves the field set, so this check keeps a recycled
        // bitmap from being drawn.
        if (bitmapPhoto != null && !bitmapPhoto.isRecycled()) {
            imageView.setImageBitmap(bitmapPhoto);
            mImageRemove.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Recycles the bitmap and resets uriPhoto and the view, so a new instance does not redraw
        // this photo in onResume.
        removePhoto();
        super.onDestroy();
    }

    private void initGlobal() {
        imageView = (ImageView) mView.findViewById(R.id.image_photo);
        mImageRemove = (ImageView) mView.findViewById(R.id.image_photo_remove);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPhoto();
            }
        });

        mImageRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogRemovePhoto();
            }
        });
    }

    public void addPhoto() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(R.array.add_image_action, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the position tapped in the add_image_action list: 0 opens the gallery
                // picker and 1 opens the camera.
                switch (which) {
                    case 0:
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                        photoPickerIntent.setType("image/*");
                        startActivityForResult(photoPickerIntent, SELECT_PHOTO);
                        break;
                    case 1:
                        File imageDirectory = new File(Global.imagesPath);
                        Logcat.e(tag, "imageDirectory path : " + Global.imagesPath);
                        if (!imageDirectory.exists()) {
                            // mkdir creates only the last directory, so the parent of
                            // Global.imagesPath must already exist for the camera to have a place
                            // to write.
                            boolean isCreated = imageDirectory.mkdir();
                            Logcat.e(tag, "directory created : " + isCreated);
                        }
                        // A name built from the current millis gives each capture its own file,
                        // for example ss_1700000000000.jpg.
                        File imageFile = new File(imageDirectory, "ss_" + System.currentTimeMillis() + ".jpg");
                        uriPhotoTemp = Uri.fromFile(imageFile);
                        Logcat.e(tag, "photoUri addPhoto : " + uriPhotoTemp);

                        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // With EXTRA_OUTPUT the camera writes the full image to this file, and the
                        // result intent carries no image, so the result is read back from
                        // uriPhotoTemp.
                        i.putExtra(MediaStore.EXTRA_OUTPUT, uriPhotoTemp);
                        startActivityForResult(i, SELECT_CAMERA_PHOTO);
                        break;
                }
            }
        });
        AlertDialog imageAction = builder.create();
        imageAction.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // resultCode is not checked. A cancelled gallery pick has null data and is skipped. A
            // cancelled capture leaves no file, so decodeFile returns null in getPhoto and nothing
            // changes.
            switch (requestCode) {
                case SELECT_PHOTO:
                    if (data != null && data.getData() != null) {
                        getPhoto(data.getData());
                    }
                    break;
                case SELECT_CAMERA_PHOTO:
                    getPhoto(uriPhotoTemp);
                    break;
            }
        } catch (Exception e) {
            Logcat.e(tag, "OnActivityResult Error : " + e.toString());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The static photo fields are replaced only when the file decodes, so a failed pick keeps the
     * photo shown before it.
     */
    private void getPhoto(Uri photoUri) {
        String tempPhotoPath = getRealPathFromURI(photoUri);
        if (tempPhotoPath != null && tempPhotoPath.length() > 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(tempPhotoPath);
            if (bitmap != null) {
                bitmapPhoto = bitmap;
                uriPhoto = photoUri;
                photoPath = tempPhotoPath;
                // Runs after bitmapPhoto is assigned because setImageOrientation rotates that
                // static field in place.
                setImageOrientation(photoPath);
                imageView.setImageBitmap(bitmapPhoto);
                mImageRemove.setVisibility(View.VISIBLE);
            }
        }
    }

    private String getRealPathFromURI(Uri contentURI) {
        String result;
        // A file uri from the camera gives no cursor, so its own path is used; gallery uris are
        // looked up in the DATA column, and one with no row or no such column also uses its path.
        Cursor cursor = getActivity().getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            result = contentURI.getPath();
        } else {
            try {
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                result = cursor.moveToFirst() && idx >= 0 ? cursor.getString(idx) : contentURI.getPath();
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * decodeFile ignores the EXIF orientation tag, so it is read from the file here. With
     * ROTATE_90, a 4000x3000 decode becomes 3000x4000. Normal, flipped or missing tags leave the
     * bitmap unchanged, and an unreadable file is logged and left unrotated.
     */
    private void setImageOrientation(String photoPath) {

        try {
            if (bitmapPhoto != null && !bitmapPhoto.isRecycled()) {
                Logcat.e(tag, "Original Height : " + bitmapPhoto.getHeight() + "  Width : " + bitmapPhoto.getWidth());

                ExifInterface ei = new ExifInterface(photoPath);
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        bitmapPhoto = rotateImage(bitmapPhoto, 90);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        bitmapPhoto = rotateImage(bitmapPhoto, 180);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        bitmapPhoto = rotateImage(bitmapPhoto, 270);
                        break;
                }
                Logcat.e(tag, "After Rotation Height : " + bitmapPhoto.getHeight() + "  Width : " + bitmapPhoto.getWidth());
            }
        } catch (Exception e) {
            Logcat.e(tag, "setImageOrientation Exception : " + e.toString());
        }
    }

    private Bitmap rotateImage(Bitmap bitmapImage, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Returns a new bitmap drawn through the rotation matrix. Width and height swap for 90 and
        // 270 degrees, and filtering smooths the resampling.
        return Bitmap.createBitmap(bitmapImage, 0, 0, bitmapImage.getWidth(), bitmapImage.getHeight(), matrix, true);
    }

    private void showDialogRemovePhoto() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.remove_photo);
        builder.setMessage(getString(R.string.message_remove_photo));

        builder.setPositiveButton(getString(R.string.remove), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                removePhoto();
            }
        });

        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialogRemovePhoto = builder.create();
        dialogRemovePhoto.show();
    }

    /**
     * Only uriPhoto is cleared. bitmapPhoto still points at the recycled bitmap, and photoPath
     * keeps its old value.
     */
    private void removePhoto() {
        if(bitmapPhoto != null) {
            bitmapPhoto.recycle();
        }
        uriPhoto = null;
        // Shows the placeholder again and hides the remove button until another photo is picked.
        imageView.setImageResource(R.drawable.img_default);
        mImageRemove.setVisibility(View.GONE);
    }
}
