/*
 * Builds the string key/value parameter maps used for requests, plus one map of OkHttp file parts
 * for an image upload. Each string-map builder other than buildBaseParams starts from
 * buildBaseParams, which makes a fresh HashMap holding the version code and any non-null token
 * values. The builder then adds its own keys through putParam or putListParam. Those two helpers
 * drop null values, and also null or empty lists, so passing null for an argument leaves its key
 * out of the map. The class has no fields, and each call returns a new map owned by the caller, so
 * builders may be called in any order without affecting one another.
 */
package api;

import android.content.Context;
import android.support.annotation.NonNull;

import log.Logger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class RequestParams
{

    /**
     * Reads the installed package's versionCode through PackageManager and turns the int into
     * decimal text by concatenating it with an empty string, so a versionCode of 12 gives "12".
     * Any exception in the lookup is logged and swallowed, including the NullPointerException a
     * null Context raises inside the try. The method then returns null instead of throwing.
     * buildBaseParams passes that null to putParam, which skips it, so a failed lookup only
     * removes the version key.
     */
    public static String getVersionCode(Context ctx)
    {
        // Stays null unless the lookup below completes, which makes null the failure result.
        String verCode = null;
        try
        {
            verCode = "" + ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;

        } catch (Exception e)
        {
            // The exception is only logged here; callers learn of the failure only through the
            // null return.
            Logger.e("VersionInfo", "Exception" + e.toString());
        }
        return verCode;
    }

    /**
     * Stores one value under key and reports whether it did. A null value or a null map stores
     * nothing and returns false. Every builder relies on this for optional arguments: null leaves
     * the key absent rather than sending an empty field. An empty string is not null, so it is
     * stored and sent as an empty value. A later put with the same key replaces the earlier value,
     * because HashMap keeps one entry per key.
     */
    private static boolean putParam(String key, String value, Map<String, String> map)
    {
        if (value != null && map != null)
        {
            map.put(key, value);
            // Only the key name goes to the log on this path; the value is left out.
            Logger.e("add2map", "add2map=" + key);
            return true;
        }
        return false;
    }

    /**
     * Flattens a list into one comma-separated value, because the map holds a single string per
     * key. A null list, a null map or an empty list stores nothing and returns false, so an empty
     * selection drops the key instead of sending an empty string. For example, ["3", "7", "12"] is
     * stored as "3,7,12", and ["5"] becomes "5" with no comma. StringUtils.join writes a null
     * element as an empty string, so ["3", null] becomes "3,". The join adds no escaping, so
     * elements must not contain commas if the element count is to survive.
     */
    private static boolean putListParam(String key, List<String> valueList, Map<String, String> map)
    {
        if (valueList != null && map != null && valueList.size() > 0)
        {
            map.put(key, StringUtils.join(valueList.toArray(), ","));//将List中的字符串拼接成一个，用逗号隔开
            // Unlike putParam, this log line includes the joined value; it joins the list a second
            // time, which gives the same text because the list is not touched in between.
            Logger.e("add2map", "add2map=" + key + "==" + StringUtils.join(valueList.toArray(), ","));
            return true;
        }
        return false;
    }

    /**
     * As written this returns null, so putParam skips it and the access_token key never enters the
     * base map.
     */
    public static String getAccessToken()
    {
        // TODO 生成 AccessToken
        return null;
    }

    /**
     * Follows the same contract as getAccessToken for the user_token key: a null return keeps the
     * key out of every map built here.
     */
    public static String getUserToken()
    {
        // TODO 生成 userToken
        return null;
    }

    /**
     * Creates the starting map for every string-map builder in this class. Each of the three
     * entries goes through putParam, so it appears only when its source returns non-null. With
     * both token getters returning null, the map holds just the version, for example {version=12},
     * or is empty when the version lookup fails. A new HashMap is made on each call. HashMap keeps
     * no insertion order, so the order of the put calls has no effect on how the map iterates.
     */
    public static Map<String, String> buildBaseParams(Context ctx)
    {
        Map<String, String> map = new HashMap<String, String>();

        putParam("access_token", getAccessToken(), map);
        putParam("user_token", getUserToken(), map);
        putParam("version", getVersionCode(ctx), map);

        return map;
    }

    /**
     * Returns exactly what buildBaseParams yields, with no keys added.
     */
    public static Map<String, String> buildBasicParams(String tag, String uuid, final Context ctx)
    {
        Map<String, String> map = buildBaseParams(ctx);
        return map;
    }

    /**
     * Adds uid, card_no and bank_name to the base map. Each is optional at this level: a null
     * card_no, for instance, leaves that key out while uid and bank_name are still included.
     */
    public static Map<String, String> buildBankCardParams(String tag, String uuid, Context ctx, String uid, String card_no, String bank_name)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", uid, map);
        putParam("card_no", card_no, map);
        putParam("bank_name", bank_name, map);
        return map;
    }

    /**
     * Yields a fresh base map. Because it is a new HashMap each time, a caller may add its own
     * entries without affecting later calls.
     */
    public static Map<String, String> buildSessionParams(String tag, String uuid, Context ctx)
    {
        Map<String, String> map = buildBaseParams(ctx);
        return map;
    }

    /**
     * Adds only uid to the base map; with uid "42" and versionCode 12 the result holds version=12
     * and uid=42.
     */
    public static Map<String, String> buildSessionUidParams(String tag, String uuid, Context ctx, String uid)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", uid, map);
        return map;
    }

    public static Map<String, String> buildThirdPartyLoginParams(String tag, String uuid,
                                                                 final Context ctx,

                                                                 @NonNull String mobile,
                                                                 @NonNull String password,
                                                                 @NonNull String type,
                                                                 String wx_openid,
                                                                 String qq_openid,
                                                                 String wb_openid,
                                                                 String ali_openid)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("mobile", mobile, map);
        putParam("password", password, map);
        putParam("wx_openid", wx_openid, map);
        putParam("qq_openid", qq_openid, map);
        putParam("wb_openid", wb_openid, map);
        putParam("ali_openid", ali_openid, map);
        putParam("type", type, map);
        // from is a non-null literal, so unlike the argument-driven keys it is present in every
        // map this method returns.
        putParam("from", "1", map);
        return map;
    }

    /**
     * Has the same shape as buildThirdPartyLoginParams, but with verify in place of password and
     * no openid keys; from is again fixed to "1".
     */
    public static Map<String, String> buildVerifyLoginParams(String tag, String uuid,
                                                             final Context ctx,

                                                             @NonNull String mobile,
                                                             @NonNull String verify,
                                                             @NonNull String type)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("mobile", mobile, map);
        putParam("verify", verify, map);
        putParam("type", type, map);
        putParam("from", "1", map);
        return map;
    }

    public static Map<String, String> buildWechatUserParams(String tag, String uuid,
                                                            final Context ctx,
                                                            @NonNull String app_openid,
                                                            @NonNull String unionid,
                                                            @NonNull String nickname,
                                                            @NonNull String wechat_head_path)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("app_openid", app_openid, map);
        putParam("unionid", unionid, map);
        putParam("nickname", nickname, map);
        putParam("wechat_head_path", wechat_head_path, map);
        return map;
    }

    /**
     * Registers with a mobile number and code and binds the WeChat ids to the new account.
     */
    public static Map<String, String> buildWechatBindParams(String tag, String uuid,
                                                            final Context ctx,
                                                            String mobile,
                                                            String verify,
                                                            String wx_openid,
                                                            String unionid)
    {
        // None of these four arguments is annotated, so any may be null; a null unionid, for
        // example, leaves mobile, verify and wx_openid as the only added keys.
        Map<String, String> map = buildBaseParams(ctx);
        putParam("mobile", mobile, map);
        putParam("verify", verify, map);
        putParam("wx_openid", wx_openid, map);
        putParam("unionid", unionid, map);
        return map;
    }

    /**
     * Adds mobile, verify and uid to the base map; a null uid sends only the other two on top of
     * the base entries.
     */
    public static Map<String, String> buildVerifyUidParams(String tag, String uuid,
                                                           final Context ctx,

                                                           String mobile,
                                                           String verify,
                                                           String uid)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("mobile", mobile, map);
        putParam("verify", verify, map);
        putParam("uid", uid, map);
        return map;
    }

    /**
     * The ttl argument is sent under the key minute, while mobile and type keep their own names;
     * for example, ttl "5" becomes minute=5. The string is passed through unparsed, so a value
     * such as "five" is sent as is.
     */
    public static Map<String, String> buildSendSmsParams(String tag, String uuid,
                                                         final Context ctx,
                                                         @NonNull String mobile,
                                                         @NonNull String type,
                                                         @NonNull String ttl)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("mobile", mobile, map);
        putParam("type", type, map);
        putParam("minute", ttl, map);
        return map;
    }

    /**
     * Sends profile fields, each included only when non-null. A call that passes null for
     * everything except uid and nickname adds just those two keys. The two list arguments go
     * through putListParam: area_id ["11", "1101"] is sent as area_id=11,1101, and an empty
     * category list drops the category key altogether. The camelCase intro arguments are sent
     * under the snake_case keys brands_intro and person_intro.
     */
    public static Map<String, String> buildEditUserInfoParams(String tag, String uuid,
                                                              final Context ctx,
                                                              @NonNull String uid,
                                                              String head_pic_id,
                                                              @NonNull String nickname,
                                                              String sex,
                                                              List<String> area_id,
                                                              String description,
                                                              String brandsIntro,//品牌介绍
                                                              String personIntro,//个人介绍
                                                              List<String> category)//擅长品类
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", uid, map);
        putParam("head_pic_id", head_pic_id, map);
        putParam("nickname", nickname, map);
        putParam("sex", sex, map);
        // area_id is a list, so its key is omitted for an empty list, while a one-element list is
        // sent without a comma.
        putListParam("area_id", area_id, map);
        putParam("description", description, map);
        putListParam("category", category, map);
        putParam("brands_intro", brandsIntro, map);
        putParam("person_intro", personIntro, map);
        return map;
    }

    public static Map<String, String> buildCompanyAuthParams(String tag, String uuid,
                                                             final Context ctx,

                                                             @NonNull String uid,
                                                             String truename,//真实姓名
                                                             String idcard,//身份证号
                                                             String companyname,//公司名称
                                                             String legalname,//法人姓名
                                                             String companyaddress,//公司地址
                                                             String companyphone,//公司电话
                                                             String department,//所在部门
                                                             String position,//职位
                                                             String card_front,//   身份证正面
                                                             String card_back,// 身份证反面
                                                             String card_holding,// 手持照片
                                                             String li_url,//营业执照照片
                                                             List<String> pic_ids,//店铺实拍图片
                                                             @NonNull String authtype,//认证类型
                                                             List<String> category)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", uid, map);
        putParam("truename", truename, map);
        putParam("idcard", idcard, map);
        putParam("companyname", companyname, map);
        putParam("legalname", legalname, map);
        putParam("companyaddress", companyaddress, map);
        putParam("companyphone", companyphone, map);
        putParam("department", department, map);
        putParam("position", position, map);
        // The keys on these four lines differ from the argument names, so renaming an argument
        // must not change the string key.
        putParam("idcardfront", card_front, map);
        putParam("idcardback", card_back, map);
        putParam("idcardhead", card_holding, map);
        putParam("license", li_url, map);
        putListParam("pic_ids", pic_ids, map);
        putParam("authtype", authtype, map);
        putListParam("category", category, map);
        return map;
    }

    /**
     * pwd and repwd are sent as password and repassword. This method does not compare them, so any
     * check that they match has to happen outside it.
     */
    public static Map<String, String> buildChangePasswordParams(String tag, String uuid,
                                                                final Context ctx,
                                                                @NonNull String uid,
                                                                @NonNull String pwd,
                                                                @NonNull String repwd)
    {
        Map<String, String> map = buildBaseParams(ctx);

        putParam("uid", uid, map);
        putParam("password", pwd, map);
        putParam("repassword", repwd, map);
        return map;
    }

    /**
     * Extends the verify-login field set with password, four optional openid keys, the fixed
     * from=1, and optional referee_mobile and authtype. A call without a referee passes null for
     * referee_mobile, and that key is then left out.
     */
    public static Map<String, String> buildRegisterParams(String tag, String uuid,
                                                          final Context ctx,

                                                          @NonNull String mobile,
                                                          @NonNull String verify,
                                                          @NonNull String password,
                                                          String wx_openid,
                                                          String qq_openid,
                                                          String wb_openid,
                                                          String ali_openid,
                                                          @NonNull String type,
                                                          String referee_mobile,
                                                          String authtype)
    {
        Map<String, String> map = buildBaseParams(ctx);

        putParam("mobile", mobile, map);
        putParam("verify", verify, map);
        putParam("password", password, map);
        putParam("wx_openid", wx_openid, map);
        putParam("qq_openid", qq_openid, map);
        putParam("wb_openid", wb_openid, map);
        putParam("ali_openid", ali_openid, map);
        putParam("type", type, map);
        // Fixed literal, so from is always present regardless of which optional arguments were
        // null.
        putParam("from", "1", map);
        putParam("referee_mobile", referee_mobile, map);
        putParam("authtype", authtype, map);
        return map;
    }

    /**
     * Adds only uid to the base map.
     */
    public static Map<String, String> buildAccountUidParams(String tag, String uuid,
                                                            final Context ctx,
                                                            String uid)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", uid, map);
        return map;
    }


    /**
     * Produces the same map as buildAccountUidParams. The two are separate methods, so a key added
     * to one does not reach callers of the other.
     */
    public static Map<String, String> buildStatusUidParams(String tag, String uuid,
                                                           final Context ctx,
                                                           String uid)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", uid, map);
        return map;
    }


    /**
     * Adds authtype only; this map carries no uid.
     */
    public static Map<String, String> buildAuthTypeParams(String tag, String uuid,
                                                          final Context ctx,
                                                          String authtype)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("authtype", authtype, map);
        return map;
    }

    /**
     * Adds the paging pair p and page_size plus uid. The values are passed through as strings
     * without parsing: p "2" with page_size "20" sends p=2 and page_size=20, and a non-numeric
     * value is sent unchanged.
     */
    public static Map<String, String> buildPagedUserParams(String tag, String uuid,
                                                           final Context ctx,
                                                           String uid,
                                                           String p,
                                                           String page_size)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("p", p, map);
        putParam("page_size", page_size, map);
        putParam("uid", uid, map);
        return map;
    }

    /**
     * Has the same three keys and argument order as buildPagedUserParams.
     */
    public static Map<String, String> buildPagedUserListParams(String tag, String uuid,
                                                               final Context ctx,
                                                               String uid,
                                                               String p,
                                                               String page_size)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("p", p, map);
        putParam("page_size", page_size, map);
        putParam("uid", uid, map);
        return map;
    }

    /**
     * Also identical in keys and argument order to buildPagedUserParams; edits to one of these
     * paged builders do not carry over to the others.
     */
    public static Map<String, String> buildPagedUserQueryParams(String tag, String uuid,
                                                                final Context ctx,
                                                                String uid,
                                                                String p,
                                                                String page_size)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("p", p, map);
        putParam("page_size", page_size, map);
        putParam("uid", uid, map);
        return map;
    }

    /**
     * The argument order differs from buildPagedUserParams: p and page_size come before uid. All
     * three are Strings, so a call written for the other order compiles but sends the uid as the
     * page number.
     */
    public static Map<String, String> buildPagedUidListParams(String tag, String uuid,
                                                              final Context ctx,
                                                              String p,
                                                              String page_size,
                                                              String uid)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("p", p, map);
        putParam("page_size", page_size, map);
        putParam("uid", uid, map);
        return map;
    }

    /**
     * Adds p and page_size only, with no uid; a null page_size leaves only p on top of the base
     * entries.
     */
    public static Map<String, String> buildPageParams(String tag, String uuid,
                                                      final Context ctx,
                                                      String p,
                                                      String page_size)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("p", p, map);
        putParam("page_size", page_size, map);
        return map;
    }

    /**
     * Produces the same map as buildPageParams.
     */
    public static Map<String, String> buildPageQueryParams(String tag, String uuid,
                                                           final Context ctx,
                                                           String p,
                                                           String page_size)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("p", p, map);
        putParam("page_size", page_size, map);
        return map;
    }

    /**
     * The one- and two-letter arguments map, in order, to the keys mobile, uid and hx_username.
     */
    public static Map<String, String> buildHuanxinParams(String tag, String uuid,
                                                         final Context ctx,
                                                         String m,
                                                         String u,
                                                         String hx)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("mobile", m, map);
        putParam("uid", u, map);
        putParam("hx_username", hx, map);
        return map;
    }

    /**
     * Adds uid, aim_id and aim_name, each only when non-null.
     */
    public static Map<String, String> buildAimNameParams(String tag, String uuid,
                                                         final Context ctx,
                                                         String uid,
                                                         String aim_id,
                                                         String aim_name)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", uid, map);
        putParam("aim_id", aim_id, map);
        putParam("aim_name", aim_name, map);
        return map;
    }

    /**
     * Adds aim_id and uid; HashMap ordering makes their put order irrelevant.
     */
    public static Map<String, String> buildAimParams(String tag, String uuid,
                                                     final Context ctx,
                                                     String uid,
                                                     String aim_id)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("aim_id", aim_id, map);
        putParam("uid", uid, map);
        return map;
    }

    /**
     * Has the keys of buildAimParams plus type.
     */
    public static Map<String, String> buildAimTypeParams(String tag, String uuid,
                                                         final Context ctx,
                                                         String uid,
                                                         String aim_id,
                                                         String type)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("aim_id", aim_id, map);
        putParam("uid", uid, map);
        putParam("type", type, map);
        return map;
    }

    /**
     * Adds type_id only.
     */
    public static Map<String, String> buildTypeIdParams(String tag, String uuid,
                                                        final Context ctx,
                                                        String type_id)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("type_id", type_id, map);
        return map;
    }

    /**
     * shopid is sent under the generic key id. A null shopid leaves id out, and a non-null one
     * includes it; that key is the only difference between the two kinds of call. category_id is a
     * list joined with commas, so ["2", "5"] gives category_id=2,5.
     */
    public static Map<String, String> buildShopCreateParams(String tag, String uuid,
                                                            final Context ctx,

                                                            String uid,
                                                            String name,
                                                            String description,
                                                            String en_name,
                                                            String secret_id,
                                                            List<String> category_id,
                                                            String cover_id,
                                                            String shopid)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", uid, map);
        putParam("name", name, map);
        putParam("description", description, map);
        putParam("en_name", en_name, map);
        putParam("secret_id", secret_id, map);
        putListParam("category_id", category_id, map);
        putParam("cover_id", cover_id, map);
        // The key here is id, not shop_id, which buildGoodsSaveParams uses for its shop argument.
        putParam("id", shopid, map);
        return map;
    }

    /**
     * Adds only uid to the base map.
     */
    public static Map<String, String> buildUidParams(String tag, String uuid,
                                                     final Context ctx,
                                                     String uid)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", uid, map);
        return map;
    }

    /**
     * Produces the same map as buildTypeIdParams, with type_id as the only added key.
     */
    public static Map<String, String> buildTypeParams(String tag, String uuid,
                                                      final Context ctx,
                                                      String type_id)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("type_id", type_id, map);
        return map;
    }

    /**
     * Adds uid and type to the base map.
     */
    public static Map<String, String> buildUserTypeParams(String tag, String uuid,
                                                          final Context ctx,
                                                          String uid,
                                                          String type)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", uid, map);
        putParam("type", type, map);
        return map;
    }

    /**
     * Matches buildUserTypeParams; u and t map to uid and type.
     */
    public static Map<String, String> buildUserTypeQueryParams(String tag, String uuid,
                                                               final Context ctx,
                                                               String u,
                                                               String t)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", u, map);
        putParam("type", t, map);
        return map;
    }

    /**
     * Adds uid and type plus the paging pair p and page_size, each dropped when null.
     */
    public static Map<String, String> buildUserTypePagedParams(String tag, String uuid,
                                                               final Context ctx,
                                                               String uid,
                                                               String type,
                                                               String p,
                                                               String page_size)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", uid, map);
        putParam("type", type, map);
        putParam("p", p, map);
        putParam("page_size", page_size, map);
        return map;
    }

    /**
     * Arguments are renamed: c_page to p, total to page_size and p_type to type. Despite its name,
     * p_type does not fill the p key. For example, p_type "1", c_page "3" and total "10" yield
     * type=1, p=3 and page_size=10.
     */
    public static Map<String, String> buildPagedTypeParams(String tag, String uuid,
                                                           final Context ctx,
                                                           String p_type,
                                                           String c_page,
                                                           String total)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("p", c_page, map);
        putParam("page_size", total, map);
        putParam("type", p_type, map);
        return map;
    }


    /**
     * u, t and n go to uid, type and name, and c_page and total to p and page_size, following the
     * same paging renaming as buildPagedTypeParams.
     */
    public static Map<String, String> buildTypeNameParams(String tag, String uuid,
                                                          final Context ctx,
                                                          String u,
                                                          String t,
                                                          String n,
                                                          String c_page,
                                                          String total)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", u, map);
        putParam("type", t, map);
        putParam("name", n, map);
        putParam("p", c_page, map);
        putParam("page_size", total, map);
        return map;
    }

    /**
     * Produces the same map as buildUserTypeParams.
     */
    public static Map<String, String> buildUidTypeParams(String tag, String uuid,
                                                         final Context ctx,
                                                         String uid,
                                                         String type)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", uid, map);
        putParam("type", type, map);
        return map;
    }

    /**
     * user_id is sent under uid. buildUserGroupParams produces the same two keys but takes uid
     * first. Both arguments are Strings, so mixing up the two methods swaps the values silently.
     */
    public static Map<String, String> buildGroupUserParams(String tag, String uuid,
                                                           final Context ctx,
                                                           String group_id,
                                                           String user_id)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("group_id", group_id, map);
        putParam("uid", user_id, map);
        return map;
    }

    /**
     * Takes uid before group_id, which is the reverse of buildGroupUserParams.
     */
    public static Map<String, String> buildUserGroupParams(String tag, String uuid,
                                                           final Context ctx,
                                                           String uid,
                                                           String group_id)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", uid, map);
        putParam("group_id", group_id, map);
        return map;
    }

    /**
     * goodsId is sent under id, so a null goodsId adds no id key. Three lists are sent under
     * singular _id names: colors as color_id, images as image_id and sizes as size_id, while
     * goods_picture and service keep their names. Each list becomes one comma-joined string, so
     * sizes ["S", "M"] gives size_id=S,M. Prices and counts are strings passed through unchanged,
     * so their format, for example "19.90", is set by the caller.
     */
    public static Map<String, String> buildGoodsSaveParams(String tag, String uuid,
                                                           final Context ctx,
                                                           String goodsId,
                                                           String shopId,
                                                           String categoryId,
                                                           String title,
                                                           String price,
                                                           String details,
                                                           String groupId,
                                                           List<String> goods_picture,
                                                           List<String> colors,
                                                           List<String> images,
                                                           List<String> sizes,
                                                           String material,
                                                           String goods_address,
                                                           List<String> service,
                                                           String min_number,
                                                           String is_mixed,
                                                           String delivery_time,
                                                           String is_invoice,
                                                           String secret_id,
                                                           String market_price,
                                                           String goods_region_number,
                                                           String goods_region_price,
                                                           String buy_price)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("id", goodsId, map);
        putParam("shop_id", shopId, map);
        putParam("category_id", categoryId, map);
        putParam("title", title, map);
        putParam("price", price, map);
        putParam("details", details, map);
        putParam("group_id", groupId, map);
        // These five list keys are omitted when their lists are empty, while the scalar keys
        // around them follow putParam's null rule.
        putListParam("goods_picture", goods_picture, map);
        putListParam("color_id", colors, map);
        putListParam("image_id", images, map);
        putListParam("size_id", sizes, map);
        putParam("material", material, map);
        putParam("goods_address", goods_address, map);
        putListParam("service", service, map);
        putParam("min_number", min_number, map);
        putParam("is_mixed", is_mixed, map);
        putParam("delivery_time", delivery_time, map);
        putParam("is_invoice", is_invoice, map);
        putParam("secret_id", secret_id, map);
        putParam("market_price", market_price, map);
        putParam("goods_region_number", goods_region_number, map);
        putParam("goods_region_price", goods_region_price, map);
        putParam("buy_price", buy_price, map);
        return map;
    }

    /**
     * Adds the order fields, each only when non-null. The image list is joined with commas and
     * sent under the key messgae_image_id, the same key buildOrderCreateParams uses, so the two
     * builders stay consistent only if both keep that string.
     */
    public static Map<String, String> buildOrderSubmitParams(String tag, String uuid,
                                                             final Context ctx,
                                                             String order_type,
                                                             String uid,
                                                             String order_amount,
                                                             String pay_code,
                                                             String remarks,
                                                             String target_id,
                                                             String invoice_type,
                                                             String invoice_title,
                                                             String is_invoice,
                                                             String message,
                                                             String address,
                                                             List<String> messgae_image_id)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("order_type", order_type, map);
        putParam("uid", uid, map);
        putParam("order_amount", order_amount, map);
        putParam("pay_code", pay_code, map);
        putParam("remarks", remarks, map);
        putParam("target_id", target_id, map);
        putParam("invoice_type", invoice_type, map);
        putListParam("messgae_image_id", messgae_image_id, map);
        putParam("invoice_title", invoice_title, map);
        putParam("is_invoice", is_invoice, map);
        putParam("message", message, map);
        putParam("address", address, map);
        return map;
    }


    /**
     * Here pic_ids is taken as one String and stored as is, unlike buildContentsPicParams, which
     * joins a List. A caller with several ids joins them first, for example "4,9".
     */
    public static Map<String, String> buildOrderCommenParams(String tag, String uuid,
                                                             final Context ctx,
                                                             String u,
                                                             String contents,
                                                             String pic_ids,
                                                             String number,
                                                             String order_amount,
                                                             String pay_code)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", u, map);
        putParam("contents", contents, map);
        putParam("pic_ids", pic_ids, map);
        putParam("number", number, map);
        putParam("order_amount", order_amount, map);
        putParam("pay_code", pay_code, map);
        return map;
    }

    /**
     * Adds uid and goods_id.
     */
    public static Map<String, String> buildGoodsDetailParams(String tag, String uuid,
                                                             final Context ctx,
                                                             String u,
                                                             String goods_id)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", u, map);
        putParam("goods_id", goods_id, map);
        return map;
    }

    /**
     * Adds only uid to the base map.
     */
    public static Map<String, String> buildUidOnlyParams(String tag, String uuid,
                                                         final Context ctx,
                                                         String uid)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", uid, map);
        return map;
    }

    /**
     * c goes to contents, and the list p is joined into pic_ids, so ["8", "9"] gives pic_ids=8,9
     * while an empty list omits the key.
     */
    public static Map<String, String> buildContentsPicParams(String tag, String uuid,
                                                             final Context ctx,
                                                             String u,
                                                             String c,
                                                             List<String> p)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("contents", c, map);
        putListParam("pic_ids", p, map);
        putParam("uid", u, map);
        return map;
    }

    /**
     * Produces the same two keys as buildGoodsDetailParams, from arguments u and g_id.
     */
    public static Map<String, String> buildGoodsFavoriteParams(String tag, String uuid,
                                                               final Context ctx,
                                                               String u,
                                                               String g_id)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", u, map);
        putParam("goods_id", g_id, map);
        return map;
    }

    /**
     * Takes seven optional filters, and a null filter is left out. Passing only uid, p and
     * page_size therefore adds no group_id, status, is_putaway or buy_id.
     */
    public static Map<String, String> buildGroupStatusParams(String tag, String uuid,
                                                             final Context ctx,
                                                             String uid,
                                                             String group_id,
                                                             String status,
                                                             String is_putaway,
                                                             String buy_id,
                                                             String p,
                                                             String page_size)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", uid, map);
        putParam("group_id", group_id, map);
        putParam("status", status, map);
        putParam("is_putaway", is_putaway, map);
        putParam("buy_id", buy_id, map);
        putParam("p", p, map);
        putParam("page_size", page_size, map);
        return map;
    }

    /**
     * owner is sent under uid.
     */
    public static Map<String, String> buildOwnerParams(String tag, String uuid,
                                                       final Context ctx,
                                                       String owner)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", owner, map);
        return map;
    }

    /**
     * Adds uid and goods_id, the same keys as buildGoodsDetailParams.
     */
    public static Map<String, String> buildGoodsUidParams(String tag, String uuid,
                                                          final Context ctx,
                                                          String u,
                                                          String g)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", u, map);
        putParam("goods_id", g, map);
        return map;
    }

    /**
     * Adds only uid to the base map.
     */
    public static Map<String, String> buildProfileParams(String tag, String uuid,
                                                         final Context ctx,
                                                         String uid)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", uid, map);
        return map;
    }

    /**
     * Returns the base map unchanged.
     */
    public static Map<String, String> buildNoopParams(String tag, String uuid,
                                                      final Context ctx)
    {
        Map<String, String> map = buildBaseParams(ctx);
        return map;
    }

    /**
     * c goes to category_id and u to uid.
     */
    public static Map<String, String> buildCategoryUserParams(String tag, String uuid,
                                                              final Context ctx,
                                                              String u,
                                                              String c)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("category_id", c, map);
        putParam("uid", u, map);
        return map;
    }

    /**
     * Several arguments are sent under other keys: type as buy_id, use as sort_type, price as
     * price_id, sort as asc_or_desc, c_page as p and total as page_size. cid, bid, uid and where
     * keep their names. For example, use "2", sort "asc", c_page "1" and total "20" produce
     * sort_type=2, asc_or_desc=asc, p=1 and page_size=20.
     */
    public static Map<String, String> buildCategoryFilterParams(String tag, String uuid,
                                                                final Context ctx,
                                                                String cid,
                                                                String bid,
                                                                String uid,
                                                                String where,
                                                                String type,
                                                                String use,
                                                                String price,
                                                                String sort,
                                                                String c_page,
                                                                String total)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("cid", cid, map);
        putParam("bid", bid, map);
        putParam("uid", uid, map);
        putParam("where", where, map);
        // The argument named type fills buy_id; this map has no type key.
        putParam("buy_id", type, map);
        putParam("p", c_page, map);
        putParam("page_size", total, map);
        putParam("sort_type", use, map);
        putParam("price_id", price, map);
        putParam("asc_or_desc", sort, map);
        return map;
    }

    /**
     * Shares the use, price, sort, c_page and total renaming with buildCategoryFilterParams. It
     * sends the category as category_id rather than cid, and has no buy_id.
     */
    public static Map<String, String> buildGoodsSearchParams(String tag, String uuid,
                                                             final Context ctx,
                                                             String u,
                                                             String c,
                                                             String use,
                                                             String price,
                                                             String sort,
                                                             String c_page,
                                                             String total)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", u, map);
        putParam("category_id", c, map);
        putParam("p", c_page, map);
        putParam("page_size", total, map);
        putParam("sort_type", use, map);
        putParam("price_id", price, map);
        putParam("asc_or_desc", sort, map);
        return map;
    }

    /**
     * key_word is sent as keyword, and c_page and total as p and page_size; type keeps its name.
     */
    public static Map<String, String> buildSearchParams(String tag, String uuid,
                                                        final Context ctx,
                                                        String key_word,
                                                        String type,
                                                        String u,
                                                        String c_page,
                                                        String total)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("keyword", key_word, map);
        putParam("uid", u, map);
        putParam("type", type, map);
        putParam("p", c_page, map);
        putParam("page_size", total, map);
        return map;
    }

    /**
     * Adds p, page_size and uid, with uid as the first argument, like buildPagedUserParams.
     */
    public static Map<String, String> buildPagedUidParams(String tag, String uuid,
                                                          final Context ctx,
                                                          String uid,
                                                          String p,
                                                          String page_size)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("p", p, map);
        putParam("page_size", page_size, map);
        putParam("uid", uid, map);
        return map;
    }

    /**
     * Adds only uid to the base map.
     */
    public static Map<String, String> buildUserIdOnlyParams(String tag, String uuid,
                                                            final Context ctx,
                                                            String uid)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", uid, map);
        return map;
    }

    /**
     * Each address field is optional, and id especially so: with a null id the map has no id key,
     * and with an id it does. is_default is a string passed through as given, for example "1".
     */
    public static Map<String, String> buildAddressSaveParams(String tag, String uuid,
                                                             final Context ctx,
                                                             String id,
                                                             String uid,
                                                             String consignee_name,
                                                             String province,
                                                             String city,
                                                             String county,
                                                             String address,
                                                             String zipcode,
                                                             String mobile,
                                                             String email,
                                                             String is_default)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("id", id, map);
        putParam("uid", uid, map);
        putParam("consignee_name", consignee_name, map);
        putParam("province", province, map);
        putParam("city", city, map);
        putParam("county", county, map);
        putParam("address", address, map);
        putParam("zipcode", zipcode, map);
        putParam("mobile", mobile, map);
        putParam("email", email, map);
        putParam("is_default", is_default, map);
        return map;
    }

    /**
     * Adds id only.
     */
    public static Map<String, String> buildItemIdParams(String tag, String uuid,
                                                        final Context ctx,
                                                        String id)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("id", id, map);
        return map;
    }

    /**
     * Produces the same map as buildItemIdParams.
     */
    public static Map<String, String> buildIdParams(String tag, String uuid,
                                                    final Context ctx,
                                                    String id)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("id", id, map);
        return map;
    }

    /**
     * Takes the user as u and the record as id, and adds both.
     */
    public static Map<String, String> buildIdUserParams(String tag, String uuid,
                                                        final Context ctx,
                                                        String u,
                                                        String id)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("id", id, map);
        putParam("uid", u, map);
        return map;
    }

    /**
     * name is sent as designer_category_name and category keeps its key, with c_page and total
     * renamed to p and page_size.
     */
    public static Map<String, String> buildDesignerParams(String tag, String uuid,
                                                          final Context ctx,
                                                          String category,
                                                          String name,
                                                          String c_page,
                                                          String total)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("p", c_page, map);
        putParam("page_size", total, map);
        putParam("category", category, map);
        putParam("designer_category_name", name, map);
        return map;
    }

    /**
     * de_id is sent under the key desinger_id exactly as spelled here, so any code matching on
     * this key must use the same spelling.
     */
    public static Map<String, String> buildDesignerUidParams(String tag, String uuid,
                                                             final Context ctx,
                                                             String u,
                                                             String de_id)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", u, map);
        putParam("desinger_id", de_id, map);
        return map;
    }

    /**
     * Adds uid and buy_id.
     */
    public static Map<String, String> buildBuyUidParams(String tag, String uuid,
                                                        final Context ctx,
                                                        String u,
                                                        String buy_id)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", u, map);
        putParam("buy_id", buy_id, map);
        return map;
    }

    /**
     * Adds only buy_id; unlike buildBuyUidParams, this map has no uid.
     */
    public static Map<String, String> buyerDetailParams(String tag, String uuid,
                                                        final Context ctx,
                                                        String buy_id)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("buy_id", buy_id, map);
        return map;
    }

    /**
     * re goes to is_recommend and hot to is_hot, and category keeps its name. Passing null for re
     * or hot leaves that flag out entirely, which is not the same map as sending "0".
     */
    public static Map<String, String> buildRecommendParams(String tag, String uuid,
                                                           final Context ctx,
                                                           String u,
                                                           String category,
                                                           String re,
                                                           String hot,
                                                           String p,
                                                           String total)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", u, map);
        putParam("is_recommend", re, map);
        putParam("is_hot", hot, map);
        putParam("p", p, map);
        putParam("page_size", total, map);
        putParam("category", category, map);
        return map;
    }

    /**
     * Adds only uid to the base map.
     */
    public static Map<String, String> buildUserParams(String tag, String uuid,
                                                      final Context ctx,
                                                      String uid)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", uid, map);
        return map;
    }

    /**
     * money is a string passed through as is, so its format, for example "12.50", is set by the
     * caller.
     */
    public static Map<String, String> buildMoneyParams(String tag, String uuid,
                                                       final Context ctx,
                                                       String u,
                                                       String money)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", u, map);
        putParam("money", money, map);
        return map;
    }

    /**
     * Adds only uid to the base map.
     */
    public static Map<String, String> buildAccountParams(String tag, String uuid,
                                                         final Context ctx,
                                                         String uid)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", uid, map);
        return map;
    }

    /**
     * Adds only uid to the base map.
     */
    public static Map<String, String> buildWalletUidParams(String tag, String uuid,
                                                           final Context ctx,
                                                           String uid)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", uid, map);
        return map;
    }

    /**
     * Adds invite_code and uid.
     */
    public static Map<String, String> buildInviteParams(String tag, String uuid,
                                                        final Context ctx,
                                                        String invite_code,
                                                        String uid)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("invite_code", invite_code, map);
        putParam("uid", uid, map);
        return map;
    }

    /**
     * Adds invite_code only, with no uid.
     */
    public static Map<String, String> buildInviteCodeParams(String tag, String uuid,
                                                            final Context ctx,
                                                            String invite_code)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("invite_code", invite_code, map);
        return map;
    }

    /**
     * Adds only uid to the base map.
     */
    public static Map<String, String> buildMemberUidParams(String tag, String uuid,
                                                           final Context ctx,
                                                           String uid)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", uid, map);
        return map;
    }


    /**
     * u_id goes to uid, and pay_password is forwarded unchanged.
     */
    public static Map<String, String> buildPayPasswordParams(String tag, String uuid,
                                                             final Context ctx,
                                                             String u_id,
                                                             String pay_password)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", u_id, map);
        putParam("pay_password", pay_password, map);
        return map;
    }

    /**
     * old_pay_password is sent under old_password, while the new value keeps the key pay_password.
     */
    public static Map<String, String> buildChangePayPasswordParams(String tag, String uuid,
                                                                   final Context ctx,
                                                                   String u_id,
                                                                   String old_pay_password,
                                                                   String pay_password)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", u_id, map);
        putParam("old_password", old_pay_password, map);
        putParam("pay_password", pay_password, map);
        return map;
    }

    /**
     * Combines uid with mobile and verify in addition to pay_password.
     */
    public static Map<String, String> buildSetPayPasswordParams(String tag, String uuid,
                                                                final Context ctx,
                                                                String u_id,
                                                                String mobile,
                                                                String verify,
                                                                String pay_password)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", u_id, map);
        putParam("mobile", mobile, map);
        putParam("verify", verify, map);
        putParam("pay_password", pay_password, map);
        return map;
    }

    /**
     * Adds mobile, verify, new_password and type, with no uid.
     */
    public static Map<String, String> buildResetPasswordParams(String tag, String uuid,
                                                               final Context ctx,
                                                               String mobile,
                                                               String verify,
                                                               String new_password,
                                                               String type)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("mobile", mobile, map);
        putParam("verify", verify, map);
        putParam("new_password", new_password, map);
        putParam("type", type, map);
        return map;
    }


    /**
     * The four lists are joined separately. Whatever reads the map can pair the i-th goods id with
     * the i-th color, size and number only if all four lists have the same length and order. For
     * example, goods ["10", "11"] with numbers ["3", "1"] send goods_ids=10,11 and numbers=3,1. An
     * empty color list drops color_ids while the other keys remain.
     */
    public static Map<String, String> buildCartBatchParams(String tag, String uuid,
                                                           final Context ctx,
                                                           String u_id,
                                                           List<String> goods_id,
                                                           List<String> color_id,
                                                           List<String> size_id,
                                                           List<String> numbers)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", u_id, map);
        putListParam("goods_ids", goods_id, map);
        putListParam("color_ids", color_id, map);
        putListParam("size_ids", size_id, map);
        putListParam("numbers", numbers, map);
        return map;
    }

    /**
     * Adds only uid to the base map.
     */
    public static Map<String, String> buildRequestUidParams(String tag, String uuid,
                                                            final Context ctx,
                                                            String uid)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", uid, map);
        return map;
    }


    /**
     * Adds only uid to the base map.
     */
    public static Map<String, String> buildUserIdParams(String tag, String uuid,
                                                        final Context ctx,
                                                        String uid)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", uid, map);
        return map;
    }

    /**
     * u_id goes to uid; goods_id and is_putaway keep their names.
     */
    public static Map<String, String> buildPutawayParams(String tag, String uuid,
                                                         final Context ctx,
                                                         String u_id,
                                                         String goods_id,
                                                         String is_putaway)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", u_id, map);
        putParam("goods_id", goods_id, map);
        putParam("is_putaway", is_putaway, map);
        return map;
    }

    /**
     * Adds order_id and price, with price passed as given.
     */
    public static Map<String, String> buildOrderPriceParams(String tag, String uuid,
                                                            final Context ctx,
                                                            String order_id,
                                                            String price)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("order_id", order_id, map);
        putParam("price", price, map);
        return map;
    }

    /**
     * Adds order_id only.
     */
    public static Map<String, String> buildOrderIdParams(String tag, String uuid,
                                                         final Context ctx,
                                                         String order_id)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("order_id", order_id, map);
        return map;
    }

    /**
     * Produces the same map as buildOrderIdParams.
     */
    public static Map<String, String> buildOrderQueryParams(String tag, String uuid,
                                                            final Context ctx,
                                                            String order_id)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("order_id", order_id, map);
        return map;
    }

    /**
     * Adds order_id and source_device. The literal "android" is non-null, so source_device is
     * present in every map returned here.
     */
    public static Map<String, String> buildOrderPayParams(String tag, String uuid,
                                                          final Context ctx,
                                                          String order_id)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("order_id", order_id, map);
        putParam("source_device", "android", map);
        return map;
    }

    /**
     * The four status filters are each optional, so a call with all of them null adds just uid and
     * the paging pair.
     */
    public static Map<String, String> buildOrderListParams(String tag, String uuid,
                                                           final Context ctx,
                                                           String uid,
                                                           String order_status,
                                                           String pay_status,
                                                           String shipping_status,
                                                           String is_comment,
                                                           String p,
                                                           String page_size)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", uid, map);
        putParam("order_status", order_status, map);
        putParam("pay_status", pay_status, map);
        putParam("shipping_status", shipping_status, map);
        putParam("is_comment", is_comment, map);
        putParam("p", p, map);
        putParam("page_size", page_size, map);
        return map;
    }

    /**
     * This builder identifies the order by order_sn, not order_id, and adds the attn and logistics
     * fields, each only when non-null.
     */
    public static Map<String, String> buildShipmentParams(String tag, String uuid,
                                                          final Context ctx,
                                                          String order_sn,
                                                          String attn,
                                                          String attn_address,
                                                          String attn_mobile,
                                                          String logistics_sn,
                                                          String logistics_company,
                                                          String remind_shipments_time)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("order_sn", order_sn, map);
        putParam("attn", attn, map);
        putParam("attn_address", attn_address, map);
        putParam("attn_mobile", attn_mobile, map);
        putParam("logistics_sn", logistics_sn, map);
        putParam("logistics_company", logistics_company, map);
        putParam("remind_shipments_time", remind_shipments_time, map);
        return map;
    }

    /**
     * content goes to contents, status to satisficings, and the list pic_id is joined into
     * pic_ids; serve and shipments keep their names.
     */
    public static Map<String, String> buildOrderReviewParams(String tag, String uuid,
                                                             final Context ctx,
                                                             String u_id,
                                                             String order_id,
                                                             List<String> pic_id,
                                                             String content,
                                                             String status,
                                                             String serve,
                                                             String shipments)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", u_id, map);
        putParam("order_id", order_id, map);
        putListParam("pic_ids", pic_id, map);
        putParam("contents", content, map);
        putParam("satisficings", status, map);
        putParam("serve", serve, map);
        putParam("shipments", shipments, map);
        return map;
    }

    /**
     * Like buildOrderReviewParams without pictures or the serve and shipments keys: feedback goes
     * to contents and status to satisficings.
     */
    public static Map<String, String> buildOrderFeedbackParams(String tag, String uuid,
                                                               final Context ctx,
                                                               String u_id,
                                                               String order_id,
                                                               String feedback,
                                                               String status)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", u_id, map);
        putParam("order_id", order_id, map);
        putParam("contents", feedback, map);
        putParam("satisficings", status, map);
        return map;
    }

    /**
     * Adds the order fields plus join_id, and always includes source_device=android because that
     * value is a literal.
     */
    public static Map<String, String> buildOrderJoinParams(String tag, String uuid,
                                                           final Context ctx,
                                                           String order_type,
                                                           String u_id,
                                                           String pay_code,
                                                           String target_id,
                                                           String order_amount,
                                                           String remarks,
                                                           String is_invoice,
                                                           String invoice_type,
                                                           String invoice_title,
                                                           String join_id)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("order_type", order_type, map);
        putParam("uid", u_id, map);
        putParam("order_amount", order_amount, map);
        putParam("pay_code", pay_code, map);
        putParam("remarks", remarks, map);
        putParam("target_id", target_id, map);
        putParam("is_invoice", is_invoice, map);
        putParam("invoice_type", invoice_type, map);
        putParam("invoice_title", invoice_title, map);
        putParam("join_id", join_id, map);
        putParam("source_device", "android", map);
        return map;
    }


    /**
     * Renames three arguments: delivery_time goes to delivery_date, specified_id to
     * member_info_id, and messages_image to messgae_image_id. goods_ids is joined with commas, so
     * ["5", "6"] gives goods_ids=5,6. An empty goods list leaves goods_ids out.
     */
    public static Map<String, String> buildOrderCreateParams(String tag, String uuid,
                                                             final Context ctx,
                                                             String order_type,
                                                             String u_id,
                                                             String pay_code,
                                                             List<String> goods_ids,
                                                             String address_id,
                                                             String is_invoice,
                                                             String invoice_type,
                                                             String invoice_title,
                                                             String message,
                                                             List<String> messages_image,
                                                             String delivery_time,
                                                             String specified_id)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("order_type", order_type, map);
        putParam("pay_code", pay_code, map);
        // Literal value, so source_device is present regardless of the other arguments.
        putParam("source_device", "android", map);
        putParam("uid", u_id, map);
        putListParam("goods_ids", goods_ids, map);
        putParam("address_id", address_id, map);
        putParam("is_invoice", is_invoice, map);
        putParam("invoice_type", invoice_type, map);
        putParam("invoice_title", invoice_title, map);
        putParam("message", message, map);
        putListParam("messgae_image_id", messages_image, map);
        putParam("delivery_date", delivery_time, map);
        putParam("source_device", "android", map);
        putParam("member_info_id", specified_id, map);
        return map;
    }

    /**
     * Adds the order fields with goods_ids as a comma-joined list; use_pay_points is a string
     * passed through unchanged.
     */
    public static Map<String, String> buildOrderConfirmParams(String tag, String uuid,
                                                              final Context ctx,
                                                              String uid,
                                                              String order_type,
                                                              String pay_code,
                                                              String remarks,
                                                              List<String> goods_ids,
                                                              String address_id,
                                                              String invoice_type,
                                                              String invoice_title,
                                                              String is_invoice,
                                                              String use_pay_points)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", uid, map);
        putParam("order_type", order_type, map);
        putParam("pay_code", pay_code, map);
        putParam("remarks", remarks, map);
        putListParam("goods_ids", goods_ids, map);
        putParam("address_id", address_id, map);
        putParam("invoice_type", invoice_type, map);
        putParam("invoice_title", invoice_title, map);
        putParam("is_invoice", is_invoice, map);
        putParam("use_pay_points", use_pay_points, map);
        return map;
    }


    /**
     * c_page and total go to p and page_size, alongside uid and buy_id.
     */
    public static Map<String, String> buildBuyPagedParams(String tag, String uuid,
                                                          final Context ctx,
                                                          String u,
                                                          String buy_id,
                                                          String c_page,
                                                          String total)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("p", c_page, map);
        putParam("page_size", total, map);
        putParam("uid", u, map);
        putParam("buy_id", buy_id, map);
        return map;
    }

    /**
     * u goes to uid, and the list goods_id is sent as the joined key goods_ids.
     */
    public static Map<String, String> buildGoodsIdsParams(String tag, String uuid,
                                                          final Context ctx,
                                                          String u,
                                                          List<String> goods_id)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", u, map);
        putListParam("goods_ids", goods_id, map);
        return map;
    }

    /**
     * Adds group_id only.
     */
    public static Map<String, String> buildGroupParams(String tag, String uuid,
                                                       final Context ctx,
                                                       String group_id)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("group_id", group_id, map);
        return map;
    }


    /**
     * g, c, s and n become goods_ids, color_ids, size_ids and numbers, the same keys as
     * buildCartBatchParams, so the same positional pairing of the lists applies.
     */
    public static Map<String, String> buildCartSubmitParams(String tag, String uuid,
                                                            final Context ctx,
                                                            List<String> g,
                                                            List<String> c,
                                                            List<String> s,
                                                            List<String> n,
                                                            String uid)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putListParam("goods_ids", g, map);
        putListParam("color_ids", c, map);
        putListParam("size_ids", s, map);
        putListParam("numbers", n, map);
        putParam("uid", uid, map);
        return map;
    }

    /**
     * 根据相关条件构建 RequestBody
     *
     * @param path 本地 文件路径
     */
    public static Map<String, RequestBody> buildImageUploadParts(String path)
    {
        // Returns an empty map rather than null when path is null or names no existing file, so
        // the caller always gets a map.
        Map<String, RequestBody> paramsMap = new HashMap<>();
        if (path != null)
        {
            File file = new File(path);
            if (file.exists())
            {
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
                // The key embeds quote characters. When a caller places it inside name="..." of a
                // Content-Disposition header, it closes the name and adds a filename attribute:
                // for /sdcard/a.jpg the header reads name="image"; filename="a.jpg". Only the
                // file's name, not its directory, is used.
                paramsMap.put("image\"; filename=\"" + file.getName(), requestBody);
            }
        }
        return paramsMap;
    }

    /**
     * Adds parent_id and region_type, with no uid.
     */
    public static Map<String, String> buildRegionParams(String tag, String uuid,
                                                        final Context ctx,
                                                        String parent_id,
                                                        String region_type)
    {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("parent_id", parent_id, map);
        putParam("region_type", region_type, map);
        return map;
    }

    /**
     * Returns the base map unchanged.
     */
    public static Map<String, String> buildDefaultParams(String tag, String uuid,
                                                         final Context ctx)
    {
        Map<String, String> map = buildBaseParams(ctx);
        return map;
    }

    /**
     * Its parameter list has Context second and no uuid, unlike most builders above; mobile is the
     * only added key.
     */
    public static Map<String, String> buildContextBaseParams(String tag, Context ctx, String mobile) {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("mobile", mobile, map);
        return map;
    }

    /**
     * Adds p, page_size and uid, following the (tag, ctx, ...) parameter order.
     */
    public static Map<String, String> buildContextPagedParams(String tag, Context ctx, String uid, String p, String page_size) {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("p", p, map);
        putParam("page_size", page_size, map);
        putParam("uid", uid, map);
        return map;
    }

    /**
     * Adds goods_id only.
     */
    public static Map<String, String> buildPlainParams2(String tag, Context ctx, String goods_id) {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("goods_id", goods_id, map);
        return map;
    }

    /**
     * uuid comes after ctx here. Both uuid and uid are Strings, so passing them in swapped order
     * still compiles, and the value in the uid slot is what is sent.
     */
    public static Map<String, String> buildContextUidOnlyParams(String tag, Context ctx, String uuid, String uid) {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", uid, map);
        return map;
    }

    /**
     * Produces the same map as buildContextUidOnlyParams, with the same parameter order.
     */
    public static Map<String, String> buildContextUidParams(String tag, Context ctx, String uuid, String uid) {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", uid, map);
        return map;
    }

    /**
     * Returns the base map unchanged.
     */
    public static Map<String, String> buildNoParams(String tag, String uuid, Context ctx) {
        Map<String, String> map = buildBaseParams(ctx);
        return map;
    }

    /**
     * Returns the base map unchanged.
     */
    public static Map<String, String> buildContextParams(String tag, String uuid, Context ctx) {
        Map<String, String> map = buildBaseParams(ctx);
        return map;
    }

    /**
     * Returns the base map unchanged.
     */
    public static Map<String, String> buildSimpleBaseParams(String tag, String uuid, Context ctx) {
        Map<String, String> map = buildBaseParams(ctx);
        return map;
    }

    /**
     * Adds uid, mobile and verify, each only when non-null.
     */
    public static Map<String, String> buildMobileVerifyParams(String tag, String uuid, Context ctx, String uid, String mobile, String verify) {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", uid, map);
        putParam("mobile", mobile, map);
        putParam("verify", verify, map);
        return map;
    }

    /**
     * Returns the base map unchanged.
     */
    public static Map<String, String> buildEmptyBaseParams(String tag, String uuid, Context ctx) {
        Map<String, String> map = buildBaseParams(ctx);
        return map;
    }

    /**
     * old is sent under the key old, and pwd and repwd under password and repassword; this method
     * does not check that they match.
     */
    public static Map<String, String> buildOldPasswordParams(String tag, String uuid, Context ctx, String uid, String old, String pwd, String repwd) {
        Map<String, String> map = buildBaseParams(ctx);
        putParam("uid", uid, map);
        putParam("old", old, map);
        putParam("password", pwd, map);
        putParam("repassword", repwd, map);
        return map;
    }

    /**
     * Returns the base map unchanged.
     */
    public static Map<String, String> buildSimpleParams(String tag, String uuid, Context ctx) {
        Map<String, String> map = buildBaseParams(ctx);
        return map;
    }

    /**
     * Here uid is a list as well: uids ["1", "2"] are sent as uid=1,2, and goods_ids under the
     * singular key goods_id. An empty list omits its key.
     */
    public static Map<String, String> buildUidGoodsListParams(String tag, String uuid, Context ctx, List<String> uids, List<String> goods_ids) {
        Map<String, String> map = buildBaseParams(ctx);
        putListParam("uid", uids, map);
        putListParam("goods_id", goods_ids, map);
        return map;
    }

    /**
     * Returns the base map unchanged.
     */
    public static Map<String, String> buildBareParams(String tag, String uuid, Context ctx) {
        Map<String, String> map = buildBaseParams(ctx);
        return map;
    }
}
