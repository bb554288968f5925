/*
 * Feeds a two-level expandable list where each group row is a top-level comment and each child row
 * is one of its sub-comments. Both levels show the author, a formatted time, the text and a
 * three-column grid of attachment images. Data arrives through setCommentBeanList and grows
 * through addTheCommentData and addTheReplyData, and each change calls notifyDataSetChanged so the
 * list rebinds. getGroupView and getChildView reuse row views through holders kept in the view
 * tag, and they build a new image adapter on every bind. A reply tap on either level hands that
 * comment's id to the optional CommentReplyListener.
 */
package com.dortezo.xinyu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.DrugNoticeBean;
import com.dortezo.xinyu.ui.inter.CommentReplyListener;
import com.dalsato.mvp.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论回复适配器：用于评论和回复二级菜单显示
 */

public class CommentExpandAdapter extends BaseExpandableListAdapter {


    /**
     * Starts as an empty list so every count is 0 before data arrives. setCommentBeanList stores
     * the caller's list itself, so later additions made through this adapter land in that same
     * list, and group positions index straight into it.
     */
    private List<DrugNoticeBean.NarcoticPoliceNoticeBean.SerTopCommentBean> commentBeanList = new ArrayList<>();
    private final Context context;
    /**
     * Overwritten on every group and child bind, so it only refers to the adapter of the row bound
     * most recently.
     */
    private ReplyImgAdapter replyImgAdapter;
    private CommentReplyListener commentReplyListener;//给父控件一级回复callback
    /**
     * When true, every bind gives the image grids a new layout manager, even on recycled rows. It
     * keeps its value until the next setCommentBeanList call.
     */
    private boolean isFresh;


    public CommentExpandAdapter(Context context) {
        this.context = context;
    }

    public void setCommentReplyListener(CommentReplyListener commentReplyListener) {
        this.commentReplyListener = commentReplyListener;
    }

    //设置数据
    public void setCommentBeanList(List<DrugNoticeBean.NarcoticPoliceNoticeBean.SerTopCommentBean> commentBeanList, boolean isFresh) {
        this.commentBeanList = commentBeanList;
        this.isFresh = isFresh;
        notifyDataSetChanged();
    }


    @Override
    public int getGroupCount() {
        return commentBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null sub-comment list counts as no children. Otherwise the count is just the list
        // size, because the ternary yields 0 only when the size is already 0.
        if (commentBeanList.get(groupPosition).getSubComments() == null)
            return 0;
        return commentBeanList.get(groupPosition).getSubComments().size() > 0 ?
                commentBeanList.get(groupPosition).getSubComments().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return commentBeanList.get(groupPosition);
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return commentBeanList.get(groupPosition).getSubComments().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // getCombinedChildId packs the group id and the child id into one long that differs across
        // the whole list, so child 1 of group 0 and child 0 of group 1 get different ids.
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean b, View view, ViewGroup viewGroup) {
        GroupHolder groupHolder;
        // A new view is inflated and tagged with its holder once. A recycled view just reads its
        // tag back, so findViewById runs only on inflation.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.comment_item_layout, viewGroup, false);
            groupHolder = new GroupHolder(view);
            view.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) view.getTag();
        }
        //图片列表
        if (groupHolder.recy_upload.getLayoutManager() == null || isFresh) {
            // Runs when the grid has no layout manager yet or when isFresh is set; with three
            // columns, five attachments fill two rows.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            groupHolder.recy_upload.setLayoutManager(layoutManager);
        }
        // A recycled row gets this comment's images, whatever the fresh flag.
        if (commentBeanList.get(groupPosition) != null) {
            // stringParserList turns the comma-separated attachment string into a list of paths,
            // or into null when the string is empty.
            List<String> stringList = stringParserList(commentBeanList.get(groupPosition).getAttachment());
            replyImgAdapter = new ReplyImgAdapter(R.layout.reply_img_item, stringList);
            groupHolder.recy_upload.setAdapter(replyImgAdapter);
        }

        //设置数据
        if (commentBeanList.get(groupPosition) != null) {
            groupHolder.person_name.setText(commentBeanList.get(groupPosition).getAddUserName());
            // addTime must be the decimal text of a long, which DateUtils.formatDateLate turns
            // into the shown time; a non-numeric value makes Long.parseLong throw
            // NumberFormatException during binding.
            groupHolder.person_date.setText(DateUtils.formatDateLate(Long.parseLong(commentBeanList.get(groupPosition).getAddTime())));
            groupHolder.person_reply.setText(commentBeanList.get(groupPosition).getContent());
            // A new listener is set on every bind, so a recycled row never keeps the previous
            // comment's handler. The comment at groupPosition is looked up when the button is
            // tapped, not when the row is bound.
            groupHolder.person_answer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (commentReplyListener != null) {
                        commentReplyListener.onCommentReply(commentBeanList.get(groupPosition).getId());
                    }
                }
            });
        }
        return view;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean b, View view, ViewGroup viewGroup) {
        ChildHolder childHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.comment_reply_item_layout, viewGroup, false);
            childHolder = new ChildHolder(view);
            view.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) view.getTag();
        }
        //数据
        if (commentBeanList.get(groupPosition) != null && commentBeanList.get(groupPosition).getSubComments() != null) {
            // The sub-comment is read by childPosition from the parent comment's current
            // sub-comment list.
            childHolder.reply_name.setText(commentBeanList.get(groupPosition).getSubComments().get(childPosition).getAddUserName());
            childHolder.reply_date.setText(DateUtils.formatDateLate(Long.parseLong(commentBeanList.get(groupPosition).getSubComments().get(childPosition).getAddTime())));
            childHolder.reply_content.setText(commentBeanList.get(groupPosition).getSubComments().get(childPosition).getContent());
            // A tap here passes the sub-comment's own id, not its parent's, to the same listener
            // the group rows use.
            childHolder.reply_answer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (commentReplyListener != null) {
                        commentReplyListener.onCommentReply(
                                commentBeanList.get(groupPosition).getSubComments().get(childPosition).getId());
                    }
                }
            });
        }

        if (childHolder.recy_img.getLayoutManager() == null || isFresh) {
            // Same rule as the group grid: the existing manager is kept unless none is set or
            // isFresh is true.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            childHolder.recy_img.setLayoutManager(layoutManager);
        }
        if (commentBeanList.get(groupPosition) != null) {
            List<String> stringList = stringParserList(commentBeanList.get(groupPosition).getSubComments().get(childPosition).getAttachment());
            // Child rows bind their images with the reply_level_item layout, while group rows use
            // reply_img_item; the attachment string is split the same way.
            replyImgAdapter = new ReplyImgAdapter(R.layout.reply_level_item, stringList);
            childHolder.recy_img.setAdapter(replyImgAdapter);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Returning true lets child rows receive selection and clicks from the list.
        return true;
    }

    private class ChildHolder {
        TextView reply_name, reply_date, reply_content, reply_answer;
        RecyclerView recy_img;

        /**
         * Looks up the reply row's widgets once, only when getChildView inflates a new view.
         */
        public ChildHolder(View view) {
            reply_name = view.findViewById(R.id.reply_name);
            reply_date = view.findViewById(R.id.reply_date);
            reply_content = view.findViewById(R.id.reply_content);
            reply_answer = view.findViewById(R.id.reply_answer);
            recy_img = view.findViewById(R.id.recy_img);
        }
    }

    /*
    * 一级回复：更新一级回复
    * */
    public void addTheCommentData(DrugNoticeBean.NarcoticPoliceNoticeBean.SerTopCommentBean commentDetailBean) {
        // A null comment is rejected with IllegalArgumentException before the list is touched. A
        // valid one is appended as the last group, and the whole list rebinds.
        if (commentDetailBean == null)
            throw new IllegalArgumentException("评论数据为空!");
        commentBeanList.add(commentDetailBean);
        notifyDataSetChanged();
    }

    /*
    * 二级回复：更新某条一级回复 的二级回复
    * 更新回复数据
    * */
    public void addTheReplyData(DrugNoticeBean.NarcoticPoliceNoticeBean.SerTopCommentBean.SubCommentsBean replyDetailBean,
                                int groupPosition) {
        if (replyDetailBean == null)
            throw new IllegalArgumentException("回复数据为空!");
        // Logs the added reply's toString at error level on every call.
        Log.e("adapter", "addTheReplyData: >>>>该刷新回复列表了:" + replyDetailBean.toString());
        /*
        * List回复为空时需要特殊处理
        * */
        if (commentBeanList.get(groupPosition).getSubComments() != null) {
            // groupPosition must be a valid index into the current comment list; the reply is
            // appended as that comment's last child.
            commentBeanList.get(groupPosition).getSubComments().add(replyDetailBean);
        } else {
            // A comment whose sub-comment list is null gets a new one-element list, so its first
            // reply becomes child 0 and getChildrenCount returns 1.
            List<DrugNoticeBean.NarcoticPoliceNoticeBean.SerTopCommentBean.SubCommentsBean> list = new ArrayList<>();
            list.add(replyDetailBean);
            commentBeanList.get(groupPosition).setSubComments(list);
        }
        notifyDataSetChanged();
    }

    /*
        * 二级回复：替换某条一级回复 的二级回复列表
        * */
    private void addReplyList(List<DrugNoticeBean.NarcoticPoliceNoticeBean.SerTopCommentBean.SubCommentsBean> replyBeanList,
                              int groupPosition) {
        /*
                 * List回复为空时需要特殊处理
                 * */
        if (commentBeanList.get(groupPosition).getSubComments() != null) {
            // Clearing and then calling addAll keeps the same list object inside the comment while
            // its contents are replaced with replyBeanList.
            commentBeanList.get(groupPosition).getSubComments().clear();
            commentBeanList.get(groupPosition).getSubComments().addAll(replyBeanList);
        } else {
            // With no existing list, the passed list itself is handed to setSubComments.
            commentBeanList.get(groupPosition).setSubComments(replyBeanList);
        }
        notifyDataSetChanged();
    }


    /*
     * 解析字符串
     * */
    private List<String> stringParserList(String resultImg) {
        //解析图片
        if (TextUtils.isEmpty(resultImg)) {
            // A null or empty attachment string yields null, not an empty list.
            return null;
        }
        List<String> stringList = new ArrayList<>();
        // String.split drops trailing empty pieces but keeps leading and inner ones. "a.jpg,b.jpg"
        // gives two paths, "a.jpg," gives one, and ",a.jpg" gives an empty path followed by a.jpg.
        String[] split = resultImg.split(",");
        for (int i = 0; i < split.length; i++) {
            stringList.add(split[i]);
        }
        return stringList;
    }

    /*
        * 一级视图
        * */
    private class GroupHolder {
        ImageView person_head;
        TextView person_name, person_date, person_reply, person_answer;
        RecyclerView recy_upload;

        /**
         * Caches the comment row's widgets once per inflated view.
         */
        public GroupHolder(View view) {
            person_head = view.findViewById(R.id.person_head);
            person_name = view.findViewById(R.id.person_name);
            person_date = view.findViewById(R.id.person_date);
            person_reply = view.findViewById(R.id.person_reply);
            person_answer = view.findViewById(R.id.person_answer);
            recy_upload = view.findViewById(R.id.recy_upload);
        }
    }

}
