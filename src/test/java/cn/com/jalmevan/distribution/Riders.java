package cn.com.jalmevan.distribution;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.jalmevan.common.utils.LoginUtils;
import cn.com.jalmevan.model.user.UserBean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/** Test helper: a seeded rider's session, list rows and views found by text. */
public final class Riders {
    private Riders() {
    }

    /** Signs in as StarLoginFragment does with the passport's answer for a seeded rider (token tok+uid). */
    public static void signIn(String uid) {
        StartApp.server();
        StartApp.idle(0);
        LoginUtils.loginIn(new Gson().fromJson("{uid:'" + uid + "',login_token:'tok" + uid + "',school_id:'822'}", UserBean.class), null);
    }

    /** The first visible fragment of this type under fm, searched depth-first. */
    static <F extends Fragment> F find(FragmentManager fm, Class<F> c) {
        for (Fragment f : fm.getFragments()) {
            if (f == null || !f.isVisible()) continue;
            if (c.isInstance(f)) return c.cast(f);
            F g = find(f.getChildFragmentManager(), c);
            if (g != null) return g;
        }
        return null;
    }

    /** The shown TextView with this id whose text equals text, or null. */
    static TextView text(View v, int id, String text) {
        if (!v.isShown()) return null;
        if (v.getId() == id && v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = text(((ViewGroup) v).getChildAt(i), id, text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The list row (RecyclerView child) that shows order #shortNum under v, or null. */
    static View row(View v, int shortNum) {
        View t = text(v, R.id.tvShortOrderId, "#" + shortNum);
        while (t != null && !(t.getParent() instanceof RecyclerView)) t = (View) t.getParent();
        return t;
    }

    /** The order numbers (#n) of the list rows shown under v. */
    static List<String> shortNums(View v) {
        List<String> out = new ArrayList<>();
        if (!v.isShown()) return out;
        if (v.getId() == R.id.tvShortOrderId) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(shortNums(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
