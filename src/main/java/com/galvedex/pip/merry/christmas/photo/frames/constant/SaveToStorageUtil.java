/*
 * Saves a bitmap as a full-quality JPEG into shared storage on a background task, with a progress
 * dialog while it runs and a toast with the outcome. The constructor stores the context and starts
 * the task right away, so creating an instance is the whole save. From Android Q on, the image is
 * inserted through MediaStore under Pictures/FOLDER_NAME. On older versions it is written as a
 * plain file under DCIM/FOLDER_NAME. Both routes name the file after the current milliseconds and
 * return null on failure, which the task reports as an error.
 */
package com.galvedex.pip.merry.christmas.photo.frames.constant;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SaveToStorageUtil {
    private Context mContext;
    /**
     * Subfolder used by both save routes: placed under Pictures on Q and later, under DCIM below
     * Q.
     */
    public static final String FOLDER_NAME = "PipChristmasPhoto";

    /**
     * Call on the main thread, because execute starts the AsyncTask and onPreExecute shows a
     * dialog there.
     */
    public SaveToStorageUtil(Context context, Bitmap saveBitmap) {
        mContext = context;
        @SuppressLint("StaticFieldLeak")
        class SaveTask extends AsyncTask<Void, Void, Uri> {
            /**
             * Shown in onPreExecute and dismissed in onPostExecute, both on the main thread.
             */
            private ProgressDialog dialog;

            @Override
            protected void onPreExecute() {
                dialog = ProgressDialog.show(mContext, "", "Saving In Progress ...", true);
                dialog.show();
            }

            @Override
            protected Uri doInBackground(Void... params) {
                // Q and later write through MediaStore, so no direct file path is needed; older
                // versions write a file directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    return getUriFromAndroidQ(saveBitmap);
                } else {
                    return getUriFromAndroidQBelow(saveBitmap);
                }
            }

            @Override
            protected void onPostExecute(Uri uri) {
                dialog.dismiss();
                // Asks the media scanner to index the saved image so that galleries list it.
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                // Both save methods return null for any failure, so null selects the error toast.
                if (uri != null) {
                    Toast.makeText(mContext, "Image successfully saved in SD card.", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mContext, "Error in saving...", Toast.LENGTH_LONG).show();
                }
            }
        }
        new SaveTask().execute();
    }

    private Uri getUriFromAndroidQ(Bitmap bitmap) {
        ContentResolver contentResolver = mContext.getContentResolver();
        ContentValues contentValues = new ContentValues();
        // A clock value of 1234567 gives the name "1234567.jpeg".
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis() + ".jpeg");
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        // Yields a relative path such as "Pictures/PipChristmasPhoto" inside shared storage.
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + FOLDER_NAME);
        // The insert creates the media entry and returns its content URI; a null result is
        // reported as a failed save.
        Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        if (uri == null)
            return null;
        Log.e("file_uri", uri.toString());
        try {
            OutputStream outputStream = contentResolver.openOutputStream(uri);
            // Quality 100 is the top of the 0 to 100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            // The stream is flushed and closed only when the resolver actually returned one.
            if (outputStream != null) {
                outputStream.flush();
                outputStream.close();
            }
        } catch (FileNotFoundException e) {
            Log.e("ERROR: ", " FIle Not Found");
            return null;
        } catch (IOException e) {
            Log.e("ERROR: ", "Unknown ERRROR :(");
            e.printStackTrace();
            return null;
        }
        return uri;
    }

    /**
     * Pre-Q route that writes the JPEG straight to a file on external storage.
     */
    private Uri getUriFromAndroidQBelow(Bitmap bitmap) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + FOLDER_NAME);
        if (!dir.exists()) {
            // The result is only logged; if the folder can't be made, the FileOutputStream below
            // throws and the save returns null.
            boolean isCreated = dir.mkdirs();
            Log.d("isCreated", isCreated + "");
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpeg");
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (FileNotFoundException e) {
            Log.e("ERROR: ", " FIle Not Found");
            return null;
        } catch (IOException e) {
            Log.e("ERROR: ", "Unknown ERRROR :(");
            e.printStackTrace();
            return null;
        }

        // Returns a file URI so the scan broadcast and the success check see the saved file.
        return Uri.fromFile(file);
    }
}
