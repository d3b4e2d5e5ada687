package cn.com.jalmevan.libscratch;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import cn.com.jalmevan.common.model.banner.BannerBean;
import cn.com.jalmevan.common.utils.BaseJumpUtils;
import cn.com.jalmevan.photo.*;
import cn.com.jalmevan.widget.autoslideview.*;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void catalogue() throws Exception {
        shadowOf(getMainLooper()).idle();
        java.io.File dir = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM");
        dir.mkdirs();
        new java.io.File(dir, "x.jpg").createNewFile();
        new java.io.File(dir, "y.png").createNewFile();
        HostMedia.install(dir + "/x.jpg", dir + "/y.png");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BaseJumpUtils.toSelectPhotoActivity(caller, new ArrayList<String>(), 3);
        org.robolectric.android.controller.ActivityController<SelectPhotosActivity> pc = Robolectric.buildActivity(SelectPhotosActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        SelectPhotosActivity picker = pc.get();
        shadowOf(getMainLooper()).idle();
        picker.findViewById(cn.com.comlibs.R.id.cst_top_banner_left).performClick();
        Intent cat = shadowOf(picker).getNextStartedActivity();
        System.out.println("CAT " + cat + " " + cat.getExtras());
        PhotosCatalogueActivity ca = Robolectric.buildActivity(PhotosCatalogueActivity.class, cat).setup().get();
        shadowOf(getMainLooper()).idle();
        ListView lv = ca.findViewById(cn.com.comlibs.R.id.listview);
        System.out.println("ALBUMS " + lv.getAdapter().getCount());
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        Intent back = shadowOf(ca).getNextStartedActivity();
        System.out.println("BACK " + back.getExtras());
        pc.newIntent(back);
        shadowOf(getMainLooper()).idle();
        android.widget.GridView g = (android.widget.GridView) picker.getCurrentFragment().getView();
        System.out.println("GRID " + g.getAdapter().getCount() + " title " + ((android.widget.TextView) picker.findViewById(cn.com.comlibs.R.id.cst_top_banner_centre_text)).getText());
    }

    @Test
    public void adSlider() {
        shadowOf(getMainLooper()).idle();
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        CstAdComomSliderView<BannerBean> v = new CstAdComomSliderView<>(a);
        a.setContentView(v);
        BannerBean b = new com.google.gson.Gson().fromJson("{\"ad_id\":1,\"img_url\":\"http://127.0.0.1:1/a.png\"}", BannerBean.class);
        BannerBean c = new com.google.gson.Gson().fromJson("{\"ad_id\":2,\"img_url\":\"http://127.0.0.1:1/b.png\"}", BannerBean.class);
        v.setData(new ArrayList<>(Arrays.asList(b, c, b)));
        shadowOf(getMainLooper()).idle();
        System.out.println("ADCOUNT " + v.getCount());
        CstComomSliderViewForGoodsDetail<BannerBean> g = new CstComomSliderViewForGoodsDetail<>(a);
        g.setData(new ArrayList<>(Arrays.asList(b, c, b)));
        shadowOf(getMainLooper()).idle();
        System.out.println("GD " + g.getCount());
    }

    @Test
    public void fullScreen() {
        shadowOf(getMainLooper()).idle();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cn.com.jalmevan.video.FullScreenVideoActivity.class);
        i.putExtra("videoBean", (android.os.Parcelable) null);
        Robolectric.buildActivity(cn.com.jalmevan.video.FullScreenVideoActivity.class, i).setup().get();
        System.out.println("FS ok");
    }
}
