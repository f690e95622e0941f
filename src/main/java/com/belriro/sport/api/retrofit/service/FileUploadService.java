/*
 * Declares Retrofit endpoints that send files, photos, feedback and logs to a file server as
 * multipart POST requests, plus two POST calls that delete a user or a group photo. Every method
 * takes a map whose entries Retrofit adds as request headers. Endpoint paths are constants built
 * by appending a fixed path to PREFIX, so changing PREFIX moves every annotated endpoint at once.
 * Methods returning Call run when the caller executes or enqueues them. The RX variant emits a
 * Response, so the caller checks the status code itself instead of getting an error for a non-2xx
 * reply.
 */
package com.belriro.sport.api.retrofit.service;

import com.belriro.sport.api.file.DefaultData;
import com.belriro.sport.api.file.FileData;

import okhttp3.MultipartBody;

import java.util.Map;

import io.reactivex.Single;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface FileUploadService {
    String PREFIX = "";
    String URL_FILE_UPLOAD = PREFIX + "/BiaFileServer/seccom/user_service/file_upload";
    String URL_PHOTO_UPLOAD = PREFIX + "/BiaFileServer/seccom/user_service/photo_upload";
    String URL_PHOTO_DELETE = PREFIX + "/BiaFileServer/seccom/user_service/photo_delete";
    String URL_FILE_FORWARD = PREFIX + "/BiaFileServer/seccom/user_service/file_forward";
    String URL_PHOTO_UPLOAD_GROUP = PREFIX + "/BiaFileServer/seccom/chatroom_service/photo_upload";
    String URL_PHOTO_DELETE_GROUP = PREFIX + "/BiaFileServer/seccom/chatroom_service/photo_delete";
    String URL_SEND_FEEDBACK = PREFIX + "/BiaFileServer/seccom/user_service/comment_upload";
    String URL_LOG_UPLOAD = PREFIX + "/BiaFileServer/seccom/user_service/log_upload";

    /**
     * The first part is required, and each further part passed in the varargs array is added as
     * its own part of the same multipart body.
     */
    @Multipart
    @POST(URL_SEND_FEEDBACK)
    Call<FileData> sendFeedback(@HeaderMap Map<String, String> data, @Part MultipartBody.Part filePart, @Part MultipartBody.Part... fileParts);

    // The target URL is supplied per call through the url parameter.
    @Multipart
    @POST
    Call<FileData> uploadFileV2(@HeaderMap Map<String, String> data,
                               @Part MultipartBody.Part filePart,
                               @Url String url);

    // The target URL is supplied per call through the url parameter.
    @Multipart
    @POST
    Single<Response<FileData>> uploadFileV2RX(@HeaderMap Map<String, String> data,
                                      @Part MultipartBody.Part filePart,
                                      @Url String url);

    @Multipart
    @POST(URL_PHOTO_UPLOAD)
    Call<FileData> uploadUserPhoto(@HeaderMap Map<String, String> data, @Part MultipartBody.Part filePart);

    @POST(URL_PHOTO_DELETE)
    Call<DefaultData> deletePhoto(@HeaderMap Map<String, String> data);


    @Multipart
    @POST(URL_PHOTO_UPLOAD_GROUP)
    Call<FileData> uploadGroupPhoto(@HeaderMap Map<String, String> data, @Part MultipartBody.Part filePart);

    /**
     * Same shape as deletePhoto, but sent to the chatroom path.
     */
    @POST(URL_PHOTO_DELETE_GROUP)
    Call<DefaultData> deleteGroupPhoto(@HeaderMap Map<String, String> data);


    @Multipart
    @POST(URL_LOG_UPLOAD)
    Call<FileData> uploadLog(@HeaderMap Map<String, String> data, @Part MultipartBody.Part filePart);

}
