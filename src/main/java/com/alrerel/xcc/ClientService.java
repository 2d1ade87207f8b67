/*
 * Declares the Retrofit calls to the backend. Every method is a form-encoded POST to a path
 * resolved against the client's base URL; the map's entries are sent as fields, and the reply
 * comes back unparsed inside an RxJava Observable. Calls whose paths start with yhgl/YhAdmin or
 * yhgl/YhAppDead also send a token header. Nothing here stores that token, so callers must pass it
 * on every call.
 */
package com.alrerel.xcc;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit endpoints, each a form-encoded POST whose map entries become the form fields. Each
 * method returns Observable wrapping the raw ResponseBody, which callers have to parse.
 */
public interface ClientService {

    /**
     * Retrofit rejects a null map, key or value, so optional fields must be left out of the map
     * rather than set to null. The request is sent only when the Observable is subscribed.
     */
    @FormUrlEncoded
    @POST("getPigBreed")
    Observable<ResponseBody> getPigBreed(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("getPigStrain")
    Observable<ResponseBody> getPigStrain(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("getLocation")
    Observable<ResponseBody> getLocation(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("getZcName")
    Observable<ResponseBody> getZcName(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("saveOriginalArchives")
    Observable<ResponseBody> saveOriginalArchives(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("updateArchives")
    Observable<ResponseBody> updateArchives(@FieldMap Map<String, String> map);

    /**
     * This is a plain form post with no multipart part, so any picture data in the map travels as
     * URL-encoded text.
     */
    @FormUrlEncoded
    @POST("UploadController/uploadPicture")
    Observable<ResponseBody> uploadPictures(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("queryYesterdayBirth_New")
    Observable<ResponseBody> queryYesterdayBirth(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("queryYesterdayBreed_New")
    Observable<ResponseBody> queryYesterdayBreed(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("queryYesterdayDN_New")
    Observable<ResponseBody> queryYesterdayDN(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("AppAnZcControl/queryTarget")
    Observable<ResponseBody> queryTarget(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("AppAnZcControl/queryRanking")
    Observable<ResponseBody> queryRanking(@FieldMap Map<String, String> map);

    /**
     * queryPicInfos and deletePictures go to UploadController, while queryPicInfo and
     * deletePicture below go to UploadPictureControl. The trailing s in the method name is the
     * only thing that picks the controller.
     */
    @FormUrlEncoded
    @POST("UploadController/queryPicInfo")
    Observable<ResponseBody> queryPicInfos(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("UploadController/deletePicture")
    Observable<ResponseBody> deletePictures(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("UploadPictureControl/queryPicInfo")
    Observable<ResponseBody> queryPicInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("UploadPictureControl/deletePicture")
    Observable<ResponseBody> deletePicture(@FieldMap Map<String, String> map);

    /**
     * The three yhgl/UploadController calls mirror the UploadController calls above under the yhgl
     * prefix. Unlike the other yhgl calls, they send no token header.
     */
    @FormUrlEncoded
    @POST("yhgl/UploadController/uploadPicture")
    Observable<ResponseBody> yhglUploadPictures(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("yhgl/UploadController/queryPicInfo")
    Observable<ResponseBody> yhglQueryPicInfos(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("yhgl/UploadController/deletePicture")
    Observable<ResponseBody> yhglDeletePictures(@FieldMap Map<String, String> map);

    /**
     * The token is sent as a header named token. If it is null, Retrofit leaves the header out and
     * the call still goes out.
     */
    @FormUrlEncoded
    @POST("yhgl/YhAdminAppController/getDormIdk")
    Observable<ResponseBody> getDormIdk(@Header("token")String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("yhgl/YhAdminAppController/getDormInfoList")
    Observable<ResponseBody> getDormInfoList(@Header("token")String token, @FieldMap Map<String, String> map);

    /**
     * The contract calls carry no token header and sit at the base path, like the first group.
     */
    @FormUrlEncoded
    @POST("queryContract")
    Observable<ResponseBody> queryContract(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("queryContractAudit")
    Observable<ResponseBody> queryContractAudit(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("auditAndUnAudit")
    Observable<ResponseBody> auditAndUnAudit(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("queryContractDetail")
    Observable<ResponseBody> queryContractDetail(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("referAndUnReferContract")
    Observable<ResponseBody> referAndUnReferContract(@FieldMap Map<String, String> map);

    /**
     * Delete, update, save, refer and unrefer share one controller and one signature, so they
     * differ only by path. The map must carry the fields that path expects.
     */
    @FormUrlEncoded
    @POST("yhgl/YhAppDeadContrl/deleteYhDie")
    Observable<ResponseBody> deleteYhDie(@Header("token")String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("yhgl/YhAppDeadContrl/updateYhDie")
    Observable<ResponseBody> updateYhDie(@Header("token")String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("yhgl/YhAppDeadContrl/saveYhDie")
    Observable<ResponseBody> saveYhDie(@Header("token")String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("yhgl/YhAppDeadContrl/referYhDie")
    Observable<ResponseBody> referYhDie(@Header("token")String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("yhgl/YhAppDeadContrl/unReferYhDie")
    Observable<ResponseBody> unReferYhDie(@Header("token")String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("yhgl/YhAdminAppNewContrl/queryMarkDetail")
    Observable<ResponseBody> queryMarkDetail(@Header("token")String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("yhgl/YhAdminAppNewContrl/saveYhMark")
    Observable<ResponseBody> saveYhMark(@Header("token")String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("yhgl/YhAdminAppNewContrl/updateYhMark")
    Observable<ResponseBody> updateYhMark(@Header("token")String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("yhgl/YhAdminAppNewContrl/deleteMark")
    Observable<ResponseBody> deleteMark(@Header("token")String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("yhgl/YhAdminAppNewContrl/getScoreItem_Lov")
    Observable<ResponseBody> getScoreItem_Lov(@Header("token")String token, @FieldMap Map<String, String> map);

    /**
     * The patrol record calls use the same controller and token rule as the mark calls above.
     */
    @FormUrlEncoded
    @POST("yhgl/YhAdminAppNewContrl/addPatrolRecord")
    Observable<ResponseBody> addPatrolRecord(@Header("token")String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("yhgl/YhAdminAppNewContrl/modifyPatrolRecordInfo")
    Observable<ResponseBody> modifyPatrolRecordInfo(@Header("token")String token, @FieldMap Map<String, String> map);

    /**
     * The ResponseBody holds an open connection, so a subscriber must read or close it, or the
     * connection is not released.
     */
    @FormUrlEncoded
    @POST("yhgl/YhAdminAppNewContrl/delPatrolRecordInfo")
    Observable<ResponseBody> delPatrolRecordInfo(@Header("token")String token, @FieldMap Map<String, String> map);

}
