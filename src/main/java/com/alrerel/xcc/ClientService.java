package com.alrerel.xcc;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.b_2;

/**
 * Retrofit endpoints, each a form-encoded POST whose map entries become the form fields. Each
 * method returns b_2 wrapping the raw ResponseBody, which callers have to parse.
 */
public interface ClientService {

    @FormUrlEncoded
    @POST("getPigBreed")
    b_2<ResponseBody> getPigBreed(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("getPigStrain")
    b_2<ResponseBody> getPigStrain(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("getLocation")
    b_2<ResponseBody> getLocation(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("getZcName")
    b_2<ResponseBody> getZcName(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("saveOriginalArchives")
    b_2<ResponseBody> saveOriginalArchives(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("updateArchives")
    b_2<ResponseBody> updateArchives(@FieldMap Map<String, String> map);

    /**
     * The same action exists under "UploadController/", "UploadPictureControl/" and
     * "yhgl/UploadController/". Each is a separate server path.
     */
    @FormUrlEncoded
    @POST("UploadController/uploadPicture")
    b_2<ResponseBody> uploadPictures(@FieldMap Map<String, String> map);

    /**
     * Paths ending in "_New" are different server endpoints from the names without that suffix.
     */
    @FormUrlEncoded
    @POST("queryYesterdayBirth_New")
    b_2<ResponseBody> queryYesterdayBirth(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("queryYesterdayBreed_New")
    b_2<ResponseBody> queryYesterdayBreed(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("queryYesterdayDN_New")
    b_2<ResponseBody> queryYesterdayDN(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("AppAnZcControl/queryTarget")
    b_2<ResponseBody> queryTarget(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("AppAnZcControl/queryRanking")
    b_2<ResponseBody> queryRanking(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("UploadController/queryPicInfo")
    b_2<ResponseBody> queryPicInfos(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("UploadController/deletePicture")
    b_2<ResponseBody> deletePictures(@FieldMap Map<String, String> map);

    /**
     * Singular names here map to UploadPictureControl. The plural names use UploadController.
     */
    @FormUrlEncoded
    @POST("UploadPictureControl/queryPicInfo")
    b_2<ResponseBody> queryPicInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("UploadPictureControl/deletePicture")
    b_2<ResponseBody> deletePicture(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("yhgl/UploadController/uploadPicture")
    b_2<ResponseBody> yhglUploadPictures(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("yhgl/UploadController/queryPicInfo")
    b_2<ResponseBody> yhglQueryPicInfos(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("yhgl/UploadController/deletePicture")
    b_2<ResponseBody> yhglDeletePictures(@FieldMap Map<String, String> map);

    /**
     * From here on, the "yhgl/" dorm, death, mark and patrol calls send the token as an HTTP
     * header named "token" in addition to the form fields. Other calls, including the yhgl picture
     * calls, send no such header.
     */
    @FormUrlEncoded
    @POST("yhgl/YhAdminAppController/getDormIdk")
    b_2<ResponseBody> getDormIdk(@Header("token")String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("yhgl/YhAdminAppController/getDormInfoList")
    b_2<ResponseBody> getDormInfoList(@Header("token")String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("queryContract")
    b_2<ResponseBody> queryContract(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("queryContractAudit")
    b_2<ResponseBody> queryContractAudit(@FieldMap Map<String, String> map);

    /**
     * One endpoint handles both audit and un-audit. Which one applies is decided by the map
     * contents.
     */
    @FormUrlEncoded
    @POST("auditAndUnAudit")
    b_2<ResponseBody> auditAndUnAudit(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("queryContractDetail")
    b_2<ResponseBody> queryContractDetail(@FieldMap Map<String, String> map);

    /**
     * One endpoint handles both refer and un-refer, unlike deleteYhDie's neighbours, which have
     * separate referYhDie and unReferYhDie paths.
     */
    @FormUrlEncoded
    @POST("referAndUnReferContract")
    b_2<ResponseBody> referAndUnReferContract(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("yhgl/YhAppDeadContrl/deleteYhDie")
    b_2<ResponseBody> deleteYhDie(@Header("token")String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("yhgl/YhAppDeadContrl/updateYhDie")
    b_2<ResponseBody> updateYhDie(@Header("token")String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("yhgl/YhAppDeadContrl/saveYhDie")
    b_2<ResponseBody> saveYhDie(@Header("token")String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("yhgl/YhAppDeadContrl/referYhDie")
    b_2<ResponseBody> referYhDie(@Header("token")String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("yhgl/YhAppDeadContrl/unReferYhDie")
    b_2<ResponseBody> unReferYhDie(@Header("token")String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("yhgl/YhAdminAppNewContrl/queryMarkDetail")
    b_2<ResponseBody> queryMarkDetail(@Header("token")String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("yhgl/YhAdminAppNewContrl/saveYhMark")
    b_2<ResponseBody> saveYhMark(@Header("token")String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("yhgl/YhAdminAppNewContrl/updateYhMark")
    b_2<ResponseBody> updateYhMark(@Header("token")String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("yhgl/YhAdminAppNewContrl/deleteMark")
    b_2<ResponseBody> deleteMark(@Header("token")String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("yhgl/YhAdminAppNewContrl/getScoreItem_Lov")
    b_2<ResponseBody> getScoreItem_Lov(@Header("token")String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("yhgl/YhAdminAppNewContrl/addPatrolRecord")
    b_2<ResponseBody> addPatrolRecord(@Header("token")String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("yhgl/YhAdminAppNewContrl/modifyPatrolRecordInfo")
    b_2<ResponseBody> modifyPatrolRecordInfo(@Header("token")String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("yhgl/YhAdminAppNewContrl/delPatrolRecordInfo")
    b_2<ResponseBody> delPatrolRecordInfo(@Header("token")String token, @FieldMap Map<String, String> map);

}
