/*
 * Plain holder for a parsed rich text: image URLs, links and text content. Fields start null, and
 * the setters store the given references, so the getters return null until set.
 */
package cn.com.jalmevan.widget.richeditor.edit;

import java.util.List;

/**
 * 富文本解析结果：图片地址、链接与纯文本内容
 */
public class Rich {
    private List<String> imgs;
    private List<String> links;
    private String content;

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public List<String> getLinks() {
        return links;
    }

    public void setLinks(List<String> links) {
        this.links = links;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
