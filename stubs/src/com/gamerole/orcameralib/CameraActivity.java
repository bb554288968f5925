// Stand-in for the OCR camera library (com.gamerole.orcameralib), written for this project.
package com.gamerole.orcameralib;

import android.app.Activity;
import android.os.Bundle;

/** There is no camera here: the capture screen closes at once with RESULT_CANCELED. */
public class CameraActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
