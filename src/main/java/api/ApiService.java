/*
 * Declares the client side of the shop backend's HTTP API as a Retrofit service interface,
 * covering carts, addresses, orders and payment passwords, follows and favourites, products and
 * series, wallet and points, login and registration, and home-page data. Retrofit builds the
 * implementation from the annotations, so the interface holds no state and imposes no call order.
 * All but three methods are form-encoded POSTs that send the caller's string map as body fields.
 * Two are GETs that put the map into the query string, and one is a multipart upload. Each method
 * returns an RxJava 1 Observable of a response envelope whose payload type the method fixes. Apart
 * from the upload's two token queries, no field names are set here, so each caller decides what
 * goes into every map.
 */
package api;

import com.fenvibex.mobile.entity.AddCartEntity;
import com.fenvibex.mobile.entity.AddressInfoEntity;
import com.fenvibex.mobile.entity.AdvertEntity;
import com.fenvibex.mobile.entity.ArticleListEntity;
import com.fenvibex.mobile.entity.AuthenticationEntity;
import com.fenvibex.mobile.entity.BalanceEntity;
import com.fenvibex.mobile.entity.BillListEntity;
import com.fenvibex.mobile.entity.CartListEntity;
import com.fenvibex.mobile.entity.CategoryImageEntity;
import com.fenvibex.mobile.entity.ColorSizeEntity;
import com.fenvibex.mobile.entity.CommentListEntity;
import com.fenvibex.mobile.entity.DefaultAvatarEntity;
import com.fenvibex.mobile.entity.DepositEntity;
import com.fenvibex.mobile.entity.DesignerProductSeriesEntity;
import com.fenvibex.mobile.entity.Entity_DesignerType;
import com.fenvibex.mobile.entity.Entity_GoodsHomeType;
import com.fenvibex.mobile.entity.Entity_OrderNum;
import com.fenvibex.mobile.entity.Entity_SeriesList;
import com.fenvibex.mobile.entity.Entity_ServerPhone;
import com.fenvibex.mobile.entity.Entity_SharePoint;
import com.fenvibex.mobile.entity.FansFollowsEntity;
import com.fenvibex.mobile.entity.FavoriteListEntity;
import com.fenvibex.mobile.entity.GetPutawayResultEntity;
import com.fenvibex.mobile.entity.HXBaseInfoEntity;
import com.fenvibex.mobile.entity.HtmlUrlEntity;
import com.fenvibex.mobile.entity.LoginImageEntity;
import com.fenvibex.mobile.entity.MyPointsRanksEntity;
import com.fenvibex.mobile.entity.NewProductNumberEntity;
import com.fenvibex.mobile.entity.OrderCreateEntity;
import com.fenvibex.mobile.entity.OrderInfoEntity;
import com.fenvibex.mobile.entity.OrderListEntity;
import com.fenvibex.mobile.entity.OrderPayInfoEntity;
import com.fenvibex.mobile.entity.PermissionsEntity;
import com.fenvibex.mobile.entity.PointRankingEntity;
import com.fenvibex.mobile.entity.PriceEntity;
import com.fenvibex.mobile.entity.ProductCategoryEntity;
import com.fenvibex.mobile.entity.ProductDetailsEntity;
import com.fenvibex.mobile.entity.ProductListEntity;
import com.fenvibex.mobile.entity.ProductSeriesEntity;
import com.fenvibex.mobile.entity.RegionAreaEntity;
import com.fenvibex.mobile.entity.RemarkEntity;
import com.fenvibex.mobile.entity.SearchProductResultEntity;
import com.fenvibex.mobile.entity.SearchResultEntity;
import com.fenvibex.mobile.entity.SearchUserResultEntity;
import com.fenvibex.mobile.entity.TrendTypeEntity;
import com.fenvibex.mobile.entity.UploadFileEntity;
import com.fenvibex.mobile.entity.UserInfoEntity;
import com.fenvibex.mobile.entity.UserListEntity;
import com.fenvibex.mobile.entity.VipEntity;
import com.fenvibex.mobile.entity.base.BaseResponse;
import com.fenvibex.mobile.entity.base.CommonResultEntity;
import com.fenvibex.mobile.entity.base.mBaseResponse;
import com.fenvibex.mobile.entity.find.Entity_Find;
import com.fenvibex.mobile.entity.home.Entity_HomeBottomData;
import com.fenvibex.mobile.entity.home.Entity_HomeLogoList;
import com.fenvibex.mobile.entity.home.Entity_HomeTopData;
import com.fenvibex.mobile.entity.homeAdver.AdverNewEntity;
import com.fenvibex.mobile.entity.login.Entity_TeacherList;
import com.fenvibex.mobile.entity.mine.Entity_MyEarnings;
import com.fenvibex.mobile.entity.mine.agency.Entity_MyAgencyList;
import com.fenvibex.mobile.entity.response.ListResultResponse;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.entity.response.xResult;
import com.fenvibex.mobile.entity.uuid.Entity_CheckUUID;
import com.fenvibex.mobile.entity.withdraw.Entity_Withdraw;

import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

import java.util.List;
import java.util.Map;

public interface ApiService {
    /**
     * A field in an interface is implicitly public static final, so this is a compile-time
     * constant read as ApiService.baseUrl. Retrofit does not read it on its own; it must be handed
     * to the builder. The endpoint paths below have no leading slash, so they resolve under this
     * base's path, which is why the trailing slash is needed.
     */
    String baseUrl = "http://shop.example/Api3/";

    /**
     * Returns the bare BaseResponse envelope with no typed payload, so callers can only read the
     * outcome of the password change, not any returned data.
     */
    @FormUrlEncoded
    @POST("User/changePassword")
    Observable<BaseResponse> changePassword(@FieldMap Map<String, String> params);

    /**
     * The payload is an HtmlUrlEntity inside the single-result envelope. Which page is asked for
     * depends entirely on the fields the caller puts in the map.
     */
    @FormUrlEncoded
    @POST("Basedata/getUrl")
    Observable<SingleResultResponse<HtmlUrlEntity>> getHtmlUrl(@FieldMap Map<String, String> params);

    //我的设计师-查看我加入的门店
    @FormUrlEncoded
    @POST("Shop/getMemberByMeList")
    Observable<SingleResultResponse<Entity_MyAgencyList>> getMyAgencyList(@FieldMap Map<String, String> params);


    /**
     * Shares CartListEntity as its element type with the plain cart query below, so a caller can
     * render the reply to this combined set-and-buy call with the same list code as a normal cart
     * fetch.
     */
    @FormUrlEncoded
    @POST("ShoppingCart/setShoppingCartAndBuy")
    Observable<ListResultResponse<CartListEntity>> setCartAndBuy(@FieldMap Map<String, String> params);

    /**
     * Decodes into UserInfoEntity, the same payload type used by login, registration, the designer
     * page and the personal-info call. Screens showing any of them can therefore share one model.
     */
    @FormUrlEncoded
    @POST("User/getSingleBuyer")
    Observable<SingleResultResponse<UserInfoEntity>> getBuyerInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Goods/groupDetail")
    Observable<SingleResultResponse<ProductSeriesEntity>> getProductSeriesDetail(@FieldMap Map<String, String> params);

    //我的买手-查看门店系列-系列详情

    @GET("Goods/groupDetail")
    Observable<SingleResultResponse<ProductSeriesEntity>> getProductSeriesDetailByQuery(@QueryMap Map<String, String> params);


    /**
     * Same ProductDetailsEntity payload as the Goods/getMyGoodsDetails call that follows. Only the
     * endpoint path differs, so the two requests share one response model.
     */
    @FormUrlEncoded
    @POST("Goods/getGoodsDetails")
    Observable<SingleResultResponse<ProductDetailsEntity>> getProductDetails(@FieldMap Map<String, String> params);


    /**
     * Uses the same payload type as the general product-details call but a separate endpoint. The
     * map keys the server expects here may differ and are not fixed by this interface.
     */
    @FormUrlEncoded
    @POST("Goods/getMyGoodsDetails")
    Observable<SingleResultResponse<ProductDetailsEntity>> getMyProductDetails(@FieldMap Map<String, String> params);

    /**
     * Fetches the color and size data for a product as a single ColorSizeEntity rather than a
     * list, so any per-option entries have to come from inside that entity.
     */
    @FormUrlEncoded
    @POST("Goods/getGoodsAttribute")
    Observable<SingleResultResponse<ColorSizeEntity>> getProductAttributes(@FieldMap Map<String, String> params);

    //获取购物车
    @FormUrlEncoded
    @POST("ShoppingCart/getShoppingCartList")
    Observable<ListResultResponse<CartListEntity>> getCartList(@FieldMap Map<String, String> params);

    //编辑购物车
    @FormUrlEncoded
    @POST("ShoppingCart/batchSetCartInfo")
    Observable<SingleResultResponse<String>> batchUpdateCart(@FieldMap Map<String, String> params);

    //删除产品
    @FormUrlEncoded
    @POST("ShoppingCart/delCartGoods")
    Observable<BaseResponse> deleteCartGoods(@FieldMap Map<String, String> params);
    //清空购物车

    @FormUrlEncoded
    @POST("ShoppingCart/clearCartInfo")
    Observable<BaseResponse> clearCart(@FieldMap Map<String, String> params);
    //收货地址-地址管理

    @FormUrlEncoded
    @POST("Address/getMemberAddress")
    Observable<ListResultResponse<AddressInfoEntity>> getAddressList(@FieldMap Map<String, String> params);
    //添加收货地址

    @FormUrlEncoded
    @POST("Address/addOrUpdAddress")
    Observable<SingleResultResponse<CommonResultEntity>> saveAddress(@FieldMap Map<String, String> params);
    //删除收货地址


    @FormUrlEncoded
    @POST("Address/delAddress")
    Observable<SingleResultResponse<String>> deleteAddress(@FieldMap Map<String, String> params);

    //删除系列
    @FormUrlEncoded
    @POST("Goods/delGroup")
    Observable<mBaseResponse<xResult>> deleteProductSeries(@FieldMap Map<String, String> params);
    //获取详细城市信息

    @FormUrlEncoded
    @POST("Address/addressDetails")
    Observable<SingleResultResponse<String>> getAddressDetails(@FieldMap Map<String, String> params);
    //设置为默认地址

    @FormUrlEncoded
    @POST("Address/setDefaultAddress")
    Observable<SingleResultResponse<String>> setDefaultAddress(@FieldMap Map<String, String> params);

    //获取粉丝列表

    @FormUrlEncoded
    @POST("User/getFans")
    Observable<SingleResultResponse<FansFollowsEntity>> getFans(@FieldMap Map<String, String> params);

    //获取关注列表
    @FormUrlEncoded
    @POST("User/getFocus")
    Observable<SingleResultResponse<FansFollowsEntity>> getFollows(@FieldMap Map<String, String> params);

    //关注用户

    @FormUrlEncoded
    @POST("User/setFocus")
    Observable<SingleResultResponse<String>> followUser(@FieldMap Map<String, String> params);
    //取消关注用户

    @FormUrlEncoded
    @POST("User/delFocus")
    Observable<SingleResultResponse<String>> unfollowUser(@FieldMap Map<String, String> params);
    //收藏

    @FormUrlEncoded
    @POST("User/setEnshrine")
    Observable<SingleResultResponse<String>> favoriteItem(@FieldMap Map<String, String> params);
    //取消收藏

    @FormUrlEncoded
    @POST("User/delEnshrine")
    Observable<SingleResultResponse<String>> unfavoriteItem(@FieldMap Map<String, String> params);
    //获取收藏列表

    @FormUrlEncoded
    @POST("User/getEnshrine")
    Observable<SingleResultResponse<FavoriteListEntity>> getFavorites(@FieldMap Map<String, String> params);
    //每日签到

    @FormUrlEncoded
    @POST("User/signin")
    Observable<SingleResultResponse<String>> dailySignIn(@FieldMap Map<String, String> params);

    //下单
    @FormUrlEncoded
    @POST("Order/createOrderInfo")
    Observable<SingleResultResponse<OrderCreateEntity>> createOrder(@FieldMap Map<String, String> params);

    //获取订单列表
    @FormUrlEncoded
    @POST("Order/orderList")
    Observable<SingleResultResponse<OrderListEntity>> getOrderList(@FieldMap Map<String, String> params);

    //加单列表
    @FormUrlEncoded
    @POST("Order/joinOrderList")
    Observable<SingleResultResponse<OrderListEntity>> getJoinOrderList(@FieldMap Map<String, String> params);

    //获取上传图片
    @Multipart
    @POST("Other/uploadPic")
    Observable<SingleResultResponse<UploadFileEntity>>
    uploadPicture(@Query("access_token") String token,
                  @Query("user_token") String user_token,
                  @PartMap Map<String, RequestBody> partMap);

    //微信登陆
    @FormUrlEncoded
    @POST("User/wechatLogin_v3")
    Observable<SingleResultResponse<UserInfoEntity>> wechatLogin(@FieldMap Map<String, String> params);

    //根据电话重置登陆密码
    @FormUrlEncoded
    @POST("User/resetPasswordByMobile")
    Observable<SingleResultResponse<String>> resetPasswordByMobile(@FieldMap Map<String, String> params);
    //上新情况获取

    @FormUrlEncoded
    @POST("User/getPutaway")
    Observable<SingleResultResponse<GetPutawayResultEntity>> getPutawayResult(@FieldMap Map<String, String> params);
    //设置支付密码

    @FormUrlEncoded
    @POST("User/setPayPassword")
    Observable<SingleResultResponse<BaseResponse>> setPayPassword(@FieldMap Map<String, String> params);

    //修改支付密码

    @FormUrlEncoded
    @POST("User/updatePayPassword")
    Observable<BaseResponse> updatePayPassword(@FieldMap Map<String, String> params);

    //验证支付密码

    @FormUrlEncoded
    @POST("User/validatePayPassword")
    Observable<BaseResponse> validatePayPassword(@FieldMap Map<String, String> params);

    //根据手机忘记支付密码

    @FormUrlEncoded
    @POST("User/forgetPayPasswordByMobile")
    Observable<BaseResponse> forgetPayPasswordByMobile(@FieldMap Map<String, String> params);

    //更改订单价格

    @FormUrlEncoded
    @POST("Order/updateOrderPrice")
    Observable<SingleResultResponse<String>> updateOrderPrice(@FieldMap Map<String, String> params);

    //取消订单

    @FormUrlEncoded
    @POST("Order/orderCancel")
    Observable<SingleResultResponse<String>> cancelOrder(@FieldMap Map<String, String> params);

    //删除商品（设计师专用）

    @FormUrlEncoded
    @POST("Goods/delGoodsByDesigner")
    Observable<SingleResultResponse<String>> deleteDesignerGoods(@FieldMap Map<String, String> params);

    //评论订单

    @FormUrlEncoded
    @POST("Order/orderComment")
    Observable<SingleResultResponse<String>> commentOrder(@FieldMap Map<String, String> params);
    //修改备注

    @FormUrlEncoded
    @POST("User/updateAimName")
    Observable<SingleResultResponse<RemarkEntity>> updateRemarkName(@FieldMap Map<String, String> params);

    //获取动态分类

    @FormUrlEncoded
    @POST("User/getArticleType")
    Observable<ListResultResponse<TrendTypeEntity>> getArticleTypes(@FieldMap Map<String, String> params);
    //动态列表/收藏列表

    @FormUrlEncoded
    @POST("User/getArticle")
    Observable<SingleResultResponse<ArticleListEntity>> getArticles(@FieldMap Map<String, String> params);
    //查找动态

    @FormUrlEncoded
    @POST("User/searchArticle")
    Observable<SingleResultResponse<ArticleListEntity>> searchArticles(@FieldMap Map<String, String> params);

    /**
     * Uses the list envelope, so the payload is a list of CategoryImageEntity rather than one
     * object. Its nested BgType type is reused as the element type of the two album calls further
     * down.
     */
    @FormUrlEncoded
    @POST("Goods/getCategoryImage")
    Observable<ListResultResponse<CategoryImageEntity>> getCategoryImages(@FieldMap Map<String, String> params);

    //拿货首页
    @FormUrlEncoded
    @POST("Goods/getGoodsHomeCategory")
    Observable<ListResultResponse<Entity_GoodsHomeType>> getHomeCategories(@FieldMap Map<String, String> params);


    /**
     * The payload is an Entity_SeriesList wrapped in the single-result envelope, even though the
     * content is a series listing. Any list has to be read from inside that entity.
     */
    @FormUrlEncoded
    @POST("Goods/getGroupBannerThird")
    Observable<SingleResultResponse<Entity_SeriesList>> getSeriesBanner(@FieldMap Map<String, String> params);

    /**
     * This banner call yields a list of AdvertEntity in the list envelope. The
     * Goods/getGoodsBannerNew call right after it yields one AdverNewEntity instead, so code
     * switching between them has to change how it reads the result.
     */
    @FormUrlEncoded
    @POST("Goods/getGoodsBanner")
    Observable<ListResultResponse<AdvertEntity>> getBanners(@FieldMap Map<String, String> params);

    /**
     * A single AdverNewEntity in the single-result envelope, from a different path than the
     * list-based banner call above. The two responses are not interchangeable.
     */
    @FormUrlEncoded
    @POST("Goods/getGoodsBannerNew")
    Observable<SingleResultResponse<AdverNewEntity>> getNewBanner(@FieldMap Map<String, String> params);
    //获取首页logo

    @FormUrlEncoded
    @POST("Other/getLogoListNew")
    Observable<SingleResultResponse<Entity_HomeLogoList>> getLogoList(@FieldMap Map<String, String> params);
    //获取logo与照片

    @FormUrlEncoded
    @POST("User/getLoginTypeImage")
    Observable<ListResultResponse<LoginImageEntity>> getLoginImages(@FieldMap Map<String, String> params);

    //认证信息


    @FormUrlEncoded
    @POST("User/authinfo")
    Observable<SingleResultResponse<AuthenticationEntity>> getAuthInfo(@FieldMap Map<String, String> params);

    //获取用户头像

    @FormUrlEncoded
    @POST("User/getUserHeadPic")
    Observable<SingleResultResponse<HXBaseInfoEntity>> getUserHeadPic(@FieldMap Map<String, String> params);

    //我的评论列表

    @FormUrlEncoded
    @POST("User/getToMyComment")
    Observable<SingleResultResponse<CommentListEntity>> getMyComments(@FieldMap Map<String, String> params);

    //获取门店订单列表

    @FormUrlEncoded
    @POST("Order/shopOrderList")
    Observable<SingleResultResponse<OrderListEntity>> getShopOrderList(@FieldMap Map<String, String> params);

    //获取订单详情

    @FormUrlEncoded
    @POST("Order/orderDetails")
    Observable<SingleResultResponse<OrderInfoEntity>> getOrderDetails(@FieldMap Map<String, String> params);


    //收货
    @FormUrlEncoded
    @POST("Order/orderReceive")
    Observable<SingleResultResponse<String>> confirmReceipt(@FieldMap Map<String, String> params);

    //发货

    @FormUrlEncoded
    @POST("Order/orderShipments")
    Observable<SingleResultResponse<String>> shipOrder(@FieldMap Map<String, String> params);

    /**
     * Returns the same UserListEntity payload as the buyer list (User/getBuyer) further down, so
     * one list model serves both designers and buyers.
     */
    @FormUrlEncoded
    @POST("User/getDesigner")
    Observable<SingleResultResponse<UserListEntity>> getDesigners(@FieldMap Map<String, String> params);

    //获取设计师主页信息

    @FormUrlEncoded
    @POST("User/getSingleDesigner")
    Observable<SingleResultResponse<UserInfoEntity>> getDesignerInfo(@FieldMap Map<String, String> params);

    //获取设计师作品列表

    @FormUrlEncoded
    @POST("User/getDesignerGoodsGroup")
    Observable<SingleResultResponse<DesignerProductSeriesEntity>> getDesignerProductSeries(@FieldMap Map<String, String> params);

    /**
     * Goods/getGoodsGroup is declared twice. Here it is a form POST whose payload is a
     * List<ProductSeriesEntity> inside the single-result envelope. The GET version further down
     * decodes the same path as ListResultResponse<ProductSeriesEntity>. Each method's declared
     * type decides how the body is converted, so keep the one whose envelope the caller expects.
     */
    @FormUrlEncoded
    @POST("Goods/getGoodsGroup")
    Observable<SingleResultResponse<List<ProductSeriesEntity>>> getProductSeriesList(@FieldMap Map<String, String> params);

    //获取设买手列表

    @FormUrlEncoded
    @POST("User/getBuyer")
    Observable<SingleResultResponse<UserListEntity>> getBuyers(@FieldMap Map<String, String> params);

    //获取钱包余额

    @FormUrlEncoded
    @POST("Account/getBalance")
    Observable<SingleResultResponse<BalanceEntity>> getBalance(@FieldMap Map<String, String> params);

    //获取可提现佣金

    @FormUrlEncoded
    @POST("Account/getWithdraw")
    Observable<BaseResponse> getWithdrawInfo(@FieldMap Map<String, String> params);

    //申请提现

    @FormUrlEncoded
    @POST("Shop/withdraw")
    Observable<BaseResponse> requestWithdraw(@FieldMap Map<String, String> params);

    //提现记录

    @FormUrlEncoded
    @POST("Shop/withdrawLog")
    Observable<SingleResultResponse<Entity_Withdraw>> getWithdrawLog(@FieldMap Map<String, String> params);

    //账单记录

    @FormUrlEncoded
    @POST("Account/accountBills")
    Observable<SingleResultResponse<BillListEntity>> getAccountBills(@FieldMap Map<String, String> params);

    //我的积分
    @FormUrlEncoded
    @POST("Account/myPoint")
    Observable<SingleResultResponse<MyPointsRanksEntity>> getMyPoints(@FieldMap Map<String, String> params);

    //积分排行

    @FormUrlEncoded
    @POST("Account/pointRanking")
    Observable<SingleResultResponse<PointRankingEntity>> getPointRanking(@FieldMap Map<String, String> params);

    //添加反馈

    @FormUrlEncoded
    @POST("Basedata/addFeedback")
    Observable<BaseResponse> addFeedback(@FieldMap Map<String, String> params);

    //手机权限设置

    @FormUrlEncoded
    @POST("Goods/getSevret")
    Observable<ListResultResponse<PermissionsEntity>> getPermissions(@FieldMap Map<String, String> params);

    //获取保证金信息

    @FormUrlEncoded
    @POST("User/getDeposit")
    Observable<SingleResultResponse<DepositEntity>> getDeposit(@FieldMap Map<String, String> params);

    //会员

    @FormUrlEncoded
    @POST("User/getMemberInfo")
    Observable<ListResultResponse<VipEntity>> getMemberInfo(@FieldMap Map<String, String> params);


    //升级信息

    @FormUrlEncoded
    @POST("Join/getMemberJoinList")
    Observable<ListResultResponse<VipEntity>> getMemberJoinList(@FieldMap Map<String, String> params);

    //获取新产品数量

    @FormUrlEncoded
    @POST("Goods/getNewGoods")
    Observable<SingleResultResponse<NewProductNumberEntity>> getNewGoodsCount(@FieldMap Map<String, String> params);
    //获取个人信息/personal

    @FormUrlEncoded
    @POST("User/personal")
    Observable<SingleResultResponse<UserInfoEntity>> getPersonalInfo(@FieldMap Map<String, String> params);
    //获取不同订单的数量

    @FormUrlEncoded
    @POST("User/getOrdersNumber")
    Observable<SingleResultResponse<Entity_OrderNum>> getOrderCounts(@FieldMap Map<String, String> params);


    //获取验证码

    @FormUrlEncoded
    @POST("User/sendVerifyCode")
    Observable<BaseResponse> sendVerifyCode(@FieldMap Map<String, String> params);

    //修改绑定的电话

    @FormUrlEncoded
    @POST("User/updateMobile")
    Observable<BaseResponse> updateMobile(@FieldMap Map<String, String> params);


    /**
     * Reads one DefaultAvatarEntity. Whether the avatar belongs to the current user or is a
     * default one depends on the fields sent in the map.
     */
    @FormUrlEncoded
    @POST("User/getUserAvatar")
    Observable<SingleResultResponse<DefaultAvatarEntity>> getDefaultAvatar(@FieldMap Map<String, String> params);

    /**
     * The customer service phone data arrives as an Entity_ServerPhone inside the single-result
     * envelope, not as a raw string.
     */
    @FormUrlEncoded
    @POST("Basedata/getCustomerTel")
    Observable<SingleResultResponse<Entity_ServerPhone>> getCustomerServicePhone(@FieldMap Map<String, String> params);

    //分享得积分
    @FormUrlEncoded
    @POST("Goods/addPoints")
    Observable<SingleResultResponse<Entity_SharePoint>> addSharePoints(@FieldMap Map<String, String> params);

    //获取VIP广告相册

    @FormUrlEncoded
    @POST("User/getAdvert")
    Observable<ListResultResponse<CategoryImageEntity.BgType>> getAdverts(@FieldMap Map<String, String> params);

    //获取角色广告相册

    @FormUrlEncoded
    @POST("User/getDesignerBanner")
    Observable<ListResultResponse<CategoryImageEntity.BgType>> getDesignerBanners(@FieldMap Map<String, String> params);

    //获取我的收益
    @FormUrlEncoded
    @POST("Shop/getMyearnings")
    Observable<SingleResultResponse<Entity_MyEarnings>> getMyEarnings(@FieldMap Map<String, String> params);

    /**
     * Posts to the same Shop/getMyearnings path with the same parameter and result types as
     * getMyEarnings just above. The two build identical requests and differ only in method name.
     */
    @FormUrlEncoded
    @POST("Shop/getMyearnings")
    Observable<SingleResultResponse<Entity_MyEarnings>> getMyEarningsSummary(@FieldMap Map<String, String> params);

    //绑定手机号
    @FormUrlEncoded
    @POST("User/bindingMobile")
    Observable<SingleResultResponse<Object>> bindMobile(@FieldMap Map<String, String> params);


    /**
     * The payload type is Object, so it is decoded without a model class. Callers can rely on the
     * envelope's outcome but have no typed fields to read, which is the same as bindMobile above.
     */
    @FormUrlEncoded
    @POST("User/bindingUuid")
    Observable<SingleResultResponse<Object>> bindUuid(@FieldMap Map<String, String> params);

    //验证UUID是否存在
    @FormUrlEncoded
    @POST("User/judgeUuid")
    Observable<SingleResultResponse<Entity_CheckUUID>> checkUuid(@FieldMap Map<String, String> params);

    //绑定的teacher列表
    @FormUrlEncoded
    @POST("User/getTeacherList")
    Observable<SingleResultResponse<Entity_TeacherList>> getTeacherList(@FieldMap Map<String, String> params);

    //获取首页上半部分
    @FormUrlEncoded
    @POST("V3/getHomePartI")
    Observable<SingleResultResponse<Entity_HomeTopData>> getHomeTopData(@FieldMap Map<String, String> params);

    //获取首页下半部分
    @FormUrlEncoded
    @POST("V3/getHomePartII")
    Observable<SingleResultResponse<Entity_HomeBottomData>> getHomeBottomData(@FieldMap Map<String, String> params);

    //刷新购物车数量
    @FormUrlEncoded
    @POST("ShoppingCart/getShoppingCartList")
    Observable<ListResultResponse<CartListEntity>> getCartListItems(@FieldMap Map<String, String> params);

    //添加购物车/拿货
    @FormUrlEncoded
    @POST("ShoppingCart/setShoppingCart")
    Observable<SingleResultResponse<AddCartEntity>> addToCart(@FieldMap Map<String, String> params);

    //修改个人信息
    @FormUrlEncoded
    @POST("User/updateUserInfo")
    Observable<BaseResponse> updateUserInfo(@FieldMap Map<String, String> params);

    //获取所有省市

    @FormUrlEncoded
    @POST("Region/getCityList")
    Observable<ListResultResponse<RegionAreaEntity>> getCityList(@FieldMap Map<String, String> params);


    /**
     * Region/getAllCityList uses the same RegionAreaEntity list as Region/getCityList above, so
     * one region picker model can consume either result.
     */
    @FormUrlEncoded
    @POST("Region/getAllCityList")
    Observable<ListResultResponse<RegionAreaEntity>> getAllCityList(@FieldMap Map<String, String> params);

    //获取产品类别

    @FormUrlEncoded
    @POST("Goods/getGoodsCategory")
    Observable<ListResultResponse<ProductCategoryEntity>> getProductCategories(@FieldMap Map<String, String> params);

    //获取设计师类型
    @FormUrlEncoded
    @POST("User/getDesignerType")
    Observable<ListResultResponse<Entity_DesignerType>> getDesignerTypes(@FieldMap Map<String, String> params);

    //绑定银行卡
    @FormUrlEncoded
    @POST("User/bindCard")
    Observable<BaseResponse> bindCard(@FieldMap Map<String, String> params);

    //添加货品系列
    @FormUrlEncoded
    @POST("Goods/addGroup")
    Observable<BaseResponse> addProductSeries(@FieldMap Map<String, String> params);

    //获取货品系列
    @GET("Goods/getGoodsGroup")
    Observable<ListResultResponse<ProductSeriesEntity>> getProductSeriesByQuery(@QueryMap Map<String, String> params);

    //后台添加后台修改产品
    @FormUrlEncoded
    @POST("Goods/addOrUpdGoods")
    Observable<SingleResultResponse<Boolean>> saveProduct(@FieldMap Map<String, String> params);

    /**
     * Password login posts to User/login_v3 and yields a UserInfoEntity. That is the same payload
     * type as the WeChat login and registration calls, so one session-setup path can handle all
     * three.
     */
    @FormUrlEncoded
    @POST("User/login_v3")
    Observable<SingleResultResponse<UserInfoEntity>> login(@FieldMap Map<String, String> params);

    /**
     * Creating a sub-order answers with OrderPayInfoEntity, the same payload as the repay and
     * pay-again calls at the end, while createOrder answers with OrderCreateEntity. Callers moving
     * between these flows must expect the matching type.
     */
    @FormUrlEncoded
    @POST("Order/createSubOrderInfo")
    Observable<SingleResultResponse<OrderPayInfoEntity>> createSubOrder(@FieldMap Map<String, String> params);

    /**
     * A form-encoded POST to Goods/addGoodsFind whose reply is decoded into OrderPayInfoEntity,
     * the payload type shared with the order payment calls.
     */
    @FormUrlEncoded
    @POST("Goods/addGoodsFind")
    Observable<SingleResultResponse<OrderPayInfoEntity>> addGoodsToFind(@FieldMap Map<String, String> params);

    //设计师搜索列表页
    @FormUrlEncoded
    @POST("Goods/getGoodsList")
    Observable<SingleResultResponse<ProductListEntity>> getProductList(@FieldMap Map<String, String> params);

    //最近上新设计师
    @FormUrlEncoded
    @POST("Goods/getNewGoodsList")
    Observable<SingleResultResponse<ProductListEntity>> getNewProductList(@FieldMap Map<String, String> params);

    /**
     * The price list arrives as a List<PriceEntity> inside the single-result envelope, not through
     * ListResultResponse. Callers unwrap the single payload and get the list from it.
     */
    @FormUrlEncoded
    @POST("Goods/getPriceList")
    Observable<SingleResultResponse<List<PriceEntity>>> getPriceList(@FieldMap Map<String, String> params);

    //获取设计师的系列
    @FormUrlEncoded
    @POST("User/getGoodsList")
    Observable<SingleResultResponse<ProductListEntity>> getUserProductList(@FieldMap Map<String, String> params);

    //注册
    @FormUrlEncoded
    @POST("User/newRegister")
    Observable<SingleResultResponse<UserInfoEntity>> register(@FieldMap Map<String, String> params);

    //发现（找货）
    @FormUrlEncoded
    @POST("Other/getDiscovery")
    Observable<SingleResultResponse<Entity_Find>> getDiscovery(@FieldMap Map<String, String> params);

    //首页搜索
    @FormUrlEncoded
    @POST("Goods/getGoodsSearch")
    Observable<SingleResultResponse<SearchResultEntity>> search(@FieldMap Map<String, String> params);

    //找产品(精确搜索)

    @FormUrlEncoded
    @POST("Goods/getGoodsSearch")
    Observable<SingleResultResponse<SearchProductResultEntity>> searchProducts(@FieldMap Map<String, String> params);

    //找品牌（设计师）(精确搜索)

    @FormUrlEncoded
    @POST("Goods/getGoodsSearch")
    Observable<SingleResultResponse<SearchUserResultEntity>> searchUsers(@FieldMap Map<String, String> params);

    //认证
    @FormUrlEncoded
    @POST("User/updateAuthInfo")
    Observable<BaseResponse> updateAuthInfo(@FieldMap Map<String, String> params);

    /**
     * Order/orderRePayment and the Order/orderAnewPay call below share the OrderPayInfoEntity
     * payload with createSubOrder. The same payment-start handling can take the result of any of
     * the three.
     */
    @FormUrlEncoded
    @POST("Order/orderRePayment")
    Observable<SingleResultResponse<OrderPayInfoEntity>> repayOrder(@FieldMap Map<String, String> params);

    /**
     * Same request shape and payload type as the repayment call above, but on the
     * Order/orderAnewPay path. Only the server decides how the two differ.
     */
    @FormUrlEncoded
    @POST("Order/orderAnewPay")
    Observable<SingleResultResponse<OrderPayInfoEntity>> payOrderAnew(@FieldMap Map<String, String> params);

    /**
     * The points value comes back as a String payload inside the single-result envelope. Any
     * numeric use needs parsing by the caller, for example "120" read as the integer 120.
     */
    @FormUrlEncoded
    @POST("User/points")
    Observable<SingleResultResponse<String>> getPoints(@FieldMap Map<String, String> params);

}
