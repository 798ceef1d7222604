/*
 * Robolectric tests, with native graphics and MediaStoreStandIn.RealGetBitmap registered as a
 * shadow, of the card composer activity `second` and of Photoshare. Setup installs the media store
 * and adds a 100x80 photo in a single colour. open launches `second` on that photo's uri. The
 * helpers render views to bitmaps, compare colours loosely, read a theme drawable's colour, pick a
 * gallery background and fill in the text dialog. The tests cover the background, text layers,
 * cancelling, dragging and pinching the photo, saving with Next, pressing back while an ad is
 * loaded, and sharing the saved card.
 */
package com.meldenor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.Spinner;
import android.widget.TextView;

import com.bramerel.sharekit.MakerApplication;
import com.bramerel.sharekit.Photoshare;
import com.google.android.gms.ads.AdStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MediaStoreStandIn.RealGetBitmap.class)
public class CardComposerTest {
	/**
	 * The source photo's fill colour; tests find the photo in a render by searching for it.
	 */
	static final int PHOTO = 0xFF3366CC;

	MediaStoreStandIn media;
	Uri source;
	second activity;

	@Before
	public void setUp() throws Exception {
		media = MediaStoreStandIn.install();
		Bitmap photo = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
		photo.eraseColor(PHOTO);
		source = media.addImage(photo);
		// The back test sets this static flag to true, so every test starts with ads enabled
		// again.
		MakerApplication.adDisabled = false;
	}

	@After
	public void tearDown() {
		// Only the back test turns fill on, and this undoes it for the tests that follow.
		AdStandIn.setFill(false);
	}

	void open() {
		activity = Robolectric.buildActivity(second.class, new Intent(Intent.ACTION_VIEW, source)).setup().get();
		// Lets work that the activity posts during creation, such as placing the photo, finish
		// before views are inspected.
		shadowOf(getMainLooper()).idle();
	}

	static Bitmap shot(View view) {
		// The view must already be laid out: createBitmap throws on a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	static boolean near(int a, int b) {
		// Colours are near when the summed absolute red, green and blue differences stay under 30;
		// alpha is ignored. Two colours that differ by 10 in each channel sum to 30 and are not
		// near.
		return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
				+ Math.abs(Color.blue(a) - Color.blue(b)) < 30;
	}

	static boolean has(Bitmap bitmap, int colour) {
		for (int y = 0; y < bitmap.getHeight(); y++)
			for (int x = 0; x < bitmap.getWidth(); x++)
				if (near(bitmap.getPixel(x, y), colour)) return true;
		return false;
	}

	int theme(int drawable) {
		// The drawable's top-left pixel stands for the theme's colour; tests compare it with the
		// card's pixel at (2, 2), which the photo does not cover.
		return BitmapFactory.decodeResource(activity.getResources(), drawable).getPixel(0, 0);
	}

	void pickBackground(int position) {
		activity.findViewById(R.id.Background_but).performClick();
		Gallery gallery = activity.findViewById(R.id.backgroung_ga);
		assertEquals(View.VISIBLE, gallery.getVisibility());
		// The view passed is always the gallery's first child; the position argument is what
		// selects the theme.
		gallery.performItemClick(gallery.getChildAt(0), position, position);
	}

	/** Fills in the text dialog (font, text, swatch, size), presses OK or Cancel, returns it. */
	Dialog addText(int font, int swatch, String size, int button) {
		activity.findViewById(R.id.Text_but).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((Spinner) d.findViewById(R.id.font_sp)).setSelection(font);
		// Spinner selection is delivered through the main looper, so idling lets the font take
		// effect before the text is typed.
		shadowOf(getMainLooper()).idle();
		((EditText) d.findViewById(R.id.text_edt)).setText("Hi");
		d.findViewById(R.id.color_img).performClick();
		// The colour image opens a second dialog, and the swatch is clicked in that newest dialog.
		ShadowDialog.getLatestDialog().findViewById(swatch).performClick();
		((EditText) d.findViewById(R.id.size_edt)).setText(size);
		d.findViewById(button).performClick();
		shadowOf(getMainLooper()).idle();
		return d;
	}

	@Test
	public void backgroundPickPutsThemeBehindPhotoAndHidesGallery() {
		open();
		View capture = activity.findViewById(R.id.capture);
		assertTrue(has(shot(capture), PHOTO));
		// Gallery position n maps to theme_0(n+1): position 4 shows theme_05 here, and position 0
		// shows theme_01 in the save test.
		pickBackground(4);
		assertEquals(View.GONE, activity.findViewById(R.id.backgroung_ga).getVisibility());
		Bitmap card = shot(capture);
		assertTrue(near(theme(R.drawable.theme_05), card.getPixel(2, 2)));
		// The centre still shows the photo, so the theme sits behind it rather than replacing it.
		assertTrue(near(PHOTO, card.getPixel(capture.getWidth() / 2, capture.getHeight() / 2)));
	}

	@Test
	public void textLayerTakesTextColourAndSize() {
		open();
		for (int font = 0; font < 10; font++) {
			addText(font, R.id.blue_but, "30", R.id.ok_but);
		}
		for (String size : new String[] { "50", "big", "", "20" }) {
			addText(0, R.id.red_but, size, R.id.ok_but);
		}
		ViewGroup frame = activity.findViewById(R.id.textframe);
		// 10 + 4 layers are added, and every OK press adds one, even for "big" or an empty size.
		assertEquals(14, frame.getChildCount());
		Bitmap blue = shot(frame.getChildAt(0));
		assertTrue(has(blue, Color.BLUE) && !has(blue, Color.RED));
		Bitmap fifty = shot(frame.getChildAt(10));
		assertTrue(has(fifty, Color.RED));
		// The "big" and "" layers render identically to the "50" layer, while "20" differs, so an
		// unparseable or empty size is not applied as a new size.
		assertTrue(fifty.sameAs(shot(frame.getChildAt(11))));
		assertTrue(fifty.sameAs(shot(frame.getChildAt(12))));
		assertFalse(fifty.sameAs(shot(frame.getChildAt(13))));
	}

	@Test
	public void cancelClearsFieldsAndAddsNoLayer() {
		open();
		// Cancel closes the dialog, empties the text and size fields and adds no layer.
		Dialog d = addText(2, R.id.pink_but, "40", R.id.cancle_but);
		assertFalse(d.isShowing());
		assertEquals("", ((EditText) d.findViewById(R.id.text_edt)).getText().toString());
		assertEquals("", ((EditText) d.findViewById(R.id.size_edt)).getText().toString());
		assertEquals(0, ((ViewGroup) activity.findViewById(R.id.textframe)).getChildCount());
	}

	@Test
	public void photoMovesWithOneFingerAndScalesWithTwo() {
		open();
		View photo = ((ViewGroup) activity.findViewById(R.id.background)).getChildAt(0);
		int cx = photo.getWidth() / 2, cy = photo.getHeight() / 2;
		// A down event at (2, 2) is not consumed by the photo view.
		assertFalse(photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 2, 2)));

		photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, cx, cy));
		photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, cx + 100, cy));
		photo.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, cx + 100, cy));
		Bitmap moved = shot(photo);
		// After a 100 px drag to the right, the photo no longer covers cx - 40 but does cover cx +
		// 140, so it moved rather than stretched.
		assertFalse(near(PHOTO, moved.getPixel(cx - 40, cy)));
		assertTrue(near(PHOTO, moved.getPixel(cx + 140, cy)));

		photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, cx + 100, cy));
		// ACTION_POINTER_DOWN with 1 << 8 puts pointer index 1 into the action. The two fingers
		// start 40 px apart around cx + 100.
		photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << 8, cx + 80, cy, cx + 120, cy));
		// The fingers spread from 40 to 120 px apart, three times the distance, so the photo grows
		// until it covers both cx - 40 and a point 100 px below the centre.
		photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, cx + 40, cy, cx + 160, cy));
		Bitmap scaled = shot(photo);
		assertTrue(near(PHOTO, scaled.getPixel(cx - 40, cy)));
		assertTrue(near(PHOTO, scaled.getPixel(cx + 100, cy + 100)));
	}

	static MotionEvent touch(int action, float... xy) {
		// Each x, y pair becomes one pointer with id equal to its index; an odd-length array drops
		// the last value. The event uses zero times and meta state and a precision of 1.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].setAxisValue(MotionEvent.AXIS_X, xy[2 * i]);
			at[i].setAxisValue(MotionEvent.AXIS_Y, xy[2 * i + 1]);
		}
		return MotionEvent.obtain(0, 0, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void nextSavesCardWithLayersAndOpensShare() throws Exception {
		open();
		pickBackground(0);
		addText(0, R.id.green_but, "60", R.id.ok_but);
		activity.findViewById(R.id.next_btn).performClick();

		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		// Next starts Photoshare for result 500 on the saved card's uri and passes the folder name
		// and a native ad id.
		assertEquals(500, started.requestCode);
		assertEquals(Photoshare.class.getName(), started.intent.getComponent().getClassName());
		assertEquals("Photo Greeting Card", started.intent.getStringExtra("foldername"));
		assertNotNull(started.intent.getStringExtra("NativeAdId"));
		long id = ContentUris.parseId(started.intent.getData());
		// The card is saved under Pictures/Photo Greeting Card and decodes with the theme in the
		// corner, the photo in the centre and the green text layer.
		assertEquals("Pictures/Photo Greeting Card", media.rows.get(id).getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
		Bitmap card = BitmapFactory.decodeFile(media.file(id).getPath());
		assertTrue(near(theme(R.drawable.theme_01), card.getPixel(2, 2)));
		assertTrue(near(PHOTO, card.getPixel(card.getWidth() / 2, card.getHeight() / 2)));
		assertTrue(has(card, Color.GREEN));
		for (ParcelFileDescriptor file : media.opened) {
			// getFd on a closed ParcelFileDescriptor throws IllegalStateException, so every
			// descriptor the media store handed out must have been closed by the save.
			assertThrows("closed", IllegalStateException.class, file::getFd);
		}
	}

	@Test
	public void backShowsLoadedInterstitialAndDeletesSource() {
		AdStandIn.setFill(true);
		open();
		assertFalse(MakerApplication.adDisabled);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(getMainLooper()).idle();
		// Back with fill on sets adDisabled, finishes the composer and deletes the source photo's
		// media row.
		assertTrue(MakerApplication.adDisabled);
		assertTrue(activity.isFinishing());
		assertFalse(media.rows.containsKey(ContentUris.parseId(source)));
	}

	@Test
	public void shareSendsTheCardThroughAChooser() throws Exception {
		Intent open = new Intent(Intent.ACTION_VIEW, source).putExtra("foldername", "Photo Greeting Card");
		Photoshare share = Robolectric.buildActivity(Photoshare.class, open).setup().get();
		TextView saved = share.findViewById(R.id.share_saved);
		// With foldername given, Photoshare reports where the card was saved and shows the image.
		assertEquals("Saved in Pictures/Photo Greeting Card", saved.getText().toString());
		assertTrue(has(shot(share.findViewById(R.id.share_image)), PHOTO));

		share.findViewById(R.id.share_but).performClick();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertEquals(source, send.getParcelableExtra(Intent.EXTRA_STREAM));

		share = Robolectric.buildActivity(Photoshare.class, new Intent(Intent.ACTION_VIEW, source)).setup().get();
		// Without a foldername extra, the saved line is hidden.
		assertEquals(View.GONE, share.findViewById(R.id.share_saved).getVisibility());
	}
}
