/*
 * Adapter for rows that each edit one AddFineItemBean in place, using an action icon, a minutes
 * field and an amount field. convert marks each bound bean as type 1 and existing, and shows the
 * add icon only on row 0, and only while itemBeanList holds fewer than six entries. Every other
 * row gets the close icon. Each field gets its own watcher, which is attached only while the field
 * has focus, so text set during binding is never written back. Amounts are kept in hundredths and
 * shown in whole units.
 */
package com.dortezo.xinyu.ui.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.AddFineItemBean;

import java.util.ArrayList;
import java.util.List;

public class AddFineItemAdapter extends BaseQuickAdapter<AddFineItemBean,BaseViewHolder> {
    private final DoEditContentListener doEditContentListener;
    /**
     * Limit on itemBeanList's size below which row 0 shows the add icon.
     */
    private final int maxDatas = 6;
    private final List<AddFineItemBean> itemBeanList = new ArrayList<>();

    public AddFineItemAdapter(int layoutResId, List<AddFineItemBean> ideabackEnities, DoEditContentListener doEditContentListener) {
        super(layoutResId, ideabackEnities);
        this.doEditContentListener = doEditContentListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddFineItemBean item) {
        // Captured once per bind; the click callback reports this value even if rows later shift
        // without a rebind.
        int position = helper.getAdapterPosition();
        // Each bind overwrites whatever type and existence flag the caller had set on the bean.
        item.setType(1);
        item.setExist(true);
        ImageView    doView = helper.getView(R.id.do_view);
        boolean isAdd = false;
        if (position==0&&itemBeanList.size()<maxDatas){
            isAdd = true;
            doView.setImageResource(R.mipmap.fine_add_icon);
        }else {
            doView.setImageResource(R.mipmap.fine_close_icon);
        }
        boolean finalIsAdd = isAdd;
        doView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (doEditContentListener!=null){
                    // Clicking the add icon leaves the bean marked existing, while clicking a
                    // close icon marks it not existing before the listener is told.
                    item.setExist(finalIsAdd);
                    doEditContentListener.editDoHas(finalIsAdd ,position);
                }
            }
        });
        EditText minuteEdit =helper.getView(R.id.et_minute);
        minuteEdit.setText(String.valueOf(item.getMinite()));
        // A new watcher is made on each bind, and it is added only on focus gain, so the setText
        // above triggers no write.
        FineMinutewatcher fineAddMinutewatcher = new FineMinutewatcher(item,minuteEdit);
        minuteEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
               EditText editText = (EditText) view;
                if (b){
                    // Attached on focus and removed on blur, so programmatic text changes while
                    // the field is unfocused never reach the bean.
                    editText.addTextChangedListener(fineAddMinutewatcher);
                }else {
                    editText.removeTextChangedListener(fineAddMinutewatcher);
                }
            }
        });
        EditText amountEdit =helper.getView(R.id.et_amount);
        // The stored amount is in hundredths and integer division drops the remainder, so 1250
        // shows as 12.
        amountEdit.setText(String.valueOf(item.getAmount()/100));
        FineAddwatcher fineAddAmountwatcher = new FineAddwatcher(item,amountEdit);
        amountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                EditText editText = (EditText) view;
                if (b){
                    editText.addTextChangedListener(fineAddAmountwatcher);
                }else {
                    editText.removeTextChangedListener(fineAddAmountwatcher);
                }
            }
        });
    }


    public interface DoEditContentListener{
        void editDoHas(boolean isAdd, int position);
    }


    /**
     * Writes typed whole units back to the bean as hundredths.
     */
    class FineAddwatcher implements TextWatcher{
        AddFineItemBean item;
        EditText edtContent;
        public FineAddwatcher(AddFineItemBean item, EditText edtContent) {
            this.item = item;
            this.edtContent = edtContent;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable != null&&!TextUtils.isEmpty(editable.toString())) {
                // Text with a "." is ignored. Otherwise "12" stores 1200. A number too large to
                // hold in hundredths leaves the bean unchanged too.
                if(edtContent.hasFocus()&&!editable.toString().contains(".")){
                    try {
                        item.setAmount(Math.multiplyExact(Integer.parseInt(editable.toString()), 100));
                    } catch (NumberFormatException | ArithmeticException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Works like the amount watcher but stores the typed number as is, so "30" stores 30; text
     * that does not parse as an int leaves the bean unchanged.
     */
    class FineMinutewatcher implements TextWatcher{
        AddFineItemBean item;
        EditText edtContent;
        public FineMinutewatcher(AddFineItemBean item, EditText edtContent) {
            this.item = item;
            this.edtContent = edtContent;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable != null&&!TextUtils.isEmpty(editable.toString())) {
                // The focus check ignores text set while the field is not being edited.
                if (edtContent.hasFocus()&&!editable.toString().contains(".")) {
                    try {
                        item.setMinite(Integer.parseInt(editable.toString()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }
}
