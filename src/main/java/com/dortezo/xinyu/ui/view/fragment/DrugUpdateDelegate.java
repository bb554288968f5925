/*
 * Binds eleven text views of the frame_drug_update layout and hands each one out through its own
 * getter, so whoever fills the screen sets the text directly. findView looks every view up once by
 * id and keeps it in a field. The getters only return those fields, so each returns null until
 * findView has run. The class holds no data of its own and sets no listeners.
 */
package com.dortezo.xinyu.ui.view.fragment;

import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;

public class DrugUpdateDelegate extends BaseAppDelegate {

    private TextView pub_date;
    private TextView pub_station;
    private TextView msg_title;
    private TextView drug_title;
    private TextView check_name;
    private TextView check_date;
    private TextView check_content;
    private TextView check_problem;
    private TextView check_opinion;
    private TextView check_work;
    private TextView check_phone;


    /**
     * Each cast assumes the view with that id is a TextView or a subclass of it; any other view
     * type there fails with a ClassCastException when this method runs.
     */
    @Override
    public void findView() {
        pub_date = (TextView) findViewById(R.id.pub_date);
        pub_station = (TextView) findViewById(R.id.pub_station);
        msg_title = (TextView) findViewById(R.id.msg_title);
        drug_title = (TextView) findViewById(R.id.drug_title);
        check_name = (TextView) findViewById(R.id.check_name);
        check_date = (TextView) findViewById(R.id.check_date);
        check_content = (TextView) findViewById(R.id.check_content);
        check_problem = (TextView) findViewById(R.id.check_problem);
        check_opinion = (TextView) findViewById(R.id.check_opinion);
        check_work = (TextView) findViewById(R.id.check_work);
        check_phone = (TextView) findViewById(R.id.check_phone);
    }

    public TextView getMsg_title() {
        return msg_title;
    }

    public TextView getPub_date() {
        return pub_date;
    }

    public TextView getPub_station() {
        return pub_station;
    }

    public TextView getDrug_title() {
        return drug_title;
    }

    public TextView getCheck_name() {
        return check_name;
    }

    public TextView getCheck_date() {
        return check_date;
    }

    public TextView getCheck_content() {
        return check_content;
    }

    public TextView getCheck_problem() {
        return check_problem;
    }

    public TextView getCheck_opinion() {
        return check_opinion;
    }

    public TextView getCheck_work() {
        return check_work;
    }

    public TextView getCheck_phone() {
        return check_phone;
    }

    /**
     * This layout has to stay in step with findView: each of the eleven ids read there must be
     * present as a TextView, or the matching field cannot be used.
     */
    @Override
    public int getLayoutId() {
        return R.layout.frame_drug_update;
    }
}
