/*
 * Lists payment methods with a type icon, a selection mark and, for two balance types, the
 * available balance. The owner sets the selected row by position and sets the balance strings, and
 * both setters rebind every row. The selected payment type is recorded while the selected row is
 * being bound, so getSelectType reflects a new selection only after the rebind has reached that
 * row.
 */
package com.dortezo.xinyu.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.PayTypeBean;

public class PayTypeAdapter extends BaseQuickAdapter<PayTypeBean,BaseViewHolder>{
    /**
     * -1 matches no adapter position, so no row is marked until setSelectIndex is called.
     */
    private int selectIndex = -1;
    private String bfBlance, blance, llBalance;
     /**
      * Written only in convert when the bound row is the selected one; it starts at 0.
      */
     private int selectType ;
    public PayTypeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayTypeBean item) {
         helper.setText(R.id.type_name,item.getPayName());
        final ImageView imageView = (ImageView)helper.getView(R.id.iv_select);
        ImageView imageView_type = (ImageView)helper.getView(R.id.iv_type);
        selectLeftIcon(imageView_type, item.getPayType());
        // Compares against the holder's live position: after setSelectIndex(2), the third row
        // shows the selected drawable and stores its type.
        if (selectIndex == helper.getAdapterPosition()){
            selectType = item.getPayType();
            imageView.setImageResource(R.drawable.xuanzhong);
        } else {
            imageView.setImageResource(R.drawable.weixuanzhong);
        }
        // Only types 4 and 8 show a balance in able_pay. Other rows clear that view.
        if (item.getPayType() == 4) {
            helper.setText(R.id.able_pay, "(可用余额" + blance + "元)");
        } else if (item.getPayType() == 8) {
            helper.setText(R.id.able_pay, "(可用余额" + bfBlance + "元)");
        } else {
            helper.setText(R.id.able_pay, "");
        }
    }

    public void setSelectIndex(int select){
        this.selectIndex = select;
        notifyDataSetChanged();

    }

    /**
     * Stores the three balance strings and rebinds every row so the able_pay text picks them up;
     * convert reads blance for type 4 and bfBlance for type 8.
     */
    public void setBlanceChange(String blance, String bfBlance,String llBlance){
        this.blance = blance;
        this.bfBlance = bfBlance;
        this.llBalance = llBlance;
        notifyDataSetChanged();
    }
    public int getSelectType(){

        return selectType;
    }

    /**
     * Types 4, 8 and 11 share one icon, types 5, 6 and 10 share a second, types 7 and 9 share a
     * third, and type 12 has its own. Any other type makes no call, so the view keeps its current
     * image.
     */
    private void selectLeftIcon(ImageView imageView, int type){

        switch (type){
            //公司众包余额
            case 4:
            //众包余额
            case 8:
            // 连连钱包余额
            case 11:
                imageView.setImageResource(R.drawable.yue_bao_icon);
                break;
            //支付宝支付
            case 5:
            case 6:
            case 10:
                imageView.setImageResource(R.drawable.zhifubao);
                break;
            //微信支付
            case 7:
            case 9:
                imageView.setImageResource(R.drawable.wx_pay_icon);
                break;
            //银行卡快捷支付
            case 12:
                imageView.setImageResource(R.mipmap.bank_pay);

                break;
        }
    }
}
