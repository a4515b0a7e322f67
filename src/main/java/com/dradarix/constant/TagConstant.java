package com.dradarix.constant;

/**
 * 协议标志常量
 *
 */
public interface TagConstant {
   //信息查询的标签
    int TAG_SHOUYE = 0x1001;
    // 用户登入的标识
    public static final int TAG_USERLOGIN = 0x3000;
    //登录标签
    int TAG_LOGIN = 0x3001;
    //手机验证码
    int  TAG_SEND_PIN_SMS = 0x3002;
    //注册
    int TAG_REGISTERED = 0x3003;
    //图片地图
    int  TAG_MAPZHAOFANG = 0x3004;
    //地图上饼的信息
    int TAG_MAPZHAOFANG_ONE  = 0x3005;
    //地图上饼的信息两个字的信息
    int  TAG_MAPZHAOFANG_TWO   =  0x3006;
    //地图的虚线和地铁信息
    int TAG_MAP_METRO   =  0x3007;
    //首页的baner图
    int  TAG_INDEX   =  0x3008;
    //地铁路径名字
    int  TAG_METRO    = 0x3009;
    //热门标签
    int TAG_REMEN = 0x3010;
    //猜你喜欢标签
    int  TAG_CAINIXIHUAN  = 0x3011;
    //二手房标签
    int  TAG_HANDHOUSE  = 0x3012;
    //学区房标签
    int   TAG_XUEQUFANG  =  0x3013;
    //租房标签
    int TAG_ZUFANG = 0x3014;
    //业务标签
    int TAG_BIZ = 0x3015;
    //房源详情标签
    int  TAG_ROOM_DETAILS =  0x3016;
    //小区详情标签
    int   TAG_ROOM_ESTATE  =  0x3017;
    //房源列表标签
    int   TAG_ROOM =  0x3018;
    //门店列表标签
    int TAG_BY_STORE = 0x3019;
    //经纪人列表标签
    int  TAG_BY_BROKER = 0x3020;
    //拼格子列表标签
    int  TAG_SPELL = 0x3021;
    //个人中心里意见反馈的标签
    int   TAG_FEED_BACK = 0x3022;
    //个人中心修改密码的标签
    int  TAG_PASSWORD_BACK = 0x3023;
    //个人中心添加通话记录的标签
    int   TAG_INSERTCALL_BACK  =  0x3024;
    //个人中心获取通话记录的标签
  int  TAG_GETCALL_BACK  =  0x3025;
  //个人中心获取看房列表的标签
  int TAG_GETGOSEELIST_BACK = 0x3026;
  ////个人中心收藏或取消收藏的标签
  int TAG_INSORDELMYFAVORITE_BACK   =  0x3029;
  //个人中心添加评价的标签
  int TAG_INSERTEVALUATE_BACK = 0x3028;
  //个人中心	查看我的悬浮窗（收藏，收藏数）
  int TAG_GETMYFAVORITE_BACK   =  0x3027;
  //个人中心获取我的看房列表的标签
  int TAG_GETMYGOSEELIST_BACK = 0x3033;
  //佣金
  int  TAG_GETPROCOUNT_BACK  =  0x3032;
  //委托房源
  int   TAG_ADDENTRUSTPROPERTY_BACK  =  0x3030;
  //商业贷款计算器标签
    int TAG_SHANGYELOAN_BACK =0x3031;
}
