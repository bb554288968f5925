/*
 * Looks up the views of the drug message screen: a title bar bound to the presenter, an expandable
 * comment list, a content frame, an answer label, an attachment name label and a loading bar. Most
 * of them are exposed through getters for the presenter to fill, but the content frame is kept in
 * a field with no getter.
 */
package com.dortezo.xinyu.ui.view.activity.msg;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.msg.DrugMsgActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dortezo.xinyu.view.CommentExpandableListView;

public class DrugMsgDelegate extends BaseAppDelegate {
    private CommentExpandableListView comment_list;
    private TitleView titleView;
    private FrameLayout frameLayout;
    private TextView person_answer;
    private TextView file_name;
    private ProgressBar loading_progress;

    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        // Binding happens inside findView here, so mPresenter must already be a DrugMsgActivity
        // when the views are looked up, or the cast throws.
        titleView.bindActivity((DrugMsgActivity) mPresenter);
        comment_list = findViewById(R.id.comment_list);
        frameLayout = findViewById(R.id.frame_msg_conetnt);
        person_answer = findViewById(R.id.person_answer);
        file_name = findViewById(R.id.file_name);
        loading_progress = findViewById(R.id.loading_progress);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_drug_msg;
    }

    public CommentExpandableListView getComment_list() {
        return comment_list;
    }

    public TextView getPerson_answer() {
        return person_answer;
    }

    public ProgressBar getLoading_progress() {
        return loading_progress;
    }

    public TextView getFile_name() {
        return file_name;
    }
}
