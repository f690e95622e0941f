package com.belriro.sport.api.retrofit.service;

import com.belriro.sport.api.file.DefaultData;
import com.belriro.sport.api.file.FileData;

import da.u_2;

import java.util.Map;

import o8.h_2;

import va.b_2;
import va.p_2;

import ya.j_2;
import ya.l_2;
import ya.o_2;
import ya.q_2;
import ya.x_2;

/**
 * Every path below is built from PREFIX, so changing PREFIX moves all of these endpoints together.
 */
public interface FileUploadService {
    String PREFIX = "";
    String URL_FILE_UPLOAD = PREFIX + "/BiaFileServer/seccom/user_service/file_upload";
    String URL_PHOTO_UPLOAD = PREFIX + "/BiaFileServer/seccom/user_service/photo_upload";
    String URL_PHOTO_DELETE = PREFIX + "/BiaFileServer/seccom/user_service/photo_delete";
    String URL_FILE_FORWARD = PREFIX + "/BiaFileServer/seccom/user_service/file_forward";
    /**
     * Group photo endpoints differ from the user ones only in the chatroom_service segment, so
     * keep each upload/delete pair on the same segment.
     */
    String URL_PHOTO_UPLOAD_GROUP = PREFIX + "/BiaFileServer/seccom/chatroom_service/photo_upload";
    String URL_PHOTO_DELETE_GROUP = PREFIX + "/BiaFileServer/seccom/chatroom_service/photo_delete";
    String URL_SEND_FEEDBACK = PREFIX + "/BiaFileServer/seccom/user_service/comment_upload";
    String URL_LOG_UPLOAD = PREFIX + "/BiaFileServer/seccom/user_service/log_upload";

    /**
     * One file part is a separate parameter ahead of the varargs, so every feedback call carries
     * at least one part.
     */
    @l_2
    @o_2(URL_SEND_FEEDBACK)
    b_2<FileData> sendFeedback(@j_2 Map<String, String> data, @q_2 u_2.c_2 filePart, @q_2 u_2.c_2... fileParts);

    // The target URL is supplied per call through the url parameter.
    @l_2
    @o_2
    b_2<FileData> uploadFileV2(@j_2 Map<String, String> data,
                               @q_2 u_2.c_2 filePart,
                               @x_2 String url);

    // The target URL is supplied per call through the url parameter.
    @l_2
    @o_2
    h_2<p_2<FileData>> uploadFileV2RX(@j_2 Map<String, String> data,
                                      @q_2 u_2.c_2 filePart,
                                      @x_2 String url);

    @l_2
    @o_2(URL_PHOTO_UPLOAD)
    b_2<FileData> uploadUserPhoto(@j_2 Map<String, String> data, @q_2 u_2.c_2 filePart);

    @o_2(URL_PHOTO_DELETE)
    b_2<DefaultData> deletePhoto(@j_2 Map<String, String> data);


    @l_2
    @o_2(URL_PHOTO_UPLOAD_GROUP)
    b_2<FileData> uploadGroupPhoto(@j_2 Map<String, String> data, @q_2 u_2.c_2 filePart);

    @o_2(URL_PHOTO_DELETE_GROUP)
    b_2<DefaultData> deleteGroupPhoto(@j_2 Map<String, String> data);


    @l_2
    @o_2(URL_LOG_UPLOAD)
    b_2<FileData> uploadLog(@j_2 Map<String, String> data, @q_2 u_2.c_2 filePart);

}
