/*
 * Robolectric tests of saving the edited picture and browsing it. They cover a gallery opened
 * without storage permission, saves that fail, and a save that is then listed in MySavedGallery,
 * opened in DetailImage and deleted. Saving and listing finish on the main looper after background
 * work, so the tests poll with await until a condition holds. Saved pictures are found by querying
 * the media store for a DATA path containing PipChristmasPhoto.
 */
package com.galvedex.pip.merry.christmas.photo.frames.savework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.pip.merry.christmas.photo.frames.ChristmasActivity;
import com.galvedex.pip.merry.christmas.photo.frames.ChristmasActivityTest;
import com.galvedex.pip.merry.christmas.photo.frames.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MySavedGalleryTest {

    // Runs the main looper until a background task is done
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Waits at most 200 rounds of 25 ms, about 5 s. On time-out it returns quietly and leaves
        // the next assertion to fail.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Cursor savedImages() {
        // Only the _ID column is read; the LIKE pattern matches any path that contains the folder
        // name.
        return RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + " like ?", new String[]{"%PipChristmasPhoto%"}, null);
    }

    @Test
    public void withoutStoragePermissionMyWorkAsksForIt() {
        Robolectric.buildActivity(MySavedGallery.class).setup();
        // Opening the gallery with no granted permission only shows this toast.
        assertEquals("First Enable Storage Permission.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedSaveShowsTheError() throws Exception {
        // before Android 10, where a file stands in the way of the folder
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is restored in the finally block so that later code sees the real level again.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            dcim.mkdirs();
            // createNewFile returns false if the name already exists, so this assertion also
            // confirms that the file was made here.
            assertTrue(new File(dcim, "PipChristmasPhoto").createNewFile());
            ChristmasActivityTest.openEditor().findViewById(R.id.saveBtn).performClick();
            // The failure is reported by the first toast of this test.
            await(() -> ShadowToast.shownToastCount() == 1);
            assertEquals("Error in saving...", ShadowToast.getTextOfLatestToast());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }

        // the media store takes no new row
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) { return null; }
            @Override public String getType(Uri uri) { return null; }
            // insert returns null for every row, so the save at the real SDK level fails too and
            // shows a second toast.
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
        });
        ChristmasActivityTest.openEditor().findViewById(R.id.saveBtn).performClick();
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Error in saving...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedPictureIsListedOpenedAndDeleted() throws Exception {
        ChristmasActivity editor = ChristmasActivityTest.openEditor();
        editor.findViewById(R.id.saveBtn).performClick();
        // Any toast ends the wait; its text then tells success from failure.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Image successfully saved in SD card.", ShadowToast.getTextOfLatestToast());
        Uri saved;
        try (Cursor cursor = savedImages()) {
            // Exactly one saved picture matches. Appending its _ID to the images URI gives its
            // content URI.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            saved = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(0));
        }
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(saved)) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            View centerView = editor.findViewById(R.id.centerView);
            // The saved picture is as wide as the editor's centerView.
            assertEquals(centerView.getWidth(), picture.getWidth());
            // the photo's red half in the frame's window, and the frame at the edge
            int window = picture.getPixel(picture.getWidth() / 4, picture.getHeight() / 2);
            assertTrue(Color.red(window) > 200 && Color.green(window) < 60);
            // OR-ing with 0x030303 turns near-white pixels into pure white, so the check fails
            // when the top edge is white or almost white.
            assertNotEquals(Color.WHITE, picture.getPixel(picture.getWidth() / 2, 2) | 0x030303);
        }

        // Read permission is granted so that the gallery lists the picture instead of showing the
        // permission toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MySavedGallery gallery = Robolectric.buildActivity(MySavedGallery.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.recyclerView);
        // The adapter is set once the listing finishes.
        await(() -> grid.getAdapter() != null);
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        IntentForResult detail = shadowOf(gallery).getNextStartedActivityForResult();
        // Clicking the first item opens DetailImage for a result, with the picture's URI string in
        // ImgUrl.
        assertEquals(saved.toString(), detail.intent.getStringExtra("ImgUrl"));

        DetailImage detailImage = Robolectric.buildActivity(DetailImage.class, detail.intent).setup().get();
        ImageView shown = detailImage.findViewById(R.id.detailImageView);
        await(() -> shown.getDrawable() != null);
        assertNotNull(shown.getDrawable());
        // Delete removes the media row and finishes the detail screen.
        detailImage.findViewById(R.id.deleteBtn).performClick();
        assertTrue(detailImage.isFinishing());
        try (Cursor cursor = savedImages()) {
            assertEquals(0, cursor.getCount());
        }

        // Once the detail screen's result comes back, the gallery shows zero items and the
        // empty-list toast.
        shadowOf(gallery).receiveResult(detail.intent, Activity.RESULT_CANCELED, null);
        await(() -> grid.getAdapter() != null);
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals("Empty List.", ShadowToast.getTextOfLatestToast());
    }
}
