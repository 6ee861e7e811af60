/*
 * Stateless static helpers used across the app: DecimalFormat and BigDecimal number formatting,
 * span builders for TextView text, URL encoding and query-string building or parsing,
 * visible-range math for a StaggeredGridLayoutManager, app cache sizing and deletion, and reading
 * JSON from assets. The methods share no fields, so they can be called in any order, and each
 * format call builds its own DecimalFormat. Several methods chain internally:
 * findRangeStaggeredGrid feeds mergeBounds, getTotalCacheSize walks folders with getFolderSize and
 * renders the total with getFormatSize, and the clear methods recurse through deleteDir.
 * getJSONObject parses what getJson reads. isAvailableComment logs and shows a toast as well as
 * returning its verdict.
 */
package com.belraren.common.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import anet.channel.util.StringUtils;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belraren.common.widget.RoundBackgroundColorSpan;
import com.belraren.net.http.utils.LogUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.sdk.util.DateFormatUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：字符串类
 */
public class StringUtil {

    /**
     * Asks the layout manager for the last visible position of each span, writing into a two-slot
     * array, then returns the largest of them through findMax.
     */
    public static int findMaxLastPosition(StaggeredGridLayoutManager layoutManager) {
        int[] last = new int[2];
        layoutManager.findLastVisibleItemPositions(last);
        return findMax(last);
    }

    /**
     * Linear scan seeded with the first element, so the array must hold at least one value; for
     * {4, 9, 7} the result is 9.
     */
    public static int findMax(int[] last) {
        int max = last[0];
        for (int value : last) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * 将数据进行格式化
     */
    public static String formatDoubleWithInteger(double value) {
        // Rounds to a whole number with DecimalFormat's default HALF_EVEN mode and no grouping:
        // 2.5 gives "2", 3.5 gives "4", 12345.6 gives "12346".
        DecimalFormat d = new DecimalFormat("######0");
        return d.format(value);
    }

    /**
     * 合并 StaggeredGridLayoutManager 的行，或列的边界
     *
     * @param start 每一列或者行开始的边界
     * @param end   每一列或者行结束的边界
     * @return 整个 StaggeredGridLayoutManager 显示区域的边界
     */
    public static int[] mergeBounds(int[] start, int[] end) {
        // The visible range runs from the smallest first position to the largest last position
        // across all spans. For start {3, 1} and end {7, 9} the result is {1, 9}. Both arrays need
        // at least one element, and their lengths may differ.
        int startValue = start[0];
        int endValue = end[0];
        for (int i = 1; i < start.length; i++) {
            if (startValue > start[i]) {
                startValue = start[i];
            }
        }
        for (int i = 1; i < end.length; i++) {
            if (endValue < end[i]) {
                endValue = end[i];
            }
        }
        return new int[]{startValue, endValue};
    }

    /**
     * 找出 StaggeredGridLayoutManager 的显示区域的范围
     *
     * @return 第一位是位置最小值，第二位是最大值
     */
    public static int[] findRangeStaggeredGrid(StaggeredGridLayoutManager layoutManager) {
        // Both arrays are sized to the span count because the layout manager writes one position
        // per span into them.
        int[] start = new int[layoutManager.getSpanCount()];
        int[] end = new int[layoutManager.getSpanCount()];

        layoutManager.findFirstVisibleItemPositions(start);
        layoutManager.findLastVisibleItemPositions(end);

        return mergeBounds(start, end);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 指定位数
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 将数据进行格式化
     */
    public static String formatDoubleOnePoint(double value) {
        // Exactly one decimal with HALF_EVEN rounding: 3.14 gives "3.1", 2 gives "2.0".
        DecimalFormat d = new DecimalFormat("######0.0");
        return d.format(value);
    }

    public static String formatDoubleOnePoint2(double value) {
        // One mandatory and one optional decimal: 2 gives "2.0", 1.5 gives "1.5", 1.234 gives
        // "1.23".
        DecimalFormat d = new DecimalFormat("######0.0#");
        return d.format(value);
    }

    /**
     * 去零
     */
    public static String formatDoubleOnePoint3(double value) {
        // Up to two decimals with trailing zeros dropped. FLOOR rounds toward negative infinity,
        // so 1.239 gives "1.23", 2.10 gives "2.1", 3.0 gives "3", and -1.231 gives "-1.24".
        DecimalFormat d = new DecimalFormat("######0.##");
        d.setRoundingMode(RoundingMode.FLOOR);
        return d.format(value);
    }

    public static String formatDouble(String value) {
        // Parses with Double.valueOf, so null throws NullPointerException and non-numeric text
        // throws NumberFormatException; otherwise it formats like formatDoubleOnePoint.
        DecimalFormat d = new DecimalFormat("######0.0");
        return d.format(Double.valueOf(value));
    }

    public static String getLeftTimeInt(long value) {
        // Uses the same strict thresholds as getLeftTimeUint, so the number and its unit always
        // agree. The input is treated as seconds and truncated: 7199 gives "1" (hours), exactly
        // 3600 gives "60" (minutes), and exactly 60 gives "60" (seconds).
        if (value > 3600) {// 剩余小时
            return String.valueOf((int) (value / 3600));
        } else if (value > 60) {// 剩余分钟
            return String.valueOf((int) (value / 60));
        } else {// 剩余秒
            return value + "";
        }
    }

    public static String getLeftTimeUint(long value) {
        // Returns the hour, minute or second unit for whichever branch getLeftTimeInt takes on the
        // same value.
        if (value > 3600) {// 剩余小时
            return "小时";
        } else if (value > 60) {// 剩余分钟
            return "分钟";
        } else {// 剩余秒
            return "秒";
        }
    }

    /**
     * 千位隔位添加
     */
    public static String formatNumEachThreeWithPoint(long value) {
        // Groups thousands with commas and shows no decimals: 1234567 gives "1,234,567".
        DecimalFormat format = new DecimalFormat("#,###");
        return format.format(value);
    }

    /**
     * 大于等于万时以w为单位显示
     */
    public static String formatIntegerNum2TenThousand(int value) {
        return formatIntegerNum2TenThousand(value, true);
    }

    public static String formatIntegerNum2TenThousand(int num, boolean isPoint) {
        // Values below 10000 are shown in full with grouping; this includes every negative value.
        // For example, 9876 gives "9,876".
        if (num < 10000) {
            DecimalFormat d = new DecimalFormat("#,###");
            return d.format(num);
        }
        // valueOf(num, 4) treats num as an unscaled value with scale 4, which divides it by 10000
        // exactly: 123456 becomes 12.3456.
        BigDecimal f = BigDecimal.valueOf(num, 4);
        String result = null;
        // FLOOR truncates instead of rounding: 123456 gives "12.34w" with isPoint and "12.3w"
        // without, and 10000 gives "1.00w" or "1.0w".
        DecimalFormat decimalFormat = new DecimalFormat(isPoint ? "#,###.00" : "#,###.0");
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
        result = decimalFormat.format(f);
        return result + "w";
    }

    public static String formatNumEachThreeWithPoint(double value) {
        // Always two decimals, with grouping: 1234.5 gives "1,234.50", 0.5 gives "0.50".
        DecimalFormat format = new DecimalFormat("###,##0.00");
        return format.format(value);
    }

    public static String formatNumEachThreeWithPoint2(double value) {
        // Whole number with grouping and HALF_EVEN rounding: 1234.5 gives "1,234", 1235.5 gives
        // "1,236".
        DecimalFormat format = new DecimalFormat("#,##0");
        return format.format(value);
    }

    public static String autoSplit(String content, int length) {

        StringBuffer buff = new StringBuffer();
        // Inserts a newline before every index that is a positive multiple of length, so "abcdefg"
        // with 3 gives "abc\ndef\ng". length must be positive: for content longer than one
        // character, i % 0 throws ArithmeticException.
        for (int i = 0; i < content.length(); i++) {
            if (i > 0) {
                if (i % length == 0) {
                    buff.append("\n");
                }
            }
            buff.append(content.charAt(i));
        }
        return buff.toString();
    }

    public static SpannableString getTagSpanAdv(String imageText, String title, @ColorInt int backgroundColor, @ColorInt int textColor, int topPadding) {//带背景色的文字
        // The space joins tag and title. Only indices 0 to imageText.length() get the rounded
        // background span, leaving the space and the title unstyled. topPadding and the fixed 4
        // and 25 are dp values converted to pixels before the span receives them.
        String originText = String.format("%s %s", imageText, title);
        SpannableString spanStr = new SpannableString(originText);
        spanStr.setSpan(new RoundBackgroundColorSpan(DensityUtil.dp2px(topPadding), 0, DensityUtil.dp2px(4),
                textColor, backgroundColor, false, DensityUtil.dp2px(25)), 0,
                imageText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * 对信息进行URL编码
     */
    public static String encodeString(@NonNull String params) {
        // Null or empty input yields "". Otherwise the text is UTF-8 form-encoded, so a space
        // becomes "+" and "&" becomes "%26". If encoding fails, the original text is returned
        // unencoded.
        if (TextUtils.isEmpty(params)) {
            return "";
        }
        try {
            return URLEncoder.encode(params, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Fewer than 11 characters are returned as is. For "13812345678" the run at index 3 to 6,
     * "1234", becomes " **** ", giving "138 **** 5678". Only that position is masked, even when
     * the run occurs elsewhere.
     */
    public static String changePhoneWithStar(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            return phone;
        }
        String center = phone.substring(3, 7);
        return phone.substring(0, 3) + " **** " + phone.substring(7);
    }

    /**
     * 校验手机号
     */
    public static boolean matchesPhone(String mobiles) {
        //手机号验证
        String strPattern = "[1]\\d{10}";
        // String.matches must match the whole input, so this accepts exactly 11 digits starting
        // with 1. Null input throws NullPointerException.
        return mobiles.matches(strPattern);
    }

    /**
     * 对值进行URL编码
     */
    public static Map<String, String> encodeMapValue(Map<String, String> map) {
        // Builds a new map and leaves the argument unchanged. Entries with an empty key or value
        // are dropped, and only values are URL-encoded, so {"q": "a b", "x": ""} becomes {"q":
        // "a+b"}.
        Map<String, String> hashMap = new HashMap<>();
        for (Map.Entry<String, String> m : map.entrySet()) {
            if (TextUtils.isEmpty(m.getKey()) || TextUtils.isEmpty(m.getValue())) {
                continue;
            }
            try {
                hashMap.put(m.getKey(), URLEncoder.encode(m.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return hashMap;
    }

    /**
     * 裁剪字符
     */
    public static String replaceStringEnd(int length, String title) {
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        // Keeps the first length characters and appends "...", so the result is three characters
        // longer than length: "abcdef" with 4 gives "abcd...".
        if (title.length() > length) {
            return title.substring(0, length) + "...";
        }
        return title;
    }
    ///////////////////////////////////////////////////////////////////////////
    // 设置字体色
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 设置字体颜色
     */
    public static SpannableString getColorSpan(String originText, int start, int end, @ColorInt int fontColor) {
        SpannableString spannableString = new SpannableString(originText);
        // Indices follow Spannable rules with an exclusive end; bounds that are out of range or
        // reversed make setSpan throw IndexOutOfBoundsException.
        spannableString.setSpan(new ForegroundColorSpan(fontColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString getColorSpan(String originText, int start, int end,int start1, int end1, @ColorInt int fontColor) {
        SpannableString spannableString = new SpannableString(originText);
        // Each range gets its own span object in the same color, because attaching one span
        // instance twice only moves it to the latest range.
        spannableString.setSpan(new ForegroundColorSpan(fontColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(fontColor), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 插入image,返回span
     */
    public static SpannableString getImageSpan(Context mContext, String originText, @DrawableRes int resID, int start, int end) {
        // A leading space is added so the image can cover it. start and end index into this padded
        // string, so 0 and 1 cover just the added space.
        String spanStr = " " + originText;
        SpannableString spannableString = new SpannableString(spanStr);
        spannableString.setSpan(new CenterImgSpan(mContext, resID),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 匹配评论内容 1、判断评论字数是否过少 2、判断是不是纯数字
     */
    public static boolean isAvailableComment(String content) {
        boolean isCanCommit;
        //若评论字数小于2，不能评论
        if (content == null || content.length() < 2) {
            LogUtils.i("zjz", "文字长度过小");
            isCanCommit = false;
        } else if (isNumeric(content)) {//若纯数字，不能评论
            LogUtils.i("zjz", "纯数字");
            isCanCommit = false;
        } else {//其他情况可以评论
            isCanCommit = true;
        }
        //若评论被驳回，需提示用户相关信息
        if (!isCanCommit) {
            ToastUtils.showShort("内容评论过于简单，请编辑后重试");
        } else {
            ToastUtils.showShort("评论成功，稍后为您展示");
        }
        return isCanCommit;
    }

    public static boolean isNumeric(String str) {

        //对于空字符串或者null字符串，返回true
        if(TextUtils.isEmpty(str)) return true;

        // Only ASCII 0 to 9 count as digits, so "-1", "1.5" and full-width digits return false.
        for(char c : str.toCharArray()){
            if(c < '0' || c > '9'){
                return false;
            }
        }
        return true;
    }

    public static boolean isInteger(String input) {
        // Accepts an optional sign followed by zero or more digits, so "", "+" and "-12" all match
        // while "1.0" does not. Null throws NullPointerException from matcher.
        Matcher mer = Pattern.compile("^[-\\+]?[\\d]*$").matcher(input);
        return mer.matches();
    }

    public static Map<String, String> getParameters(String url) {
        Map<String, String> map = new HashMap<String, String>();
        if (url == null || "".equals(url.trim())) {
            return map;
        }

        // Exactly one "?" must be present, with a non-blank query after it; "a?b?c" and "a?" both
        // give an empty map.
        String[] urlPart = url.split("[?]");
        if (urlPart.length != 2 || "".equals(urlPart[1].trim())) {
            return map;
        }

        String[] params = urlPart[1].split("&");
        if (params == null || params.length == 0) {
            return map;
        }

        for (int i = 0; i < params.length; ++i) {
            // Pieces without "=" are skipped. "k=" splits to one element and maps k to "". "=v"
            // has a blank key and is skipped. "k=v=w" splits into three parts and is ignored.
            // Values are not URL-decoded, and a repeated key keeps its last value.
            if (params[i] == null || params[i].trim().contains("=") == false) {
                continue;
            }

            String[] param = params[i].split("=");
            if (param.length == 1) {
                map.put(param[0], "");
            } else if (param.length == 2) {
                if ("".equals(param[0].trim())) {
                    continue;
                }
                map.put(param[0], param[1]);
            }
        }

        return map;
    }

    /**
     * 得到缓存所占大小
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        // Sums the internal cache and files directories, plus the external cache when external
        // storage is mounted. A null directory counts as 0 because getFolderSize catches the
        // resulting exception.
        long cacheSize = getFolderSize(context.getCacheDir());

        cacheSize += getFolderSize(context.getFilesDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    // 获取文件夹大小
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            // listFiles returns null for a non-directory or unreadable folder. The exception this
            // causes is caught and the size counted so far is returned, so a plain file passed in
            // counts as 0.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return size;
    }

    public static String getFormatSize(double size) {
        // Converts bytes in steps of 1024 with two decimals rounded HALF_UP; fewer than 1024 bytes
        // gives "0K". For example, 1536 gives "1.50KB" and 5242880 gives "5.00MB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Double.toString supplies the shortest decimal text of the double, so rounding works
            // on that text rather than on the exact binary value.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    // 清除所有缓存
    public static void clearAllCache(Context context) {
        // 清除缓存
        if (context.getCacheDir() != null) {
            // Each directory is deleted with all its contents, the directory itself included.
            deleteDir(context.getCacheDir());
        }

        // 清除file下面的文件
        if (context.getFilesDir() != null) {
            deleteDir(context.getFilesDir());
        }
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // Either external directory can be null, and deleteDir answers null by returning false
            // without deleting anything.
            deleteDir(context.getExternalCacheDir());// 删除外部缓存
            deleteDir(context.getExternalFilesDir(null));// 删除外部文件
        }
    }

    public static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }

        // Depth-first: children are removed before their parent. The first child that fails to
        // delete stops the walk and returns false, leaving later siblings in place.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // 目录此时为空，可以删除
        return dir.delete();
    }

    // 清除外部缓存
    public static void clearExternalCache(Context context) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    public static String replaceSpecialSymbol(String cash) {
        if (StringUtils.isNotBlank(cash)) {
            // Keeps only digits and dots: "¥1,234.50" gives "1234.50", and several dots survive,
            // as in "1.2.3". Null or blank input is returned unchanged.
            cash = cash.replaceAll("[^0-9\\.]","");

        }
        return cash;
    }

    //添加基础统计参数
    public static String getCommonParmsUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // The common parameters come from SignUtil. "t" is the current date from
            // DateFormatUtils, and the carrier name is added, URL-encoded, only when one is
            // present.
            Map<String, String> params = SignUtil.getCommonParams(new HashMap<>(), false);
            params.put("t", DateFormatUtils.formatDate(new Date()));
            if (!TextUtils.isEmpty(PhoneUtils.getSimOperatorByMnc())) {
                params.put("s_carrier", StringUtil.encodeString(PhoneUtils.getSimOperatorByMnc()));
            }
            StringBuilder builder = new StringBuilder();
            // Without "?" the url gains "?k=v&"; with "?" it gains "&k=v&&", because another "&"
            // is appended at the end. Empty values are skipped, and all values except the carrier
            // are appended as they are.
            if (url.contains("?")) {
                builder.append("&");
            }
            for (String key : params.keySet()) {
                if (!TextUtils.isEmpty(params.get(key))) {
                    builder.append(key).append("=").append(params.get(key)).append("&");
                }
            }
            if (url.contains("?")) {
                url += builder.append("&");
            } else {
                url += "?" + builder;
            }
        }
        return url;
    }

    public static String getPostParam(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        // Every key is written, even one with an empty value, which gives "k=". Non-empty values
        // are UTF-8 encoded but keys are not, so {a: "1 2", b: ""} yields "a=1+2&b=" in the map's
        // iteration order.
        for (String key : params.keySet()) {
            builder.append(key).append("=");
            try {
                if (!TextUtils.isEmpty(params.get(key))){
                    builder.append(URLEncoder.encode(params.get(key), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            builder.append("&");
        }
        String str = builder.toString();
        // An empty map returns "" here; otherwise dropping the last character removes the trailing
        // "&".
        if (str.isEmpty()) {
            return str;
        }
        return str.substring(0, str.length() - 1);
    }

    public static String getInterfaceName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Returns everything after the last "/", or the whole string when there is no "/". A query
        // stays attached, so "x/api/list?p=1" gives "list?p=1".
        return url.substring(url.lastIndexOf("/") + 1);
    }
    /**
     * 将HTML的格式转换成我们可戳的格式
     */
    public static CharSequence getClickableHtml(String htmlContent) {
        if (android.text.TextUtils.isEmpty(htmlContent)) {
            return "";
        }
        // Html.fromHtml turns the markup into styled spans, including URLSpan for links; copying
        // them into a SpannableStringBuilder gives editable text.
        Spanned spannedText = Html.fromHtml(htmlContent);
        return new SpannableStringBuilder(spannedText);
    }

    /**
     * 解析JSON文件
     */
    public static JSONObject getJSONObject(String fileName, Context context){
        JSONObject object =null;
        try {
            // getJson returns "" when the asset cannot be read, and JSONObject rejects that with a
            // JSONException, so a missing file and bad JSON both yield null.
            object = new JSONObject(getJson(fileName,context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                // readLine strips line breaks, so lines are joined with no separator.
                // Try-with-resources closes the reader even when reading fails.
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    public static String getJsonValueByKey(String key , String debug){
        if (TextUtils.isEmpty(debug) || TextUtils.isEmpty(key)){
            return "";
        }
        StringBuilder ids = new StringBuilder();
        // The lookbehind anchors on the exact text "key":" and the lazy match stops at the next
        // quote, matching case-insensitively. For key id and {"id":"a1","x":{"id":"b2"}} the
        // result is "a1|b2". A space after the colon or an unquoted value such as "id":5 is not
        // matched.
        String regex = ("(?<=(\""+key+"\":\")).*?(?=(\"))");
        Pattern p = Pattern.compile(regex,Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(debug);
        while (m.find()) {
            ids.append(m.group().replace(key+"=",""));
            ids.append("|");
        }
        String idStr = ids.toString();
        // Trims the "|" added after the last match; when nothing matched the result is "".
        idStr = idStr.length() > 0 ?idStr.substring(0,idStr.length() -1):idStr;
        LogUtils.i("utils","ids="+idStr);

        return idStr;

    }


    public static String formatDouble(double value) {
        DecimalFormat df = new DecimalFormat("######0.0#");
        // DOWN truncates toward zero, unlike the FLOOR mode of formatDoubleOnePoint3: 1.239 gives
        // "1.23", -1.239 gives "-1.23", and 2 gives "2.0".
        df.setRoundingMode(RoundingMode.DOWN);
        return df.format(value);
    }
}
