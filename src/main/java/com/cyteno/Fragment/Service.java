/*
 * Retrofit API declaring one multipart POST that uploads a file part plus a "name" text part and
 * returns the raw response body.
 */
package com.cyteno.Fragment;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface Service {
    @Multipart
    @POST("findjobs/api/web/v1/user-resume/upload-files")
    Call<ResponseBody> postImage(@Part MultipartBody.Part image, @Part("name") RequestBody name);

}
