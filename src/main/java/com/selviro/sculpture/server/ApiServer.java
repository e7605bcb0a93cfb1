/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method maps to a path relative
 * to the configured base URL and returns an RxJava Observable of a BaseDTO wrapping the typed
 * payload. No request is sent until the Observable is subscribed, and each new subscription sends
 * it again. The four paged list calls share the current, size, desc and sort query parameters.
 * Register, retrievePassword, login and AlterName all post a GetLoginDto body.
 */
package com.selviro.sculpture.server;

import com.selviro.sculpture.base.dto.BaseDTO;
import com.selviro.sculpture.bean.OtaBean;
import com.selviro.sculpture.model.GetLoginDto;
import com.selviro.sculpture.model.GetMaterialDTO;
import com.selviro.sculpture.model.GetOatDTO;
import com.selviro.sculpture.model.GetPayOrderDto;
import com.selviro.sculpture.model.GetReturnDTO;
import com.selviro.sculpture.model.ImgListReturnDto;
import com.selviro.sculpture.model.LoginReturnDto;
import com.selviro.sculpture.model.PayOrderDto;
import com.selviro.sculpture.model.ReturnTextureDto;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiServer {

    /**
     * 获取版本信息
     */
    @GET("front-api/otaVersion/versionTypelist")
    Observable<BaseDTO<List<OtaBean>>> getTypelist(@Query("versionType") String typeCode);

    /**
     * Only the address query parameter is sent, and the reply payload is a plain string.
     */
    @GET("front-api/auth/sendEmailCode")
    Observable<BaseDTO<String>> sendCode(@Query("address") String address);

    @POST("front-api/auth/register")
    Observable<BaseDTO<String>> sendRegister(@Body GetLoginDto info);

    @POST("front-api/auth/retrievePassword")
    Observable<BaseDTO<String>> retrievePassword(@Body GetLoginDto info);

    @POST("front-api/auth/login")
    Observable<BaseDTO<LoginReturnDto>> login(@Body GetLoginDto info);

    /**
     * Reuses the GetLoginDto body type that is shared with register, retrievePassword and login.
     */
    @POST("front-api/user/update")
    Observable<BaseDTO<String>> AlterName(@Body GetLoginDto info);

    /**
     * pageNo and pageSize go out as current and size. materialState is an extra query parameter
     * that GetBuyMateria does not send, though both calls return GetMaterialDTO.
     */
    @GET("front-api/material/list")
    Observable<BaseDTO<GetMaterialDTO>> GetMaterial(@Query("current") int pageNo, @Query("size") int pageSize,
                                                    @Query("desc") boolean desc, @Query("sort") String sortName, @Query("materialState") String materialState);

    @GET("front-api/texture/list")
    Observable<BaseDTO<GetReturnDTO<ReturnTextureDto>>> GetTexture(@Query("current") int pageNo, @Query("size") int pageSize,
                                                                   @Query("desc") boolean desc, @Query("sort") String sortName);

    @GET("front-api/otaVersion/getLastVersion")
    Observable<BaseDTO<GetOatDTO>> GetOta(@Query("deviceName") String deviceName);


    /**
     * The RequestBody is sent as given, so the caller builds its content type and content. The
     * payload is a list of strings.
     */
    @POST("front-api/file/batchUpload")
    Observable<BaseDTO<List<String>>> UploadingImg(@Body RequestBody file);

    @POST("front-api/material/batchAdd")
    Observable<BaseDTO<String>> UploadingImgAdress(@Body List<ImgListReturnDto> file);

    @GET("front-api/material/payListMaterial")
    Observable<BaseDTO<GetMaterialDTO>> GetBuyMateria(@Query("current") int pageNo, @Query("size") int pageSize,
                                                      @Query("desc") boolean desc, @Query("sort") String sortName);


    @GET("front-api/order/list")
    Observable<BaseDTO<GetPayOrderDto>> GetPayMaterial(@Query("current") int pageNo, @Query("size") int pageSize,
                                                       @Query("desc") boolean desc, @Query("sort") String sortName);


    @POST("front-api/order/createOrder")
    Observable<BaseDTO<PayOrderDto>> CreateOrder(@Body PayOrderDto body);


    /**
     * The payload is typed as Object, so callers must inspect its runtime type themselves.
     */
    @POST("front-api/order/createPayUrl")
    Observable<BaseDTO<Object>> PayOrder(@Body PayOrderDto body);

    /**
     * Returns the same LoginReturnDto type as login.
     */
    @GET("front-api/user/getInfo")
    Observable<BaseDTO<LoginReturnDto>> GetUserInfo();

}
