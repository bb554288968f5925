/*
 * A dialog with a close icon and two text actions, which touching outside also closes. Views are
 * bound and wired in onCreate. Both text actions dismiss the dialog and then forward to the
 * optional OnConfirmElectronListener, which is read at click time, so it may be set before or
 * after show().
 */
package com.dortezo.xinyu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.xinyu.R;

public class ElectronProcolDialog  extends Dialog {

    private TextView electron_confirm;
    private TextView electron_work;
    private ImageView electron_close;

    private OnConfirmElectronListener onConfirmElectronListener;

    /**
     * Callbacks for the two text actions; the close icon has none, so a caller learns of it only
     * through a dismiss listener set on the Dialog.
     */
    public interface OnConfirmElectronListener {
        void onElectronClick();

        void onElectronWork();
    }

    public ElectronProcolDialog(Context context) {
        super(context, R.style.edit_AlertDialog_style);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.electron_layout_dialog);
        setCanceledOnTouchOutside(true);
        initView();
        setListener();
    }

    private void initView() {
        electron_close = findViewById(R.id.electron_close);
        electron_confirm = findViewById(R.id.electron_confirm);
        electron_work = findViewById(R.id.electron_work);
    }

    private void setListener() {

        electron_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        electron_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes first, and with no listener set the tap is just a plain close.
                dismiss();
                if (onConfirmElectronListener != null) {
                    onConfirmElectronListener.onElectronClick();
                }
            }
        });

        electron_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (onConfirmElectronListener != null) {
                    onConfirmElectronListener.onElectronWork();
                }
            }
        });
    }

    public void setOnConfirmElectronListener(OnConfirmElectronListener listener) {
        this.onConfirmElectronListener = listener;
    }
}
