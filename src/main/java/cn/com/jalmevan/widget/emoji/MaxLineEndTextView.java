/*
 * When a maximum line count is set, the text is ellipsized before each draw. The available width
 * is the inner line width times maxLines, minus one text size. If the result differs, the text is
 * replaced. Every setText, including the one made in onDraw, sets textChange, and each measuring
 * pass clears it.
 */
package cn.com.jalmevan.widget.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 控制最多显示的行数，超出部分用...来表示
 */
public class MaxLineEndTextView extends EmojiconTextView {

    /**
     * Only affects empty text: non-empty text is measured on every draw whatever this flag holds.
     */
    private boolean textChange;

    public MaxLineEndTextView(Context context) {
        super(context);
    }

    public MaxLineEndTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxLineEndTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        textChange = true;
        super.setText(text, type);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence content = getText();
        if (TextUtils.isEmpty(content) && !textChange) {
            super.onDraw(canvas);
            return;
        }

        int maxLines = getMaxLines();
        // Without a line limit (no maxLines, or a height limit instead) the text is drawn as is.
        if (maxLines <= 0 || maxLines == Integer.MAX_VALUE) {
            super.onDraw(canvas);
            return;
        }

        TextPaint paint = getPaint();
        int lPadding = getPaddingLeft();
        int rPadding = getPaddingRight();
        int allWidth = getWidth();
        int textSize = (int) paint.getTextSize();
        // Example: width 300, padding 10 and 10, maxLines 2, text size 40 gives (280 × 2) − 40 =
        // 520 px for the whole text as one strip.
        int width = (allWidth - lPadding - rPadding) * maxLines - textSize;
        content = TextUtils.ellipsize(content, paint, width, TextUtils.TruncateAt.END);
        // When the text already fits, ellipsize returns matching characters, and the view draws
        // without calling setText again.
        boolean equals = TextUtils.equals(content, getText());
        if (equals) {
            super.onDraw(canvas);
            textChange = false;
        } else {
            // This setText sets textChange again, which is why it is cleared right after, before
            // the shortened text is drawn.
            setText(content);
            textChange = false;
            super.onDraw(canvas);
        }
    }
}
