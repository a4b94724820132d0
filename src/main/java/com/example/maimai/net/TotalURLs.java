/*
 * Collects the server endpoints the app calls. Most are built by appending an action path to
 * BASEURL, while the image base and the upload endpoint are written out in full on their own
 * hosts. Every field is public static and not final. Each derived value is concatenated once, when
 * the class initializes.
 */
package com.example.maimai.net;

public class TotalURLs {
   /**
    * Reassigning BASEURL at runtime does not change the endpoints below. They were already
    * concatenated from its earlier value when the class was first loaded, so they keep pointing at
    * the old base.
    */
   public  static String BASEURL="http://api.mall.example/mmjmanager/";
    /**登录*/
    public  static  String LOGINURL=BASEURL+"/member/login.action";
    /**重置密码*/
    public  static  String RESETPASSURL=BASEURL+"/member/updatePass.action";
    /**忘记密码之验证码校验*/
    public  static  String GETBACKPASS_SMSURL=BASEURL+"/member/getBackPass_checkSmsCode.action";
    /**忘记密码之设置新密码*/
    public  static  String GETBACKPASS_SETPASSURL=BASEURL+"/member/getBackPass_setNewPass.action";
    /**是否注册*/
    public  static  String ISREGISTED=BASEURL+"/member/isRegisted.action";
    /**验证码图片*/
    public  static  String VERIFYCODE_IMG=BASEURL+"/verifyCode/getImage.action";
    /**发送短信验证码*/
    public  static  String SENDSMSCODE=BASEURL+"/verifyCode/sendSmsCode.action";
    /**绑定手机号*/
    public  static String BINDMOBILE=BASEURL+"/member/bindMobile.action";

    /**获取返利总金额*/
    public static String REBATESUM=BASEURL+"/memberTotalMessage/getRebateInfoByMemberId.action";
    /**获取返利全部订单*/
    public static String REBATEALLINDENT=BASEURL+"/order/getRebateOrderDetail.action";
    /**获取直接下级返利订单*/
    public static String REBATEDIRECTINDENT=BASEURL+"/order/getDirectRebateOrderDetail.action";
    /**获取间接下级返利订单*/
    public static String REBATEINDIRECTINDENT=BASEURL+"/order/getIndirectRebateOrderDetail.action";
    /**获取返利明细*/
    public static  String REBATEDETAILS=BASEURL+"/order/getRebateOrderInfo.action";
    /**卖家首页信息*/
    public static String SELLERINDEXINFO=BASEURL+"/member/getSellerIndexInfo.action";
    /** 图片基本Url*/
    public static String BASEIMGURL="http://image.mall.example/";
    /**图片上传url**/
    public static String UPLOADIMG="http://upload.mall.example/mmjmanager/member/uploadImage.action";

    /**
     * Endpoint for the paged order-rebate query under the member actions, fixed from BASEURL at
     * class load like its neighbours.
     */
    public static String BONUSINTENT=BASEURL+"/member/getPageForOrderRebate.action";
    /**消息，主页*/
    public static String MSGINFOURL=BASEURL+"/platformMessages/getMessageInfo.action";

    /**买家总量*/
    public static String CUSTOMERCOUNT=BASEURL+"/member/getConsumerCount.action";
    /**买家分页查询*/
    public static String CUSTOMERPAGE=BASEURL+"/member/getPageForMyConsumer.action";
    /**查询某一买家*/
    public static String CUSTOMERQUERY=BASEURL+"/member/searchMyConsumer.action";
    /**查看店铺信息*/
     public static  String  GETMEMBERSTOREINFO=BASEURL+"/member/getMemberStoreInfo.action";
    /**设置店铺信息*/
    public static  String  SETMEMBERSTOREINFO=BASEURL+"/member/updateMemberStoreInfo.action";


    /**认证管理状态*/
    public static String VERIFYMANAGER=BASEURL+"/seller/toVerifyManager.action";

    /**
     * Returns the visit count from the visit log; TODAYCUSTOMERPAGE just below pages through the
     * same log.
     */
    public static String TODAYCUSTOMER=BASEURL+"/visitLog/getVisitCount.action";
    /**今日来店*/
    public static  String TODAYCUSTOMERPAGE=BASEURL+"/visitLog/getPageForVisit.action";
    /**商品推荐类别列表（商家）*/
    public static String RECOMMENDCLASSIFY=BASEURL+"/goodsClass/getGoodsClassInfo.action";
    /**查询推荐商品列表*/
    public static String RECOMMENDLIST=BASEURL+"/goodsBase/rGoodsBaseListInfo.action";
    /**增加推荐商品*/
    public static String RECOMMENDLISTADD=BASEURL+"/goodsBase/rGoodsBaseListAdd.action";
    /**删除推荐商品*/
    public static String RECOMMENDLISTDELETE=BASEURL+"/goodsBase/rGoodsBaseListdelete.action";
    /**申请商家认证***/
    public static String TOVERIFY=BASEURL+"/seller/toVerify.action";

    /**商家认证类型列表及相关信息*/
    public static String VERIFYTYPE=BASEURL+"/seller/getItem.action?sellerVerifyTypeId=3";
    /**店铺二维码获取商品话术列表*/
    public static String NOTESHARE=BASEURL+"/smsTemplate/getSMSTemplatePage.action";

    /**获取指定话术*/
    public static String NOTETEMPLATE=BASEURL  +"/smsTemplate/showSMSTemplate.action";
    /**分享微商城获取二维码*/
    public static String SHAREWEIXIN=BASEURL+"/material/getMaterialPage.action";
    /**买家主页面，我的客服，我的商铺，码币，爆款商品*/
    public static String SIMPLEINFO=BASEURL+"/member/getSimpleInfo.action";
    /**0元购列表*/
    public static String ZEROBUYLIST=BASEURL+"/freeSale/getAllFreeSaleList.action";
    /**修改头像信息*/
    public static String UPDATEHEADPIC=BASEURL+"/member/updateHeadPic.action";
    /**
     * Endpoint under the goodsBase actions for a member's goods. Like the rest it is a plain
     * static string, so any class can overwrite it.
     */
    public static  String SHAREGOODS=BASEURL+"/goodsBase/proprietaryGoodsBaseBymember.action";
    /**
     * Seller endpoint that adds verification info. VERIFYTYPE above differs from the other entries
     * because it already carries a fixed query parameter, so any further parameter on that one
     * must be joined with an ampersand.
     */
    public static String ADDVERIFYINFO=BASEURL+"/seller/addVerifyInfo.action";


}
