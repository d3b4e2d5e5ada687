/*
 * Immutable value for one album folder. All three fields are fixed in the constructor and only
 * read afterwards, so a changed folder needs a new instance.
 */
package cn.com.jalmevan.photo;

/**
 * 相册目录：路径、图片数、首张图片路径
 */
public class AlbumItem {
    private String pathName;
    private int fileCount;
    private String firstImagePath;

    public AlbumItem(String pathName, int fileCount, String firstImagePath) {
        this.pathName = pathName;
        this.fileCount = fileCount;
        this.firstImagePath = firstImagePath;
    }

    public String getPathName() {
        return pathName;
    }

    public int getFileCount() {
        return fileCount;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }
}
