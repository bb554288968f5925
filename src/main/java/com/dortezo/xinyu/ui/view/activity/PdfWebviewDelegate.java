/*
 * Resolves the PDF screen's title bar and PDFView, binds the title to the presenter in created,
 * and exposes both views, so the presenter can put a document in the view.
 */
package com.dortezo.xinyu.ui.view.activity;

import com.github.barteksc.pdfviewer.PDFView;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.PdfWebViewActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class PdfWebviewDelegate extends BaseAppDelegate {

    private TitleView titleView;
    private PDFView web_pdf;

    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        web_pdf = findViewById(R.id.pdfView);
    }

    @Override
    public void created() {
        super.created();
        // The presenter must be a PdfWebViewActivity; any other type makes the cast throw.
        titleView.bindActivity((PdfWebViewActivity) mPresenter);
    }

    public TitleView getTitleView() {
        return titleView;
    }

    public PDFView getWeb_pdf() {
        return web_pdf;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf_web_view;
    }
}
