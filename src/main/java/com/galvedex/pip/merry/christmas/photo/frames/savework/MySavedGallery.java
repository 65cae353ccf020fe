/*
 * Lists the images this app has saved and shows them in a three-column grid. A background task
 * fills arrayList, from MediaStore on Android Q and later or from the DCIM folder on older
 * versions. Its onPostExecute then builds the adapter over that list on the main thread. Tapping
 * an entry opens DetailImage, and whenever that screen returns the list is rebuilt from scratch.
 * Loading starts only if read storage permission is already granted when the activity is created.
 */
package com.galvedex.pip.merry.christmas.photo.frames.savework;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.pip.merry.christmas.photo.frames.R;
import com.galvedex.pip.merry.christmas.photo.frames.constant.SaveToStorageUtil;
import com.galvedex.pip.merry.christmas.photo.frames.listener.ImageClickListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MySavedGallery extends AppCompatActivity {
    private RecyclerView recyclerView;
    private int screenWidth, screenHeight;
    private ArrayList<String> arrayList = new ArrayList<>();
    private MyGalleryTask myGalleryTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mywork_category);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // A 1080 by 1920 screen gives 1080/3 - 30 = 330 pixels wide and 1920/4 = 480 pixels tall.
        screenWidth = (displaymetrics.widthPixels / 3) - 30;
        screenHeight = displaymetrics.heightPixels / 4;

        recyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Without the permission the code only shows a toast and loads nothing, and the grid stays
        // empty until the activity is created again with the permission granted.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this.getApplicationContext(), "First Enable Storage Permission.", Toast.LENGTH_LONG).show();
        } else {
            myGalleryTask = new MyGalleryTask(MySavedGallery.this);
            myGalleryTask.execute();
        }


    }

    final ImageClickListener imageClickListener = new ImageClickListener() {
        @Override
        public void clickOnImage(int index) {
            // Entries whose text equals "empty.png", ignoring case, do not open the detail screen.
            if (!arrayList.get(index).equalsIgnoreCase("empty.png")) {
                Intent intent = new Intent(MySavedGallery.this, DetailImage.class);
                intent.putExtra("ImgUrl", arrayList.get(index));
                detailResultLauncher.launch(intent);
            }

        }


    };


    /**
     * This is registered as a field initializer because launchers must be registered before the
     * activity starts. The callback ignores the result code and always reloads. It empties the old
     * list, replaces it with a fresh one and detaches the adapter until the new task attaches
     * another.
     */
    ActivityResultLauncher<Intent> detailResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    arrayList.clear();
                    arrayList = new ArrayList<>();

                    recyclerView.setAdapter(null);
                    myGalleryTask = new MyGalleryTask(MySavedGallery.this);
                    myGalleryTask.execute();


                }
            });


    /**
     * The task is static and holds the activity only through a WeakReference, so a pending task
     * does not keep a closed activity alive. Each step returns early if the activity is gone or
     * finishing.
     */
    static class MyGalleryTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog dialog;
        private WeakReference<MySavedGallery> workWeakReference;

        MyGalleryTask(MySavedGallery myGallery) {
            workWeakReference = new WeakReference<>(myGallery);
        }

        @Override
        protected void onPreExecute() {
            MySavedGallery myGallery = workWeakReference.get();
            if (myGallery == null) {
                return;
            }
            if (myGallery.isFinishing()) {
                return;
            }
            dialog = ProgressDialog.show(myGallery, "", "Loading ...", true);
            dialog.show();
        }


        @Override
        protected Void doInBackground(Void... params) {
            MySavedGallery myGallery = workWeakReference.get();
            if (myGallery == null) {
                return null;
            }
            if (myGallery.isFinishing()) {
                return null;
            }

            // This runs off the main thread and appends to the activity's arrayList. The list is
            // handed to an adapter only in onPostExecute, after this step returns.
            myGallery.getSDCardImages();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            dialog.dismiss();
            MySavedGallery myGallery = workWeakReference.get();
            if (myGallery == null) {
                return;
            }
            if (myGallery.isFinishing()) {
                return;
            }
            // The adapter receives the activity's list object itself, so it shows exactly what the
            // background step collected.
            SaveWorkAdapter saveWorkAdapter = new SaveWorkAdapter(myGallery, myGallery.arrayList, myGallery.screenWidth, myGallery.screenHeight, myGallery.imageClickListener);
            myGallery.recyclerView.setAdapter(saveWorkAdapter);
            if (myGallery.arrayList.size() <= 0) {
                Toast.makeText(myGallery, "Empty List.", Toast.LENGTH_LONG).show();
            }


        }
    }


    private void getSDCardImages() {

        // Q and later read through MediaStore, while older versions list the folder directly and
        // store file URIs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            getImagesFromDevice();
        } else {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
                    + File.separator + SaveToStorageUtil.FOLDER_NAME);

            if (file.exists() && file.isDirectory()) {
                // Each entry becomes this file URI prefix for the DCIM subfolder followed by the
                // file name. file.list returns null if the directory cannot be read.
                String namePath = Uri.fromFile(file).toString() + "/";
                String[] appPhotoFilesNamesArray = file.list();
                if (appPhotoFilesNamesArray != null) {
                    for (String s : appPhotoFilesNamesArray)
                        arrayList.add(namePath + s);
                }


            }
        }


    }


    private void getImagesFromDevice() {
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection = new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media._ID
        };

        // Matches any image whose stored path contains FOLDER_NAME anywhere, because the argument
        // is wrapped in % wildcards.
        String selection = MediaStore.Images.Media.DATA +
                " like ? ";

        String[] selectionArgs = new String[]{
                "%" + SaveToStorageUtil.FOLDER_NAME + "%"
        };

        Cursor cursor = getContentResolver().query(collection, projection, selection, selectionArgs, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column 1 is _ID because of the projection order. It is appended to the images
                // collection URI to form one content URI per image, in query order.
                int id = cursor.getInt(1);
                Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                Log.e("Path :", contentUri + "");
                arrayList.add(contentUri.toString());
            }

            cursor.close();
        }
    }


}
