/*
 * Retrofit interface of generic endpoints where the caller supplies the URL on each call and gets
 * back a raw ResponseBody to parse. It covers query-string GET and DELETE, form-encoded POST and
 * PUT, raw-body POST, and several multipart upload shapes.
 */
package cn.com.jalmevan.rx;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface BaseService {
    @GET
    Observable<ResponseBody> get(@Url String path, @QueryMap Map<String, Object> param);

    @POST
    Observable<ResponseBody> postRequestBody(@Url String path, @Body RequestBody body);

    /**
     * Streaming leaves the response body unbuffered, so large downloads are read incrementally;
     * downloadSmallFile omits it, so the whole body is buffered in memory.
     */
    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String url);

    @GET
    Observable<ResponseBody> downloadSmallFile(@Url String url);

    @POST
    Observable<ResponseBody> uploadFile(@Url String path, @Body RequestBody body);

    @DELETE
    Observable<ResponseBody> delete(@Url String path, @QueryMap Map<String, Object> param);

    @FormUrlEncoded
    @PUT
    Observable<ResponseBody> put(@Url String path, @FieldMap Map<String, Object> param);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> postForm(@Url String path, @FieldMap Map<String, Object> param);

    @Multipart
    @POST
    Observable<ResponseBody> uploadFile(@Url String path, @Part("description") RequestBody description, @Part MultipartBody.Part file);

    @POST
    Observable<ResponseBody> uploadFiles(@Url String path, @Body Map<String, RequestBody> params);

    @Multipart
    @POST
    Observable<ResponseBody> uploadFileWithPartMap(@Url String path, @PartMap Map<String, RequestBody> descriptions, @Part MultipartBody.Part file);

    /**
     * The part name embeds a filename, so the part header always names the file image.jpg,
     * whatever the real file is.
     */
    @Multipart
    @POST
    Observable<ResponseBody> uploadImage(@Url String path, @Part("image\"; filename=\"image.jpg") RequestBody image);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> post(@Url String url, @FieldMap Map<String, Object> arguments);

    /**
     * Unlike the other methods, this one substitutes the path into the relative URL template, and
     * the body and result go through the configured converter instead of staying raw.
     */
    @POST("{url}")
    Observable<Object> postBody(@Path("url") String url, @Body Object obj);
}
