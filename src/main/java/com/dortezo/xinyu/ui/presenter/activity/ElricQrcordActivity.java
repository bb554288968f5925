/*
 * Shows a QR code built from the "elricCode" intent extra, with buttons to go back or jump home.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.util.DisPlayUtils;
import com.dortezo.xinyu.util.Utils;
import com.dortezo.xinyu.util.bletooth.QRCodeParseUtils;

public class ElricQrcordActivity extends AppCompatActivity {
    private Button btn_back;
    private Button btn_home;
    private ImageView qrcord_elric;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the status and navigation bar colours are applied before
        // the window content is set.
        Utils.setStatusBarColor(this, R.color.white, 0); //状态栏和导航栏设置
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elric_qrcord);
        initView();
        setOnListener();
    }

    private String elricCode;

    private void initView() {
        btn_back = findViewById(R.id.btn_back);
        btn_home = findViewById(R.id.btn_home);

        qrcord_elric = findViewById(R.id.qrcord_elric);

        elricCode = getIntent().getStringExtra("elricCode");
        // With a missing or empty code no bitmap is generated, and the image view keeps whatever
        // the layout gives it.
        if (!TextUtils.isEmpty(elricCode)) {
        // Both sides are 200dp converted to pixels, so the code stays the same physical size
        // across screen densities.
        Bitmap qrCodeBmp = QRCodeParseUtils.createQRImage(elricCode,
                DisPlayUtils.dip2px(200.0F), DisPlayUtils.dip2px(200.0F));
        qrcord_elric.setImageBitmap(qrCodeBmp);
        }

    }

    private void setOnListener() {
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ElricQrcordActivity.this.finish();
            }
        });

        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing after starting the home screen removes this page from the back stack.
                Skip.toHome(ElricQrcordActivity.this);
                ElricQrcordActivity.this.finish();
            }
        });
    }
}
