// Stand-in for the OCR camera library (com.gamerole.orcameralib), written for this project.
package com.gamerole.orcameralib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The card camera: it takes a plain placeholder picture of the card (pale blue for "IDCardFront", pale yellow for
 * any other side), writes it as a JPEG to "outputFilePath" and closes with RESULT_OK; RESULT_CANCELED when it can't.
 */
public class CameraActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap card = Bitmap.createBitmap(428, 270, Bitmap.Config.ARGB_8888);
        card.eraseColor("IDCardFront".equals(getIntent().getStringExtra("contentType")) ? 0xffbbdefb : 0xfffff3c4);
        try (FileOutputStream out = new FileOutputStream(getIntent().getStringExtra("outputFilePath"))) {
            card.compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK);
        } catch (IOException | RuntimeException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
