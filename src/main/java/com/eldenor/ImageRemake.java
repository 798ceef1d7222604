package com.eldenor;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.meldenor.android.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * The photo editor. Its data is the photo (a plain file path, or a uri with a scheme) and
 * "tool_title" names the tools: EFFECTS greys the photo, VINTAGE tones it sepia and OVERLAY lays
 * a translucent colour over it. Done saves the photo shown as a MediaStore image and returns
 * result code 9 with that image's uri; back leaves with RESULT_CANCELED.
 */
public class ImageRemake extends Activity {

    /** The result code the caller waits for. */
    public static final int RESULT_DONE = 9;

    private ImageView photo;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_remake);

        bitmap = loadPhoto(getIntent().getData());
        if (bitmap == null) {
            Toast.makeText(this, R.string.remake_unreadable, Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        photo = findViewById(R.id.remake_photo);
        photo.setImageBitmap(bitmap);

        LinearLayout tools = findViewById(R.id.remake_tools);
        String[] titles = getIntent().getStringArrayExtra("tool_title");
        if (titles != null) {
            for (final String title : titles) {
                Button button = new Button(this);
                button.setText(title);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        applyTool(title);
                    }
                });
                tools.addView(button, new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        }

        findViewById(R.id.remake_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndFinish();
            }
        });
    }

    /** A uri without a scheme is the caller's file path as it was given. */
    private Bitmap loadPhoto(Uri uri) {
        if (uri == null) {
            return null;
        }
        try (InputStream in = uri.getScheme() == null ? new FileInputStream(uri.toString())
                : getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** Each tool draws the photo shown into a new bitmap, so the looks add up. */
    private void applyTool(String title) {
        Bitmap edited = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(edited);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        switch (title) {
            case "EFFECTS":
                ColorMatrix grey = new ColorMatrix();
                grey.setSaturation(0);
                paint.setColorFilter(new ColorMatrixColorFilter(grey));
                canvas.drawBitmap(bitmap, 0, 0, paint);
                break;
            case "VINTAGE":
                paint.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        0.393f, 0.769f, 0.189f, 0, 0,
                        0.349f, 0.686f, 0.168f, 0, 0,
                        0.272f, 0.534f, 0.131f, 0, 0,
                        0, 0, 0, 1, 0}));
                canvas.drawBitmap(bitmap, 0, 0, paint);
                break;
            case "OVERLAY":
                canvas.drawBitmap(bitmap, 0, 0, paint);
                canvas.drawColor(getResources().getColor(R.color.remake_overlay));
                break;
            default:
                return;
        }
        bitmap = edited;
        photo.setImageBitmap(bitmap);
    }

    /** Saved the way the app saves its cards: a JPEG row in MediaStore's images. */
    private void saveAndFinish() {
        ContentResolver resolver = getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME,
                UUID.randomUUID().toString() + ".jpg");
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + File.separator + "Photo Greeting Card");
        }
        try {
            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues);
            try (OutputStream out = resolver.openOutputStream(imageUri)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            setResult(RESULT_DONE, new Intent().setData(imageUri));
            finish();
        } catch (Exception e) {
            Toast.makeText(this, R.string.remake_not_saved, Toast.LENGTH_SHORT).show();
        }
    }
}
