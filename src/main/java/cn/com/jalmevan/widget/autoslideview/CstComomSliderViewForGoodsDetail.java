/*
 * Provides auto-slider pages whose images load through LoadImgUtils.loadImageDeepZoom, passing the
 * large banner drawable together with the item's URL. getAdapter returns a new adapter on each
 * call, and each getView builds a fresh FIT_XY ImageView for the item at that position.
 */
package cn.com.jalmevan.widget.autoslideview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.com.jalmevan.utils.LoadImgUtils;
import cn.com.comlibs.R;

/**
 * Function: 通用视图，可以传入任何合适的Bean
 *
 */

public class CstComomSliderViewForGoodsDetail<T extends ISlideModel> extends CstAutoSlideBaseView<T>
{
    public CstComomSliderViewForGoodsDetail(Context context)
    {
        super(context);
    }

    public CstComomSliderViewForGoodsDetail(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
    }
    
    public CstComomSliderViewForGoodsDetail(Context context, AttributeSet attrs, int defStyle) 
    {
        super(context, attrs, defStyle);
    }
    
    /**
     * Both image dimensions are MATCH_PARENT, the same as in the common slider.
     */
    @Override
    protected int getImageWidth()
    {
        return LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getImageHeight()
    {
        return LayoutParams.MATCH_PARENT;
    }

    @Override
    public CstAutoSlideViewAdapter getAdapter()
    {
        return new CommonrViewAdapter();
    }

    class CommonrViewAdapter extends CstAutoSlideViewAdapter
    {

        @Override
        protected View getView(int position)
        {
            // Returned as null when context is null.
            ImageView imgV = null;
            
            if (context != null)
            {
                imgV = new ImageView(context);
                
                imgV.setScaleType(ImageView.ScaleType.FIT_XY);
                
                // A null item still gets a load call, with the banner drawable and a null URL; an
                // item with an empty URL gets no load call and stays blank.
                if(getItem(position) != null)
                {
                    String url = getItem(position).getImgUrl();
                    
                    if(!TextUtils.isEmpty(url))
                    {
                        LoadImgUtils.loadImageDeepZoom(imgV, R.drawable.default_branner_large_icon,url);
                    }
                }
                else
                {
                    LoadImgUtils.loadImageDeepZoom(imgV, R.drawable.default_branner_large_icon, null);
                }
            }
            
            return imgV;
        }
        
    }

}
