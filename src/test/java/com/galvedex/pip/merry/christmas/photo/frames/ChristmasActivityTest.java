/*
 * Robolectric tests of the photo editor. Each test starts ChristmasActivity with a small
 * two-colour PNG passed as bytes, then drives it through clicks and synthetic touch events. It
 * reads the outcome back from image-view bitmaps, toasts, dialogs and activity results. The test
 * photo, the editor launcher, the bitmap reader and the looper drain are package-visible so that
 * the other test classes can reuse them. A queued-work step runs before lists and dialogs are
 * touched, because their views only exist after layout.
 */
package com.galvedex.pip.merry.christmas.photo.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.pip.merry.christmas.photo.frames.color.ColorPicker;
import com.galvedex.pip.merry.christmas.photo.frames.frames.PiPFramePagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ChristmasActivityTest {

    // A 40x20 photo, red on its left half and blue on its right
    static Bitmap photo() {
        // ARGB_8888 keeps full 8-bit channels, so the exact-colour assertions compare against
        // Color.RED and Color.BLUE directly.
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // Columns 20 to 39 become blue; columns 0 to 19 keep the red set by eraseColor.
        for (int x = 20; x < 40; x++)
            for (int y = 0; y < 20; y++)
                photo.setPixel(x, y, Color.BLUE);
        return photo;
    }

    public static ChristmasActivity openEditor() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the editor decodes exactly these red and blue pixels.
        photo().compress(Bitmap.CompressFormat.PNG, 100, stream);
        Intent intent = new Intent().putExtra("BytesImage", stream.toByteArray());
        // setup runs create, start and resume, so the editor has read the extra and built its
        // views before it is returned.
        return Robolectric.buildActivity(ChristmasActivity.class, intent).setup().get();
    }

    static Bitmap bitmapOf(Activity activity, int id) {
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable();
        // Returns null when the view has no drawable yet, as the text view has before any text is
        // added.
        return drawable == null ? null : drawable.getBitmap();
    }

    static void idle() {
        // Runs the tasks posted to the main looper, such as list layout, so that view holders and
        // dialog contents exist.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickItem(Activity activity, int recyclerId, int position) {
        // findViewHolderForAdapterPosition finds nothing until the list has been laid out, which
        // is why idle runs first.
        idle();
        ((RecyclerView) activity.findViewById(recyclerId)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event with meta state 0, stamped with the current uptime as both its
        // down time and its event time.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void drag(View view, float dx, float dy) {
        // Starts at (10, 10) and moves in two halves. The tests expect the view's translation to
        // grow by the sum of the steps. Example: drag(photo, 30, 20) moves by (15, 10) twice, for
        // 30 and 20 in all.
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_MOVE, 10 + dx / 2, 10 + dy / 2);
        touch(view, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy);
        touch(view, MotionEvent.ACTION_UP, 10 + dx, 10 + dy);
    }

    private static ChristmasActivity editorWithText(String text) {
        ChristmasActivity editor = openEditor();
        // Opens the text panel, types the text and confirms. The editor then draws the text as a
        // bitmap into cakeNameImageView, where the tests read it.
        editor.findViewById(R.id.addTxtBtn).performClick();
        ((EditText) editor.findViewById(R.id.nameEditText)).setText(text);
        editor.findViewById(R.id.okTxtBtn1).performClick();
        return editor;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Searches the view tree depth-first and returns the first view of the given type, or null
        // if there is none.
        if (type.isInstance(root))
            return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /**
     * Checks every pixel for an exact match, for use where the text's position inside its bitmap
     * is not known.
     */
    private static boolean hasPixel(Bitmap bitmap, int color) {
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                if (bitmap.getPixel(x, y) == color)
                    return true;
        return false;
    }

    @Test
    public void opensWithThePhotoOverItsBlurredCopyInAFrame() {
        ChristmasActivity editor = openEditor();
        // With image bytes supplied, the editor stays open.
        assertFalse(editor.isFinishing());
        Bitmap photo = bitmapOf(editor, R.id.image_mov);
        assertEquals(40, photo.getWidth());
        assertNotNull(editor.findViewById(R.id.frameImageView).getBackground());

        // the mask is 480x480 with a round window; the photo scaled to 960x480 and blurred: red fading
        // into blue about x = 480, and cut out in the window
        Bitmap still = bitmapOf(editor, R.id.image_still);
        assertEquals(480, still.getWidth());
        assertEquals(480, still.getHeight());
        // (5, 5) lies far from the red and blue border, so the blur leaves it pure red.
        assertEquals(Color.RED, still.getPixel(5, 5));
        assertEquals(Color.TRANSPARENT, still.getPixel(240, 240));
        // x = 479 lies just before the border near 480, where the blur mixes in blue: red drops
        // below 255 and blue rises above 0.
        int edge = still.getPixel(479, 5);
        assertTrue(Color.red(edge) < 255 && Color.blue(edge) > 0);

        // An editor started without the BytesImage extra finishes during setup.
        assertTrue(Robolectric.buildActivity(ChristmasActivity.class, new Intent()).setup().get().isFinishing());
    }

    @Test
    public void oneFingerDragsAndTwoFingersZoomThePhotoUntilTheTextIsUnlocked() {
        ChristmasActivity editor = openEditor();
        View photo = editor.findViewById(R.id.image_mov);
        View text = editor.findViewById(R.id.cakeNameImageView);
        // In the starting lock state, one finger moves the photo by exactly the drag distance.
        drag(photo, 30, 20);
        assertEquals(30f, photo.getTranslationX(), 0.01f);
        assertEquals(20f, photo.getTranslationY(), 0.01f);

        long now = SystemClock.uptimeMillis();
        // There are two pointers, with ids 0 and 1. Pointer 0 stays at y 100 while pointer 1 moves
        // down. Despite its name, xs holds the y coordinates of each event.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        float[][] xs = {{100, 100}, {100, 400}, {100, 500}, {100, 700}, {100, 700}};
        // The pointer index 1 is packed into the action for the second finger's down and up.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            coords[0].x = coords[1].x = 100;
            coords[0].y = xs[i][0];
            coords[1].y = xs[i][1];
            // Events are 20 ms apart. The first reports one pointer and the rest report two. Both
            // precisions are 1 and every other field is 0.
            photo.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, actions[i], i == 0 ? 1 : 2, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // The span between the fingers grows from 300 at the second finger's down to 600, so a
        // full-span scale would be 2; the check only needs more than 1.4.
        assertTrue(photo.getScaleX() > 1.4f);
        // the finger left after the pinch does not jump the photo
        assertEquals(30f, photo.getTranslationX(), 0.01f);

        // After txtLock is clicked, one-finger drags move the text, and a drag on the photo leaves
        // its translation at 30.
        editor.findViewById(R.id.txtLock).performClick();
        drag(text, -15, 25);
        assertEquals(-15f, text.getTranslationX(), 0.01f);
        assertEquals(25f, text.getTranslationY(), 0.01f);
        drag(photo, 30, 20);
        assertEquals(30f, photo.getTranslationX(), 0.01f);

        // Clicking photoLock makes the photo draggable again, so another drag of 30 brings it to
        // 60.
        editor.findViewById(R.id.photoLock).performClick();
        drag(photo, 30, 20);
        assertEquals(60f, photo.getTranslationX(), 0.01f);
    }

    @Test
    public void chosenFrameComesBackAndIsRedrawn() {
        PiPFramePagerActivity pager = Robolectric.buildActivity(PiPFramePagerActivity.class).setup().get();
        // The frame list shows 27 entries.
        assertEquals(27, ((RecyclerView) pager.findViewById(R.id.frameRecyclerView)).getAdapter().getItemCount());
        // Tapping entry 3 finishes the pager and puts that index in FrameImageIndex.
        clickItem(pager, R.id.frameRecyclerView, 3);
        assertTrue(pager.isFinishing());
        Intent chosen = shadowOf(pager).getResultIntent();
        assertEquals(3, chosen.getIntExtra("FrameImageIndex", -1));

        ChristmasActivity editor = openEditor();
        Bitmap before = bitmapOf(editor, R.id.image_still);
        editor.findViewById(R.id.pipFrameBtn).performClick();
        IntentForResult frames = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(PiPFramePagerActivity.class.getName(), frames.intent.getComponent().getClassName());
        // The pager's result is fed back as if the started frame list had returned it, and the
        // editor rebuilds image_still as a new 480-wide bitmap.
        shadowOf(editor).receiveResult(frames.intent, Activity.RESULT_OK, chosen);
        assertNotSame(before, bitmapOf(editor, R.id.image_still));
        assertEquals(480, bitmapOf(editor, R.id.image_still).getWidth());
    }

    @Test
    public void filtersRedrawTheBackgroundOrThePhoto() {
        ChristmasActivity editor = openEditor();
        Bitmap still = bitmapOf(editor, R.id.image_still);
        Bitmap photo = bitmapOf(editor, R.id.image_mov);

        // filterBackBtn with thumbnail 1 filters only image_still: its pixel at (5, 5) goes from
        // pure red to rgb(215, 0, 0), while image_mov stays red.
        editor.findViewById(R.id.filterBackBtn).performClick();
        clickItem(editor, R.id.thumbnails, 1);
        Bitmap darker = bitmapOf(editor, R.id.image_still);
        assertEquals(Color.rgb(215, 0, 0), darker.getPixel(5, 5));
        assertEquals(Color.RED, bitmapOf(editor, R.id.image_mov).getPixel(5, 5));

        // A second click on filterBackBtn hides the filter panel.
        editor.findViewById(R.id.filterBackBtn).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.filterView).getVisibility());
        // filterFrontBtn with thumbnail 5 turns image_mov grey, with equal red and green, and
        // leaves the darkened background as it was.
        editor.findViewById(R.id.filterFrontBtn).performClick();
        clickItem(editor, R.id.thumbnails, 5);
        assertFalse(photo.sameAs(bitmapOf(editor, R.id.image_mov)));
        int grey = bitmapOf(editor, R.id.image_mov).getPixel(5, 5);
        assertEquals(Color.red(grey), Color.green(grey));
        assertTrue(darker.sameAs(bitmapOf(editor, R.id.image_still)));
        assertFalse(still.sameAs(darker));

        // a new editor's list applies the same thumbnail again
        ChristmasActivity next = openEditor();
        next.findViewById(R.id.filterFrontBtn).performClick();
        clickItem(next, R.id.thumbnails, 5);
        assertFalse(photo.sameAs(bitmapOf(next, R.id.image_mov)));
    }

    @Test
    public void textIsDrawnInTheChosenFontAndColourAndCanBeReset() {
        ChristmasActivity editor = openEditor();
        // Before any text exists, OK, font, colour and reset each only show a toast, and the text
        // view keeps no bitmap.
        editor.findViewById(R.id.okTxtBtn1).performClick();
        assertEquals("No Txt Enter..", ShadowToast.getTextOfLatestToast());
        editor.findViewById(R.id.fontTxtBtn).performClick();
        clickItem(editor, R.id.fontRecyclerView, 0);
        assertEquals("No Text Founded For Font..", ShadowToast.getTextOfLatestToast());
        editor.findViewById(R.id.colorTxtBtn).performClick();
        assertEquals("No Text Founded For Color..", ShadowToast.getTextOfLatestToast());
        editor.findViewById(R.id.resetBtn).performClick();
        assertEquals("No Option For Reset..", ShadowToast.getTextOfLatestToast());
        assertNull(bitmapOf(editor, R.id.cakeNameImageView));

        // The default text is drawn in pure green, and the edit panel closes.
        editor = editorWithText("Merry");
        Bitmap green = bitmapOf(editor, R.id.cakeNameImageView);
        assertTrue(hasPixel(green, Color.GREEN));
        assertEquals(View.GONE, editor.findViewById(R.id.editTextView).getVisibility());

        editor.findViewById(R.id.fontTxtBtn).performClick();
        clickItem(editor, R.id.fontRecyclerView, 0);
        Bitmap otherFont = bitmapOf(editor, R.id.cakeNameImageView);
        // Choosing font 0 redraws the text into a different bitmap.
        assertFalse(green.sameAs(otherFont));

        editor.findViewById(R.id.colorTxtBtn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Draining the looper lays out the dialog, so the picker has a size before it is found and
        // touched.
        idle();
        ColorPicker picker = find(dialog.getWindow().getDecorView(), ColorPicker.class);
        // A touch at half the width and 70% of the height selects a colour; the test only requires
        // that it is not red.
        touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() / 2f, picker.getHeight() * 0.7f);
        int picked = picker.getColor();
        assertTrue(picked != Color.RED);
        // The positive button applies the picked colour, which then appears somewhere in the
        // redrawn text.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(hasPixel(bitmapOf(editor, R.id.cakeNameImageView), picked));

        // Reset asks for confirmation. Confirming clears the text bitmap, and afterwards the
        // colour button again reports that there is no text.
        editor.findViewById(R.id.resetBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(bitmapOf(editor, R.id.cakeNameImageView));
        editor.findViewById(R.id.colorTxtBtn).performClick();
        assertEquals("No Text Founded For Color..", ShadowToast.getTextOfLatestToast());
    }
}
