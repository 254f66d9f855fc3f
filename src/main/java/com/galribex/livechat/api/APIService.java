/*
 * Declares the HTTP endpoints of the chat back end as Retrofit methods, each returning an
 * unexecuted Call that the caller must execute or enqueue. The endpoints cover the agent's account
 * (login, password reset) and lookups of companies, websites, chats, languages, canned messages
 * and logged-in resources. They also cover status reports: user log, break, chat running, operator
 * timestamp and window state updates. Paths that begin with a slash resolve from the host root of
 * the base URL.
 */
package com.galribex.livechat.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit interface for the chat back end. Every call returns the raw JSON body as a JsonObject, which
 * callers parse. Most endpoints take the token in the Authorization header; forgotPassword and
 * logIn take no Authorization parameter.
 */
public interface APIService {
    /**
     * The authorization argument is used unchanged as the header value, and Retrofit leaves the
     * header out when it is null; the string id is sent as, for example, ?empCompanyId=12.
     */
    @GET("/ChatAppApi/api/wglcs/getcompaniesbyempcompid")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<JsonObject> getAllCompaniesByUserEmployeeId(@Header("Authorization") String authorization, @Query("empCompanyId") String empCompanyId);

    @GET("/ChatAppApi/api/wglcs/getwebsitesbyempcompany")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<JsonObject> getWebsitesByEmpCompany(@Header("Authorization") String authorization, @Query("empCompanyId") String empCompanyId);

    /**
     * This path has no leading slash, so Retrofit resolves it relative to the base URL's path
     * rather than from the host root as the other endpoints do.
     */
    @POST("ChatAppApi/api/UserInfo/ForgetPassword")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<JsonObject> forgotPassword(@Body JsonObject jsonObject);

    /**
     * logIn is the only method that adds a fixed Access-token header, sent next to the JSON
     * headers with the login body.
     */
    @Headers({"Access-token:YOUR_ACCESS_TOKEN", "Accept: application/json", "Content-Type: application/json"})
    @POST("/ChatAppApi/api/wglcs/userinfo_checkandlogin")
    Call<JsonObject> logIn(@Body JsonObject jsonObject);

    @GET("/ChatAppApi/api/wglcs/WebsiteAndChatListForOPTree")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<JsonObject> getChatsForUser(@Header("Authorization") String authorization, @Query("userId") int userId);

    /**
     * The query key is sent exactly as empComapnyId; changing its spelling changes the parameter
     * the server receives.
     */
    @GET("/ChatAppApi/api/wglcs/getallloggedinresources")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<JsonObject> getAllLoggedInResources(@Header("Authorization") String authorization, @Query("empComapnyId") String empCompanyId);

    @GET("/ChatAppApi/api/wglcs/getroleinterfaces")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<JsonObject> getRoleInterfaces(@Header("Authorization") String authorization);

    @GET("/ChatAppApi/api/wglcs/getalllanguages")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<JsonObject> getAllLanguages(@Header("Authorization") String authorization);

    /**
     * Both ints become query parameters in declaration order, e.g. userId 7 and timeDiff 3 give
     * ?userId=7&timeDiff=3.
     */
    @GET("/ChatAppApi/api/wglcs/getoutstandinggreetsbyuser")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<JsonObject> getoutstandinggreetsbyuser(@Header("Authorization") String auth, @Query("userId") int userId, @Query("timeDiff") int timeDiff);

    /**
     * Query keys are sent case-exact, so this one goes out as UserId, unlike the userId key of
     * getChatsForUser.
     */
    @GET("/ChatAppApi/api/wglcs/getassignedwebsiteschatsno")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<JsonObject> getAssignedWebsitesChatsNo(@Header("Authorization") String auth, @Query("UserId") int userId);

    /**
     * WebSiteId and LanguageID keep their mixed case on the wire, while getCannedMessagesByUserId
     * uses lower-case languageId.
     */
    @GET("/ChatAppApi/api/wglcs/getcannedmessagestablebywebsite_new")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<JsonObject> getCannedMessagesTableByWebsite_New(@Header("Authorization") String auth, @Query("WebSiteId") int websiteId, @Query("LanguageID") int languageId);

    @GET("/ChatAppApi/api/wglcs/getpercannedmessagesbyuserid")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<JsonObject> getCannedMessagesByUserId(@Header("Authorization") String auth, @Query("userId") int userId, @Query("languageId") int languageId);

    /**
     * Each POST body is a JsonObject serialized by the configured converter, so the field names
     * inside req must match what the server reads.
     */
    @POST("/ChatAppApi/api/wglcs/updateuserlog")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<JsonObject> updateUserLog(@Header("Authorization") String auth, @Body JsonObject req);

    @GET("/ChatAppApi/api/wglcs/getislogidalive")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<JsonObject> getIsLogIDAlive(@Header("Authorization") String auth, @Query("logId") int logId);

    @POST("/ChatAppApi/api/wglcs/insertbreakinformation")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<JsonObject> insertBreakInformation(@Header("Authorization") String auth, @Body JsonObject jsonObject);

    @POST("/ChatAppApi/api/wglcs/updatechatrunningstatus")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<JsonObject> updateChatRunningStatus(@Header("Authorization") String auth, @Body JsonObject req);

    @POST("/ChatAppApi/api/wglcs/updateoperatortimestamp")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<JsonObject> updateOperatorTimeStamp(@Header("Authorization") String auth, @Body JsonObject req);

    @POST("/ChatAppApi/api/wglcs/updateoperatorwindowstate")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<JsonObject> updateOperatorWindowState(@Header("Authorization") String auth, @Body JsonObject req);

    @POST("/ChatAppApi/api/wglcs/updateqcwindowstate")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<JsonObject> updateQcWindowState(@Header("Authorization") String auth, @Body JsonObject req);
}
