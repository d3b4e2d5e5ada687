/*
 * TextView subclass that only forwards its constructors and adds no fields, drawing or behaviour.
 */
package cn.com.jalmevan.widget.emoji;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 表情文本基类（系统字体直接显示 emoji）
 */
public class EmojiconTextView extends AppCompatTextView {

    public EmojiconTextView(Context context) {
        super(context);
    }

    /**
     * This is the constructor LayoutInflater calls when the view is declared in XML.
     */
    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
