/*
 * Backend endpoint addresses. Most are built by joining serviceUrl, a LOGIN/ or PROPERTY/ folder
 * and a handler name. Most end in '?' so callers can append query parameters directly;
 * SEND_BIZ_URL, SEND_METRO_URL and GO_INDEX do not. MethodConstant holds the request method
 * strings.
 */
package com.dradarix.constant;

/**
 * URL 常量
 */
public interface UrlConstant {
    /**用户登录返回的方法*/
    String UserLoginUrl="http://api.example:8015/LOGIN/Login.ashx";

    /**
     * 后台服务地址
     */
    String serviceUrl = "http://api.example:8015/";
    String LoginUrl =serviceUrl+"LOGIN/";
    /**
     * Writes out the host instead of using LoginUrl, though it resolves to LoginUrl plus
     * Regist.ashx?, so changing serviceUrl does not update it.
     */
    String REGIST_URL  = "http://api.example:8015/LOGIN/"+"Regist.ashx?";
    String MapUrl =serviceUrl+"PROPERTY/";
    /**
     * 商圈列表接口地址
     */
    String SEND_BIZ_URL = MapUrl+"GetDistrictAndBizCircle.ashx";
    String SEND_MAP_ZHAOFANG_URL = MapUrl+"GetMapProCountList.ashx?";
    String SEND_MAP_METRO_URL = MapUrl+"GetMertoProCountList.ashx?";
    String SEND_MAP_DIETIEXIANLU = MapUrl+"GetMertoRouteList.ashx?";
    /**
     * Same handler as SEND_MAP_DIETIEXIANLU, differing only in having no trailing '?'.
     */
    String SEND_METRO_URL = MapUrl+"GetMertoRouteList.ashx";
    String SEND_REMENFANG_URL = MapUrl+"GetHotProList.ashx?";
    String SEND_CAINIXIHUAN_URL = MapUrl+"GetGuessProList.ashx?";
    String SEND_HANDHOUSE_URL = MapUrl+"GetSecondHandProList.ashx?";
    String SEND_XUEQUFANG_URL = MapUrl+"GetSchoolProList.ashx?";
    String  SEND_ZUFANG_URL = MapUrl+"GetRentProList.ashx?";
    String SEND_ROOM_URL = MapUrl+"GetProList.ashx?";
    String SEND_ROOM_ESTATE_URL = MapUrl+"GetEstateDetail.ashx?";
    String SEND_ROOM_DETAILS_URL =MapUrl+"GetProDetail.ashx?";
    String SEND_BAYROOM_URL = MapUrl+"GetHousingLoan.ashx?";
    //前端请求的地址
    String IndexUrl = serviceUrl+"LOGIN/Index.ashx?";
    //门店列表
    String SEND_BY_STORE_URL=serviceUrl+"PROPERTY/GetStoreList.ashx?";
    //经纪人列表
    String SEND_BY_BROKER_URL=serviceUrl+"PROPERTY/GetBrokerList.ashx?";
    //拼格子列表
    String SEND_SPELL_URL=serviceUrl+"PROPERTY/GetSpellList.ashx?";
    //发送验证码的地址
    String SEND_PIN_SMS_URL = serviceUrl+"LOGIN/SendPinSms.ashx?";
    //首页城市选择的地址
    String GO_INDEX= serviceUrl + "PROPERTY/GetDistrictAndBizCircle.ashx";
    //个人中心的意见反馈的地址
    String SEND_FEED_BACK_URL=serviceUrl+"LOGIN/InsertFeedback.ashx?";
    //个人中心的修改密码的地址
    String SEND_PASSWORD_URL=serviceUrl+"LOGIN/UpdatePassword.ashx?";
    //个人中心的添加通话记录的地址
    String SEND_INSERTCALL_URL=serviceUrl+"LOGIN/InsertCallHistory.ashx?";
    //个人中心的获取通话记录的地址
    String SEND_GETCALL_URL=serviceUrl+"LOGIN/GetCallHistory.ashx?";
    //	个人中心获取看房列表的地址
    String SEND_GETGOSEELIST_URL=serviceUrl+"PROPERTY/GetGoSeeList.ashx?";
    //	个人中心收藏或取消收藏的地址
    String SEND_INSORDELMYFAVORITE_URL   =  serviceUrl+"PROPERTY/InsOrDelMyFavorite.ashx?";
    //	个人中心添加评价的地址
    String SEND_INSERTEVALUATE_URL   =  serviceUrl+"PROPERTY/InsertEvaluate.ashx?";
    //	个人中心查看我的悬浮窗（收藏，收藏数）的地址
    String SEND_GETMYFAVORITE_URL   =  serviceUrl+"PROPERTY/GetMyFavorite.ashx?";
    //个人中心获取我的看房列表的地址
    String SEND_GETMYGOSEELIST_URL = serviceUrl+"PROPERTY/GetMyGoSeeList.ashx?";
    //佣金金额接口url
    String  SEND_GETPROCOUNT_URL  = serviceUrl +"PROPERTY/GetProCount.ashx?";
    //委托房源
    String   SEND_ADDENTRUSTPROPERTY_URL   =  serviceUrl +"PROPERTY/AddEntrustProperty.ashx?";



    /**
     * These strings match the POST and GET values that the method parameter of
     * BaseFragment.getData documents.
     */
    interface MethodConstant {
        String POST = "POST";
        String GET = "GET";
    }
}
