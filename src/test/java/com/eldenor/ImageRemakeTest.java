package com.eldenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meldenor.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageRemakeTest {

  /** The phone's MediaStore, which Robolectric lacks: each row inserted keeps its bytes. */
  public static class Media extends ContentProvider {
    private long rows;

    @Override public boolean onCreate() { return true; }
    @Override public Uri insert(Uri uri, ContentValues values) {
      Uri row = ContentUris.withAppendedId(uri, ++rows);
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      ShadowContentResolver resolver = shadowOf(getContext().getContentResolver());
      resolver.registerOutputStream(row, bytes);
      resolver.registerInputStreamSupplier(row, () -> new ByteArrayInputStream(bytes.toByteArray()));
      return row;
    }
    @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
    @Override public String getType(Uri uri) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
  }

  private static Activity open(byte[] fileBytes) throws Exception {
    File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked photo.png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(fileBytes);
    }
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageRemake.class)
        .setData(Uri.parse(file.getAbsolutePath()))
        .putExtra("tool_title", new String[]{"EFFECTS", "VINTAGE", "OVERLAY"});
    return Robolectric.buildActivity(ImageRemake.class, intent).setup().get();
  }

  private static int shown(Activity activity) {
    ImageView photo = activity.findViewById(R.id.remake_photo);
    return ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(3, 3);
  }

  @Test
  public void toolsEditThePhotoAndDoneReturnsTheSavedImage() throws Exception {
    Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    Bitmap picked = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
    picked.eraseColor(Color.rgb(40, 90, 220));
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    picked.compress(Bitmap.CompressFormat.PNG, 100, png);
    Activity activity = open(png.toByteArray());
    assertEquals(Color.rgb(40, 90, 220), shown(activity));

    LinearLayout tools = activity.findViewById(R.id.remake_tools);
    assertEquals(3, tools.getChildCount());
    ((Button) tools.getChildAt(0)).performClick();
    int grey = shown(activity);
    assertEquals("EFFECTS", ((Button) tools.getChildAt(0)).getText().toString());
    assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
    ((Button) tools.getChildAt(1)).performClick();
    int sepia = shown(activity);
    assertTrue(Color.red(sepia) > Color.green(sepia) && Color.green(sepia) > Color.blue(sepia));
    ((Button) tools.getChildAt(2)).performClick();
    int overlaid = shown(activity);
    assertNotEquals(sepia, overlaid);

    activity.findViewById(R.id.remake_done).performClick();
    assertTrue(activity.isFinishing());
    assertEquals(9, shadowOf(activity).getResultCode());
    Uri saved = shadowOf(activity).getResultIntent().getData();
    assertEquals("content", saved.getScheme());
    // What MediaStore.Images.Media.getBitmap does on a phone; Robolectric's shadow of it
    // returns a blank bitmap without reading the uri.
    Bitmap back = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(saved));
    assertEquals(8, back.getWidth());
    assertEquals(Color.red(overlaid), Color.red(back.getPixel(3, 3)), 8);
    assertEquals(Color.blue(overlaid), Color.blue(back.getPixel(3, 3)), 8);
  }

  @Test
  public void undecodablePhotoToastsAndCancels() throws Exception {
    Activity activity = open("not a picture".getBytes());
    assertEquals(activity.getString(R.string.remake_unreadable), ShadowToast.getTextOfLatestToast());
    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
  }
}
