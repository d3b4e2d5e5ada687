/*
 * Single callback that receives the Rich result once parsing has finished.
 */
package cn.com.jalmevan.widget.richeditor.edit;

/**
 * RichUtils.getRich 异步解析完成的回调（主线程）
 */
public interface RichParseListener {
    void onParseSucess(Rich rich);
}
