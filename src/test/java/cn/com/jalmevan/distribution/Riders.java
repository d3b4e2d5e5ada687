package cn.com.jalmevan.distribution;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.jalmevan.env.Constant;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Test helper: a seeded rider's session, views found by text, the last toast. */
final class Riders {
    private Riders() {
    }

    /** Signs in as a seeded rider (token tok+uid, school 822) against the stand-in server. */
    static void signIn(String uid) {
        StartApp.server();
        StartApp.idle(0);
        Constant.loginToken = "tok" + uid;
        Constant.schoolId = "822";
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

    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(cn.com.comlibs.R.id.cst_toast_text)).getText().toString();
    }
}
