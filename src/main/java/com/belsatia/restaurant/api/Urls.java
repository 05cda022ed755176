/*
 * Holds the API host and the endpoint paths the app posts to; each path starts with a slash and
 * carries no host. Paths under /api/restaurant/V1/ and under /api/V1/ sit side by side, so a new
 * entry must copy the exact prefix of its server script.
 */
package com.belsatia.restaurant.api;

public class Urls {

    public static final String BASE_URL = "https://www.api-host.example";

    // 地址
    public static final String ADDADDRESS = "/api/V1/address/addAddress.php";
    // 地址
    public static final String EDITADDRESS = "/api/V1/address/editAddress.php";
    // 地址
    public static final String DELETEADDRESS = "/api/V1/address/deleteAddress.php";
    // 地址
    public static final String GETADDRESSLIST = "/api/V1/address/getAddressList.php";
    // 地址
    public static final String GETFILTER = "/api/V1/address/getFilter.php";
    /**
     * Message and account paths sit under /api/V1/ like the address ones, and their key constants
     * are in RequestParamsUtils.
     */
    public static final String GETMESSAGELIST = "/api/V1/message/getMessageList.php";
    public static final String EDITACCOUNT = "/api/V1/account/editAccount.php";
    public static final String EDITPASSWORD = "/api/V1/account/editPassword.php";
    public static final String GETACCOUNT = "/api/V1/account/getAccount.php";


    // 版本对比更新
    public static final String VERSIONANDROID = "/api/restaurant/V1/version/versionAndroid.php";

    public static final String CONTACT = "/api/V1/Contact.php";

    public static final String LOGIN_URL = "/api/restaurant/V1/Login.php";
    // 注册
    public static final String REGIST = "/api/V1/Regist.php";

    // 忘记
    public static final String FORGOTTEN = "/api/V1/Forgotten.php";

    /**
     * Restaurant-side verification and order paths share the /api/restaurant/V1/ prefix with
     * VERSIONANDROID and LOGIN_URL.
     */
    public static final String GETQRCODEDETAIL = "/api/restaurant/V1/verify/getQrCodeDetail.php";
    // 订单列表
    public static final String GETORDERLIST = "/api/restaurant/V1/order/getOrderList.php";

    public static final String CHANGEORDERSTATUS = "/api/restaurant/V1/order/changeOrderStatus.php";
}
