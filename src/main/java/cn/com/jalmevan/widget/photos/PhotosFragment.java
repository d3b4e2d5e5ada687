/*
 * Photo pages built from Photos items, each supplying an image URL and a description. On start and
 * on every page change the current item's description goes to the host activity as intro text, and
 * under PhotosActivity the "n/size" title is also set. A single tap asks the host to run its
 * bottom-to-top animation.
 */
package cn.com.jalmevan.widget.photos;

import android.os.Bundle;

/**
 * 大图显示的页面
 */
public class PhotosFragment
        extends PhotosBaseFragment<Photos>
{


    @Override
    protected void initView(Bundle savedInstanceState)
    {

        // Shows the starting page's description here, since no page-change callback fires when the
        // pager starts on page 0.
        setIntroContent(defaultPosition);
    }


    @Override
    protected void onPageSelected(int position)
    {
        // Title is one-based; e.g. position 0 of 4 items gives "1/4".
        if (getActivity() != null && getActivity() instanceof PhotosActivity)
        {
            ((PhotosActivity) getActivity()).setCenterTitle((position + 1) + "/"
                    + size);
        }
        setIntroContent(position);
    }

    private void setIntroContent(int position)
    {
        // Out-of-range positions and null items leave the intro unchanged.
        if (list != null && list.size() > position && position > -1)
        {
            Photos photos = list.get(position);
            if (photos != null)
            {
                setIntro(photos.getImgDesp());
            }
        }
    }

    @Override
    protected String getCurrentImgUrl(int currentPosition)
    {
        if (currentPosition > -1 && list != null
                && list.size() > currentPosition)
        {
            Photos photos = list.get(currentPosition);
            if (photos != null)
            {
                return photos.getImgUrl();
            }
        }
        return null;
    }

    @Override
    protected PhotosBasePagerAdapter getAdapter()
    {
        return new PhotosAdapter(getActivity(), list);
    }


    @Override
    protected boolean isIntro()
    {
        return true;
    }

    @Override
    public void onLeft()
    {

    }

    @Override
    public void onRight()
    {

    }

    @Override
    public void onUp()
    {

    }

    @Override
    public void onDown()
    {

    }

    @Override
    public void onSingleTap()
    {
        onAminBottom2Top();
    }

    @Override
    public boolean isGesture()
    {
        return true;
    }

    @Override
    public boolean isDoubleZoom()
    {
        return true;
    }

    @Override
    public boolean isScale()
    {
        return true;
    }
}
