/*
 * Base adapter for list views that holds a list of items and builds each row through a
 * BaseViewHolder from the subclass, plus helpers that fill row views and do nothing when a view is
 * null. getView reuses a recycled row's holder from its tag, or asks the subclass for a new holder
 * and tags its view with it, then calls setItem for the position before returning the holder's
 * view. setList and setListContent refill the held list in place and refresh the list view. The
 * text, time and image helpers turn raw strings and timestamps into displayed values, and
 * loadImage picks a loader from a size parsed out of the URL.
 */
package cn.com.jalmevan.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.utils.LoadImgUtils;
import cn.com.jalmevan.utils.TextViewClickUtils;
import cn.com.comlibs.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/*
 * baseListAdapter
 * 基本数据操作
 */

public abstract class BaseListAdapter<T> extends BaseAdapter {

    /**
     * 数据
     */
    protected List<T> list;
    /**
     * 上下文
     */
    protected Context context;

    /**
     * 用于加载条目布局
     */
    protected LayoutInflater mInflater;
    /**
     * 方便提高查找View的性能
     */
    protected SparseArray<View> views;


    /**
     * The list passed in is kept as it is, not copied, so later setList, setListContent and remove
     * calls change the caller's list too.
     */
    public BaseListAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
        views = new SparseArray<>();
    }

    public void setList(List<T> list) {
        if (this.list != null) {
            if (list != null) {
                // Copying first matters when the argument is the same object as this.list:
                // clearing it before addAll would otherwise empty the source and leave the adapter
                // empty.
                List<T> temp = new ArrayList<>();
                temp.addAll(list);
                this.list.clear();
                this.list.addAll(temp);
            } else {
                // A null argument empties the held list but keeps the object, unlike
                // setListContent, which drops to a null list.
                this.list.clear();
            }
        } else {
            this.list = list;
        }

        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Out-of-range or negative positions are ignored, and no refresh happens.
        if (list != null && list.size() > position && position > -1) {
            list.remove(position);
            notifyDataSetChanged();
        }
    }

    public void setListContent(List<T> list) {
        if (list != null) {
            if (this.list != null) {

                List<T> temp = new ArrayList<>();
                temp.addAll(list);
                this.list.clear();
                this.list.addAll(temp);
            } else {
                this.list = list;
            }
        } else {
            // Here a null argument replaces the held list with null; getCount then reports 0 and
            // getItem returns null.
            this.list = list;
        }
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // Returns null rather than throwing for positions outside 0 to size-1, or when no list is
        // held.
        return list != null && position > -1 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /*
     *  获取条目布局Id
     */
    protected abstract int getItemLayoutId();

    /**
     * adapter设置数据，需重写
     */
    protected abstract void setItem(BaseViewHolder holder, int pos);

    /**
     * 获取ViewHolder，需重写
     */
    protected abstract BaseViewHolder getViewHolder();


    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // The holder comes either from the recycled row's tag or from a freshly built row, and
        // setItem fills it before the row goes back to the list.
        BaseViewHolder holder = getViewHolder(convertView);

        if (holder != null) {
            setItem(holder, pos);
            return holder.getView(parent);
        } else {
            return null;
        }
    }

    private BaseViewHolder getViewHolder(View convertView) {
        View view = null;
        BaseViewHolder holder;
        if (convertView == null) {
            // New rows are built by the subclass; tagging the holder's view is what lets the
            // recycled branch below find the holder again through getTag.
            holder = getViewHolder();
            if (holder != null)
                view = holder.getView();
            if (view != null)
                view.setTag(holder);
        } else {
            // A recycled row is expected to carry a BaseViewHolder tag; a null tag yields a null
            // holder and so a null row, and any other tag type throws ClassCastException.
            holder = (BaseViewHolder) convertView.getTag();
        }
        return holder;
    }


    /**
     * Collapses the row to full width and 1 pixel tall, then sets it GONE; setItemVisible
     * restores wrap-content height.
     */
    protected void setItemGone(View convertView) {
        if (convertView != null) {
            if (convertView.getLayoutParams() != null) {
                convertView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                convertView.getLayoutParams().height = 1;
            } else {
                convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            setVisible(convertView, false);
        }
    }

    /**
     * Undoes setItemGone by restoring full width and wrap-content height; because a recycled row
     * keeps its layout params, a row collapsed earlier stays collapsed until this is called.
     */
    protected void setItemVisible(View convertView) {
        if (convertView != null) {
            if (convertView.getLayoutParams() != null) {
                convertView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                convertView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            setVisible(convertView, true);
        }

    }

    protected void setTextView(TextView t, String s) {
        if (t != null) {
            // Null becomes empty text, so a recycled row never keeps an earlier item's text; the
            // value is trimmed and full-width characters are made half-width through toDBC.
            if (s == null) {
                s = "";
            }
            t.setText(toDBC(s.trim()));
        }
    }

    protected void setTxtViewWithHyperlink(TextView t, String str) {
        if (t != null) {
            if (str != null) {
                // Text is set only when the context is an Activity; otherwise the view keeps what
                // it showed before.
                if (context != null && context instanceof Activity) {
                    TextViewClickUtils.setUrlTextView(t, str, (Activity) context);
                }
            }

        }
    }

    protected void setTextDefault(TextView t, String s) {
        if (t != null) {
            // Null or empty input leaves the view's current text, such as a layout default, in
            // place.
            if (!TextUtils.isEmpty(s))
                t.setText(s.trim());
        }
    }

    protected void setTime(TextView t, String s) {
        if (!TextUtils.isEmpty(s)) {
            // Keeps the first ten characters, so "yyyy-MM-dd HH:mm" becomes "yyyy-MM-dd"; strings
            // of nine characters or fewer leave the view unchanged.
            if (s.length() > 9) {
                setTextView(t, s.substring(0, 10));
            }
        }
    }

    protected void setTime(TextView t, long s) {
        setTextView(t, getTime(s));
    }

    protected void setHourMinTime(TextView t, long s) {
        // Unlike setTime(long), which takes seconds, this takes milliseconds, because
        // getHourMinTime formats the value directly.
        setTextView(t, getHourMinTime(s));
    }

    protected void setImageView(ImageView img, int code) {
        if (img != null) {
            img.setImageResource(code);
        }
    }

    protected void loadImage(ImageView img, int resId) {
        if (img != null) {
            img.setImageResource(resId);
        }
    }

    protected void loadImage(ImageView img, String url) {
        if (url != null) {
            // The "http" prefix test already covers "https" URLs; anything else goes to the
            // deep-zoom loader.
            if (url.startsWith("http") || url.startsWith("https")) {

                // The placeholder is set first, so the row never shows a previous item's image
                // while loading; if size parsing below yields null, only the placeholder remains.
                setImageResource(img, R.drawable.app_default);

                //	是否可以解析路径判断图片大小
                if (url.contains("_w") && url.contains("_h")) {
                    // For "a_w200_h300.jpg", getImgParm gives {200, 300}; the height 300 is
                    // compared with Constant.SCREEN_WIDTH, and loadBitmap is used when it is
                    // larger, loadImage otherwise.
                    int[] parm = getImgParm(url);
                    if (parm != null && parm.length == 2) {
                        int h = parm[1];
                        if (h > Constant.SCREEN_WIDTH) {
                            LoadImgUtils.loadBitmap(img, url);
                        } else {
                            LoadImgUtils.loadImage(img, url);
                        }
                    }
                } else {
                    LoadImgUtils.loadImage(img, url);
                }
            } else {
                LoadImgUtils.loadImageDeepZoom(img, url);
            }
        } else {
            if (img != null) {
                img.setImageResource(R.drawable.app_default);
            }
        }
    }


    protected String getTime(long s) {
        String s1 = "";
        // Input is seconds since the epoch, multiplied by 1000 for SimpleDateFormat; zero or
        // negative gives an empty string, and the year prints as two digits.
        if (s > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
            s1 = sdf.format(s * 1000);
        }
        return s1;
    }

    protected String getHourMinTime(long s) {
        String s1 = "";
        if (s > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            s1 = sdf.format(s);
        }
        return s1;
    }

    /**
     * 显示/隐藏-
     **/
    protected void setVisible(View v, boolean visivable) {
        if (v != null) {
            if (visivable) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 隐藏/不隐藏
     */
    protected void setInvisible(View v, boolean invisiable) {
        if (v != null) {
            // True shows the view; false makes it INVISIBLE so it keeps its layout space, unlike
            // setVisible, which uses GONE.
            if (invisiable) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.INVISIBLE);
            }
        }
    }

    protected void setBackground(View v, int id) {
        if (v != null) {
            v.setBackgroundResource(id);
        }
    }

    protected void setTextColor(TextView t, int color) {
        if (t != null) {
            t.setTextColor(color);
        }
    }

    protected void setTextColorById(TextView t, int colorId) {
        if (t != null && context != null) {
            // colorId is a color resource id resolved through the context, whereas setTextColor
            // takes a color value directly.
            t.setTextColor(context.getResources().getColor(colorId));
        }
    }

    protected void setTextSize(TextView t, int textSize) {
        if (t != null) {
            if (textSize > 0) {
                // Size is in sp; zero or negative leaves the current size unchanged.
                t.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }
        }
    }

    protected void setImageResource(ImageView img, int code) {
        if (img != null) {
            img.setImageResource(code);
        }
    }

    protected void setOnClickListener(View v, View.OnClickListener listener) {
        if (v != null) {
            v.setOnClickListener(listener);
        }
    }

    protected void setOnTouchListener(View v, View.OnTouchListener listener) {
        if (v != null) {
            v.setOnTouchListener(listener);
        }
    }

    protected void setOnLongClickListener(View v, View.OnLongClickListener listener) {
        if (v != null) {
            v.setOnLongClickListener(listener);
        }

    }

    protected void setPadding(View v, int left, int top, int right, int bottom) {
        if (v != null) {
            v.setPadding(left, top, right, bottom);
        }
    }

    /**
     * 通过url路径解析图片的length
     */
    private int[] getImgParm(String path) {

        if (path == null)
            return null;

        String w = "";
        String h = "";
        int[] num = new int[2];
        // The last "_" piece must be "<w or h><digits>.<ext>" and the nearest earlier piece
        // starting with "w" or "h" gives the other side; ".../a_w200_h300.jpg" splits to [".../a",
        // "w200", "h300.jpg"], giving w = "w200", h = "h300" and {200, 300} as {width, height}.
        String[] splitPaths = path.split("_");

        int lenth = splitPaths.length;
        if (lenth < 2)
            return null;

        String flag = splitPaths[lenth - 1];

        String[] f = flag.split("\\.");
        //	多个"."无法判断长度
        if (f.length == 2) {
            // Walks backwards from the second-to-last piece down to index 1; index 0, the start of
            // the path, is never checked, and empty pieces from "__" are skipped.
            for (int i = 1; i < lenth - 1; i++) {
                if (!splitPaths[lenth - i - 1].equals("")) {
                    if (splitPaths[lenth - i - 1].startsWith("w") || splitPaths[lenth - i - 1].startsWith("h")) {
                        w = splitPaths[lenth - i - 1];
                        break;
                    }
                }
            }
            if (w.equals("")) {
                return null;
            }
            h = f[0];
            // Words such as "_wide_home.jpg" hold no size; they give null like any other unparsable
            // name.
            try {
                // A found piece starting with "h" swaps the slots, so "_h300_w200.png" also gives
                // {200, 300}; the first letter of the last piece is dropped without being checked.
                if (w.startsWith("w")) {
                    num[0] = Integer.parseInt(w.substring(1));
                    num[1] = Integer.parseInt(h.substring(1));
                } else {
                    num[1] = Integer.parseInt(w.substring(1));
                    num[0] = Integer.parseInt(h.substring(1));
                }
            } catch (NumberFormatException e) {
                return null;
            }

            return num;
        }

        return null;
    }

    /**
     * 全角转半角
     */
    protected String toDBC(String input) {
        String s = "";

        if (input != null) {
            char c[] = input.toCharArray();
            for (int i = 0; i < c.length; i++) {
                // The ideographic space maps to an ASCII space; full-width forms U+FF01 to U+FF5E
                // sit 65248 (0xFEE0) above their ASCII forms, so full-width 'Ａ' (U+FF21) becomes
                // 'A' (U+0041).
                if (c[i] == '　') {
                    c[i] = ' ';
                } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                    c[i] = (char) (c[i] - 65248);

                }
            }
            s = new String(c);
        }

        return s;
    }

    protected void setDrawLeft(TextView t, int redId) {
        if (t != null && context != null) {
            Drawable drawable = context.getResources().getDrawable(redId);
            if (drawable != null) {
                // setCompoundDrawables draws nothing without bounds, so the drawable is sized to
                // its minimum size first; any top, right or bottom drawable is cleared.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                t.setCompoundDrawables(drawable, null, null, null); //设置左图标
            }
        }
    }

    protected void setDrawRight(TextView t, int redId) {
        if (t != null && context != null) {
            Drawable drawable = context.getResources().getDrawable(redId);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                t.setCompoundDrawables(null, null, drawable, null); //设置右图标
            }
        }
    }

    protected void removeDraw(TextView t) {
        if (t != null) {
            // Resource id 0 in each slot removes all four compound drawables.
            t.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }


    protected int getFontHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();

        // Height runs from the font's top to its descent, rounded up, plus 2; fontSize is in
        // pixels as Paint takes it, so top -18.6 and descent 4.9 give ceil(23.5) = 24, returned as
        // 26.
        int h = (int) Math.ceil(fm.descent - fm.top);

        return h + 2;
    }
}
