/*
 * Builds a menu grid from the beans given at construction. Each cell loads its image URL and shows
 * the menu name. When tapped, a cell passes the menu's address, id, type, code, auth flag and
 * authorization article to a single listener. The adapter does nothing with these values itself.
 */
package com.dortezo.xinyu.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.OtherMenuBean;

import java.util.List;

public class OtherFuntionAdapter extends BaseQuickAdapter<OtherMenuBean, BaseViewHolder> {

    private OnOtherClickListener onOtherClickListener;

    public OtherFuntionAdapter(int layoutResId, List<OtherMenuBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, final OtherMenuBean item) {
        ImageView imageView = (ImageView) helper.getView(R.id.iv_home);
        // An empty URL skips loading and leaves the image view as it was.
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            Picasso.with(mContext).load(item.getImageUrl()).into(imageView);
        }
        helper.setText(R.id.home_name, item.getMenuName());

        RelativeLayout relativeLayout = (RelativeLayout) helper.getView(R.id.rl_home);
        // Set on each bind so the click closes over this cell's item; taps are dropped while no
        // listener is set.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onOtherClickListener != null) {
                    onOtherClickListener.onOtherClick(item.getAddress(),item.getId(),item.getMenuType(),
                            item.getMenuCode(),item.getIsAuth(),item.getAuthorizationArticle());
                }
            }
        });
    }

    public interface OnOtherClickListener {
        void onOtherClick(String address, int id, int isType, String code, int isAuth,String content);
    }

    public void setOnOtherClickListener(OnOtherClickListener onOtherClickListener) {
        this.onOtherClickListener = onOtherClickListener;
    }
}
