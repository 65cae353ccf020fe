/*
 * Robolectric tests of the menu screen and the crop step. They cover the privacy link, the
 * saved-gallery button and the storage permission request. They also follow the whole path from
 * the gallery chooser through CropRotateActivity to ChristmasActivity. Test photos are inserted
 * into the emulated media store so that CropRotateActivity can open them by content URI. Outside
 * apps are faked by registering a resolve entry with the shadow package manager for the exact
 * intent.
 */
package com.galvedex.pip.merry.christmas.photo.frames;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.galvedex.pip.merry.christmas.photo.frames.savework.MySavedGallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class MenuClassTest {

    /**
     * Registers a made-up activity for this intent so that the package manager can resolve it;
     * without the registration nothing handles the intent.
     */
    private static void resolve(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.other";
        info.activityInfo.name = "Other";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    // The test photo put in the media store as the picker's photo
    private static Uri photoInMediaStore(Bitmap photo) throws Exception {
        // Inserts a media row with a name and a relative path, then writes the PNG through the
        // returned URI, so reading that URI yields this bitmap.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "picked.png");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/Camera");
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return uri;
    }

    @Test
    public void privacyPolicyOpensWhereABrowserResolvesIt() {
        MenuClass menu = Robolectric.buildActivity(MenuClass.class).setup().get();
        menu.findViewById(R.id.aboutBtn).performClick();
        // With no browser registered, the about button starts nothing.
        assertNull(shadowOf(menu).getNextStartedActivity());

        // Once a handler for the policy URL exists, the same click starts a VIEW intent for that
        // URL.
        resolve(new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy-policy.example/privacy-policy.html")));
        menu.findViewById(R.id.aboutBtn).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://privacy-policy.example/privacy-policy.html", started.getDataString());
    }

    @Test
    public void myWorkOpensTheSavedGallery() {
        MenuClass menu = Robolectric.buildActivity(MenuClass.class).setup().get();
        menu.findViewById(R.id.myWorkBtn).performClick();
        assertEquals(MySavedGallery.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void galleryAsksForStorageAndToastsWhenDenied() {
        MenuClass menu = Robolectric.buildActivity(MenuClass.class).setup().get();
        menu.findViewById(R.id.gelleryBtn).performClick();
        // Without a granted permission, the gallery button only requests WRITE_EXTERNAL_STORAGE.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(menu).getLastRequestedPermission().requestedPermissions[0]);

        // The denial is delivered straight to onRequestPermissionsResult, and the menu answers it
        // with a toast.
        menu.onRequestPermissionsResult(112, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedPhotoIsRotatedCroppedAndOpensTheEditor() throws Exception {
        // The permission is granted and a pick handler registered beforehand, so the click opens a
        // chooser for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        resolve(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        MenuClass menu = Robolectric.buildActivity(MenuClass.class).setup().get();
        menu.findViewById(R.id.gelleryBtn).performClick();
        IntentForResult chooser = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());

        Uri photo = photoInMediaStore(ChristmasActivityTest.photo());
        // The chooser's result carries the photo's URI, which the menu passes on as the data of a
        // CropRotateActivity request.
        shadowOf(menu).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(photo));
        IntentForResult crop = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(CropRotateActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(photo, crop.intent.getData());

        CropRotateActivity cropRotate = Robolectric.buildActivity(CropRotateActivity.class, crop.intent).setup().get();
        // After rotation, the 40x20 photo is 40 high.
        cropRotate.findViewById(R.id.rotateBtn).performClick();
        assertEquals(40, ChristmasActivityTest.bitmapOf(cropRotate, R.id.cropImageView).getHeight());
        cropRotate.findViewById(R.id.cropBtn).performClick();
        cropRotate.findViewById(R.id.doneBtn).performClick();
        assertTrue(cropRotate.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cropRotate).getResultCode());
        byte[] bytes = shadowOf(cropRotate).getResultIntent().getByteArrayExtra("BytesImage");
        Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // turned clockwise the red left half is on top; the centred square keeps 10 rows of each
        assertEquals(20, result.getWidth());
        assertEquals(20, result.getHeight());
        // JPEG is lossy, so the colours are checked within bounds rather than for equality.
        assertTrue(Color.red(result.getPixel(10, 5)) > 200 && Color.blue(result.getPixel(10, 5)) < 60);
        assertTrue(Color.blue(result.getPixel(10, 15)) > 200 && Color.red(result.getPixel(10, 15)) < 60);

        // Handing the crop result back makes the menu start the editor with the same bytes.
        shadowOf(menu).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropRotate).getResultIntent());
        Intent editor = shadowOf(menu).getNextStartedActivity();
        assertEquals(ChristmasActivity.class.getName(), editor.getComponent().getClassName());
        assertArrayEquals(bytes, editor.getByteArrayExtra("BytesImage"));
    }

    @Test
    public void fullSizePhotoComesBackSmallEnoughForItsIntent() throws Exception {
        // a 2400x1800 camera-like photo: a colour gradient with a little noise
        int[] pixels = new int[2400 * 1800];
        Random noise = new Random(1);
        for (int i = 0; i < pixels.length; i++)
            pixels[i] = Color.rgb(i % 2400 / 10 + noise.nextInt(8), i / 2400 / 8 + noise.nextInt(8), 120 + noise.nextInt(8));
        Uri photo = photoInMediaStore(Bitmap.createBitmap(pixels, 2400, 1800, Bitmap.Config.ARGB_8888));
        CropRotateActivity cropRotate = Robolectric.buildActivity(CropRotateActivity.class, new Intent().setData(photo)).setup().get();
        // Done without rotating or cropping sends the whole 2400x1800 image through the scaling
        // step.
        cropRotate.findViewById(R.id.doneBtn).performClick();
        byte[] bytes = shadowOf(cropRotate).getResultIntent().getByteArrayExtra("BytesImage");
        // under the binder's 1 MB transaction buffer, and the whole photo
        assertTrue(bytes.length < 1024 * 1024);
        Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Scale 1024/2400 gives 2400 to 1024 and 1800 to 768.
        assertEquals(1024, result.getWidth());
        assertEquals(768, result.getHeight());
    }

    @Test
    public void cropWithoutAReadableImageFinishesWithNoResult() {
        CropRotateActivity cropRotate = Robolectric.buildActivity(CropRotateActivity.class,
                new Intent().setData(Uri.parse("content://media/external/images/media/9999"))).setup().get();
        assertTrue(cropRotate.isFinishing());
        assertNull(shadowOf(cropRotate).getResultIntent());
    }
}
