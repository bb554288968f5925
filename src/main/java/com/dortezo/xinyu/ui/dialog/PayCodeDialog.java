package com.dortezo.xinyu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.EditBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.RetrofitHelper;
import com.dortezo.xinyu.core.http.RetrofitService;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.weight.PasswordInputVIew;

import java.lang.reflect.Type;

public class PayCodeDialog extends Dialog {

    private final Onclick onclick;
    private TextView versionName;
    private TextView update;
    private TextView leftBt;
    private PasswordInputVIew edit;
    private TextView submit;
    public RetrofitService service;
    public RetrofitHelper retrofitHelper;

    public PayCodeDialog(Context context, Onclick onclick) {
        super(context);
        this.onclick = onclick;
        intoView(context);
    }

    private void intoView(Context context) {
        setContentView(R.layout.dialog_pay_code);

        // The helper and its service are fetched once per dialog and kept in public fields, and
        // the request below uses both.
        retrofitHelper = RetrofitHelper.getInstance();
        service = retrofitHelper.getService();

        Window window = getWindow();
        // Only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        // WRAP_CONTENT in both directions makes the window as large as its layout and no larger.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        edit = findViewById(R.id.password);
        submit = findViewById(R.id.submit);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edit.getText().length() == 0) {
                    Toast.makeText(context, "请输入支付密码", Toast.LENGTH_LONG).show();
                } else {
                    dismiss();
                    onclick.todo(edit.getText().toString());
                }
            }
        });

        // The anonymous TypeToken subclass keeps the full generic type BaseBean<EditBean> at
        // runtime. This Type goes with the request so the response can be read as that type.
        Type builderParam = new TypeToken<BaseBean<EditBean>>() {
        }.getType();

        // Fetch the random factors used to set up the secure password input
        retrofitHelper.subscribe(context, service.createrandomfactor(HttpMap.noParameter()), new SubscriberInterface<EditBean>() {
            @Override
            public void onNext(EditBean depBeans) {
                initPassGuard(depBeans);
            }
        }, builderParam);


    }

    private void initPassGuard(EditBean depBeans) {
    }

    @Override
    public void show() {
        super.show();
        // Clearing after super.show resets the field each time the same instance is shown again.
        edit.setText("");
    }

    public interface Onclick {
        void todo(String password);
    }
}
