/*
 * Shows the signed-in user's profile. findView caches the widgets, and created binds the title bar
 * to the UserInfoActivity presenter and sets up a horizontal certificate list. bindEvent hands
 * taps on the nickname, code, avatar, payment code, check and drug-status rows to the presenter.
 * setData turns a LoginBean into display text: it masks the name, ID number and phone, colours the
 * verification label, and picks either a single certificate line or the list. Because setData
 * writes into studyAdapter, it must run after created.
 */
package com.dortezo.xinyu.ui.view.activity.me;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.LoginBean;
import com.dortezo.xinyu.ui.adapter.SafeStudyAdapter;
import com.dortezo.xinyu.ui.presenter.activity.me.UserInfoActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dortezo.xinyu.util.CircleTransform;
import com.dortezo.xinyu.util.UiUtils;
import com.dalsato.mvp.helper.EventHelper;
import com.dalsato.mvp.util.core.StringUtils;

public class UserInfoDelegate extends BaseAppDelegate {
    private TitleView title_view;
    private ImageView header,inspec_status;
    private RelativeLayout mHeaderLayout;
    private TextView nickName,identityCheckView;
    private RecyclerView recy_safe;
    /**
     * Assigned in created(); null before that, so setData cannot run earlier.
     */
    private SafeStudyAdapter studyAdapter;
    private RelativeLayout rl_safe;
    @Override
    public void findView() {
        title_view= (TitleView) findViewById(R.id.title_view);
        header = (ImageView) findViewById(R.id.header);
        mHeaderLayout = (RelativeLayout) findViewById(R.id.header_layout);
        rl_safe = (RelativeLayout) findViewById(R.id.rl_safe);
        recy_safe= (RecyclerView) findViewById(R.id.recy_safe);
        inspec_status= (ImageView) findViewById(R.id.inspec_status);
        nickName= (TextView) findViewById(R.id.nickName);
        identityCheckView = (TextView) findViewById(R.id.identityCheck);
    }

    @Override
    public void created() {
        super.created();
        title_view.bindActivity((UserInfoActivity)mPresenter);
        // A horizontal layout lets several certificates scroll side by side inside the safe-study
        // row.
        LinearLayoutManager manager=new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recy_safe.setLayoutManager(manager);
        studyAdapter = new SafeStudyAdapter(R.layout.safe_study_item);
        recy_safe.setAdapter(studyAdapter);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter, nickName,findViewById(R.id.QRCode),mHeaderLayout,findViewById(R.id.rl_payCode),findViewById(R.id.rl_check),findViewById(R.id.rl_durg_status));

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    public TextView getNickName() {
        return nickName;
    }

    public void setData(LoginBean depBeans){
        // A non-empty identityCheck is parsed as an integer, and any value above zero counts as
        // verified.
        int checkStatus=0;
        if(!TextUtils.isEmpty(depBeans.getIdentityCheck())){
            checkStatus=Integer.parseInt(depBeans.getIdentityCheck());
        }else {
            checkStatus=0;
        }
        // A blank avatar URL skips loading and leaves the current header image; otherwise the
        // image loads as a circle, with default_person as placeholder.
        if (!StringUtils.isBlank(depBeans.getAvatar())){
            Picasso.with(mContext)
                    .load(depBeans.getAvatar())
                    .transform(new CircleTransform())
                    .placeholder(R.mipmap.default_person)
                    .into(header);
        }
        setText(R.id.userName,TextUtils.isEmpty(depBeans.getUserName())?"":username(depBeans.getUserName()));
        // ID numbers shorter than 18 chars go to UiUtils.mask with 4 and 4. Longer ones keep chars
        // 0-3 and 14-17 with ten stars between, so ABCDEFGHIJKLMNOPQR becomes ABCD**********OPQR,
        // and anything past the 18th char is dropped.
        setText(R.id.idCode,TextUtils.isEmpty(depBeans.getCertNum()) ?"":depBeans.getCertNum().length()<18?UiUtils.mask(depBeans.getCertNum(),4,4):depBeans.getCertNum().substring(0,4)+"**********"+depBeans.getCertNum().substring(14,18));
        // Phones follow the same scheme with an 11-char cut: 12345678901 becomes 123****8901.
        setText(R.id.tel,TextUtils.isEmpty(depBeans.getPhone()) ?"":depBeans.getPhone().length()<11?UiUtils.mask(depBeans.getPhone(),3,4):depBeans.getPhone().substring(0,3)+"****"+depBeans.getPhone().substring(7,11));
        // Only "1" shows 男; any other non-empty code shows 女.
        setText(R.id.sex,TextUtils.isEmpty(depBeans.getSex())?"":depBeans.getSex().equals("1")?"男":"女");
        setText(R.id.identityCheck,checkStatus>0?"已实名":"未实名");
        identityCheckView.setTextColor(checkStatus>0?mContext.getResources().getColor(R.color.themeColor):mContext.getResources().getColor(R.color.text_color));
        setText(R.id.nickName,TextUtils.isEmpty(depBeans.getNickName())?"":depBeans.getNickName());
        // The nickname view is hidden when empty, which also removes its click target.
        nickName.setVisibility(TextUtils.isEmpty(depBeans.getNickName())?View.GONE:View.VISIBLE);
        // Organisation and leader are joined with a slash even when empty, so if both are missing
        // the text is just "/".
        setText(R.id.dept_people,(TextUtils.isEmpty(depBeans.getOrganizationName())?"":depBeans.getOrganizationName())+"/"+(TextUtils.isEmpty(depBeans.getOrganizationLeader())?"":depBeans.getOrganizationLeader()));
        setText(R.id.leader_name,TextUtils.isEmpty(depBeans.getLeaderNickName())?"":depBeans.getLeaderNickName());
        setText(R.id.gratuity, depBeans.getGratuity()+"");
        setText(R.id.level_name,TextUtils.isEmpty(depBeans.getLevelName())?"":depBeans.getLevelName());
        setText(R.id.work_code,TextUtils.isEmpty(depBeans.getWorkCode())?"":depBeans.getWorkCode());
        // A null or empty list hides the certificate row. Exactly one certificate is shown as text
        // in cer_name and the list is cleared; two or more fill the horizontal list instead.
        if (depBeans.getCertificate()==null||depBeans.getCertificate().size()==0){
            rl_safe.setVisibility(View.GONE);
        }else {
            rl_safe.setVisibility(View.VISIBLE);
            if (depBeans.getCertificate().size()==1){
                setText(R.id.cer_name,depBeans.getCertificate().get(0));
                studyAdapter.setNewData(null);
            }else {
                studyAdapter.setNewData(depBeans.getCertificate());
            }

        }
        setText(R.id.drug_status,getDrugStatus(depBeans.getHairDetectionStatus(),depBeans.getHairDetectionResult() ));
    }

       // Masks the user name for display
       private String username(String str){
        // Null, empty and one-char names all become a single star. Two-char names keep only the
        // second char, so "ab" becomes "*b". Longer names keep the first and last chars, so "abc"
        // becomes "a*c" and "abcd" becomes "a**d".
        if(StringUtils.isEmpty(str)||str.length()==1){
            return "*";
        }
        StringBuilder sb=new StringBuilder();
        if(!StringUtils.isEmpty(str)){
            if(str.length()==2){
              return sb.append("*").append(str.charAt(1)).toString();
            }
            char name[] = str.toCharArray();
            name[1]='*';
            for (int i = 2; i < name.length-1; i++) {
                name[i]='*';
            }
            return new String(name);
        }

          return sb.toString() ;
      }

       public ImageView getHeader() {
           return header;
       }

    public ImageView getInspec_status() {
        return inspec_status;
    }

    /**
     * Codes 0 to 4 map to fixed labels; any other code shows the result text passed in, unchanged.
     */
    private String getDrugStatus(int status,String value){
        switch (status){
            case 0:
                return "未检测";
            case 1:
            return "结果正常";
            case 2:
              return "已过期";
            case 3:
              return "结果异常";
            case 4:
              return "已采样";
              default:
                  return value;
       }
    }
}
