/*
 * Displays each slide as an image: every page is a new ImageView stretched with FIT_XY and filled
 * from the item's getImgUrl through LoadImgUtils. The generic T only has to supply that URL, and
 * getAdapter builds a fresh CommonrViewAdapter on every call.
 */
package cn.com.jalmevan.widget.autoslideview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.com.jalmevan.utils.LoadImgUtils;

/**
 * Function: 通用视图，可以传入任何合适的Bean
 *
 */

public class CstComomSliderView<T extends ISlideModel> extends CstAutoSlideBaseView<T>
{
    public CstComomSliderView(Context context)
    {
        super(context);
    }

    public CstComomSliderView(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
    }
    
    public CstComomSliderView(Context context, AttributeSet attrs, int defStyle) 
    {
        super(context, attrs, defStyle);
    }
    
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
            // Stays null, and is returned as null, when no context is available.
            ImageView imgV = null;
            
            if (context != null)
            {
                imgV = new ImageView(context);
                
                imgV.setScaleType(ImageView.ScaleType.FIT_XY);
                
                // A present item with an empty URL gets no load call and stays blank, while a null
                // item goes to loadImgBig with a null URL.
                if(getItem(position) != null)
                {
                    String url = getItem(position).getImgUrl();
                    
                    if(!TextUtils.isEmpty(url))
                    {
                        LoadImgUtils.loadImageAsFitXY(imgV, url);
                    }
                }
                else
                {
                    LoadImgUtils.loadImgBig(imgV, null);
                }
            }
            
            return imgV;
        }
        
    }

}
