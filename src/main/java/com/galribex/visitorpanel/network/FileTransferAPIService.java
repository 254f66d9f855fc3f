/*
 * Retrofit endpoints that each upload one multipart file part to one of two FileUploader paths and
 * return the server's response as a String.
 */
package com.galribex.visitorpanel.network;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface FileTransferAPIService {


    @Multipart
    @POST("FileUploader/FileTransfer3_5_OP")
    Call<String> uploadWglcsFile(@Part MultipartBody.Part file);

    @Multipart
    @POST("FileUploader/FileTransfer3_5_OP_DEP")
    Call<String> uploadDepFile(@Part MultipartBody.Part file);

}
