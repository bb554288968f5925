package com.dortezo.xinyu.manage;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.contrarywind.view.WheelView;
import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.ElectronProtocolUserActivity;
import com.dortezo.xinyu.ui.presenter.activity.statistics.CompanyProcotolInsideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dortezo.xinyu.manage.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 55: protocol signing counted per department, its people by sign state, and one person's signed protocols. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ProtocolStatisticsTest {

    /** 营销部 has two people to sign, one fully and one partly; the fully signed one's contract opens as PDF. */
    @Test
    public void departmentCountsLeadToAPersonsSignedProtocol() throws Exception {
        Activity company = console("企业协议统计");
        View top = shown(company, "总经办");
        while (!top.hasOnClickListeners()) top = (View) top.getParent();
        top.findViewById(R.id.ll_left).performClick();
        View sales = rowOf(shown(company, "营销部"));
        assertEquals("2|1|0|1", text(sales, R.id.signed_count) + "|" + text(sales, R.id.already_signed_count) + "|"
                + text(sales, R.id.no_signed_count) + "|" + text(sales, R.id.less_signed_count));
        Thread.sleep(600);
        sales.performClick();
        Activity dept = Backend.next(company);
        assertTrue(dept instanceof CompanyProcotolInsideActivity);
        assertEquals("应签署人数：2人", text(dept, R.id.sign_count));
        shown(dept, "多多");
        dept.findViewById(R.id.rb_already_sign).performClick();
        Backend.await(() -> ((RecyclerView) dept.findViewById(R.id.recy_sign_user)).getAdapter().getItemCount() == 1);
        Thread.sleep(600);
        tap(dept, "悦悦");
        Activity person = Backend.next(dept);
        assertTrue(person instanceof ElectronProtocolUserActivity);
        Thread.sleep(600);
        tap(person, "劳务合同");
        String pdf = shadowOf(person).getNextStartedActivity().getStringExtra("pdfPath");
        assertTrue(pdf, pdf.endsWith("/files/protocol-903.pdf"));
    }

    /** The department view starts at the caller's own department; a leaf has no sub-departments; one protocol's unsigned people. */
    @Test
    public void departmentViewLeafAndOneProtocolsUnsignedPeople() throws Exception {
        Activity own = console("部门协议统计");
        shown(own, "总经办");
        own.findViewById(R.id.ll_left).performClick();
        View service = rowOf(shown(own, "服务部"));
        ShadowToast.reset();
        service.findViewById(R.id.ll_left).performClick();
        Backend.await(() -> "暂无子部门数据了".equals(ShadowToast.getTextOfLatestToast()));

        Thread.sleep(600);
        tap(own, "营销部");
        Activity dept = Backend.next(own);
        dept.findViewById(R.id.rl_select_protocol).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.wheelView) != null);
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.wheelView)).setCurrentItem(2);
        wheel.findViewById(R.id.ok).performClick();
        dept.findViewById(R.id.rb_no_sign).performClick();
        shown(dept, "劳务合同");
        Backend.await(() -> ((RecyclerView) dept.findViewById(R.id.recy_sign_user)).getAdapter().getItemCount() == 1);
        shown(dept, "多多");
        assertNull(byText(dept.getWindow().getDecorView(), "悦悦"));
    }
}
