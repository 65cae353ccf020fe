/*
 * Lets the user set a photo, passed in as encoded bytes, inside a decorative frame and add a line
 * of styled text over it. The photo is shown twice: as a movable copy in image_mov, and as a
 * blurred copy in image_still with the chosen frame's mask shape erased from it, while the frame
 * drawable becomes frameImageView's background. Text is rendered to a bitmap with the chosen asset
 * font and colour and shown in cakeNameImageView. lockStatus, the two lock icons and the touch
 * listeners are switched together so that only the photo or only the text responds to drags.
 * Filters from a thumbnail strip go to the blurred background or the movable photo, depending on
 * filterStatus, and saving snapshots canvasPanel over white.
 */
package com.galvedex.pip.merry.christmas.photo.frames;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.commit451.nativestackblur.NativeStackBlur;
import com.galvedex.pip.merry.christmas.photo.frames.color.ColorPickerDialog;
import com.galvedex.pip.merry.christmas.photo.frames.constant.SaveToStorageUtil;
import com.galvedex.pip.merry.christmas.photo.frames.filters.FilterList;
import com.galvedex.pip.merry.christmas.photo.frames.filters.ThumbnailCallback;
import com.galvedex.pip.merry.christmas.photo.frames.filters.ThumbnailItem;
import com.galvedex.pip.merry.christmas.photo.frames.filters.ThumbnailsAdapter;
import com.galvedex.pip.merry.christmas.photo.frames.fontadapter.FontAdapter;
import com.galvedex.pip.merry.christmas.photo.frames.frames.PiPFramePagerActivity;
import com.galvedex.pip.merry.christmas.photo.frames.listener.FontClick;
import com.zomato.photofilters.imageprocessors.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ChristmasActivity extends AppCompatActivity implements
		View.OnClickListener, ThumbnailCallback {
	
	static {
		// Runs once when the class is initialised, before any instance exists, so the native code
		// behind the photofilters Filter.processFilter call in onThumbnailClick is available.
		System.loadLibrary("NativeImageProcessor");
	}

	/**
	 * Decoded source photo. It is never shown itself: each use copies it or builds a scaled bitmap
	 * from it, so every filter starts from the same unmodified pixels.
	 */
	private Bitmap userBitmapOriginal;

	/**
	 * image_mov holds the draggable photo, image_still receives the masked blur built by
	 * canvasImage, and photoLock and txtLock are the icons that switch the touch target.
	 */
	private ImageView image_mov,frameImageView, image_still, photoLock, txtLock;

	private RelativeLayout canvasPanel;

	/**
	 * Parallel to maskImgArr: the same frameIndex picks a frame drawable here and its mask there,
	 * so both arrays must keep the same length and order (30 entries each).
	 */
	private final Integer frontImgArr[] = {
			R.drawable.frm_1, R.drawable.frm_2, R.drawable.frm_3,
			R.drawable.frm_4, R.drawable.frm_5, R.drawable.frm_6, R.drawable.frm_7,
			R.drawable.frm_8, R.drawable.frm_9, R.drawable.frm_10,
			R.drawable.frm_11, R.drawable.frm_12, R.drawable.frm_13,
			R.drawable.frm_14, R.drawable.frm_15, R.drawable.frm_16,
			R.drawable.frm_17, R.drawable.frm_18, R.drawable.frm_19,
			R.drawable.frm_20, R.drawable.frm_21, R.drawable.frm_22,
			R.drawable.frm_23, R.drawable.frm_24, R.drawable.frm_25,
			R.drawable.frm_26, R.drawable.frm_27, R.drawable.frm_28,
			R.drawable.frm_29, R.drawable.frm_30
			};

	/**
	 * Masks read by canvasImage. A mask's size sets the size of the composed bitmap, and its
	 * opaque pixels are erased from the blurred photo.
	 */
	private final Integer maskImgArr[] = {
			R.drawable.frm_1_color, R.drawable.frm_2_color, R.drawable.frm_3_color,
			R.drawable.frm_4_color, R.drawable.frm_5_color, R.drawable.frm_6_color,
			R.drawable.frm_7_color, R.drawable.frm_8_color, R.drawable.frm_9_color,
			R.drawable.frm_10_color, R.drawable.frm_11_color, R.drawable.frm_12_color,
			R.drawable.frm_13_color, R.drawable.frm_14_color, R.drawable.frm_15_color,
			R.drawable.frm_16_color, R.drawable.frm_17_color, R.drawable.frm_18_color,
			R.drawable.frm_19_color, R.drawable.frm_20_color, R.drawable.frm_21_color,
			R.drawable.frm_22_color, R.drawable.frm_23_color, R.drawable.frm_24_color,
			R.drawable.frm_25_color, R.drawable.frm_26_color, R.drawable.frm_27_color,
			R.drawable.frm_28_color, R.drawable.frm_29_color, R.drawable.frm_30_color
	};

	/**
	 * Both listeners are built once in onCreate and then moved between image_mov and
	 * cakeNameImageView, so at most one of the two views has a listener at any time.
	 */
	private CustomPhotoListener photoListener;
	private CustomTxtListener txtListener;

	private ImageView cakeNameImageView;

	/**
	 * Asset font names. textAsBitmap loads "fonts/<name>.ttf" at fontIndex, and FontAdapter
	 * receives the same array, so a clicked list position maps straight to an entry here.
	 */
	private final String[] fontArr ={
			"font_1","font_2","font_3","font_4","font_5","font_6","font_7","font_8",
			"font_9","font_10","font_11","font_12","font_13","font_14","font_15",
			"font_16","font_17","font_18","font_19","font_20"
	};

	private RelativeLayout editTextView,filterView;
	private LinearLayout fontListView;
	private EditText nameEditText;
	private TextView txtLength;
	private RecyclerView fontRecyclerView,thumbListView;
	
	/**
	 * colorCode is the text colour (set to green by initialVal and by reset); fontIndex 1 selects
	 * "font_2"; lockStatus 1 means the text is draggable and 2 means the photo is; frameIndex
	 * indexes the two frame arrays.
	 */
	private int colorCode = 0, fontIndex = 1, lockStatus = 0, frameIndex=2;
	/**
	 * editView tracks whether the text-entry panel is showing; editTextString stays null until
	 * text is applied, and the colour, font and reset actions all require it to be non-null.
	 */
	private boolean editView = false;
	private String editTextString = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.christmas_activity);

		image_mov = (ImageView) findViewById(R.id.image_mov);
		frameImageView = (ImageView) findViewById(R.id.frameImageView);
		image_still = (ImageView) findViewById(R.id.image_still);
		ImageView picFrame = (ImageView) findViewById(R.id.pipFrameBtn);
		ImageView filterBack = (ImageView) findViewById(R.id.filterBackBtn);
		ImageView filterFront = (ImageView) findViewById(R.id.filterFrontBtn);
		ImageView addTxt = (ImageView) findViewById(R.id.addTxtBtn);
		ImageView fontTxt = (ImageView) findViewById(R.id.fontTxtBtn);
		ImageView colorTxt = (ImageView) findViewById(R.id.colorTxtBtn);
		ImageView save = (ImageView) findViewById(R.id.saveBtn);
		ImageView reSet = (ImageView) findViewById(R.id.resetBtn);
		photoLock = (ImageView) findViewById(R.id.photoLock);
		txtLock = (ImageView) findViewById(R.id.txtLock);
		cakeNameImageView = (ImageView) findViewById(R.id.cakeNameImageView);
		editTextView=(RelativeLayout)findViewById(R.id.editTextView);
		canvasPanel = (RelativeLayout) findViewById(R.id.centerView);
		ImageView okTxt1 = (ImageView) findViewById(R.id.okTxtBtn1);
		nameEditText = (EditText)findViewById(R.id.nameEditText);
		txtLength = (TextView)findViewById(R.id.txtLength);

		fontListView=(LinearLayout)findViewById(R.id.fontListView);
		fontRecyclerView = (RecyclerView) findViewById(R.id.fontRecyclerView);
		fontRecyclerView.setHasFixedSize(true);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL, false);
		fontRecyclerView.setLayoutManager(mLayoutManager);

		thumbListView = (RecyclerView) findViewById(R.id.thumbnails);
		filterView = (RelativeLayout) findViewById(R.id.filterView);

		// The photo listener is attached first, so the photo is the drag target before any text
		// exists.
		photoListener = new CustomPhotoListener(this);
		image_mov.setOnTouchListener(photoListener);

		txtListener = new CustomTxtListener(this);


		try {
			// The image arrives as raw encoded bytes in the "BytesImage" extra; when the extra is
			// missing the activity closes.
			byte[] byteArray = getIntent().getByteArrayExtra("BytesImage");

			if(byteArray!=null)
			{
				userBitmapOriginal = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
				initialVal();
				initHorizontalList();
			} else
				finish();
		} catch (OutOfMemoryError ignore) {
			finish();
		}

		nameEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows "20/" followed by the current length, e.g. seven typed characters give
				// "20/7". The length itself is not limited here.
				txtLength.setText("20/"+s.length());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {}
		});

		picFrame.setOnClickListener(this);
		filterBack.setOnClickListener(this);
		filterFront.setOnClickListener(this);
		addTxt.setOnClickListener(this);
		fontTxt.setOnClickListener(this);
		colorTxt.setOnClickListener(this);
		save.setOnClickListener(this);
		reSet.setOnClickListener(this);
		photoLock.setOnClickListener(this);
		txtLock.setOnClickListener(this);
		okTxt1.setOnClickListener(this);
	}

	/**
	 * Horizontal strip of filter thumbnails whose clicks come back to onThumbnailClick through the
	 * ThumbnailCallback this activity implements.
	 */
	private void initHorizontalList() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(ChristmasActivity.this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		layoutManager.scrollToPosition(0);
		thumbListView.setLayoutManager(layoutManager);
		thumbListView.setHasFixedSize(true);
		bindDataToAdapter();
	}

	/**
	 * Builds twelve items, each with its own preview image. Items one to eleven take filters 0 to
	 * 10 from FilterList.getFilterPack, so the pack needs at least eleven entries or get throws.
	 * The twelfth item is marked isFilter false and gets no filter.
	 */
	private void bindDataToAdapter() {

		ThumbnailItem t1 = new ThumbnailItem();
		ThumbnailItem t2 = new ThumbnailItem();
		ThumbnailItem t3 = new ThumbnailItem();
		ThumbnailItem t4 = new ThumbnailItem();
		ThumbnailItem t5 = new ThumbnailItem();
		ThumbnailItem t6 = new ThumbnailItem();
		ThumbnailItem t7 = new ThumbnailItem();
		ThumbnailItem t8 = new ThumbnailItem();
		ThumbnailItem t9 = new ThumbnailItem();
		ThumbnailItem t10 = new ThumbnailItem();
		ThumbnailItem t11 = new ThumbnailItem();
		ThumbnailItem t12 = new ThumbnailItem();

		t1.image = BitmapFactory.decodeResource(getResources(), R.drawable.image_shape_01);
		t2.image = BitmapFactory.decodeResource(getResources(), R.drawable.image_shape_02);
		t3.image = BitmapFactory.decodeResource(getResources(), R.drawable.image_shape_03);
		t4.image = BitmapFactory.decodeResource(getResources(), R.drawable.image_shape_04);
		t5.image = BitmapFactory.decodeResource(getResources(), R.drawable.image_shape_05);
		t6.image = BitmapFactory.decodeResource(getResources(), R.drawable.image_shape_06);
		t7.image = BitmapFactory.decodeResource(getResources(), R.drawable.image_shape_07);
		t8.image = BitmapFactory.decodeResource(getResources(), R.drawable.image_shape_08);
		t9.image = BitmapFactory.decodeResource(getResources(), R.drawable.image_shape_09);
		t10.image = BitmapFactory.decodeResource(getResources(), R.drawable.image_shape_10);
		t11.image = BitmapFactory.decodeResource(getResources(), R.drawable.image_shape_11);
		t12.image = BitmapFactory.decodeResource(getResources(), R.drawable.image_shape_12);

		List<Filter> filters = FilterList.getFilterPack();

		t1.isFilter = true;
		t2.isFilter = true;
		t3.isFilter = true;
		t4.isFilter = true;
		t5.isFilter = true;
		t6.isFilter = true;
		t7.isFilter = true;
		t8.isFilter = true;
		t9.isFilter = true;
		t10.isFilter = true;
		t11.isFilter = true;
		t12.isFilter = false;

		t1.filter = filters.get(0);
		t2.filter = filters.get(1);
		t3.filter = filters.get(2);
		t4.filter = filters.get(3);
		t5.filter = filters.get(4);
		t6.filter = filters.get(5);
		t7.filter = filters.get(6);
		t8.filter = filters.get(7);
		t9.filter = filters.get(8);
		t10.filter = filters.get(9);
		t11.filter = filters.get(10);

		List<ThumbnailItem> thumbnailItemList = new ArrayList<>(12);
		thumbnailItemList.add(t1);
		thumbnailItemList.add(t2);
		thumbnailItemList.add(t3);
		thumbnailItemList.add(t4);
		thumbnailItemList.add(t5);
		thumbnailItemList.add(t6);
		thumbnailItemList.add(t7);
		thumbnailItemList.add(t8);
		thumbnailItemList.add(t9);
		thumbnailItemList.add(t10);
		thumbnailItemList.add(t11);
		thumbnailItemList.add(t12);

		ThumbnailsAdapter mAdapter = new ThumbnailsAdapter(thumbnailItemList, this);
		thumbListView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Sets the starting state. nextInt(25) gives 0 to 24, so frames at indices 25 to 29 can be
	 * reached only through the frame picker. The movable photo is a mutable copy of the original,
	 * the background is drawn without a filter, and the lock icons show photo mode (lockStatus 2),
	 * which matches the photoListener attached in onCreate.
	 */
	private void initialVal() {
		Random rand = new Random();
		frameIndex = rand.nextInt(25);

		Bitmap defaultPhoto = userBitmapOriginal.copy(userBitmapOriginal.getConfig(), true);
        image_mov.setImageBitmap(defaultPhoto);
		canvasImage(image_still,maskImgArr[frameIndex],frontImgArr[frameIndex],null);
		colorCode = Color.GREEN;
		if(photoLock.getVisibility()==View.INVISIBLE)
		{

			photoLock.setVisibility(View.VISIBLE);
			txtLock.setVisibility(View.VISIBLE);
		}
		txtLock.setImageBitmap(null);
		txtLock.setBackgroundResource(R.drawable.txt_lock);

		photoLock.setImageBitmap(null);
		photoLock.setBackgroundResource(R.drawable.photo_unlock);
		lockStatus=2;
	}

	// Sets the frame and draws the blurred photo (or the given filtered bitmap) with the mask cut out of it
	public void canvasImage(ImageView imageView, int maskResId, int frameResId, Bitmap bitmapFilter){
		// The frame artwork is set as a background resource, so it does not touch the bitmap that
		// image_still shows.
		frameImageView.setBackgroundResource(frameResId);

		// The mask's width and height set both the size of the result and the target size for
		// scaling the photo.
		Bitmap bitmapInner = BitmapFactory.decodeResource(getResources(), maskResId);
		// ARGB_8888 keeps an alpha channel, which the DST_OUT step needs to leave see-through
		// holes.
		final Bitmap resultBitmap = Bitmap.createBitmap(bitmapInner.getWidth(),
				bitmapInner.getHeight(), Bitmap.Config.ARGB_8888);
		Bitmap bitmapOuter;

		// A filtered bitmap, when given, is scaled and blurred in place of the original. Blurring
		// runs after scaling, so radius 21 counts pixels of the scaled image.
		if(bitmapFilter!=null)
			bitmapOuter = NativeStackBlur.process(getResizedBitmapFilter(bitmapInner.getWidth(),bitmapInner.getHeight(),bitmapFilter), 21);
		else
			bitmapOuter = NativeStackBlur.process(getResizedBitmap(bitmapInner.getWidth(),bitmapInner.getHeight()), 21);

		Canvas mCanvas = new Canvas(resultBitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// DST_OUT keeps the photo already drawn only where the mask is transparent and removes it
		// in proportion to the mask's alpha.
		paint.setXfermode(new PorterDuffXfermode(
				PorterDuff.Mode.DST_OUT));
		// The photo must be drawn first so it is the destination. With the order swapped, the mask
		// would erase an empty canvas and the whole photo would remain. Any part of the scaled
		// photo beyond the mask's size is clipped at the right and bottom.
		mCanvas.drawBitmap(bitmapOuter, 0, 0, null);// user bitmap
		mCanvas.drawBitmap(bitmapInner, 0, 0, paint);// inner transp bitmap
		paint.setXfermode(null);
		// The result always goes to image_still. The imageView argument only receives the
		// CENTER_INSIDE scale type, and every caller here passes image_still.
		image_still.setImageBitmap(resultBitmap);
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	}

	/**
	 * Scales the original by one factor on both axes, so its aspect ratio is kept. A portrait
	 * photo has its width scaled to the mask height: for a 600x900 photo and a 500x700 mask the
	 * factor is 700/600 ≈ 1.167, giving about 700x1050. Otherwise the photo's height is scaled to
	 * the mask width. The false argument turns off bilinear filtering in createBitmap.
	 */
	public Bitmap getResizedBitmap(int newWidth, int newHeight) {
		int width = userBitmapOriginal.getWidth();
		int height = userBitmapOriginal.getHeight();
		float scaleWidth, scaleHeight;
		if (width < height) {
			scaleWidth = ((float) newHeight / width);
			scaleHeight = ((float) newHeight / width);
		} else {
			scaleWidth = ((float) newWidth / height);
			scaleHeight = ((float) newWidth / height);
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// "RECREATE" THE NEW BITMAP
		Bitmap resizedBitmap = Bitmap.createBitmap(userBitmapOriginal, 0, 0,
				width, height, matrix, false);

		return resizedBitmap;
	}

	/**
	 * Same sizing rule as getResizedBitmap, applied to the bitmap passed in, which is the filtered
	 * copy from onThumbnailClick.
	 */
	public Bitmap getResizedBitmapFilter(int newWidth, int newHeight,Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float scaleWidth, scaleHeight;
		if (width < height) {
			scaleWidth = ((float) newHeight / width);
			scaleHeight = ((float) newHeight / width);
		} else {
			scaleWidth = ((float) newWidth / height);
			scaleHeight = ((float) newWidth / height);
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// "RECREATE" THE NEW BITMAP
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				width, height, matrix, false);

		return resizedBitmap;
	}
		
	/**
	 * Loads the typeface for fontIndex on every call. A failure to load the font returns null, and
	 * callers then set a null image, which leaves the text view empty.
	 */
	public Bitmap textAsBitmap(String text, float textSize, int textColor) {
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		paint.setColor(textColor);
		paint.setTextAlign(Paint.Align.LEFT);
		try {
			paint.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/"+fontArr[fontIndex]+".ttf"));
		} catch (Exception e) {
			return null;
		}
		// ascent() is negative, so the baseline is placed at its magnitude to put the top of the
		// tallest glyph at y = 0. For example, ascent -74.2 and descent 19.5 give a baseline of
		// 74.2 and a height of (int)(94.2 + 0.5) = 94. Empty text would give width 0, which
		// createBitmap rejects, but every caller passes text that was checked to be non-empty when
		// it was entered.
		float baseline=-paint.ascent();
		Bitmap image = Bitmap.createBitmap((int) (paint.measureText(text) + 0.5f), // round
				(int) (baseline + paint.descent() + 0.5f), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(image);
		canvas.drawText(text, 0, baseline, paint);
		return image;
	}


	/**
	 * The picker opens at red. editTextString is checked again when a colour is picked, because
	 * reset may have cleared it while the picker was open.
	 */
	private void showColorPickerDialog() {
		final ColorPickerDialog cp = new ColorPickerDialog(ChristmasActivity.this,Color.RED, color -> {
			if(editTextString!=null){
				colorCode = color;
				Bitmap textBitmap = ChristmasActivity.this.textAsBitmap(editTextString, 80,colorCode);
				cakeNameImageView.setImageBitmap(null);
				cakeNameImageView.setImageBitmap(textBitmap);
                // Applying a colour also makes the text the drag target: text icon unlocked, photo
                // icon locked, lockStatus 1, and the text listener attached while the photo's
                // listener is removed.
                if(txtLock.getVisibility()==View.INVISIBLE)
					txtLock.setVisibility(View.VISIBLE);

                txtLock.setImageBitmap(null);
                txtLock.setBackgroundResource(R.drawable.txt_unlock);
                photoLock.setImageBitmap(null);
                photoLock.setBackgroundResource(R.drawable.photo_lock);
                lockStatus=1;
                cakeNameImageView.setOnTouchListener(txtListener);
				image_mov.setOnTouchListener(null);
			}else{
				Toast.makeText(ChristmasActivity.this, "No Text Founded For Font..", Toast.LENGTH_LONG).show();
			}
		});
		cp.show();
	}
	/**
	 * Dispatches the toolbar clicks by view id. Each branch that changes what is draggable updates
	 * lockStatus, both lock icons and both touch listeners together.
	 */
	@Override
	public void onClick(View view) {
		Animation a;
		switch (view.getId()) {
			// The selected frame comes back through frameBgResultLauncher, not here.
			case R.id.pipFrameBtn:
				Intent frameList = new Intent(ChristmasActivity.this, PiPFramePagerActivity.class);
				frameBgResultLauncher.launch(frameList);
				break;
			case R.id.addTxtBtn:
				// Toggles the text-entry panel and keeps editView in step with whether it is
				// visible.
				if (editView) {
					a = AnimationUtils.loadAnimation(this, R.anim.left_in);
					editTextView.setVisibility(View.GONE);
					editTextView.startAnimation(a);
					editView = false;
				} else {
					a = AnimationUtils.loadAnimation(this, R.anim.left_out);
					editTextView.setVisibility(View.VISIBLE);
					editTextView.startAnimation(a);
					editView = true;
				}
				break;
			// The filter panel and the font list are never open together. filterStatus records
			// which layer the next thumbnail click changes: 1 is the blurred background and 0
			// means the panel is closed.
			case R.id.filterBackBtn:
				if (filterView.getVisibility() == View.GONE) {
					filterView.setVisibility(View.VISIBLE);
					if (fontListView.getVisibility() == View.VISIBLE)
						fontListView.setVisibility(View.GONE);
					filterStatus = 1;
				} else {
					filterView.setVisibility(View.GONE);
					filterStatus = 0;
				}
				break;
			// Same toggle as the background button, but filterStatus 2 sends thumbnail clicks to
			// the movable photo.
			case R.id.filterFrontBtn:
				if (filterView.getVisibility() == View.GONE) {
					filterView.setVisibility(View.VISIBLE);
					if (fontListView.getVisibility() == View.VISIBLE)
						fontListView.setVisibility(View.GONE);
					filterStatus = 2;
				} else {
					filterView.setVisibility(View.GONE);
					filterStatus = 0;
				}
				break;
			// Opening the font list closes the filter panel and resets filterStatus. A new
			// FontAdapter is built on every opening, and any exception while building it is
			// ignored.
			case R.id.fontTxtBtn:
				if (fontListView.getVisibility() == View.VISIBLE) {
					fontListView.setVisibility(View.GONE);
				} else {
					if (filterView.getVisibility() == View.VISIBLE) {
						filterView.setVisibility(View.GONE);
						filterStatus = 0;
					}
					if (fontListView.getVisibility() == View.GONE)
						fontListView.setVisibility(View.VISIBLE);

					try {
						FontAdapter fontAdapter = new FontAdapter(ChristmasActivity.this,fontArr, fontClickListener);
						fontRecyclerView.setAdapter(fontAdapter);
					} catch (Exception e) {
					}

				}
				break;
			case R.id.colorTxtBtn:
				if (editTextString != null) {
					showColorPickerDialog();
				} else {
					Toast.makeText(ChristmasActivity.this, "No Text Founded For Color..", Toast.LENGTH_LONG).show();
				}
				break;
			// Saves exactly what canvasPanel shows at this moment, including the current lock
			// icons if they are drawn inside it.
			case R.id.saveBtn:
				saveBitmapImage();
				break;
			// Reset is offered only once text has been applied; the confirmation dialog then does
			// the clearing.
			case R.id.resetBtn:
				if (editTextString != null) {
					removeChangingPopup();

				} else {
					Toast.makeText(ChristmasActivity.this, "No Option For Reset..", Toast.LENGTH_LONG).show();
				}

				break;
			// Toggles the drag target. With lockStatus 1 the photo becomes draggable (status 2).
			// Any other value, including the initial 0 if initialVal never ran, makes the text
			// draggable (status 1).
			case R.id.photoLock:
				if (lockStatus == 1) {
                    photoLock.setImageBitmap(null);
                    photoLock.setBackgroundResource(R.drawable.photo_unlock);
                    txtLock.setImageBitmap(null);
                    txtLock.setBackgroundResource(R.drawable.txt_lock);
                    lockStatus = 2;
                    cakeNameImageView.setOnTouchListener(null);
                    image_mov.setOnTouchListener(photoListener);
                } else {
                    photoLock.setImageBitmap(null);
                    photoLock.setBackgroundResource(R.drawable.photo_lock);
                    txtLock.setImageBitmap(null);
                    txtLock.setBackgroundResource(R.drawable.txt_unlock);
                    lockStatus = 1;
                    cakeNameImageView.setOnTouchListener(txtListener);
                    image_mov.setOnTouchListener(null);
                }
				break;
			// Mirror of the photoLock branch: status 2 switches to text dragging, and any other
			// value switches back to photo dragging.
			case R.id.txtLock:
				if (lockStatus == 2) {
                    txtLock.setImageBitmap(null);
                    txtLock.setBackgroundResource(R.drawable.txt_unlock);
                    photoLock.setImageBitmap(null);
                    photoLock.setBackgroundResource(R.drawable.photo_lock);
                    lockStatus = 1;
                    cakeNameImageView.setOnTouchListener(txtListener);
                    image_mov.setOnTouchListener(null);
                } else {
                    txtLock.setImageBitmap(null);
                    txtLock.setBackgroundResource(R.drawable.txt_lock);
                    photoLock.setImageBitmap(null);
                    photoLock.setBackgroundResource(R.drawable.photo_unlock);
                    lockStatus = 2;
                    cakeNameImageView.setOnTouchListener(null);
					image_mov.setOnTouchListener(photoListener);
				}
				break;
			case R.id.okTxtBtn1:
				if (nameEditText.getText().length() > 0) {
					if(nameEditText.getText().toString().equalsIgnoreCase("")){
						Toast.makeText(ChristmasActivity.this, "No Txt Enter..", Toast.LENGTH_LONG ).show();
						return;
					}
					// Stores the text, renders it in the current font and colour, and makes it the
					// drag target. The panel is closed afterwards with editView set to match.
					editTextString = nameEditText.getText().toString();
					Bitmap textBitmap = ChristmasActivity.this.textAsBitmap(editTextString, 80,colorCode);
					cakeNameImageView.setImageBitmap(null);
					cakeNameImageView.setImageBitmap(textBitmap);
					if(txtLock.getVisibility()==View.INVISIBLE)
						txtLock.setVisibility(View.VISIBLE);

					txtLock.setImageBitmap(null);
					txtLock.setBackgroundResource(R.drawable.txt_unlock);
					photoLock.setImageBitmap(null);
					photoLock.setBackgroundResource(R.drawable.photo_lock);
					lockStatus=1;
					cakeNameImageView.setOnTouchListener(txtListener);
					image_mov.setOnTouchListener(null);

					Animation a1;
					a1 = AnimationUtils.loadAnimation(this, R.anim.left_in);
					editTextView.setVisibility(View.GONE);
					editTextView.startAnimation(a1);
					editView = false;

					// Hides the soft keyboard using the window token of the field that held focus.
					InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(nameEditText.getWindowToken(), 0);

				} else {
					Toast.makeText(ChristmasActivity.this, "No Txt Enter..", Toast.LENGTH_LONG ).show();
				}
				break;
			default:
				break;
		}
	}
	/**
	 * fontIndex is updated before the text check, so a font chosen before any text exists is used
	 * once text is entered. Any exception inside the handler is ignored.
	 */
	final FontClick fontClickListener=new FontClick() {
		@Override
		public void clickFont(int index) {
			try {
				fontIndex = index;
				if(editTextString!=null){
					Bitmap textBitmap = ChristmasActivity.this.textAsBitmap(editTextString, 80,colorCode);
					cakeNameImageView.setImageBitmap(null);
					cakeNameImageView.setImageBitmap(textBitmap);
                if(txtLock.getVisibility()==View.INVISIBLE)
					txtLock.setVisibility(View.VISIBLE);

                txtLock.setImageBitmap(null);
                txtLock.setBackgroundResource(R.drawable.txt_unlock);
                photoLock.setImageBitmap(null);
                photoLock.setBackgroundResource(R.drawable.photo_lock);
                lockStatus=1;
                cakeNameImageView.setOnTouchListener(txtListener);
				image_mov.setOnTouchListener(null);
                }else{
                    Toast.makeText(ChristmasActivity.this, "No Text Founded For Font..", Toast.LENGTH_LONG).show();
                }
           
			} catch (Exception e) {
			}
			
		}
	};

	/**
	 * Registered in a field initializer, which runs during construction and so before the activity
	 * starts, as registerForActivityResult requires.
	 */
	ActivityResultLauncher<Intent> frameBgResultLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			new ActivityResultCallback<ActivityResult>() {
				@Override
				public void onActivityResult(ActivityResult result) {
					// No data means the picker returned without a selection, so nothing changes. A
					// missing index extra falls back to frame 0, and the index must lie within 0
					// to 29 for the arrays below.
					if(result.getData()!=null){
						frameIndex = result.getData().getIntExtra("FrameImageIndex",0);

						// A new frame resets to photo dragging and redraws the background without
						// a filter, so any background filter chosen earlier is dropped. image_mov
						// keeps its current bitmap.
						image_still.setImageBitmap(null);
						frameImageView.setImageBitmap(null);
						txtLock.setImageBitmap(null);
						txtLock.setBackgroundResource(R.drawable.txt_lock);
						photoLock.setImageBitmap(null);
						photoLock.setBackgroundResource(R.drawable.photo_unlock);
						cakeNameImageView.setOnTouchListener(null);
						image_mov.setOnTouchListener(photoListener);
						lockStatus = 2;

						canvasImage(image_still,maskImgArr[frameIndex],frontImgArr[frameIndex],null);

					}
				}
			});

	/**
	 * Captures canvasPanel's drawing cache and draws it over white, so transparent areas of the
	 * layout come out white. The result is then handed to SaveToStorageUtil.
	 */
	private void saveBitmapImage() {
		canvasPanel.setDrawingCacheEnabled(true);
		canvasPanel.buildDrawingCache();
		Bitmap bitmap = canvasPanel.getDrawingCache();
		Bitmap postBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
		postBitmap.eraseColor(Color.WHITE);
		Canvas canvas = new Canvas(postBitmap);
		canvas.drawBitmap(bitmap, 0f, 0f, null);
		new SaveToStorageUtil(ChristmasActivity.this, postBitmap);
	}

	/**
	 * Asks for confirmation. Yes restores the text defaults (green, font_2, no text), clears the
	 * text image and returns to photo dragging. Cancel only closes the dialog.
	 */
	private void removeChangingPopup() {
		AlertDialog.Builder builder = new AlertDialog.Builder(ChristmasActivity.this);
		builder.setTitle(getResources().getString(R.string.removeTitle));
		builder.setMessage(getResources().getString(R.string.removetxt));
		builder.setPositiveButton(getResources().getString(R.string.yestxt),
				(dialog, id) -> {
					colorCode = Color.GREEN;
					fontIndex = 1;
					editTextString = null;
					cakeNameImageView.setImageBitmap(null);
					txtLock.setImageBitmap(null);
					txtLock.setBackgroundResource(R.drawable.txt_lock);
					photoLock.setImageBitmap(null);
					photoLock.setBackgroundResource(R.drawable.photo_unlock);
					cakeNameImageView.setOnTouchListener(null);
					image_mov.setOnTouchListener(photoListener);
					lockStatus=2;
				});

		builder.setNegativeButton(getResources().getString(R.string.canceltxt), (dialog, id) -> {

		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Target of the next thumbnail click, set by the filter buttons: 0 none, 1 the blurred
	 * background, 2 the movable photo.
	 */
	private int filterStatus = 0;

	/**
	 * Each click filters a fresh mutable copy of the original, so filters never stack: choosing A
	 * and then B shows B alone. The filter runs even when filterStatus is 0, and its result is
	 * then discarded.
	 */
	@Override public void onThumbnailClick(Filter filter, boolean isFilter) {
		Bitmap defaultPhoto = userBitmapOriginal.copy(userBitmapOriginal.getConfig(), true);
		Bitmap bitmap = filter.processFilter(defaultPhoto);

		switch(filterStatus) {
			// Rebuilds the masked blur from the filtered bitmap and returns to photo dragging.
			// image_mov keeps its current bitmap.
			case 1:
				image_still.setImageBitmap(null);
				frameImageView.setImageBitmap(null);
				txtLock.setImageBitmap(null);
				txtLock.setBackgroundResource(R.drawable.txt_lock);
				photoLock.setImageBitmap(null);
				photoLock.setBackgroundResource(R.drawable.photo_unlock);
				cakeNameImageView.setOnTouchListener(null);
				image_mov.setOnTouchListener(photoListener);
				canvasImage(image_still, maskImgArr[frameIndex], frontImgArr[frameIndex],bitmap);

				lockStatus = 2;
				break;
			// Replaces the movable photo with the filtered bitmap. The blurred background is left
			// as it is, and dragging returns to the photo.
			case 2://Front mask filter
				image_mov.setImageBitmap(null);
				image_mov.setImageBitmap(bitmap);
				txtLock.setImageBitmap(null);
				txtLock.setBackgroundResource(R.drawable.txt_lock);
				photoLock.setImageBitmap(null);
				photoLock.setBackgroundResource(R.drawable.photo_unlock);
				cakeNameImageView.setOnTouchListener(null);
				image_mov.setOnTouchListener(photoListener);
				lockStatus = 2;
				break;
		}

	}
}
