/*
 * Declares one multipart POST to v1/files that uploads a single file part. Accept, Authorization,
 * File-Type, Program-Id and User-Id are all passed per call as headers rather than fixed on the
 * method.
 */
package com.ixtetec.mobile.dionysos.xms.restApi;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface RestApiOCI {
    @Multipart
    @POST("v1/files")
    Call<ResponseBody> postOCIFile(@Header("Accept") String accept,
                                   @Header("Authorization") String jwt,
                                   @Header("File-Type") String filetype,
                                   @Header("Program-Id") String pgmId,
                                   @Header("User-Id") String userId,
                                   @Part MultipartBody.Part file);
}
