/*
 * Shows the picture named by the launching intent's data URI on an editing screen where the user
 * can pick one of fifteen background themes and add text layers, then captures the composed view
 * and hands it to Photoshare for sharing. onCreate loads the picture through GetImageEldeNor,
 * which also tries to remove the source file and its media entry, and then wires the three buttons
 * to onClick. The text dialog stores its font choice in externalFont and its color in the static
 * currentcolor, and both are read when OK is pressed. On next, the capture view's drawing cache
 * goes into the static bm, and shareimage_sharekit saves it through MediaStore from Android Q on,
 * or as a file under external storage before that. An interstitial starts loading on create and,
 * if it has loaded, is shown when back is pressed, which is also when the source image is deleted.
 */
package com.meldenor.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.bramerel.sharekit.MakerApplication;
import com.bramerel.sharekit.Photoshare;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

public class second extends Activity implements OnClickListener {
	ImageView text_but;
	ImageView background_but;
	ImageView next_but;
	Display display;
	/**
	 * Display height in pixels, read in onCreate; each rendered text bitmap is a quarter of it
	 * tall.
	 */
	int height;
	/**
	 * Display width in pixels, read in onCreate; each rendered text bitmap spans this full width.
	 */
	int width;
	RelativeLayout L1;
	FrameLayout frame;
	FrameLayout changebg;
	/**
	 * Current theme drawable; it is cleared and replaced on every gallery pick.
	 */
	Drawable images1;
	static Bitmap bm;
	Gallery background_ga;
	TextView tv;
	String neme;
	Spinner font_sp;
	static EditText text_edt;
	static EditText size_edt;
	String str;
	String size;
	Typeface externalFont;
	ImageView color_img;
	final Context context = this;
	/**
	 * Color for the next rendered text, starting as red. Because it is static, it carries over to
	 * later instances of this activity in the same process.
	 */
	static int currentcolor = Color.RED;
	/**
	 * These are reassigned every time the color dialog opens, so each one refers to a swatch in
	 * the newest dialog.
	 */
	Button red_but, blue_but, green_but, yellow_but, vanki_but, chilaka_but,
			pink_but, block_but, orang_but, gray_but, sky_but, mix1_but,
			mix2_but, mix3_but, mix4_but, mix5_but, mix6_but, mix7_but;
	Bitmap b;
	Bitmap bmp2;
	Bitmap map;
	Matrix matrix;
	ImageView imag;
	FrameLayout text_frame;
	FrameLayout image_collage;
	private AdRequest adRequest;
	/**
	 * Holds the loaded ad or null. It is set in onAdLoaded and cleared once the ad is shown, fails
	 * to show, or fails to load.
	 */
	private InterstitialAd interstitial;

	/**
	 * Created in onCreate only when the intent has data. From Q on, shareimage_sharekit adds each
	 * saved image URI to it.
	 */
	ArrayList<Uri> tempList = null;

	View v1 = null;
	/**
	 * Request code sent with every Photoshare launch.
	 */
	int PHOTO_SHARE_ACTIVITY = 500;

	/**
	 * Thumbnails for BackgroundAdapter. Gallery position p maps to theme drawable p + 1 in the
	 * click handler, so this array and those fifteen branches must keep the same order and length.
	 */
	Integer[] pics = { R.drawable.bg1, R.drawable.bg2, R.drawable.bg3,
			R.drawable.bg4, R.drawable.bg5, R.drawable.bg6, R.drawable.bg7,
			R.drawable.bg8, R.drawable.bg9, R.drawable.bg10, R.drawable.bg11,
			R.drawable.bg12, R.drawable.bg13, R.drawable.bg14, R.drawable.bg15 };

	Uri imageuri = null;
	/**
	 * Set in onCreate before GetImageEldeNor runs, because that method chooses its rescan path
	 * from this value.
	 */
	int currentapiVersion;

	/**
	 * Deletes depth-first, children before the directory, because File.delete fails on a directory
	 * that is not empty. After each child is removed, deleteFromGallery either drops its media row
	 * or deletes by path and broadcasts a scan.
	 */
	private void DeleteRecursive(File fileOrDirectory) {

		if (fileOrDirectory.isDirectory()) {
			for (File child : fileOrDirectory.listFiles()) {
				DeleteRecursive(child);

				deleteFromGallery(child.getPath());
			}

		}

		fileOrDirectory.delete();
	}

	/**
	 * Decodes the full image at setUri and then tries to remove the file at the URI's path and its
	 * media entry, returning the decoded bitmap. It returns null for a null URI, after a toast on
	 * any decode exception, and after a toast on OutOfMemoryError, where bitmap simply stays null.
	 */
	private Bitmap GetImageEldeNor(Uri setUri) {

		Bitmap bitmap = null;
		if (setUri != null) {
			try {
				Bitmap loaded = MediaStore.Images.Media.getBitmap(getContentResolver(),
						setUri);
				// Errors during cleanup are only printed, so the already decoded bitmap is still
				// returned.
				try {
					File fileAlbum = new File(setUri.getPath());
					// The exists check makes the delete a no-op when the URI's path does not name
					// a real file, as with most content URIs.
					if (fileAlbum.exists()) {
						fileAlbum.delete();
					}
					// From API 18 on, the scan callback deletes the media row whenever the scanner
					// reports a URI for this path.
					if (currentapiVersion >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
						scanFile(setUri.getPath(), true);
					}

					// Below API 18, a mounted broadcast asks for a rescan of all external storage
					// and the path is then scanned itself. From 18 on, a single-file scan
					// broadcast follows the scanFile call above.
					if (currentapiVersion < Build.VERSION_CODES.JELLY_BEAN_MR2) {
						sendBroadcast(new Intent(
								Intent.ACTION_MEDIA_MOUNTED, Uri
										.parse("file://"
												+ Environment
														.getExternalStorageDirectory())));
						scanFile(setUri.getPath(), true);

					} else {
						Intent intent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						Uri contentUri = Uri.fromFile(new File(setUri
								.getPath().toString()));
						intent.setData(contentUri);
						sendBroadcast(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				bitmap = loaded;
			} catch (OutOfMemoryError e) {
				Toast.makeText(getApplicationContext(),
						"Insufficient space.please free some memory.",
						Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(),
						"Insufficient space.please try again.", Toast.LENGTH_SHORT)
						.show();
				return null;
			}
		}
		return bitmap;
	}

	/**
	 * Starts an asynchronous load. On success the ad is stored and callbacks are installed that
	 * clear it once it is shown or fails to show, so onBackPressed never shows the same ad twice.
	 * Every callback here except onAdLoaded sets MakerApplication.adDisabled to true.
	 */
	private void requestNewInterstitial() {
		InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID",
				new AdRequest.Builder().build(),
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
						super.onAdLoaded(interstitialAd);
						interstitial = interstitialAd;

						Log.e("TAG", "onAdLoaded");
						interstitial.setFullScreenContentCallback(new FullScreenContentCallback(){
							@Override
							public void onAdDismissedFullScreenContent() {
								super.onAdDismissedFullScreenContent();
								// Leaves interstitial untouched; the showed callback already
								// cleared it.
								MakerApplication.adDisabled = true;
							}

							@Override
							public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
								super.onAdFailedToShowFullScreenContent(adError);
								interstitial = null;
								MakerApplication.adDisabled = true;
							}

							@Override
							public void onAdShowedFullScreenContent() {
								super.onAdShowedFullScreenContent();
								interstitial = null;
								MakerApplication.adDisabled = true;
							}
						});
					}

					@Override
					public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
						super.onAdFailedToLoad(loadAdError);
						Log.e("TAG", "onAdFailedToLoad "
								+ loadAdError.getMessage());
						MakerApplication.adDisabled = true;
						interstitial = null;
					}
				});
	}

	/**
	 * Drops the static reference to the captured bitmap and asks for garbage collection without
	 * recycling it. If no capture is held, a memory toast is shown instead.
	 */
	private void releaseCapture() {
		if (bm != null) {
			bm = null;
			System.gc();
		} else {
			Toast.makeText(getApplicationContext(),
					"Insufficient memory.Please try again.", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * From Android Q on, inserts a JPEG row and writes the bitmap into it at quality 100,
	 * returning the new content URI. For example, name "abc" with folder "Photo Greeting Card"
	 * gives DISPLAY_NAME "abc.jpg" under Pictures/Photo Greeting Card. Below Q nothing is written
	 * and null is returned. Exceptions are printed, and whatever URI was assigned by then is
	 * returned.
	 */
	private Uri saveImagetoGallery(String foldername, Bitmap bitmap, String name) {
		Uri imageUri = null;
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				ContentResolver resolver = getContentResolver();
				ContentValues contentValues = new ContentValues();
				contentValues.put(
						MediaStore.MediaColumns.DISPLAY_NAME,
						name + ".jpg");
				contentValues.put(MediaStore.MediaColumns.MIME_TYPE,
						"image/jpeg");
				contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH,
						Environment.DIRECTORY_PICTURES + File.separator
								+ foldername);
				imageUri = resolver.insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						contentValues);
				// A null insert result throws here and is handled by the outer catch, so the
				// method returns null.
				Objects.requireNonNull(imageUri);
				// try-with-resources closes the stream after compression. If the resolver hands
				// back another stream type, the cast throws into the outer catch with the row
				// already inserted.
				try (FileOutputStream fos = (FileOutputStream) resolver.openOutputStream(imageUri)) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					Objects.requireNonNull(fos);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imageUri;
	}

	/**
	 * Writes the bitmap as a JPEG with a random UUID name under the external storage root. The
	 * path is returned even when writing fails, with the file deleted, so callers must check
	 * File.exists, as shareimage_sharekit does.
	 */
	private String saveimage(String foldername, int quality, Bitmap bitmap) {
		// The path is built by plain concatenation, for example storage root + "/Photo Greeting
		// Card/" + a UUID + ".jpg".
		String baseNewPath = Environment.getExternalStorageDirectory()
				+ File.separator + foldername + File.separator;
		// The mkdirs result is not checked. If the folder cannot be made, FileOutputStream throws
		// and the catch below deletes the file.
		new File(baseNewPath).mkdirs();
		// A random UUID per save makes name clashes unlikely, so the exists branch below is rarely
		// taken.
		String filename = UUID.randomUUID().toString();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 5;
		String filePath = baseNewPath + filename + ".jpg";
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(file);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			try {
				// A null bitmap makes compress throw NullPointerException. That is swallowed here,
				// leaving an empty file that still exists.
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
				bos.flush();
			} catch (NullPointerException ne) {

			}

			bos.close();
			// Asks the media scanner to index the new file so it shows up in galleries; the
			// callback does nothing.
			MediaScannerConnection.scanFile(second.this,
					new String[] { file.toString() }, null,
					new MediaScannerConnection.OnScanCompletedListener() {
						@Override
						public void onScanCompleted(String path, Uri uri) {

						}
					});
			// releaseCapture() clears the static bm once the file is written. After this save, bm is
			// null until the next capture.
			releaseCapture();
		} catch (IOException e) {
			// The empty or partial file goes, so the caller's exists check sees the failure.
			file.delete();
		}
		return filePath;
	}

	/**
	 * Asks the media scanner to index path. When isDelete is true and the scanner reports a
	 * content URI, that media row is deleted from the callback, which runs asynchronously after
	 * this method returns.
	 */
	private void scanFile(final String path, final boolean isDelete) {
		try {
			MediaScannerConnection.scanFile(getApplicationContext(),
					new String[] { path }, null,
					new MediaScannerConnection.OnScanCompletedListener() {
						@Override
						public void onScanCompleted(String path, Uri uri) {
							if (isDelete && uri != null) {
								getApplicationContext().getContentResolver()
										.delete(uri, null, null);
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Saves the captured bitmap and starts Photoshare for a result, with the image's URI as the
	 * intent data. From Q on, a new MediaStore row is created, its URI is also kept in tempList,
	 * and the folder name is passed as an extra. Before Q, the path returned by saveimage is
	 * checked with exists, and a toast is shown if it is missing. It must run only after onClick
	 * has set bm.
	 */
	private void shareimage_sharekit() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			String name = UUID.randomUUID().toString();
			// The random UUID becomes the display name, so every share creates a separate gallery
			// entry.
			Uri uri = saveImagetoGallery("Photo Greeting Card", bm, name);

			tempList.add(uri);

			Intent intent = new Intent(second.this, Photoshare.class);
			intent.setData(uri);
			intent.putExtra("foldername", "Photo Greeting Card");
			intent.putExtra("NativeAdId",
					"YOUR_NATIVE_AD_UNIT_ID");
			startActivityForResult(intent, PHOTO_SHARE_ACTIVITY);
		} else {
			// Quality 100 keeps full JPEG quality; saveimage also releases bm once the file is
			// written.
			String path = saveimage("Photo Greeting Card", 100, bm);
			File localFile = new File(path);
			if (localFile.exists()) {

				Uri uri = Uri.fromFile(localFile);

				Intent intent = new Intent(second.this, Photoshare.class);
				intent.setData(uri);
				intent.putExtra("NativeAdId",
						"YOUR_NATIVE_AD_UNIT_ID");

				startActivityForResult(intent, PHOTO_SHARE_ACTIVITY);
			} else {
				Toast.makeText(getApplicationContext(),
						"Please free some memory.", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Supplies one ImageView per entry of pics to the background gallery, and both item and id are
	 * just the position. A new view is built on every call, without reusing convertView.
	 */
	public class BackgroundAdapter extends BaseAdapter {
		int imageBackground;
		private Context ctx;

		/**
		 * Reads the first attribute of the Gallery1 styleable from the activity theme as the item
		 * background. getResourceId falls back to 1 when it is unset. The TypedArray is recycled
		 * right away because only the id is kept.
		 */
		public BackgroundAdapter(Context c) {
			ctx = c;
			TypedArray array = obtainStyledAttributes(R.styleable.Gallery1);
			imageBackground = array.getResourceId(0, 1);
			array.recycle();
		}

		@Override
		public int getCount() {
			return pics.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView iv = new ImageView(ctx);
			iv.setImageResource(pics[position]);
			// FIT_XY stretches each thumbnail to the cell bounds the gallery gives it, ignoring
			// the aspect ratio.
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setBackgroundResource(imageBackground);
			return iv;
		}
	}

	/**
	 * Looks up the media row whose DATA column equals path. If one is found, that row is deleted
	 * by its id. If none is found, the file itself is deleted and a scan broadcast lets the index
	 * catch up. Only the first matching row is removed.
	 */
	public void deleteFromGallery(String path) {
		String[] projection = { MediaStore.Images.Media._ID };
		String selection = MediaStore.Images.Media.DATA + " = ?";
		String[] selectionArgs = { path };

		Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver contentResolver = this.getContentResolver();
		Cursor cursor = contentResolver.query(queryUri, projection, selection,
				selectionArgs, null);
		if (cursor.moveToFirst()) {
			long id = cursor.getLong(cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
			Uri deleteUri = ContentUris.withAppendedId(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
			contentResolver.delete(deleteUri, null, null);
		} else {
			File file = new File(path);
			file.delete();
			refreshGallery(path);
		}
		cursor.close();
	}

	/**
	 * Broadcasts a single-file scan request for path so the media index reflects a file that was
	 * added or removed.
	 */
	public void refreshGallery(String path) {

		File file = new File(path);

		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

		Uri contentUri = Uri.fromFile(file);

		mediaScanIntent.setData(contentUri);

		this.sendBroadcast(mediaScanIntent);

	}
	/**
	 * Shows the interstitial if one has loaded, then deletes the source image before finishing.
	 * Before Q, the target is the folder at the external storage path followed directly by the
	 * literal FINAL_GRID_FILE_NAME, removed together with its media rows.
	 */
	@Override
	public void onBackPressed() {
		// show does not block, so super.onBackPressed below still runs and the activity finishes
		// while the ad is on screen.
		if (interstitial!=null){
			interstitial.show(this);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			// From Q onward, the MediaStore row of the image this activity was opened with is
			// deleted, when it was opened with one.
			if (imageuri != null && ContentResolver.SCHEME_CONTENT.equals(imageuri.getScheme()))
				getApplicationContext().getContentResolver().delete(imageuri, null,
						null);
		} else {
			File folder = new File(Environment.getExternalStorageDirectory()
					.toString() + "FINAL_GRID_FILE_NAME");
			if (folder.exists()) {
				Log.d("ImageDeletion",
						"Deleting directory: " + folder.getAbsolutePath());
				DeleteRecursive(folder);
			}
		}
		super.onBackPressed();
	}

	/**
	 * Sets the layout and starts the ad load before reading the intent. All view setup happens
	 * only when the intent carries a data URI. Without one, the buttons get no listeners, and
	 * tempList and background_ga stay null.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second);

		requestNewInterstitial();

		imageuri = getIntent().getData();
		currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// Decoding also tries to delete the source, so this runs once per create; the bitmap is
		// null if decoding failed.
		Bitmap bitmap = GetImageEldeNor(imageuri);
		Log.d("ImageCheck", "Image URI: " + imageuri);

		if (imageuri != null) {
			// A display of 1080 by 1920 gives text bitmaps of 1080 by 480.
			display = getWindowManager().getDefaultDisplay();
			height = display.getHeight();
			width = display.getWidth();

			L1 = findViewById(R.id.parent);

			tv = findViewById(R.id.textView1);

			tv.setVisibility(View.GONE);

			changebg = findViewById(R.id.background);

			// frame and changebg are the same view, R.id.background. Background picks set its
			// drawable behind this SandboxView.
			SandboxView v = new SandboxView(getApplicationContext(), bitmap);
			frame = findViewById(R.id.background);
			frame.addView(v);

			tempList = new ArrayList<Uri>();

			text_but = findViewById(R.id.Text_but);
			text_but.setOnClickListener(this);

			background_but = findViewById(R.id.Background_but);
			background_but.setOnClickListener(this);

			background_ga = findViewById(R.id.backgroung_ga);
			background_ga.setVisibility(View.GONE);
			// The adapter reads pics, so gallery position p is the thumbnail of pics[p].
			background_ga.setAdapter(new BackgroundAdapter(this));
			// Position p sets theme drawable p + 1 as the background of R.id.background and hides
			// the gallery, for example 0 gives theme_01 and 14 gives theme_15. Any other position
			// does nothing.
			background_ga.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {

					if (position == 0) {
						/**
						 * make the drawable as null and call gc() to free the
						 * memory
						 */

						if (images1 != null) {
							images1 = null;
							System.gc();
						}

						// The same sequence repeats in every branch: drop the old drawable, load
						// the new theme, apply it, hide the gallery.
						changebg.refreshDrawableState();
						images1 = getResources().getDrawable(R.drawable.theme_01);
						changebg.setBackgroundDrawable(images1);
						background_ga.setVisibility(View.GONE);
					}
					if (position == 1) {
						/**
						 * make the drawable as null and call gc() to free the
						 * memory
						 */

						if (images1 != null) {
							images1 = null;
							System.gc();

						}

						changebg.refreshDrawableState();
						images1 = getResources().getDrawable(R.drawable.theme_02);
						changebg.setBackgroundDrawable(images1);
						background_ga.setVisibility(View.GONE);
					}
					if (position == 2) {
						/**
						 * make the drawable as null and call gc() to free the
						 * memory
						 */

						if (images1 != null) {
							images1 = null;
							System.gc();

						}

						changebg.refreshDrawableState();
						images1 = getResources().getDrawable(R.drawable.theme_03);
						changebg.setBackgroundDrawable(images1);
						background_ga.setVisibility(View.GONE);
					}
					if (position == 3) {
						/**
						 * make the drawable as null and call gc() to free the
						 * memory
						 */

						if (images1 != null) {
							images1 = null;
							System.gc();

						}

						changebg.refreshDrawableState();
						images1 = getResources().getDrawable(R.drawable.theme_04);
						changebg.setBackgroundDrawable(images1);
						background_ga.setVisibility(View.GONE);
					}
					if (position == 4) {
						/**
						 * make the drawable as null and call gc() to free the
						 * memory
						 */

						if (images1 != null) {
							images1 = null;
							System.gc();

						}

						changebg.refreshDrawableState();
						images1 = getResources().getDrawable(R.drawable.theme_05);
						changebg.setBackgroundDrawable(images1);
						background_ga.setVisibility(View.GONE);
					}
					if (position == 5) {
						/**
						 * make the drawable as null and call gc() to free the
						 * memory
						 */

						if (images1 != null) {
							images1 = null;
							System.gc();

						}

						changebg.refreshDrawableState();
						images1 = getResources().getDrawable(R.drawable.theme_06);
						changebg.setBackgroundDrawable(images1);
						background_ga.setVisibility(View.GONE);
					}
					if (position == 6) {
						/**
						 * make the drawable as null and call gc() to free the
						 * memory
						 */

						if (images1 != null) {
							images1 = null;
							System.gc();

						}

						changebg.refreshDrawableState();
						images1 = getResources().getDrawable(R.drawable.theme_07);
						changebg.setBackgroundDrawable(images1);
						background_ga.setVisibility(View.GONE);
					}
					if (position == 7) {
						/**
						 * make the drawable as null and call gc() to free the
						 * memory
						 */

						if (images1 != null) {
							images1 = null;
							System.gc();

						}

						changebg.refreshDrawableState();
						images1 = getResources().getDrawable(R.drawable.theme_08);
						changebg.setBackgroundDrawable(images1);
						background_ga.setVisibility(View.GONE);
					}
					if (position == 8) {
						/**
						 * make the drawable as null and call gc() to free the
						 * memory
						 */

						if (images1 != null) {
							images1 = null;
							System.gc();

						}

						changebg.refreshDrawableState();
						images1 = getResources().getDrawable(R.drawable.theme_09);
						changebg.setBackgroundDrawable(images1);
						background_ga.setVisibility(View.GONE);
					}
					if (position == 9) {
						/**
						 * make the drawable as null and call gc() to free the
						 * memory
						 */

						if (images1 != null) {
							images1 = null;
							System.gc();

						}

						changebg.refreshDrawableState();
						images1 = getResources().getDrawable(R.drawable.theme_10);
						changebg.setBackgroundDrawable(images1);
						background_ga.setVisibility(View.GONE);
					}
					if (position == 10) {
						/**
						 * make the drawable as null and call gc() to free the
						 * memory
						 */

						if (images1 != null) {
							images1 = null;
							System.gc();

						}

						changebg.refreshDrawableState();
						images1 = getResources().getDrawable(R.drawable.theme_11);
						changebg.setBackgroundDrawable(images1);
						background_ga.setVisibility(View.GONE);
					}
					if (position == 11) {
						/**
						 * make the drawable as null and call gc() to free the
						 * memory
						 */

						if (images1 != null) {
							images1 = null;
							System.gc();

						}

						changebg.refreshDrawableState();
						images1 = getResources().getDrawable(R.drawable.theme_12);
						changebg.setBackgroundDrawable(images1);
						background_ga.setVisibility(View.GONE);
					}
					if (position == 12) {
						/**
						 * make the drawable as null and call gc() to free the
						 * memory
						 */

						if (images1 != null) {
							images1 = null;
							System.gc();

						}

						changebg.refreshDrawableState();
						images1 = getResources().getDrawable(R.drawable.theme_13);
						changebg.setBackgroundDrawable(images1);
						background_ga.setVisibility(View.GONE);
					}
					if (position == 13) {
						/**
						 * make the drawable as null and call gc() to free the
						 * memory
						 */

						if (images1 != null) {
							images1 = null;
							System.gc();

						}

						changebg.refreshDrawableState();
						images1 = getResources().getDrawable(R.drawable.theme_14);
						changebg.setBackgroundDrawable(images1);
						background_ga.setVisibility(View.GONE);
					}
					if (position == 14) {
						/**
						 * make the drawable as null and call gc() to free the
						 * memory
						 */

						if (images1 != null) {
							images1 = null;
							System.gc();

						}

						changebg.refreshDrawableState();
						images1 = getResources().getDrawable(R.drawable.theme_15);
						changebg.setBackgroundDrawable(images1);
						background_ga.setVisibility(View.GONE);
					}

				}
			});
			next_but = findViewById(R.id.next_btn);
			next_but.setOnClickListener(this);

		}
	}

	/**
	 * Dispatches the three buttons: Text opens the text dialog, Background shows the theme
	 * gallery, and next captures the composition and shares it.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.Text_but:

				// Hides the theme gallery while the text dialog is open.
				background_ga.setVisibility(View.INVISIBLE);

				// A new dialog is built on each press, so the spinner, fields and listeners are
				// set up fresh, and the static text_edt and size_edt point to this dialog's
				// fields.
				final Dialog d = new Dialog(context);
				d.setContentView(R.layout.text_one);
				d.setTitle("Greting FX...");
				font_sp = d.findViewById(R.id.font_sp);
				// Positions 0 to 9 each load one font file from assets into externalFont. Any
				// other position keeps the previous font, and while externalFont is still null the
				// rendered text uses the default typeface.
				font_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
											   int position, long id) {

						if (position == 0) {
							externalFont = Typeface.createFromAsset(getAssets(),
									"Creator_Campotype_smcp.otf");

						}
						if (position == 1) {
							externalFont = Typeface.createFromAsset(getAssets(),
									"Gangnam.ttf");

						}
						if (position == 2) {
							externalFont = Typeface.createFromAsset(getAssets(),
									"GREEB___.ttf");

						}
						if (position == 3) {
							externalFont = Typeface.createFromAsset(getAssets(),
									"ITCEDSCR.TTF");

						}
						if (position == 4) {
							externalFont = Typeface.createFromAsset(getAssets(),
									"Little Snorlax.ttf");

						}
						if (position == 5) {
							externalFont = Typeface.createFromAsset(getAssets(),
									"Miss Smarty Pants Skinny.ttf");

						}
						if (position == 6) {
							externalFont = Typeface.createFromAsset(getAssets(),
									"Miss Smarty Pants.ttf");

						}
						if (position == 7) {
							externalFont = Typeface.createFromAsset(getAssets(),
									"POSTOFFICE.ttf");

						}
						if (position == 8) {
							externalFont = Typeface.createFromAsset(getAssets(),
									"riesling.ttf");

						}
						if (position == 9) {
							externalFont = Typeface.createFromAsset(getAssets(),
									"SouthernAire_Personal_Use_Only.ttf");

						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
				text_edt = d.findViewById(R.id.text_edt);
				color_img = d.findViewById(R.id.color_img);

				// Opens a second dialog of color swatches. Each swatch updates the text color,
				// shows its own image in color_img and closes that dialog.
				color_img.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// This d shadows the text dialog, so dismiss in the swatch handlers closes
						// only the color dialog.
						final Dialog d = new Dialog(context);
						d.setContentView(R.layout.color);
						d.setTitle("Font Color...");

						red_but = d.findViewById(R.id.red_but);
						red_but.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								currentcolor = Color.RED;
								tv.setTextColor(Color.RED);
								b = BitmapFactory.decodeResource(getResources(),
										R.drawable.red_but);
								color_img.setImageBitmap(b);
								d.dismiss();

							}
						});
						blue_but = d.findViewById(R.id.blue_but);
						blue_but.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								currentcolor = Color.BLUE;
								tv.setTextColor(Color.BLUE);
								b = BitmapFactory.decodeResource(getResources(),
										R.drawable.blue_but);
								color_img.setImageBitmap(b);
								d.dismiss();
							}
						});

						green_but = d.findViewById(R.id.green_but);
						green_but.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								currentcolor = Color.GREEN;
								tv.setTextColor(Color.GREEN);
								b = BitmapFactory.decodeResource(getResources(),
										R.drawable.green_but);
								color_img.setImageBitmap(b);
								d.dismiss();
							}
						});

						yellow_but = d.findViewById(R.id.yellow_but);
						yellow_but.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								currentcolor = Color.YELLOW;
								tv.setTextColor(Color.YELLOW);
								b = BitmapFactory.decodeResource(getResources(),
										R.drawable.yellow_but);
								color_img.setImageBitmap(b);
								d.dismiss();

							}
						});
						sky_but = d.findViewById(R.id.sky_but);
						sky_but.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								currentcolor = -16654906;
								tv.setTextColor(-16654906);
								b = BitmapFactory.decodeResource(getResources(),
										R.drawable.sky_but);
								color_img.setImageBitmap(b);
								d.dismiss();

							}
						});

						vanki_but = d.findViewById(R.id.vanki_but);
						vanki_but.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								currentcolor = -7208739;
								tv.setTextColor(-7208739);
								b = BitmapFactory.decodeResource(getResources(),
										R.drawable.violet_but);
								color_img.setImageBitmap(b);
								d.dismiss();

							}
						});

						pink_but = d.findViewById(R.id.pink_but);
						pink_but.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								currentcolor = -2293333;
								tv.setTextColor(-2293333);
								b = BitmapFactory.decodeResource(getResources(),
										R.drawable.pink_but);
								color_img.setImageBitmap(b);
								d.dismiss();

							}
						});
						block_but = d.findViewById(R.id.block_but);
						block_but.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								currentcolor = Color.BLACK;
								tv.setTextColor(Color.BLACK);
								b = BitmapFactory.decodeResource(getResources(),
										R.drawable.black_but);
								color_img.setImageBitmap(b);
								d.dismiss();
							}
						});
						chilaka_but = d.findViewById(R.id.chilaka_but);
						chilaka_but.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								currentcolor = -15208368;
								tv.setTextColor(-15208368);
								b = BitmapFactory.decodeResource(getResources(),
										R.drawable.green1_but);
								color_img.setImageBitmap(b);
								d.dismiss();

							}
						});

						gray_but = d.findViewById(R.id.gray_but);
						gray_but.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								currentcolor = -8289919;
								tv.setTextColor(-8289919);
								b = BitmapFactory.decodeResource(getResources(),
										R.drawable.grey_but);
								color_img.setImageBitmap(b);
								d.dismiss();
							}
						});

						orang_but = d.findViewById(R.id.orang_but);
						orang_but.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								currentcolor = -2271999;
								tv.setTextColor(-2271999);
								b = BitmapFactory.decodeResource(getResources(),
										R.drawable.orange_but);
								color_img.setImageBitmap(b);
								d.dismiss();
							}
						});

						mix1_but = d.findViewById(R.id.mix1_but);
						mix1_but.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								currentcolor = -15890265;
								tv.setTextColor(-15890265);
								b = BitmapFactory.decodeResource(getResources(),
										R.drawable.mix1);
								color_img.setImageBitmap(b);
								d.dismiss();
							}
						});
						mix2_but = d.findViewById(R.id.mix2_but);
						mix2_but.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								currentcolor = -11139838;
								tv.setTextColor(-11139838);
								b = BitmapFactory.decodeResource(getResources(),
										R.drawable.mix2);
								color_img.setImageBitmap(b);
								d.dismiss();
							}
						});
						mix3_but = d.findViewById(R.id.mix3_but);
						mix3_but.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {

								// This swatch leaves currentcolor as it is and only re-applies it,
								// so rendered text keeps the previous color.
								tv.setTextColor(currentcolor);
								b = BitmapFactory.decodeResource(getResources(),
										R.drawable.mix3);
								color_img.setImageBitmap(b);
								d.dismiss();
							}
						});

						mix4_but = d.findViewById(R.id.mix4_but);
						mix4_but.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								currentcolor = -14479783;
								tv.setTextColor(-14479783);
								b = BitmapFactory.decodeResource(getResources(),
										R.drawable.mix4);
								color_img.setImageBitmap(b);
								d.dismiss();
							}
						});
						mix5_but = d.findViewById(R.id.mix5_but);
						mix5_but.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								currentcolor = -2271999;
								tv.setTextColor(-2271999);
								b = BitmapFactory.decodeResource(getResources(),
										R.drawable.mix5);
								color_img.setImageBitmap(b);
								d.dismiss();

							}
						});
						mix6_but = d.findViewById(R.id.mix6_but);
						mix6_but.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								currentcolor = -5895659;
								tv.setTextColor(-5895659);
								b = BitmapFactory.decodeResource(getResources(),
										R.drawable.mix6);
								color_img.setImageBitmap(b);
								d.dismiss();
							}
						});

						mix7_but = d.findViewById(R.id.mix7_but);
						mix7_but.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								currentcolor = -6011896;
								tv.setTextColor(-6011896);
								b = BitmapFactory.decodeResource(getResources(),
										R.drawable.mix7);
								color_img.setImageBitmap(b);
								d.dismiss();
							}
						});

						d.show();

					}
				});

				size_edt = d.findViewById(R.id.size_edt);
				// Sets the size of the hidden textView1 only; the rendered text takes its size
				// from size_edt in the OK handler.
				tv.setTextSize(20f);
				Button dialogButton = d.findViewById(R.id.ok_but);
				// if button is clicked, close the custom dialog
				dialogButton.setOnClickListener(new OnClickListener() {
					// Renders the entered text into a transparent bitmap and adds it as a new
					// SandboxView in R.id.textframe, so each OK stacks another layer. An empty or
					// non-numeric size such as "abc" falls back to 50, while "30" gives 30 scaled
					// pixels.
					@Override
					public void onClick(View v) {
						// Dismissing first is harmless because the EditText contents can still be
						// read afterwards.
						d.dismiss();
						str = text_edt.getText().toString();
						size = size_edt.getText().toString();

						// textView is never attached to a window, so layout is called by hand with
						// the bitmap's bounds before draw; without that step the view has zero
						// size and draws nothing.
						TextView textView = new TextView(d.getContext());
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								width, height / 4);
						textView.setLayoutParams(layoutParams);
						textView.setText(str);
						textView.setTextColor(currentcolor);
						textView.setTypeface(externalFont);
						float x = 50f;
						try {
							x = Float.parseFloat(size);
							textView.setTextSize(x);
						} catch (NumberFormatException e) {
							textView.setTextSize(50f);
						}
						// ARGB_8888 uses four bytes per pixel and starts transparent, so only the
						// glyphs cover lower layers. At 1080 by 480 that is 2,073,600 bytes per
						// text layer.
						Bitmap bmp = Bitmap.createBitmap(width, height / 4,
								Bitmap.Config.ARGB_8888);
						Canvas c = new Canvas(bmp);
						textView.layout(0, 0, width, height / 4);
						textView.draw(c);
						/* Add the rendered text bitmap to the text frame */

						SandboxView sandboxView = new SandboxView(getApplicationContext(), bmp);
						FrameLayout framelayout = findViewById(R.id.textframe);
						framelayout.addView(sandboxView);
					}
				});
				// if button is clicked, close the custom dialog
				Button escbutton = d.findViewById(R.id.cancle_but);
				// Cancel clears both fields before closing, so text that was typed and then
				// cancelled is not rendered.
				escbutton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						text_edt.setText("");
						size_edt.setText("");
						d.cancel();

					}
				});
				d.show();

				break;

			case R.id.Background_but:
				background_ga.setVisibility(View.VISIBLE);

				break;
			// Frees the previous capture before taking a new one. The old drawing cache is
			// destroyed and a live bm is recycled, then the R.id.capture view inside the parent
			// layout has its drawing cache enabled and that bitmap becomes bm.
			case R.id.next_btn:
				background_ga.setVisibility(View.INVISIBLE);

				if (v1 != null) {
					v1.destroyDrawingCache();
				}

				if ((bm != null) && (!bm.isRecycled())) {
					bm.recycle();
					bm = null;
					System.gc();
				}
				// The capture view is looked up again each time rather than cached, so the freshly
				// built drawing cache reflects the current background and text layers.
				v1 = L1.findViewById(R.id.capture);
				v1.setDrawingCacheEnabled(true);
				bm = v1.getDrawingCache();
				// shareimage_sharekit reads the static bm set just above, so it must run after the
				// capture.
				shareimage_sharekit();

				break;

		}

	}
}
