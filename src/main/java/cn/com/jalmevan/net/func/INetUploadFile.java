/*
 * Contract for a blocking single-file upload that returns the response body as text.
 */
package cn.com.jalmevan.net.func;

import java.io.File;

public interface INetUploadFile {
    /**
     * 同步上传，阻塞到请求返回；失败返回 null
     */
    String uploadFilesSync(String url, String fileKey, File file, String tag);
}
