/*
 * Declares Retrofit calls that all return the unparsed ResponseBody, leaving parsing to callers;
 * two use fixed relative paths and two take a full URL per call.
 */
package com.galvibex.howto.rest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiInterface {

    @FormUrlEncoded
    @POST("appServices/getQuckcodeAds.php")
    Call<ResponseBody> getHomeAdsData(@Field("pkgname") String pkgname);

    @GET("appServices/getAppsHub.php")
    Call<ResponseBody> getStoreAdsData();

    @GET
    Call<ResponseBody> getVersionDataFromServer(@Url String url);

    @POST
    Call<ResponseBody> getUrlData(@Url String url);
}
