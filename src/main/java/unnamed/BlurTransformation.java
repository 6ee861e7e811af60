/*
 * Blurs images for Glide. transform shrinks the source by sampling into a pooled ARGB_8888 bitmap,
 * then stackBlur blurs that bitmap in place, and it is returned at the reduced size. stackBlur
 * makes two passes with running window sums: rows go into separate channel arrays, then columns go
 * back into the pixel array. equals, hashCode and updateDiskCacheKey depend only on radius and
 * sampling, so Glide treats transformations with the same pair as the same and caches per pair.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Glide 高斯模糊变换（近似）：先按 sampling 缩小图片，再做半径为 radius 的 Stack Blur。
 * 缩小倍数越大、半径越大越模糊；缩小后计算量也更小。
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "unnamed.BlurTransformation.1";
    private static final Charset CHARSET = Charset.forName("UTF-8");

    public static final int MAX_RADIUS = 25;
    public static final int DEFAULT_DOWN_SAMPLING = 1;

    public final int radius;
    public final int sampling;

    public BlurTransformation(Context context) {
        this(context, MAX_RADIUS, DEFAULT_DOWN_SAMPLING);
    }

    /**
     * @param radius   模糊半径（像素，1-25）
     * @param sampling 缩小倍数（≥1）
     */
    public BlurTransformation(Context context, int radius, int sampling) {
        // Radius is clamped to 1..25 (40 becomes 25, 0 becomes 1), and sampling is raised to at
        // least 1.
        this.radius = Math.max(1, Math.min(MAX_RADIUS, radius));
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Integer division with a 1 px floor: a 1080×1920 source with sampling 4 gives 270×480.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);

        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setDensity(toTransform.getDensity());
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas lets the full-size source, drawn at 0,0, exactly fill the smaller
        // bitmap; the filter flag smooths the shrink.
        canvas.scale(1f / sampling, 1f / sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);
        // Detaches the canvas before stackBlur rewrites the bitmap's pixels.
        canvas.setBitmap(null);

        stackBlur(bitmap, radius);
        return bitmap;
    }

    /**
     * Stack Blur（Mario Klingemann），就地模糊一张可修改的 ARGB_8888 图片
     */
    public static void stackBlur(Bitmap bitmap, int radius) {
        if (radius < 1) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Row-major copy, so pixel (x, y) sits at index y·w + x.
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);

        int wm = w - 1;
        int hm = h - 1;
        int wh = w * h;
        // Window width; radius 2 covers 5 pixels.
        int div = radius + radius + 1;

        int[] r = new int[wh];
        int[] g = new int[wh];
        int[] b = new int[wh];
        int[] a = new int[wh];
        int x, y, i, yp, yi, yw;
        // Caches where the entering pixel lies: per column in the row pass, per row in the column
        // pass. It is filled only on the first row or column and reused after.
        int[] vmin = new int[Math.max(w, h)];

        // Each window pixel is weighted by radius + 1 − distance, so radius 2 gives weights
        // 1,2,3,2,1 summing to 9 = ((5 + 1) / 2)². dv turns a weighted sum into its average by
        // lookup, and 256 × divsum entries cover the largest sum, 255 × divsum.
        int divsum = (div + 1) >> 1;
        divsum *= divsum;
        int[] dv = new int[256 * divsum];
        for (i = 0; i < 256 * divsum; i++) {
            dv[i] = (i / divsum);
        }

        yw = yi = 0;

        // Ring buffer of the div pixels now in the window, with one r, g, b, a slot each.
        int[][] stack = new int[div][4];
        int stackpointer;
        int stackstart;
        int[] sir;
        int r1 = radius + 1;
        // Window sums per channel (r, g, b, a): weighted, of the outgoing half and of the incoming half.
        int[] sum = new int[4];
        int[] outsum = new int[4];
        int[] insum = new int[4];

        for (y = 0; y < h; y++) {
            clear(sum, outsum, insum);
            // Primes the window for the row's first pixel. Offsets left of the edge repeat pixel
            // 0, and the centre gets weight r1. Pixels at or left of the centre count as leaving,
            // those to its right as entering.
            for (i = -radius; i <= radius; i++) {
                sir = stack[i + radius];
                unpack(pix[yi + Math.min(wm, Math.max(i, 0))], sir);
                addWeighted(sum, sir, r1 - Math.abs(i));
                add(i > 0 ? insum : outsum, sir);
            }
            stackpointer = radius;

            for (x = 0; x < w; x++) {
                r[yi] = dv[sum[0]];
                g[yi] = dv[sum[1]];
                b[yi] = dv[sum[2]];
                a[yi] = dv[sum[3]];

                // Slides one step right: the whole leaving half drops one weight level, then the
                // oldest pixel leaves outsum and its ring slot is reused for the pixel entering on
                // the right.
                subtract(sum, outsum);
                stackstart = stackpointer - radius + div;
                sir = stack[stackstart % div];
                subtract(outsum, sir);

                if (y == 0) {
                    // Clamps at the right edge: w = 10, radius 3, x = 8 gives min(12, 9) = 9.
                    vmin[x] = Math.min(x + radius + 1, wm);
                }
                unpack(pix[yw + vmin[x]], sir);

                // The entering half gains one weight level, then the pixel reaching the centre
                // moves from insum to outsum.
                add(insum, sir);
                add(sum, insum);
                stackpointer = (stackpointer + 1) % div;
                sir = stack[(stackpointer) % div];
                add(outsum, sir);
                subtract(insum, sir);

                yi++;
            }
            yw += w;
        }
        // The column pass reads the row results from r, g, b, a and writes finished pixels back
        // into pix.
        for (x = 0; x < w; x++) {
            clear(sum, outsum, insum);
            yp = -radius * w;
            for (i = -radius; i <= radius; i++) {
                yi = Math.max(0, yp) + x;
                sir = stack[i + radius];
                load(sir, r, g, b, a, yi);
                addWeighted(sum, sir, r1 - Math.abs(i));
                add(i > 0 ? insum : outsum, sir);

                // Stops advancing at the last row, so for h = 2 and radius 3 the offsets 1 to 3
                // all read row 1; max(0, yp) likewise repeats row 0 above the top.
                if (i < hm) {
                    yp += w;
                }
            }
            yi = x;
            stackpointer = radius;
            for (y = 0; y < h; y++) {
                // Repacks as alpha, red, green and blue in bits 24, 16, 8 and 0.
                pix[yi] = (dv[sum[3]] << 24) | (dv[sum[0]] << 16) | (dv[sum[1]] << 8) | dv[sum[2]];

                subtract(sum, outsum);
                stackstart = stackpointer - radius + div;
                sir = stack[stackstart % div];
                subtract(outsum, sir);

                if (x == 0) {
                    // Stored as a row offset, already multiplied by w.
                    vmin[y] = Math.min(y + r1, hm) * w;
                }
                load(sir, r, g, b, a, x + vmin[y]);

                add(insum, sir);
                add(sum, insum);
                stackpointer = (stackpointer + 1) % div;
                sir = stack[stackpointer];
                add(outsum, sir);
                subtract(insum, sir);

                yi += w;
            }
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
    }

    /**
     * Zeroes the sums before each row or column so no totals carry over.
     */
    private static void clear(int[]... sums) {
        for (int[] sum : sums) {
            Arrays.fill(sum, 0);
        }
    }

    /** Splits an ARGB pixel into sir as r, g, b, a. */
    private static void unpack(int p, int[] sir) {
        sir[0] = (p & 0xff0000) >> 16;
        sir[1] = (p & 0x00ff00) >> 8;
        sir[2] = (p & 0x0000ff);
        // The unsigned shift keeps alpha in 0..255 even though alpha occupies the int's sign bit.
        sir[3] = (p >>> 24);
    }

    private static void load(int[] sir, int[] r, int[] g, int[] b, int[] a, int index) {
        sir[0] = r[index];
        sir[1] = g[index];
        sir[2] = b[index];
        sir[3] = a[index];
    }

    private static void add(int[] sum, int[] sir) {
        for (int c = 0; c < 4; c++) {
            sum[c] += sir[c];
        }
    }

    private static void subtract(int[] sum, int[] sir) {
        for (int c = 0; c < 4; c++) {
            sum[c] -= sir[c];
        }
    }

    private static void addWeighted(int[] sum, int[] sir, int weight) {
        for (int c = 0; c < 4; c++) {
            sum[c] += sir[c] * weight;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation
                && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields equals compares, so equal transformations hash alike; radius 25
        // with sampling 1 adds 25010 to the ID's hash.
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Feeds ID, radius and sampling into Glide's disk cache key, so cached results are looked
        // up per parameter pair, and a new ID value misses earlier entries.
        messageDigest.update((ID + radius + sampling).getBytes(CHARSET));
    }

    @Override
    public String toString() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }
}
