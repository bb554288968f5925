/*
 * Static file and image helpers: deleting files with a bounded retry loop or recursively,
 * existence checks, wrapping streams in 512 KiB buffers, and creating fixed image files under
 * public external-storage folders. The photo path runs amendRotatePhoto, which reads the EXIF
 * angle with readPictureDegree, decodes a downsampled bitmap through getSmallBitmap and
 * calculateInSampleSize, turns it with rotaingImageView, and hands it to savePhotoToSD. That
 * method writes JPEG data into the single file from getFilePath and broadcasts a media scan. The
 * class holds no mutable state, but rotaingImageView and savePhotoToSD recycle bitmaps passed to
 * them, so callers must not reuse those bitmaps afterwards.
 */
package com.dalsato.mvp.util.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {


    /**
     * 当解析一个文件时 ，若删除文件失败将一直尝试删除文件，TRY_DELETE_MAX_TIME为最大尝试删除次数
     * */
    public static final int TRY_DELETE_MAX_TIME = 5;


    /**
     * 删除一个文件直到删除成功或TRY_DELETE_MAX_TIME失败5次
     *
     * @param file 要删除的文件
     * @return 返回是否删除成功
     */
    public static boolean deleteDependon(File file) {
        // Passing 0 makes the two-argument overload substitute TRY_DELETE_MAX_TIME.
        return deleteDependon(file, 0);
    }

    /**
     * 删除一个文件直到删除成功或maxTime失败次数，当maxTime小于1时将自动被设置为TRY_DELETE_MAX_TIME次
     *
     * @param file    要删除的文件
     * @param maxTime 最大尝试删除的次数，<1将被设置为TRY_DELETE_MAX_TIME次
     * @return 返回是否删除成功
     */
    public static boolean deleteDependon(File file, int maxTime) {
        // Any count below 1 is replaced, so -3 or 0 both mean 5 attempts.
        if (maxTime < 1) {
            maxTime = FileUtils.TRY_DELETE_MAX_TIME;
        }
        boolean result = false;
        int i = 1;
        // The loop ends on a null file, a successful delete, exhausted attempts, or a path that is
        // no longer an existing regular file; directories are never deleted here and give false.
        // With maxTime 2 and delete always failing: i=1 fails, i=2 fails, i becomes 3 > 2, and the
        // result is false.
        while (file != null && !result && i <= maxTime && file.isFile() && file.exists()) {
            result = file.delete();
            if (!result) {
                // Logs under an empty tag.
                Log.d("", file.getAbsolutePath() + "删除失败，失败次数为:" + i);
                i += 1;
            }
        }
        return result;
    }

    /**
     * Recursive delete; the argument must not be null, and every delete result is ignored, so
     * callers cannot tell whether anything was left behind.
     */
    public static void DeleteFile(File file)
    {
        //判断文件是否存在
        if (!file.exists())
        {
            return;
        }

        if (file.isFile())
        {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
            return;
        }

        if (file.isDirectory()){
            // listFiles returns null when the directory cannot be read, which is treated like an
            // empty folder, so a single delete is attempted.
            File[] childFiles = file.listFiles();
            //删除空文件夹
            if (childFiles == null || childFiles.length == 0){
                //noinspection ResultOfMethodCallIgnored
                file.delete();
                return;
            }else{
                // Children go first because File.delete fails on a non-empty directory.
                for(File childFile : childFiles){          //递归删除所有文件夹和文件
                    DeleteFile(childFile);
                }
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
        }
    }

    public static boolean doesExisted(File file) {
        return file != null && file.exists();
    }

    public static boolean doesExisted(String filePath) {
        // A null or empty path yields false without touching the filesystem.
        if (TextUtils.isEmpty(filePath)) return false;
        return doesExisted(new File(filePath));
    }

    /**
     * 删除一个文件直到删除成功或TRY_DELETE_MAX_TIME失败5次
     *
     * @param filePath 要删除文件的绝对路径
     * @return 返回是否删除成功
     */
    public static boolean deleteDependon(String filePath) {
        return deleteDependon(filePath, 0);
    }

    /**
     * 删除一个文件直到删除成功或maxTime失败次数，当maxTime小于1时将自动被设置为TRY_DELETE_MAX_TIME次
     *
     * @param filePath 要删除的文件的绝对路径
     * @param maxTime  最大尝试删除的次数，<1将被设置为TRY_DELETE_MAX_TIME次
     * @return 返回是否删除成功
     */
    public static boolean deleteDependon(String filePath, int maxTime) {
        // A null or empty path returns false before any File is built.
        if (TextUtils.isEmpty(filePath)) return false;
        return deleteDependon(new File(filePath), maxTime);
    }

    /**
     * 将一个InputStream包装成BufferedInputStream并返回
     * <p/>
     * 其默认的缓冲设置为512KB(512 * 1024 byte)
     *
     * @param inputStream 要被包装的流
     * @return 包装好的流
     */
    public static InputStream makeInputBuffered(InputStream inputStream) {
        AssertUtils.checkNull(inputStream);
        // An already buffered stream is returned unchanged, keeping whatever buffer size it has,
        // which avoids stacking two buffers.
        if (inputStream instanceof BufferedInputStream) {
            return inputStream;
        }
        // 512 * 1024 = 524288 bytes of buffer.
        return new BufferedInputStream(inputStream, 512 * 1024);
    }

    /**
     * 将一个OutputStream包装成BufferedOutputStream并返回
     *
     * @param outputStream 要被包装的流
     * @return 包装好的流
     */
    public static OutputStream makeOutputBuffered(OutputStream outputStream) {
        AssertUtils.checkNull(outputStream);
        if (outputStream instanceof BufferedOutputStream) {
            return outputStream;
        }
        return new BufferedOutputStream(outputStream, 512 * 1024);
    }

    /**
     * 获取图片保存路径
     */
    public static File getFilePath() {
        // Every call returns the same file, so each save overwrites the previous image; a failed
        // mkdirs or createNewFile is only printed and the File is still returned.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "xinyuJps");
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        File file = new File(dir, "photoXinyu.png");
        if (!file.exists()) {
            try {
                //noinspection ResultOfMethodCallIgnored
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }




    /**
     * 获取认证图片路径
     */
    public static File getFileAuthPath() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "authJpsApp");
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        File file = new File(dir, "auth.png");
        if (!file.exists()) {
            try {
                //noinspection ResultOfMethodCallIgnored
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    public static File getFileAuthCardPath(String imageName) {
        // The file name is imageName plus ".png"; "front" becomes front.png in verifyJpsApp under
        // Pictures, and a null name becomes "null.png".
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "verifyJpsApp");
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        String photoName = imageName + ".png";
        File file = new File(dir, photoName);
        if (!file.exists()) {
            try {
                //noinspection ResultOfMethodCallIgnored
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }


    /**
     * 保存bitmap到图库
     */
    public static String saveImageToGallery(Bitmap bmp, Context context) {
        // Writes JPEG data at quality 60 into the fixed getFilePath file; this method returns null
        // on every path, so callers never receive the saved location.
        File appDir = getFilePath();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(appDir);
            bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();

            // 其次把文件插入到系统图库
            //noinspection deprecation
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(appDir.getPath())));
            // The scan broadcast asks the media scanner to index the file so it appears in gallery
            // apps.
            context.sendBroadcast(scannerIntent);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    // Closing happens in finally so the stream is released even when compress or
                    // flush throws.
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 保存图片到SD卡
     */
    public static String savePhotoToSD(Bitmap bitmap, Context context) {

        FileOutputStream stream = null;
        // Stays null unless writing and broadcasting both succeed.
        String result = null;

        //生成文件并创建存储图片的目录
        File file = getFilePath();


        try {
            stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
            stream.flush();
            // 其次把文件插入到系统图库
            //noinspection deprecation
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath())));
            context.sendBroadcast(scannerIntent);

            // Reached only after compress, flush and broadcast all succeed; any exception,
            // including a null bitmap, leaves the result null.
            result = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
                // The bitmap is recycled whether or not saving worked, so the caller's bitmap is
                // unusable afterwards.
                if (bitmap != null) {
                    bitmap.recycle();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * The angle is read from the original file before decoding, since the saved copy carries no
     * EXIF tag. If decoding fails, the null bitmap passes through rotaingImageView unchanged and
     * savePhotoToSD catches the resulting exception, so the return value is null. Otherwise it is
     * the path of the shared getFilePath file.
     */
    public static String amendRotatePhoto(String path, Context context, boolean isNeedDegree) {
        int degree = readPictureDegree(path, isNeedDegree);
        Bitmap bitmap = getSmallBitmap(path);//压缩图片
        //按读取到的角度旋转照片
        bitmap = rotaingImageView(degree, bitmap);
        path = savePhotoToSD(bitmap, context);
        return path;

    }

    /**
     * A fixed inSampleSize of 2 halves each dimension, so a 4000x3000 photo decodes to 2000x1500;
     * the result is null when the file cannot be decoded.
     */
    public static Bitmap getCompressPhoto(String photoPath) {
        Bitmap map;
        //初始化配置对象
        BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
        //设置是否加载图片,这里设置true后下面使用decodefile的时候返回值是空，
        //只能从factoryOptions.outWidth,factoryOptions.outHeight中获取图片的宽高值
        factoryOptions.inJustDecodeBounds = false;
        //待解析bitmap
        factoryOptions.inSampleSize = 2;
        //解析bitmap
        map = BitmapFactory.decodeFile(photoPath, factoryOptions);
        return map;
    }

    /**
     * 读取照片的旋转角度
     *
     * @param path 照片路径
     * @param isNeedDegree 方向不是90度或180度时是否强制使用270度
     * @return 角度
     */
    public static int readPictureDegree(String path, boolean isNeedDegree) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            //获取文件的拍摄方向
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            //TAG_ORIENTATION  旋转角度：当手机横着拍摄时，要把图片旋转到正常角度
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                // The default branch covers 270, normal, undefined and mirrored orientations;
                // isNeedDegree forces 270 for all of these, but never overrides 90 or 180. An
                // IOException leaves the angle at 0.
                default:
                    //方向为270度，或需要强制旋转时使用270度
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_270 || isNeedDegree) {
                        degree = 270;
                    }
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 旋转图片
     *
     * @param angle 角度
     * @param bitmap 原图
     * @return 旋转后的图片
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap resizeBitmap = null;
        //根据原图的宽高、bitmap对象、动作生成新的图片
        try {
            // Filtering smooths the rotated pixels; an exception such as a null source is
            // swallowed, and the fallback below handles it.
            resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {

        }
        // When no new bitmap was produced, the input, possibly null, is returned unrotated.
        if (resizeBitmap == null) {
            resizeBitmap = bitmap;
        }
        // The source is recycled only when a distinct bitmap came back, so callers must switch to
        // the returned object.
        if (bitmap != resizeBitmap) {
             bitmap.recycle();
        }
        return resizeBitmap;
    }

    /**
     * 计算图片的压缩比例
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // For a 3000x4000 image with target 480x800: heightRatio = round(5.0) = 5 and widthRatio =
        // round(6.25) = 6, so 5 is chosen. Taking the smaller ratio avoids shrinking more than the
        // less oversized side needs. Rounding can yield 0, for example 500x300, where round(0.375)
        // = 0; BitmapFactory treats values below 1 as 1.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    public static Bitmap getSmallBitmap(String photo) {
        // 首先不加载图片,仅获取图片尺寸
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // 当inJustDecodeBounds设为true时,不会加载图片仅获取图片尺寸信息
        options.inJustDecodeBounds = true;
        // 此时仅会将图片信息会保存至options对象内,decode方法不会返回bitmap对象
        BitmapFactory.decodeFile(photo, options);
        // 计算压缩比例,如inSampleSize=4时,图片宽高会压缩成原图的1/4
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        // 当inJustDecodeBounds设为false时,BitmapFactory.decode...就会返回图片对象了
        options.inJustDecodeBounds = false;
        // 利用计算的比例值获取压缩后的图片对象
        return BitmapFactory.decodeFile(photo, options);
    }


}
