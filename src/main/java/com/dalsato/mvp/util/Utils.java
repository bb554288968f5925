/*
 * Static helpers for an Android app: picking and creating cache folders, turning dates and
 * durations into display text, hashing URLs into cache file names and writing data to them,
 * reflection lookups, filling URL templates, encoding URLs and comparing version strings. The
 * cache helpers chain together: getCacheFileName joins the application's cache path, the MD5 hex
 * of the URL and the extension from getExt, and both save overloads write to that name. The folder
 * helpers fall back from external storage to context.getCacheDir when storage is not mounted or
 * not writable, creating folders along the way. Most I/O, reflection and URL methods catch
 * exceptions, print them and return null, false, 0 or the input instead of throwing.
 */
package com.dalsato.mvp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.dalsato.mvp.presenter.BaseApplication;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    /**
     * Appended straight to the external storage root in the fallback branch of
     * getExternalCacheDir, so it needs its leading slash; it is public and not final, so a change
     * affects every later call.
     */
    public static String CACHE_DIR = "/cache";
    private static final String TAG = "Utils";

    private Utils() {}

    /**
     * Check if OS version has froyo support. Froyo is Android version 2.2
     *
     * @return true if the OS version applies
     */
    public static boolean hasFroyo() {
        // Can use static final constants like FROYO, declared in later versions
        // of the OS since they are inlined at compile time. This is guaranteed
        // behavior.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    /**
     * Check if OS version has gingerbread support. Gingerbread is Android
     * version 2.3
     *
     * @return true if the OS version applies
     */
    public static boolean hasGingerbread() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    /**
     * Check if OS version has honeycomb support. Honeycomb is Android version
     * 3.0
     *
     * @return true if the OS version applies
     */
    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * Check if OS version has Honeycomb Mr1 support. Honeycomb Mr1 is Android
     * version 3.1
     *
     * @return true if the OS version applies
     */
    public static boolean hasHoneycombMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }

    /**
     * Check if OS version has Jelly Bean support. Jelly Bean is Android
     * version 4.1
     *
     * @return true if the OS version applies
     */
    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= 16;
    }

    /**
     * 获取缓存路径
     */
    public static File getExternalCacheDir(Context context) {
        File file;
        // context.getExternalCacheDir can return null when storage is unavailable; in that case
        // control falls through to the storage-root fallback below.
        if (hasFroyo()) {
            // Return /sdcard/Android/data/<package name>/cache/ when available
            file = context.getExternalCacheDir();
            if (file != null) {
                return file;
            }
        }
        // Fall back to a cache folder on the external storage root
        file = new File(Environment.getExternalStorageDirectory().getPath() + CACHE_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Before Gingerbread this cannot be queried, so storage counts as removable, and callers then
     * depend only on the mounted-state test.
     */
    public static boolean isExternalStorageRemovable() {
        if (hasGingerbread()) {
            return Environment.isExternalStorageRemovable();
        }
        return true;
    }

    /**
     * Nests a subfolder under getExternalCacheDir, for example folder "img" gives <cache>/img,
     * creating it if needed.
     */
    public static File getExternalCacheDir(Context context, String folder) {
        File file = new File(getExternalCacheDir(context).getPath() + File.separator + folder);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static String getDiskCacheDir(Context context, String uniqueName) {
        // Usable when media is mounted or when storage is built in (not removable); otherwise the
        // internal cache is used.
        boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !isExternalStorageRemovable();

        File file;
        if (mounted) {
            file = getExternalCacheDir(context);
            if (!file.exists()) {
                file.mkdirs();
            }
            // An external cache that exists but cannot be written to is swapped for the app's
            // internal cache folder.
            if (!file.canWrite()) {
                file = context.getCacheDir();
            }

        } else {
            file = context.getCacheDir();
        }
        // uniqueName is appended in both branches, so the result is always a subfolder, created if
        // missing.
        file = new File(file.getPath() + File.separator + uniqueName);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * 是否可用缓存路径
     */
    public static boolean isAvailableExternalStorage() {
        boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !isExternalStorageRemovable();
        return mounted;
    }

    /**
     * Chooses flags by distance from now: another year shows date plus year, another day of this
     * year shows the date only, and today shows the time only; fullFormat adds date and time on
     * top.
     */
    public static String formatTimeStampString(Context context, long when, boolean fullFormat) {
        Time then = new Time();
        then.set(when);
        Time now = new Time();
        now.setToNow();

        int formatFlags = DateUtils.FORMAT_NO_NOON_MIDNIGHT | DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_CAP_AMPM;

        if (then.year != now.year) {
            formatFlags |= DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE;
        } else if (then.yearDay != now.yearDay) {
            formatFlags |= DateUtils.FORMAT_SHOW_DATE;
        } else {
            formatFlags |= DateUtils.FORMAT_SHOW_TIME;
        }

        if (fullFormat) {
            formatFlags |= DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME;
        }

        return DateUtils.formatDateTime(context, when, formatFlags);
    }

    /**
     * 比较两个日期的大小
     *
     * @param DATE1 YYYY-MM-dd
     * @param DATE2 YYYY-MM-dd
     * @return 如果DATE1大于DATE2返回1，小于返回-1，相等或解析失败返回0
     */
    public static int compare_date(String DATE1, String DATE2) {

        // A new SimpleDateFormat per call keeps this usable from several threads, since that class
        // is not thread-safe. parse reads from the start and ignores trailing text, so "2020-01-02
        // 10:00" parses as 2020-01-02.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.getTime() > dt2.getTime()) {
                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                System.out.println("dt1dt2后");
                return -1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;

    }

    /*
     * MD5加密
     */
    public static String md5(String desc) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset; a null desc throws and the method
            // returns null.
            byte[] result = md.digest(desc.getBytes());
            StringBuilder buffer = new StringBuilder();
            for (byte b : result) {
                // Masking with 0xff keeps negative bytes from sign-extending, giving 0..255 before
                // hex conversion.
                int number = b & 0xff;
                String str = Integer.toHexString(number);
                // Single-digit hex is zero-padded, for example 0x0a gives "0a", so the digest is
                // always 32 characters.
                if (str.length() == 1) {
                    buffer.append("0" + str);
                } else {
                    buffer.append(str);
                }

            }
            return buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isURL(String s) {
        if (s != null && (s.toLowerCase().startsWith("http://") || s.toLowerCase().startsWith("https://"))) {
            return true;
        } else {
            return false;
        }
    }

    public static String getCacheDir() {
        // Depends on BaseApplication's application instance being available.
        return BaseApplication.getApplication().getCacheDirPath();
    }

    public static String formatDate(String mDate) {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dt1 = df.parse(mDate);
            // Only times between 1 and 3599 seconds in the past get relative text. Future or older
            // times are reformatted in full, and unparsable input is returned unchanged.
            int seconds = (int) ((System.currentTimeMillis() - dt1.getTime()) / 1000);
            if(seconds<3600&&seconds>0)
            {
                mDate=getTime(seconds);
            }else
            {
                mDate=df.format(dt1);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mDate;
    }

    // 1分钟前

    public static String getTime(int seconds) {
        String minutes="";
        if(seconds%60>0)
        {
            minutes=seconds / 60 + 1+"分钟前";
        }else
        {
            minutes=seconds / 60 +"分钟前";
        }
        return  minutes;
    }

    public static String getExt(String s) {
        if (isURL(s)) {
            int pos = s.lastIndexOf("?");
            if (pos > 0) {
                s = s.substring(0, pos);
            }

            pos = s.lastIndexOf("/");
            if (pos > 0) {
                s = s.substring(pos + 1);
            }
        }

        int pos = s.lastIndexOf(".");
        if (pos > 0) {
            s = s.substring(pos + 1);
        } else {
            s = "";
        }

        return s;
    }

    public static String getCacheFileName(String url) {
        // An empty extension still leaves a trailing dot after the hash, for example
        // <cache>/<md5>. .
        return Utils.getCacheDir() + "/" + Utils.md5(url) + "." + Utils.getExt(url);
    }

    /**
     * 保存图片在本地
     *
     * @param bitmap
     */
    public static void saveFiles(Bitmap bitmap, String URL) {
        try {
            // The file name is the URL text after its last slash, inside the ilook folder on the
            // storage root. That folder is not created here, so if it is missing the stream throws
            // and the error is only printed.
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/ilook/"
                    + URL.substring(URL.lastIndexOf("/") + 1));
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Always written as JPEG at quality 100, whatever the source format.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存文件
     */
    public static boolean saveToRam(String data, String file) {
        BufferedOutputStream bufferedOutputStream = null;
        boolean success = false;
        try {
            // openFileOutput writes into the app's private files folder and replaces any earlier
            // content; file must be a plain name, as Android rejects path separators here.
            FileOutputStream fos = BaseApplication.getApplication().openFileOutput(file, Context.MODE_PRIVATE);
            bufferedOutputStream = new BufferedOutputStream(fos, 8192);
            bufferedOutputStream.write(data.getBytes());
            bufferedOutputStream.flush();
            // Set only after the flush succeeds, so any failure while opening or writing returns
            // false.
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing happens in finally so the stream is released even when the write throws.
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }

    public static boolean save(String data, String url) {
        // The target is the MD5-based cache name for url, so calling again with the same url
        // overwrites the earlier content.
        String file = getCacheFileName(url);
        BufferedOutputStream bufferedOutputStream = null;
        boolean success = false;
        try {

            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file), 8192);
            // getBytes uses the platform default charset, so the stored bytes depend on the
            // device.
            bufferedOutputStream.write(data.getBytes());
            bufferedOutputStream.flush();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }

    /**
     * Same target file as the String overload; returns true only when the write completes without
     * an exception.
     */
    public static boolean save(byte[] data, String url) {
        String file = getCacheFileName(url);
        try {
            // 用FileOutputStream对象保存数据
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // 将数据保存到文件缓冲区
                fos.write(data);
                // 将数据写入文件
                fos.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static Class<?> getClass(String className) {
        Class<?> obj = null;
        // Null or blank names return null without a lookup; a class that cannot be loaded also
        // gives null.
        if (className != null && !className.trim().equals("")) {
            try {
                obj = Class.forName(className);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return obj;
    }

    public static Object getClassObject(String className) {
        Class<?> obj = getClass(className);
        Object o = null;
        if (obj != null) {
            try {
                // newInstance needs an accessible no-argument constructor; any failure is printed
                // and null returned.
                o = obj.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return o;
    }

    public static Method getMethod(Class<?> obj, String methodName, Class<?>[] param) {
        Method method = null;
        try {
            // Class.getMethod finds only public methods, inherited ones included; a missing method
            // or a null obj gives null.
            method = obj.getMethod(methodName, param);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return method;
    }

    public static String getUrl(String url, Map<String, String> param) {
        try {
            if (param != null) {
                Pattern p = Pattern.compile("\\{([^\\{\\}]+)\\}");
                // The matcher scans the original string, so each {name} anywhere in the URL, query
                // included, is replaced when param has that key.
                Matcher m = p.matcher(url);
                while (m.find()) {
                    String k = m.group(1);
                    if (param.containsKey(k)) {
                        url = url.replace("{" + k + "}", param.get(k));
                        param.remove(k);
                    }
                }
            }

            Map<String, String> map = new HashMap<String, String>();
            URL _u = new URL(url);
            String qs = _u.getQuery();
            if (qs != null) {
                String[] _qs = qs.split("&");
                for (int i = 0; i < _qs.length; i++) {
                    String[] ps = _qs[i].split("=");
                    String k = ps[0];
                    String v = ps.length > 1 ? ps[1] : "";
                    Pattern p = Pattern.compile("\\{([^\\{\\}]+)\\}");
                    Matcher m = p.matcher(v);
                    // A query value still holding a placeholder, because its key was absent from
                    // param, is replaced by an empty string.
                    if (m.find()) {
                        String p1 = m.group(1);
                        v = "";

                        if (param != null && param.containsKey(p1)) {
                            v = param.get(p1);
                            param.remove(p1);
                        }
                    }

                    map.put(k, v);
                }
            }

            // Keys not used by any placeholder are added as extra query pairs.
            if (param != null) {
                for (String k : param.keySet()) {
                    map.put(k, param.get(k));
                }
            }

            // The old query is cut off because every pair is rebuilt from map; the HashMap order
            // means the original pair order is not kept.
            int pos = url.indexOf('?');
            if (pos > 0) {
                url = url.substring(0, pos);
            }

            StringBuffer sb = new StringBuffer(url);
            String s = null;
            for (String k : map.keySet()) {
                // The first pair gets "?", every later pair gets "&".
                s = s == null ? "?" : "&";

                sb.append(s);
                sb.append(k + "=" + map.get(k));
            }

            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Compares dot-separated numeric segments as integers, so "1.10" beats "1.9" and returns 1.
     * When the shared segments are equal the longer string wins: "1.2" vs "1.2.0" gives -1. A
     * non-numeric segment throws NumberFormatException to the caller.
     */
    public static int compareVersion(String a, String b) {
        String[] a1 = a.split("\\.");
        String[] b1 = b.split("\\.");
        int len = a1.length > b1.length ? b1.length : a1.length;
        int c = 0;
        for (int i = 0; i < len; i++) {
            int intA = Integer.parseInt(a1[i]);
            int intB = Integer.parseInt(b1[i]);
            if (intA != intB) {
                c = intA > intB ? 1 : -1;
                break;
            }
        }

        // 如果前面的都相等
        if (c == 0) {
            if (a1.length == b1.length) {
                c = 0;
            } else {
                c = a1.length > b1.length ? 1 : -1;
            }
        }

        return c;
    }

    /**
     * Each path segment is encoded on its own, so '/' separators survive. Empty segments are
     * dropped, so "//" collapses, and a trailing slash is kept. The port appears only when it was
     * given explicitly. Query keys are kept as they are and values are encoded. A pair written as
     * "k=" comes out as "k". The fragment is not carried over. A string that is not a URL comes back as given.
     */
    public static String encodeUrl(String url) {
        StringBuffer sb = null;
        try {
            URL _u = new URL(url);

            sb = new StringBuffer(_u.getProtocol());
            sb.append("://");
            sb.append(_u.getHost());
            // getPort returns -1 when no port was written, which is why the check is greater than
            // zero.
            if (_u.getPort() > 0) {
                sb.append(":").append(_u.getPort());
            }

            // path
            String path = _u.getPath();
            String lastChar = path.endsWith("/") ? "/" : "";
            String[] _p = path.split("/");
            for (String p : _p) {
                if (!p.equals("")) {
                    // URLEncoder uses form encoding, so a space in a segment becomes '+'.
                    sb.append("/").append(URLEncoder.encode(p, "UTF-8"));
                }
            }
            sb.append(lastChar);

            // query
            if (_u.getQuery() != null) {
                sb.append("?");
                String[] _q = _u.getQuery().split("&");
                String _s = null;
                for (String q : _q) {
                    String[] _kv = q.split("=");
                    if (_kv.length >= 1) {
                        String _k = _kv[0];
                        String _v = _kv.length > 1 ? _kv[1] : null;
                        if (_s == null) {
                            _s = "";
                        } else {
                            _s = "&";
                        }

                        sb.append(_s).append(_k);
                        if (_v != null) {
                            sb.append("=").append(URLEncoder.encode(_v, "UTF-8"));
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // sb stays null only when the URL constructor throws, which is how non-URL input comes
        // back unchanged.
        return sb == null ? url : sb.toString();
    }

    public static String getStringFromFile(File file) {
        FileInputStream fs = null;
        BufferedReader reader = null;
        try {
            fs = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(fs, StandardCharsets.UTF_8));
            StringBuffer stringBuffer = new StringBuffer();
            String tmpString = "";
            // readLine drops line terminators, so lines are joined with no separator: a file
            // holding "a\nb" returns "ab".
            while ((tmpString = reader.readLine()) != null) {
                stringBuffer.append(tmpString);
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            Logger.e(TAG, e);
            return null;
        } finally {
            // Both streams are released in finally on success and failure; on error the method
            // returns null after logging.
            StreamUtil.Release(fs);
            StreamUtil.Release(reader);
        }
    }

    /**
     * Masks the trimmed name: 2 characters give the first plus one star, 3 to 6 keep first and
     * last with stars between ("abcd" gives "a**d"), and more than 6 use exactly six stars. One
     * character, or a name of only spaces, gives "".
     */
    public static String protectName(String name) {

        if (TextUtils.isEmpty(name)) {
            return  "";
        } else {

            char[] char_array = name.trim().toCharArray();
            String m = "";
            if (char_array.length == 2) {
                m = char_array[0] + "*";
            }
            if (char_array.length > 2 && char_array.length < 7) {
                String k = "";
                for (int i = 0; i < char_array.length - 2; i++) {
                    k += "*";
                }
                m = char_array[0] +k + char_array[(char_array.length - 1)];
            }
            if (char_array.length > 6) {

                String k = "";
                for (int j = 0; j < 6; j++) {
                    k += "*";
                }
                m = char_array[0] + k + char_array[(char_array.length- 1)];
            }
            return m;
        }
    }

    /**
     * Turns minutes into hour and minute text: 125 gives 2 hours 5 minutes, 120 gives 2 hours
     * only, and negative input gives zero minutes.
     */
    public static String protuctHourMin(int wor){
        String worktime = "";
        if(wor<0)
        {
            return  "0分钟";
        }
        if (wor < 60) {
            worktime = wor + "分钟";
        } else {
            int yus = wor % 60;
            if (yus == 0) {
                worktime = wor / 60 + "小时";
            } else {
                worktime = wor / 60 + "小时" + yus + "分钟";
            }
        }
        return worktime;
    }

    /**
     * Same split as protuctHourMin with a shorter minute unit, but without the negative guard, so
     * -5 comes out as -5 followed by the minute unit.
     */
    public static String protuctHourMined(int wor){
        String worktime = "";
        if (wor < 60) {
            worktime = wor + "分";
        } else {
            int yus = wor % 60;
            if (yus == 0) {
                worktime = wor / 60 + "小时";
            } else {
                worktime = wor / 60 + "小时" + yus + "分";
            }
        }
        return worktime;
    }

    /**
     * Turns seconds into hour, minute and second text: 3725 gives 1, 2 and 5; 60 gives 1 minute 0
     * seconds; values below 60, negatives included, show seconds only.
     */
    public static String protuctMinSecond(int wor){
        String worktime = "";
         if (wor < 60) {
            worktime = wor + "秒";
        } else {
            if(wor>=3600)
            {
                int hour=wor/3600;
                int min=(wor%3600)/60;
                int second=wor%60;
                worktime = hour + " 时 "+min+" 分 " + second + " 秒";
            }else {
                int min=(wor)/60;
                int second=wor%60;
                worktime = min+" 分 " + second + " 秒";
            }

        }
        return worktime;
    }
    /**
     * Same breakdown as the int overload, using long arithmetic for larger second counts.
     */
    public static String protuctMinSecond(long wor){
        String worktime = "";
        if (wor < 60) {
            worktime = wor + "秒";
        } else {
            if(wor>=3600)
            {
                long hour=wor/3600;
                long min=(wor%3600)/60;
                long second=wor%60;
                worktime = hour + " 时 "+min+" 分 " + second + " 秒";
            }else {
                long min=(wor)/60;
                long second=wor%60;
                worktime = min+" 分 " + second + " 秒";
            }

        }
        return worktime;
    }
}
