/*
 * Provides bitmap helpers, a parser that splits rich-text HTML into image sources, quoted anchor
 * values and plain text, and a routine that rewrites img tags with new sources. Parsing runs as a
 * chain in which initImage collects img src values and turns each tag into a newline, initLinks
 * does the same for anchors, and initContent collapses the result into trimmed text. Each step
 * fills one field of the Rich result. The async getRich runs that chain off the UI thread and
 * hands the result to the listener in onPostExecute.
 */
package cn.com.jalmevan.widget.richeditor.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import cn.com.jalmevan.utils.DevUtils;
import cn.com.jalmevan.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RichUtils {


    /**
     * Every matched img and anchor tag is replaced by this newline, and initContent later merges
     * the runs.
     */
    private static String replace = "\n";
    private static Pattern img = Pattern
        .compile("<img[^>]*src\\s*=\\s*\"([^\"]*)\"[^>]*>");
    private static Pattern link = Pattern.compile("<a[^>]+>[^<]*</a>");
    private static Pattern empty = Pattern.compile("\n+");

    private RichUtils() throws InstantiationException {
        throw new InstantiationException("This class is not for instantiation");
    }

    public static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument is ignored, and NO_WRAP yields one line without
        // breaks.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }

    public static Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            int width = drawable.getIntrinsicWidth();
            // Drawables without intrinsic size report -1, and the 1-pixel minimum keeps
            // createBitmap from rejecting zero or negative sizes.
            width = width > 0 ? width : 1;
            int height = drawable.getIntrinsicHeight();
            height = height > 0 ? height : 1;
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }

        return bitmap;
    }

    public static Bitmap decodeResource(Context context, int id) {
        return BitmapFactory.decodeResource(context.getResources(), id);
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static void getRich(final String content, final RichParseListener listener) {

        AsyncTask<Void, Void, Rich> analyseTask = new AsyncTask<Void, Void, Rich>() {

            @Override
            protected void onPostExecute(@NonNull Rich rich) {
                if (null != listener) {
                    listener.onParseSucess(rich);
                }
            }

            @Override
            protected Rich doInBackground(Void... voids) {
                return getRich(content);
            }
        };
        // Each call creates its own single-thread executor, so separate parses do not queue behind
        // one another.
        analyseTask.executeOnExecutor(Executors.newSingleThreadExecutor());
    }

    /**
     * Runs the whole parse synchronously on the calling thread, and content must be non-null
     * because it feeds the matcher directly.
     */
    public static Rich getRich(String content) {
        Rich rich = new Rich();
        initImage(rich, content);
        return rich;
    }

    private static void initImage(Rich rich, String content) {
        Matcher matcher = img.matcher(content);
        List<String> images = new ArrayList<>();
        while (matcher.find()) {
            // Takes the quoted src value, e.g. <img alt="x" src="a.png"> gives a.png.
            images.add(matcher.group(1));
        }
        rich.setImgs(images);
        // replaceAll resets the matcher and swaps every img tag for a newline, so link parsing
        // sees text without images.
        initLinks(rich, matcher.replaceAll(replace));
    }

    private static void initLinks(Rich rich, String content) {
        Matcher matcher = link.matcher(content);
        List<String> links = new ArrayList<>();
        while (matcher.find()) {
            int ss = matcher.start();
            int se = matcher.end();
            String anchor = content.substring(ss, se);
            // The match begins with "<", so url is a prefix of anchor and quote positions found in
            // url index anchor directly.
            int start = anchor.indexOf("<");
            // For <a href="u">t</a>, end is 12 and url is <a href="u">. Its quotes sit at 8 and
            // 10, so start becomes 9, end becomes 10, and the first quoted attribute value u is
            // kept.
            int end = anchor.indexOf(">", start + 1) + 1;
            String url = anchor.substring(start, end);
            start = url.indexOf("\"") + 1;
            end = url.indexOf("\"", start + 1);
            links.add(anchor.substring(start, end));
        }
        rich.setLinks(links);
        initContent(rich, matcher.replaceAll(replace));
    }

    private static void initContent(Rich rich, String content) {
        Matcher matcher = empty.matcher(content);
        // Runs of newlines become one, br tags become newlines, and multiline mode then drops
        // lines holding only whitespace.
        content = matcher.replaceAll(replace).replaceAll("<br>", "\n").replaceAll("(?m)^\\s*$\n",
            "");
        while (content.endsWith("\n")) {
            content = content.substring(0, content.length() - 1);
        }
        LogUtils.i("zxj", "content：" + content);
        rich.setContent(content);
    }

    /**
     * Works only when both lists are non-null and equal in size, with oldList checked for size
     * alone. It rewrites img tags in order, turning the nth match into <img src="newList[n]"> and
     * dropping its other attributes. Otherwise content is returned unchanged.
     */
    public static String replace(List<String> newList, List<String> oldList, String content) {

        if (newList != null && oldList != null && newList.size() == oldList.size()) {
            int count = 0;
            int diff = 0;
            int size = newList.size();
            // The matcher scans the original string while content is rebuilt, so each match offset
            // is shifted by diff, the sum of the length changes so far.
            Matcher matcher = RichUtils.img.matcher(content);

            while (matcher.find() && size > count) {
                int start = matcher.start() + diff;
                int end = matcher.end() + diff;
                String substring = content.substring(start, end);

                //计算替换误差值
                String url = "<img src=\"" + newList.get(count++) + "\">";
                // Replacing a 20-character tag with a 15-character one gives -5, so later matches
                // shift back by 5.
                int nOffSet = url.length() - substring.length();
                diff += (nOffSet);

                String pre = content.substring(0, start);
                String extra = content.substring(end, content.length());
                content = pre + url + extra;

            }
            // Only one trailing <br><br> pair is cut.
            if (content.endsWith("<br><br>")) {
                content = content.substring(0, content.length() - "<br><br>".length());
            }
            LogUtils.i("zxj", "替换后：" + content);
        }
        return content;
    }

    /**
     * Returns the part after the dot only when the url has exactly one dot. For example, a.png
     * gives png, while x.y.png or a name without a dot falls back to jpg.
     */
    static String getSuffix(String url) {
        if (url != null) {
            String[] arr = url.split("\\.");
            if (arr.length == 2) {
                return arr[1];
            }
        }
        return "jpg";
    }

    static String getHUAWEI() {
        String model = DevUtils.getDevModel();
        // Yields a double-quote for models starting with the tested prefix and an empty string
        // otherwise, including for a null or empty model.
        return !TextUtils.isEmpty(model) && model.startsWith("HUAWEI") ? "\"" : "";
    }


}
