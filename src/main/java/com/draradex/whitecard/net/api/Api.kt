package com.draradex.whitecard.net.api

import com.draradex.whitecard.model.AboutUsInfo
import com.draradex.whitecard.model.AreaData
import com.draradex.whitecard.model.AuthInfo
import com.draradex.whitecard.model.BankCardData
import com.draradex.whitecard.model.BankCardList
import com.draradex.whitecard.model.BannerData
import com.draradex.whitecard.model.HomeData
import com.draradex.whitecard.model.HomePopup
import com.draradex.whitecard.model.IDCardAuthData
import com.draradex.whitecard.model.LoanDetail
import com.draradex.whitecard.model.MoxieConfig
import com.draradex.whitecard.model.NoticeData
import com.draradex.whitecard.model.OrderDetail
import com.draradex.whitecard.model.OrderInfo
import com.draradex.whitecard.model.PhoneExists
import com.draradex.whitecard.model.SelectPayInfo
import com.draradex.whitecard.model.SupportBank
import com.draradex.whitecard.model.UserInfo
import com.draradex.whitecard.model.VersionInfo
import com.draradex.whitecard.model.VoiseControl
import com.draradex.whitecard.net.HttpResult
import com.draradex.whitecard.net.PagingResult

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query

interface Api {

    companion object {
        const val HOST = "https://api.example"
    }

    /**************************************** 登录 注册 *************************************/

    /** 登录 */
    @FormUrlEncoded
    @POST("/api/user/user/login")
    fun login(
            @Field("phone") phone: String,
            @Field("userPass") userPass: String,
            @Field("deviceId") deviceId: String,
            @Field("gexing") gexing: String,
            @Field("mobileName") mobileName: String,
            @Field("mobileType") mobileType: String,
            @Field("systemVersion") systemVersion: String
    ): Observable<HttpResult<Any>>

    /** 注册 */
    @FormUrlEncoded
    @POST("/api/user/user/register")
    fun register(
            @Field("phone") phone: String,
            @Field("msgCode") msgCode: String,
            @Field("userPass") userPass: String,
            @Field("deviceId") deviceId: String,
            @Field("gexing") gexing: String,
            @Field("mobileName") mobileName: String,
            @Field("mobileType") mobileType: String,
            @Field("systemVersion") systemVersion: String
    ): Observable<HttpResult<Any>>

    /** 找回密码 */
    @FormUrlEncoded
    @POST("/api/user/user/resetPass")
    fun resetPass(
            @Field("phone") phone: String,
            @Field("msgCode") msgCode: String,
            @Field("userPass") userPass: String,
            @Field("deviceId") deviceId: String,
            @Field("gexing") gexing: String,
            @Field("mobileName") mobileName: String,
            @Field("mobileType") mobileType: String,
            @Field("systemVersion") systemVersion: String
    ): Observable<HttpResult<Any>>

    /**
     * 快捷登录
     */
    @FormUrlEncoded
    @POST("/api/user/user/quickLogin")
    fun quickLogin(
            @Field("phone") phone: String,
            @Field("msgCode") msgCode: String,
            @Field("deviceId") deviceId: String,
            @Field("gexing") gexing: String,
            @Field("mobileName") mobileName: String,
            @Field("mobileType") mobileType: String,
            @Field("systemVersion") systemVersion: String
    ): Observable<HttpResult<Any>>

    /** 退出登录*/
    @POST("/api/user/user/logout")
    fun logout(): Observable<HttpResult<Any>>

    /** 判断手机号是否存在 */
    @GET("/api/user/user/checkExist")
    fun checkExist(@Query("phone") phone: String): Observable<HttpResult<PhoneExists>>

    /********************************************************************************************/

    @GET("/api/user/user/authInfo.do")
    fun authInfo(): Observable<HttpResult<AuthInfo>>

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("/api/user/user/senMsgCode")
    fun sendMsgCode(@Field("phone") phone: String,
                    @Field("type") type: Int): Observable<HttpResult<Any>>

    /**
     * 查询app最新版本
     */
    @GET("/api/user/appVersion/queryForceVersion.do")
    fun queryForceVersion(): Observable<HttpResult<VersionInfo>>

    /***************###################### 意见反馈 #####################***************************/

    @Multipart
    @POST("/api/user/feedBack/commit.do")
    fun feedBack(
            @Part("content") content: RequestBody,
            @PartMap param: Map<String, @JvmSuppressWildcards RequestBody>
    ): Observable<HttpResult<Any>>

    /***************################### 数字银行卡 #####################**************************/

    /** 数字银行卡认证 **/
    @Multipart
    @POST("/api/user/userBankCard/v1/auth")
    fun userBankCardAuth(
            @PartMap param: Map<String, @JvmSuppressWildcards RequestBody>
    ): Observable<HttpResult<BankCardData>>

    /* 同步绑卡 **/
    @FormUrlEncoded
    @POST("/api/user/userBankCard/v1/bind.do")
    fun userBankCardBind(
            @Field("bankCardNum") bankCardNum: String,//银行卡号
            @Field("phone") phone: String
    ): Observable<HttpResult<String>>

    /* 确认绑卡 **/
    @FormUrlEncoded
    @POST("/api/user/userBankCard/v1/bindConfirm.do")
    fun bindConfirm(
            @Field("code") code: String //短信验证码
    ): Observable<HttpResult<Any>>

    /** 查询银行卡信息 **/
    @GET("/api/user/userBankCard/v1/detail.do")
    fun userBankCard(): Observable<HttpResult<BankCardList>>

    /** 保存银行卡信息(贷款) **/
    @FormUrlEncoded
    @POST("/api/user/userBankCard/v1/save.do")
    fun saveUserBankCard(
            @Field("name") name: String, //用户姓名
            @Field("bankCode") bankCode: String, //银行编号
            @Field("bankCardNum") bankCardNum: String, //银行卡号
            @Field("bankPhone") bankPhone: String, //手机号
            @Field("bankName") bankName: String //银行名称
    ): Observable<HttpResult<Any>>

    /** 申请贷款(创建订单) **/
    @FormUrlEncoded
    @POST("/api/user/order/loan")
    fun orderLoan(
            @Field("loan") loan: String //贷款额度
    ): Observable<HttpResult<Any>>


    /** 检测订单状态 **/
    @FormUrlEncoded
    @POST("/api/user/repayment/checkOrder.do")
    fun checkOrder(
            @Field("orderNum") orderNumber: String,
            @Field("bankCardNum") bankCardNum: String
    ): Observable<HttpResult<Any>>

    /** 还款支付 **/
    @FormUrlEncoded
    @POST("/api/user/repayment/v1/pay.do")
    fun repaymentPay(
            @Field("orderNum") orderNumber: String,
            @Field("bankCardNum") bankCardNum: String
    ): Observable<HttpResult<Any>>

    /** 确认支付 **/
    @FormUrlEncoded
    @POST("/api/user/repayment/v1/payConfirm.do")
    fun payConfirm(@Field("code") code: String): Observable<HttpResult<Any>>

    /**************************### 首页 ###***********************/

    /** 首页数据 **/
    @GET("/api/user/order/home")
    fun home(): Observable<HttpResult<HomeData>>

    /** 首页Banner **/
    @GET("/api/user/banner/findBannerList")
    fun findBannerList(): Observable<HttpResult<ArrayList<BannerData>>>

    /** 首页广播列表 **/
    @GET("/api/user/news/findNewsList.do")
    fun findNewsList(@Query("type") type: String): Observable<HttpResult<ArrayList<NoticeData>>>

    /** 获取地区列表 **/
    @GET("/api/user/userInfo/getAddressList.do")
    fun getAddressList(): Observable<HttpResult<ArrayList<AreaData>>>

    /** 上传联系人 **/
    @FormUrlEncoded
    @POST("/api/user/userInfo/saveUserContact.do")
    fun saveUserContact(@Field("contactJson") contactJson: String): Observable<HttpResult<Any>>


    @GET("/api/user/article/getAgreement.do")
    fun getAgreement(@Query("code") code: String): Observable<HttpResult<Any>>

    /**************************** 个人信息认证 ****************************/
    /**获取系统用户信息**/
    @GET("/api/user/userInfo/info.do")
    fun userInfo(): Observable<HttpResult<UserInfo>>

    /**保存用户基本信息**/
    @FormUrlEncoded
    @POST("/api/user/userInfo/save")
    fun personalInfoSave(
            @FieldMap map: HashMap<String, Any>
    ): Observable<HttpResult<Any>>

    /**身份信息认证**/
    @FormUrlEncoded
    @POST("/api/user/userInfo/save.do")
    fun idCardInfoSave(
            @Field("type") type: String,
            @Field("name") name: String,//姓名
            @Field("idcardNum") idcardNum: String,//身份证号
            @Field("idcardAddress") idcardAddress: String,//地址
            @Field("validation") validation: String //有效期
    ): Observable<HttpResult<Any>>


    /**身份证上传**/
    @Multipart
    @POST("/api/user/userInfo/auth.do")
    fun auth(
            @Part("type") type: RequestBody,
            @PartMap param: Map<String, @JvmSuppressWildcards RequestBody>
    ): Observable<HttpResult<IDCardAuthData>>

    /**人脸信息上传**/
    @Multipart
    @POST("/api/user/userFace/auth.do")
    fun userFaceAuth(
            @PartMap param: Map<String, @JvmSuppressWildcards RequestBody>
    ): Observable<HttpResult<Any>>

    /**************************** 银行卡认证 ****************************/
    /** 获取支持绑定的银行列表 **/
    @GET("/api/user/userBankCard/bankList.do")
    fun bankList(): Observable<HttpResult<ArrayList<SupportBank>>>

    /** 获取用户绑定银行详情 **/
    @GET("/api/user/userBankCard/getUserBankList.do")
    fun getPayBankList(): Observable<HttpResult<SelectPayInfo>>

    /** 通过卡号获取银行卡信息 **/
    @GET("/api/user/userBankCard/getBankByBankNum.do")
    fun getBankByBankNum(@Query("bankNum") bankNum: String): Observable<HttpResult<SupportBank>>

    /** 设置默认扣款卡 **/
    @FormUrlEncoded
    @POST("/api/user/userBankCard/bindDefault.do")
    fun bindDefault(@Field("id") id: String): Observable<HttpResult<Any>>

    /** 解绑银行卡 **/
    @FormUrlEncoded
    @POST("/api/user/userBankCard/unBind.do")
    fun unBind(@Field("id") id: String): Observable<HttpResult<Any>>

    /**************************** 认证通用配置 ****************************/
    @GET("/api/user/appManager/getAppManagerInfo.do")
    fun getAppConfigInfo(): Observable<HttpResult<AboutUsInfo>>

    /**************************** 分页 ****************************/

    @GET("/api/user/order/list")
    fun orderList(
            @Query("page") page: Int,
            @Query("pageSize") pageSize: Int
    ): Observable<HttpResult<PagingResult<OrderInfo>>>

    @GET("/api/user/order/detail")
    fun orderDetail(@Query("orderNumber") orderNumber: String): Observable<HttpResult<OrderDetail>>

    /**************************** 借款页面 ****************************/
    @GET("/api/user/order/loan/detail")
    fun loanDetail(@Query("loan") loan: String): Observable<HttpResult<LoanDetail>>

    /***
     * 发送带声音验证码
     */
    @FormUrlEncoded
    @POST("/api/user/user/senMsgCode")
    fun sendVoiceMsgCode(@Field("phone") phone: String,
                         @Field("type") type: Int,
                         @Field("sendType") sendType: Int): Observable<HttpResult<Any>>

    /***
     * 获取魔蝎享用config
     */
    @GET("/api/user/user/moxieConfig")
    fun moxieConfig(): Observable<HttpResult<MoxieConfig>>

    /**
     * 检测语音验证码使用时机
     */
    @GET("/api/user/user/checkSendVoice")
    fun checkSendVoice(): Observable<HttpResult<VoiseControl>>

    /***
     * 获取首页弹窗
     */
    @GET("/api/user/activity/popup")
    fun popup(): Observable<HttpResult<HomePopup>>

}
