/*
 * Builds the common signed parameters sent with API requests and supplies the SHA-1 hex helper
 * used for the signature. Each key constant names one operation and is passed to getCommonParams.
 * That method returns the key, a millisecond timestamp and the digest of the key wrapped around
 * that timestamp.
 */
package com.belsatia.restaurant.api;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class RequestParamsUtils {
    /**
     * Each constant is sent as k and also forms both ends of the signed string, so changing one
     * changes every signature for that request.
     */
    public static final String CONTACT_K = "@!Contact$#!";
    public static final String KEY_LOGIN = "@!Login$#";
    public static final String REGIST_K = "@!Regist$#!";
    public static final String FORGOTTEN_K = "@!Forgotten$#!";
    public static final String ADDADDRESS_K = "@!addAddress$#!";
    public static final String EDITADDRESS_K = "@!editAddress$#!";
    public static final String DELETEADDRESS_K = "@!deleteAddress$#!";
    public static final String GETADDRESSLIST_K = "@!getAddressList$#!";
    public static final String GETFILTER_K = "@!getFilter$#!";
    public static final String GETMESSAGELIST_K = "@!getMessageList$#!";
    public static final String EDITACCOUNT_K = "@!editAccount$#!";
    public static final String EDITPASSWORD_K = "@!editPassword$#!";
    public static final String GETACCOUNT_K = "@!getAccount$#!";

    public static final String KEY_VERSION = "@!versionAndroid$#!";

    public static final String GETQRCODEDETAIL_K = "@!getQrCodeDetail$#";
    public static final String GETORDERLIST_K = "@!getOrderList$#";

    public static final String CHANGEORDERSTATUS_K = "@!changeOrderStatus$#";
    public static final String KEY_PWD = "YOUR_KEY_PWD";

    // 请求签名：s = SHA1(key + 时间戳 + key)
    public static Map<String, String> getCommonParams(String key) {
        // This is millisecond epoch time as decimal text, so two calls a millisecond apart give
        // different t and s values.
        String time = String.valueOf(System.currentTimeMillis());
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("k", key);
        paramMap.put("t", time);
        paramMap.put("s", SHA1(key + time + key));
        return paramMap;
    }

    public static String SHA1(String decript) {
        try {
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("SHA-1");
            // getBytes uses the platform default charset.
            digest.update(decript.getBytes());
            byte messageDigest[] = digest.digest();
            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            // 字节数组转换为 十六进制 数
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF stops sign extension, so byte -1 gives ff rather than
                // ffffffff.
                String shaHex = Integer.toHexString(messageDigest[i] & 0xFF);
                // Single-digit values are zero-padded, so 0x0a gives 0a and the 20 digest bytes
                // always yield 40 lowercase hex characters.
                if (shaHex.length() < 2) {
                    hexString.append(0);
                }
                hexString.append(shaHex);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // This is reached only if SHA-1 is unavailable, and it leaves the s parameter empty.
        return "";
    }
}
