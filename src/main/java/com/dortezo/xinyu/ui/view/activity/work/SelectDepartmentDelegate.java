/*
 * Builds and shows a department tree for the SelectDepartmentActivity presenter, inside the
 * activity_select_department layout. created makes an empty root TreeNode. A setData overload then
 * tags the given nodes with their depth and clickability and adds them under that root. It wraps
 * the root in a TreeView whose rows come from MyNodeViewFactory, adds the tree's view to the
 * layout container to fill it, and calls selectAll. getTreeView hands the built tree back to the
 * presenter.
 */
package com.dortezo.xinyu.ui.view.activity.work;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.adapter.node.MyNodeViewFactory;
import com.dortezo.xinyu.ui.presenter.activity.work.SelectDepartmentActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.util.texy.treeview.TreeNode;
import com.dalsato.mvp.util.texy.treeview.TreeView;

import java.util.List;

public class SelectDepartmentDelegate extends BaseAppDelegate {

    private RecyclerView recyclerView;
    private TitleView title_view;
    private RelativeLayout layout;

    /**
     * Null until setData runs. Each setData call replaces it with a new TreeView over the same
     * root.
     */
    private TreeView treeView;
    /**
     * Created once in created() and added to by setData. Calling setData before created throws
     * NullPointerException. A second call keeps the earlier children and adds another view to
     * layout.
     */
    private TreeNode root;

    @Override
    public void findView() {
        recyclerView = findViewById(R.id.recyclerView);
        title_view = findViewById(R.id.title_view);
        layout = findViewById(R.id.layout);
    }

    @Override
    public void created() {
        super.created();
        title_view.bindActivity((SelectDepartmentActivity) mPresenter);

        root = TreeNode.root();
    }

    public RelativeLayout getLayout () {
        return layout;
    }


    public void setData(TreeNode bean) {
        // 逐层设置节点级别，最底层不可点击
        bean.setLevel(0);
        bean.setItemClickEnable(true);
        // Only the first four depths are touched. For a company with one department, one team and
        // two members, the levels become 0, 1, 2 and 3, and only the two members become
        // unclickable. Nodes below depth 3 keep their existing level and flag, and an empty child
        // list simply skips the inner loop.
        for (int i = 0; i < bean.getChildren().size(); i++) {
            bean.getChildren().get(i).setLevel(1);
            bean.getChildren().get(i).setItemClickEnable(true);
            for (int j = 0; j < bean.getChildren().get(i).getChildren().size(); j++) {
                bean.getChildren().get(i).getChildren().get(j).setLevel(2);
                bean.getChildren().get(i).getChildren().get(j).setItemClickEnable(true);
                for (int k = 0; k < bean.getChildren().get(i).getChildren()
                        .get(j).getChildren().size(); k++) {
                    bean.getChildren().get(i).getChildren()
                            .get(j).getChildren()
                            .get(k).setLevel(3);
                    bean.getChildren().get(i).getChildren()
                            .get(j).getChildren()
                            .get(k).setItemClickEnable(false);
                }
            }
        }


        // The given node becomes a child of root, so root itself is outside the levels set above.
        root.addChild(bean);

        // The tree is built only after every level is set. It wraps root, not bean.
        treeView = new TreeView(
                root,
                mContext,
                new MyNodeViewFactory());
        View view = treeView.getView();
        // MATCH_PARENT in both directions makes the tree fill the layout container.
        view.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(view);

        treeView.selectAll();
    }

    public void setData(List<TreeNode> data) {
        // Each list item is treated as a top-level node. Levels run from 0 to 2 and every touched
        // node stays clickable, unlike the single-node overload, where depth 3 is unclickable. An
        // empty list adds nothing to root but still builds and attaches a TreeView.
        for (int i = 0; i < data.size(); i++) {
            // 逐层设置节点级别
            data.get(i).setLevel(0);
            data.get(i).setItemClickEnable(true);
            for (int j = 0; j < data.get(i).getChildren().size(); j++) {
                data.get(i).getChildren()
                        .get(j).setLevel(1);
                data.get(i).getChildren()
                        .get(j).setItemClickEnable(true);
                for (int k = 0; k < data.get(i).getChildren()
                        .get(j).getChildren().size(); k++) {
                    data.get(i).getChildren()
                            .get(j).getChildren()
                            .get(k).setLevel(2);
                    data.get(i).getChildren()
                            .get(j).getChildren()
                            .get(k).setItemClickEnable(true);
                }
            }
            // Each top node is added to root after its subtree is tagged, so the tree keeps the
            // list order.
            root.addChild(data.get(i));
        }

        treeView = new TreeView(
                root,
                mContext,
                new MyNodeViewFactory());
        View view = treeView.getView();
        view.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(view);

        treeView.selectAll();


    }

    public TreeView getTreeView() {
        return treeView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_department;
    }
}
