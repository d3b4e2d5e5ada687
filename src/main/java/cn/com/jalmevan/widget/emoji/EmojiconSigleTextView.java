/*
 * Before each draw, cuts the text down to what fits on the first laid-out line and ends it with
 * "..." when the text runs past that line.
 */
package cn.com.jalmevan.widget.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

public class EmojiconSigleTextView extends EmojiconTextView {

    public EmojiconSigleTextView(Context context) {
        super(context);
    }

    public EmojiconSigleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconSigleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        CharSequence charSequence = getText();

        int lastCharDown = getLayout().getLineVisibleEnd(0);

        if (charSequence.length() > lastCharDown) {

            if (lastCharDown > 4) {

                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                // Example: if 20 characters are visible, 16 are kept plus "...". If 10 are
                // visible, 7 are kept plus "...". At 4 or fewer, the text is left unchanged.
                if (lastCharDown > 13) {
                    spannableStringBuilder.append(charSequence.subSequence(0, lastCharDown - 4)).append("...");
                } else {
                    spannableStringBuilder.append(charSequence.subSequence(0, lastCharDown - 3)).append("...");
                }

                // The new text is no longer than the visible count (20 visible gives 16 + 3 = 19),
                // so on the redraw it fits and the length check above stops truncating.
                setText(spannableStringBuilder);
            }

        }

        super.onDraw(canvas);
    }
}
