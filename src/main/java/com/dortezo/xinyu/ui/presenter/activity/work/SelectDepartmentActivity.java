/*
 * Shows a department tree and returns the tapped node with result code 333 under the key "bean".
 * Without a companyId extra, the tree comes ready-made from the "list" extra. With one, the tree
 * is fetched for that company and departmentId, and the result also carries the node's path as
 * "path".
 */
package com.dortezo.xinyu.ui.presenter.activity.work;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.work.SelectDepartmentDelegate;
import com.dalsato.mvp.util.StringUtils;
import com.dalsato.mvp.util.texy.treeview.TreeNode;
import com.dalsato.mvp.util.texy.treeview.TreeView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SelectDepartmentActivity extends BaseActivity<SelectDepartmentDelegate> {
    private String departmentId;
    private String companyId;
    private List<TreeNode> list;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        departmentId = getIntent().getStringExtra("departmentId");
        companyId = getIntent().getStringExtra("companyId");
        // A blank or missing companyId means the caller passed the tree in the "list" extra, so no
        // request is made.
        if (StringUtils.isBlankOrNull(companyId)) {
            list = (List<TreeNode>) getIntent().getSerializableExtra("list");
            mView.setData(list);
            mView.getTreeView().setOnItemListener(new TreeView.ToDoListener() {
                @Override
                public void todo(TreeNode treeNode, List<String> list) {
                    // On this path the result holds only the node, without the path list.
                    Intent intent = new Intent();
                    intent.putExtra("bean", treeNode);
                    // Results use code 333, not RESULT_OK, so callers must check for this value.
                    setResult(333, intent);
                    finish();
                }
            });
        } else {
            getData();
        }
    }

    /**
     * 获取组织架构
     */
    private void getData() {
        // The response is parsed as BaseBean<TreeNode>, which gives a single root node rather than
        // a list.
        Type type = new TypeToken<BaseBean<TreeNode>>() {
        }.getType();
        retrofitHelper.subscribe(SelectDepartmentActivity.this, service.getUserOrganization(HttpMap.getUserOrganization(companyId, departmentId)),
                new SubscriberInterface<TreeNode>() {
                    @Override
                    public void onNext(TreeNode bean) {
                        mView.setData(bean);
                        // The item listener is set only after the data arrives, so taps select
                        // nothing until the tree has loaded.
                        mView.getTreeView().setOnItemListener(new TreeView.ToDoListener() {
                            @Override
                            public void todo(TreeNode treeNode, List<String> list) {
                                Intent intent = new Intent();
                                intent.putExtra("bean", treeNode);
                                // The listener's string list is cast to ArrayList so it can be
                                // stored as a Serializable extra. This works only when the tree
                                // passes an ArrayList.
                                intent.putExtra("path", (ArrayList<String>) list);
                                setResult(333, intent);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure, no item listener is set and the error text is shown.
                        alert(e.getMessage());
                    }
                }, type);
    }
}
