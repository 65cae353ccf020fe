/*
 * Shows the main menu, whose three image buttons lead to separate flows. The gallery button first
 * checks storage permission, either directly or through onRequestPermissionsResult, and then opens
 * an image chooser. The picked image's result intent is forwarded to CropRotateActivity, and the
 * byte array it returns under "BytesImage" is handed on to ChristmasActivity. The second button
 * opens MySavedGallery, and the third opens a web page in a browser if one can handle it.
 * GALLERY_PHOTO_REQUEST_CODE ties the permission request, its result and onPermissionGranted
 * together.
 */
package com.galvedex.pip.merry.christmas.photo.frames;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galvedex.pip.merry.christmas.photo.frames.savework.MySavedGallery;

public class MenuClass extends AppCompatActivity implements View.OnClickListener {

    /**
     * The field is final and has a constant initializer, so it counts as a constant and can be
     * used as a case label in onPermissionGranted.
     */
    final int GALLERY_PHOTO_REQUEST_CODE = 112;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu);

        ImageView galleryBtn, myWorkBtn, privacyBtn;
        // The view ids must match the ones onClick switches on, including the spelling
        // "gelleryBtn".
        galleryBtn = findViewById(R.id.gelleryBtn);
        myWorkBtn = findViewById(R.id.myWorkBtn);
        privacyBtn = findViewById(R.id.aboutBtn);

        galleryBtn.setOnClickListener(this);
        myWorkBtn.setOnClickListener(this);
        privacyBtn.setOnClickListener(this);

    }
    /**
     * Both launchers are registered as field initializers, so registration runs before the
     * activity starts, as AndroidX requires. A cancelled pick returns null data and simply does
     * nothing.
     */
    ActivityResultLauncher<Intent> galleryResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getData() != null) {
                        // The returned intent, which carries the picked image as its data, is
                        // retargeted to the crop screen with setClass, so CropRotateActivity
                        // receives the same data.
                        result.getData().setClass(MenuClass.this, CropRotateActivity.class);
                        cropResultLauncher.launch(result.getData());
                    }
                }
            });

    /**
     * This callback is referenced from galleryResultLauncher's callback, which runs only after
     * both fields are initialised.
     */
    ActivityResultLauncher<Intent> cropResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getData() != null) {
            try {
                byte[] byteArray = result.getData().getByteArrayExtra("BytesImage");
                if (byteArray != null) {
                    Intent intent = new Intent(MenuClass.this, ChristmasActivity.class);
                    intent.putExtra("BytesImage", byteArray);
                    startActivity(intent);
                }
            } catch (OutOfMemoryError e) {
                Log.d("AddImage", e.toString());
            }
        }
    });
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gelleryBtn:
                String[] permissionArrays = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                askForPermissions(permissionArrays);

                break;

            case R.id.myWorkBtn:
                startActivity(new Intent(MenuClass.this, MySavedGallery.class));
                break;

            case R.id.aboutBtn:


                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse("http://privacy-policy.example/privacy-policy.html"));
                // If no app can handle the view intent, the click is silently ignored. The catch
                // covers a handler that disappears between the check and the start.
                boolean browserAvailable = browserIntent.resolveActivity(getPackageManager()) != null;
                if (browserAvailable) {
                    try {
                        startActivity(browserIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(MenuClass.this, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
                    }
                }

                break;


        }
    }

    /**
     * PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when every
     * permission is granted. For example, one granted and one denied gives 0 + -1 = -1, which
     * triggers a request. Runtime checks exist only above API 22, and below it the flag stays
     * true. When a request is made, the flow continues in onRequestPermissionsResult instead.
     */
    private void askForPermissions(String[] permissions) {
        boolean permissionGranted = true;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            int permissionsSum = 0;
            for (String permission : permissions)
                permissionsSum += ContextCompat.checkSelfPermission(this.getApplicationContext(), permission);
            permissionGranted = permissionsSum == PackageManager.PERMISSION_GRANTED;
            if (!permissionGranted)
                ActivityCompat.requestPermissions(this, permissions, GALLERY_PHOTO_REQUEST_CODE);
        }
        if (permissionGranted) {
            onPermissionGranted(GALLERY_PHOTO_REQUEST_CODE);
        }
    }

    /**
     * To take care about the permission of accessing the gallery.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int permissionsSum = 0;
        for (int r : grantResults) permissionsSum += r;
        // An interrupted request yields an empty grantResults whose sum is 0, and the length check
        // keeps that case from counting as granted.
        if (permissionsSum == PackageManager.PERMISSION_GRANTED && grantResults.length > 0)
            onPermissionGranted(requestCode);
        else
            Toast.makeText(this, "Permission Denied.", Toast.LENGTH_LONG).show();
    }

    private void onPermissionGranted(int requestCode) {
        switch (requestCode) {
            case GALLERY_PHOTO_REQUEST_CODE: {
                // The chooser is launched only if some app resolves the pick intent. Request codes
                // other than the gallery one fall through the switch without effect.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                if (intent.resolveActivity(this.getPackageManager()) != null) {
                    galleryResultLauncher.launch(Intent.createChooser(intent, "Pick Photo"));
                }
                break;
            }
        }
    }
}
