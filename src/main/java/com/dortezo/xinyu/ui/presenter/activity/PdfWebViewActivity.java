/*
 * Shows a PDF fetched from the location in the "pdfPath" extra and can save all its pages as one
 * tall JPEG. initView sets the title from "pdfName" and starts dowloadPDF, whose success callback
 * passes the local file to seePdf. seePdf displays the file and stores it in pdfFile, which
 * savePdfClick later reads on a background thread. The save path renders pages with pdfToBitmap,
 * stacks them with combineBitmaps and mixtureBitmap, and writes the result with
 * saveImageToGallery.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.tencent.smtt.sdk.QbSdk;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.PdfWebviewDelegate;
import com.dortezo.xinyu.util.bletooth.AndroidDownloadManager;
import com.dortezo.xinyu.util.bletooth.AndroidDownloadManagerListener;
import com.dalsato.mvp.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class PdfWebViewActivity extends BaseActivity<PdfWebviewDelegate> {

    private String pdfPath;
    private String pdfName;
    /**
     * Keeps a second tap on save from starting another render; set once the background task has a
     * file and cleared in onPostExecute whether or not an image came out.
     */
    private boolean isSaveLoad;
    /**
     * Stays null until a download succeeds; a save before then returns null from the task, so no
     * image is written.
     */
    private File pdfFile;

    @Override
    public void created(Bundle savedInstanceState) {
        super.created(savedInstanceState);
        initView();
    }

    private void initView() {
        pdfPath = getIntent().getStringExtra("pdfPath");
        pdfName = getIntent().getStringExtra("pdfName");
        if(!TextUtils.isEmpty(pdfName)){
            mView.getTitleView().setTitleText(pdfName);
        }
        // The download starts as soon as the screen is created, so the PDF view is empty until
        // onSuccess calls seePdf.
        dowloadPDF();
    }

    public void savePdfClick(View view){
        if(isSaveLoad){
            ToastUtils.showToast(this,"图片保存中");
            return;
        }
        // Rendering every page is slow and allocates large bitmaps, so it runs off the main
        // thread; only onPostExecute, on the main thread, writes the file and shows the toast.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                if (pdfFile == null) {
                    return null;
                }
                isSaveLoad = true;

                ArrayList<Bitmap> list = pdfToBitmap(PdfWebViewActivity.this, pdfFile);
                if (list.isEmpty()) {
                    return null;
                }
                // Passing the page count as row puts one page per row in a single column, e.g. 3
                // pages of at most 1080x1560 give a 1080x4680 image.
                return combineBitmaps(list.size(), list);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                if (bitmap != null) {
                    saveImageToGallery(bitmap);
                }
                isSaveLoad = false;
            }
        }.execute();
    }

    /**
     * Pages scroll vertically with no gap between them, starting at page 0 and with no password.
     */
    public void seePdf(File file) {
        pdfFile = file;

        mView.getWeb_pdf()
                .fromFile(file)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .enableAnnotationRendering(true)
                .enableAntialiasing(true)
                .spacing(0)
                .password(null)
                .load();
    }

    /**
     * Both callbacks hide the loading dialog; a failure does nothing else, so the view stays
     * blank.
     */
    public void dowloadPDF() {
        showLoadingDialog("加载中...");
        AndroidDownloadManager androidDownloadManager = new AndroidDownloadManager(this, pdfPath);
        androidDownloadManager.setListener(new AndroidDownloadManagerListener() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onSuccess(String path) {
                hideLoadingDialog();
                seePdf(new File(path));
            }

            @Override
            public void onFailed(Throwable e) {
                hideLoadingDialog();
            }

        }).download(true);
    }

    /**
     * Writes a JPEG named by the current millis into a "dearxy" folder under external storage,
     * then asks the media scanner to index the new image.
     */
    private void saveImageToGallery(Bitmap bitmap) {
        // 保存在外部存储根目录下自己建的一个文件夹里面
        File appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "dearxy");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // 图片名称
        String fileName = System.currentTimeMillis() + ".jpg";
        // The millisecond timestamp gives each save its own file name, so saves never overwrite
        // each other.
        File file = new File(appDir, fileName); // 保存到自己存储的目录下
        Log.e("test_sign", "图片全路径localFile = " + appDir.getAbsolutePath() + fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            ToastUtils.showToast(this, "图片保存成功");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                    // The bitmap is recycled only when the stream was opened, and after that it
                    // can no longer be drawn.
                    bitmap.recycle();    // 保存完毕，丢弃
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 通知系统媒体扫描该图片
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * 将pdf转换为Bitmap
     */
    public static ArrayList<Bitmap> pdfToBitmap(Context context, File pdfFile) {
        // Returns one ARGB_8888 bitmap per page in page order; the list is empty below Lollipop or
        // when the file can't be opened, and pages rendered before an exception are kept.
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        ParcelFileDescriptor fd = null;
        PdfRenderer mPdfRenderer = null;
        PdfRenderer.Page page = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                fd = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
                mPdfRenderer = new PdfRenderer(fd);
                for (int i = 0; i < mPdfRenderer.getPageCount(); i++) {
                    page = mPdfRenderer.openPage(i);
                    // Page size in points is scaled by densityDpi/72 with integer division, e.g.
                    // 480 dpi gives a factor of 6 and 420 dpi a factor of 5, so a 595x842 page
                    // becomes 2975x4210 at 420 dpi.
                    int height = page.getHeight() * (context.getResources().getDisplayMetrics().densityDpi / 72);
                    int width = page.getWidth() * (context.getResources().getDisplayMetrics().densityDpi / 72);
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    // The white fill makes areas that the page leaves transparent come out white
                    // in the final JPEG.
                    canvas.drawColor(Color.WHITE);
                    canvas.drawBitmap(bitmap, 0f, 0f, null);
                    page.render(bitmap, new Rect(0, 0, width, height), null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    bitmaps.add(bitmap);
                    // The renderer allows one open page at a time, so each page is closed before
                    // the next openPage; nulling it keeps the finally block from closing it a
                    // second time.
                    page.close();
                    page = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (page != null) {
                    page.close();
                }
                // close the renderer
                if (mPdfRenderer != null) {
                    mPdfRenderer.close();
                }
                if (fd != null) {
                    fd.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmaps;
    }


    /**
     * 多张图合成一张图
     *
     * @param row     共几列
     */
    public static Bitmap combineBitmaps(int row, ArrayList<Bitmap> bitmaps) {
        // row is the number of bitmaps stacked from top to bottom; the output height is row times
        // the tallest bitmap.
        if (row <= 0 || bitmaps == null || bitmaps.size() == 0) {
            throw new IllegalArgumentException("Wrong parameters:columns must > 0 and bitmaps.length must >0.");
        }

        int column = 1;

        Bitmap newbitmap;
        int width = 0, height = 0;
        for (Bitmap bitmap : bitmaps) {
            // Each cell uses the largest width and the largest height over all bitmaps, so a
            // smaller page leaves blank space to its right and below it.
            width = width <= bitmap.getWidth() ? bitmap.getWidth() : width;
            height = height > bitmap.getHeight() ? height : bitmap.getHeight();
        }
        if (row >= bitmaps.size()) {
            row = bitmaps.size();
        } else {
            // When row is below the count, column is the ceiling of size/row, e.g. 5 bitmaps in 2
            // rows give 3 columns; the loop below still draws only the first row bitmaps, all at x
            // = 0.
            column = bitmaps.size() % row == 0 ? bitmaps.size() / row : bitmaps.size() / row + 1;
        }
        newbitmap = Bitmap.createBitmap(width * column, height * row, Bitmap.Config.RGB_565);
        for (int i = 0; i < row; i++) {
            // Each pass copies the whole image so far into a new bitmap and adds bitmap i at y =
            // i*height, so n rows create n intermediate images.
            newbitmap = mixtureBitmap(newbitmap, bitmaps.get(i), new PointF(
                    0,
                    i * height));
        }
        return newbitmap;
    }

    /**
     * 拼接图片
     */
    public static Bitmap mixtureBitmap(Bitmap first, Bitmap second, PointF fromPoint) {
        // Any null argument yields null instead of an exception.
        if (first == null || second == null || fromPoint == null) {
            return null;
        }
        // The result has first's size in ARGB_4444, so any part of second beyond first's edges is
        // clipped.
        Bitmap newBitmap = Bitmap.createBitmap(first.getWidth(), first.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas cv = new Canvas(newBitmap);
        cv.save();
        cv.drawBitmap(first, 0, 0, null);
        cv.drawBitmap(second, fromPoint.x, fromPoint.y, null);
        cv.restore();
        return newBitmap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases this activity's QbSdk file reader when the screen is destroyed.
        QbSdk.closeFileReader(this);
    }
}
