/*
 * Shows a designer's profile: location, company or nickname, three ratings with their numeric
 * scores, category tags, biography text and a list of comments. newInstance stores a designer id
 * and an optional UserInfoEntity in the arguments, and onCreate reads them back. onCreateView
 * binds the views, starts the comment request and fills text from the passed entity. A
 * UserInfoHolder event delivered through EventBus later fills in the full profile and overwrites
 * the detail and biography text set from the arguments. The comment card is hidden when the
 * request fails or yields no comments, and its more-comments row opens the full list for the same
 * designer.
 */
package com.fenvibex.mobile.fragment.buyer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.myprofile.CommentListActivity;
import com.fenvibex.mobile.adapter.CommentAdapter;
import com.fenvibex.mobile.base.BaseFragment;
import com.fenvibex.mobile.entity.CommentListEntity;
import com.fenvibex.mobile.entity.UserInfoEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.widget.MyListView;

import api.RequestParams;
import rx.functions.Action1;
import error.ErrorHandler;
import model.UserInfoHolder;
import refresh.Refreshable;
import scheduler.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class Fragment_DesignerInfo extends BaseFragment implements Refreshable {

    @Bind(R.id.tv_place)
    public TextView place;

    @Bind(R.id.tv_company)
    public TextView company;

    @Bind(R.id.rb_product)
    public RatingBar rbProduct;

    @Bind(R.id.rb_server)
    public RatingBar rbServer;

    @Bind(R.id.rb_shipment)
    public RatingBar rbShipment;

    @Bind(R.id.tv_product)
    public TextView tv_product;

    @Bind(R.id.tv_server)
    public TextView tv_server;

    @Bind(R.id.tv_shipment)
    public TextView tv_shipment;

    @Bind(R.id.tv_resumes)
    public TextView resumes;
    @Bind(R.id.tvDetailTitle)
    public TextView tvDetailTitle;

    @Bind(R.id.tv_brandDetail)
    public TextView brandDetail;

    @Bind(R.id.tv_category)
    public TextView category;

    @Bind(R.id.mlv_comment)
    public MyListView mlv_comment;

    @Bind(R.id.cv_commentParent)
    public FrameLayout commentParent;

    /**
     * Full profile received through the UserInfoHolder event. It is null until that event arrives,
     * and bindDesignerInfo does nothing while it is null.
     */
    protected UserInfoEntity designerInfo;

    /**
     * Profile passed to newInstance. It may be null, in which case onCreateView skips
     * bindUserInfo.
     */
    protected UserInfoEntity userDetailInfo;

    /**
     * Designer whose comments are requested and whose full comment list opens from the
     * more-comments row.
     */
    protected String designerId;


    protected CommentAdapter commentAdapter;
    /**
     * This same list instance is handed to commentAdapter. loadComments therefore edits it in
     * place and then notifies the adapter; assigning a new list here would detach it from the
     * adapter.
     */
    protected List<CommentListEntity.CommentEntity> comments;

    /**
     * Packs both values into the argument bundle so they survive the fragment being recreated by
     * the system. onCreate reads them back with the same keys, and putSerializable requires
     * UserInfoEntity to be Serializable.
     */
    public static Fragment_DesignerInfo newInstance(String designerId, UserInfoEntity userInfo) {
        Fragment_DesignerInfo fragment = new Fragment_DesignerInfo();
        Bundle args = new Bundle();
        args.putString("designerId", designerId);
        args.putSerializable("userDetailInfo", userInfo);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the fragment having been built by newInstance, since both values come from the
        // argument bundle under the keys set there.
        designerId = getArguments().getString("designerId");
        userDetailInfo = (UserInfoEntity) getArguments().getSerializable("userDetailInfo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_designer_info, container, false);
        ButterKnife.bind(this, view);

        // The list and adapter are created before loadComments runs, so the response callback
        // finds a non-null adapter to fill.
        comments = new ArrayList<>();
        commentAdapter = new CommentAdapter(getContext(), comments);
        mlv_comment.setAdapter(commentAdapter);
        loadComments();

        // Only the detail title, detail text and biography come from the passed profile. Company,
        // ratings, place and categories stay empty until the EventBus profile arrives.
        if (userDetailInfo != null) {
            bindUserInfo(userDetailInfo);
        }
        return view;
    }

    private void bindUserInfo(UserInfoEntity userDetailInfo) {
        if (userDetailInfo != null) {
            this.userDetailInfo = userDetailInfo;
            String detail = "";//品牌详情
            // Authtype 2 shows the brand introduction under the layout's existing title. Any other
            // value relabels the title to 简介 and shows the general description instead.
            if (userDetailInfo.getAuthtype() == 2) {
                detail = userDetailInfo.getBrands_intro();
            } else {
                tvDetailTitle.setText("简介");
                detail = userDetailInfo.getDescription();
            }
            brandDetail.setText(detail);
            resumes.setText(userDetailInfo.getPerson_intro());
        }
    }

    private void loadComments() {
        Map<String, String> params = RequestParams.buildPagedUserListParams(null, null, getContext(), designerId, "1", "2");
        addSubscription(apiService.getMyComments(params).compose(Schedulers.applySchedulers()).subscribe(new Action1<SingleResultResponse<CommentListEntity>>() {
            @Override
            public void call(SingleResultResponse<CommentListEntity> response) {
                // Refresh stops on every response, successful or not.
                stopRefresh();
                // An unsuccessful response changes nothing, so the comment card keeps whatever it
                // showed before.
                if (response.success()) {
                    // A null dataset or a missing adapter is treated like an empty result and
                    // hides the card.
                    if (commentAdapter != null && response.getResults().getDataset() != null) {
                        // Replaces the comments rather than appending to them, so repeated loads
                        // never duplicate entries.
                        comments.clear();
                        comments.addAll(response.getResults().getDataset());
                        commentAdapter.notifyDataSetChanged();

                        // 检查如果没有评论则隐藏
                        if (comments.size() == 0) {
                            commentParent.setVisibility(View.GONE);
                        }
                    } else {
                        // 如果没有评论也直接隐藏
                        commentParent.setVisibility(View.GONE);
                    }

                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                stopRefresh();
                // A failed request also hides the card before the throwable is passed to
                // ErrorHandler.
                commentParent.setVisibility(View.GONE);
                ErrorHandler.handle(getContext(), throwable);
            }
        }));
    }

    @OnClick({R.id.lin_moreComment})
    public void click(View view) {
        // Only lin_moreComment is wired to this method, so the switch has a single case.
        switch (view.getId()) {
            case R.id.lin_moreComment:
                CommentListActivity.startForDesigner(getContext(), false, designerId);
                break;
        }
    }

    /**
     * Receives the full profile from EventBus. A null holder, or a holder without user info, is
     * ignored and the current text stays in place.
     */
    @Subscribe
    public void eventBus(UserInfoHolder holder) {
        if (holder != null && holder.getUserInfo() != null) {
            this.designerInfo = holder.getUserInfo();
            bindDesignerInfo();
        }
    }

    /**
     * Writes to the bound views, so it must only run after onCreateView.
     */
    private void bindDesignerInfo() {
        if (designerInfo != null) {
            String companyName = "";//公司名称或者个人昵称
            String detail = "";//品牌详情
            // Authtype 2 is shown as a company, with its company name and brand introduction. Any
            // other value shows the nickname and description and relabels the detail title.
            if (designerInfo.getAuthtype() == 2) {
                companyName = designerInfo.getCompanyname();
                detail = designerInfo.getBrands_intro();
            } else {
                companyName = designerInfo.getNickname();
                tvDetailTitle.setText("简介");
                detail = designerInfo.getDescription();
            }

            company.setText(companyName);
            brandDetail.setText(detail);

            // Each score string is parsed for its RatingBar and also shown as text beside it. A
            // score of "4.5" sets the rating to 4.5 and displays the text 4.5.
            rbProduct.setRating(Float.parseFloat(designerInfo.getProduct_source()));
            rbServer.setRating(Float.parseFloat(designerInfo.getService_source()));
            rbShipment.setRating(Float.parseFloat(designerInfo.getShipments_source()));

            tv_product.setText(designerInfo.getProduct_source());
            tv_server.setText(designerInfo.getService_source());
            tv_shipment.setText(designerInfo.getShipments_source());

            place.setText(designerInfo.getArea_text());

            //设置品类数据
            List<String> categorys = designerInfo.getCategory_name();
            // Joins categories with single spaces and no trailing space: ["Dress", "Coat", "Knit"]
            // gives "Dress Coat Knit". A null or empty list leaves an empty string.
            String categoryText = "";
            if (categorys != null) {
                for (int i = 0; i < categorys.size(); i++) {
                    String cate = categorys.get(i);
                    categoryText = categoryText + cate;
                    if (i != categorys.size() - 1) {
                        categoryText = categoryText + " ";
                    }
                }
            }
            // Overwrites the biography that bindUserInfo set from the arguments.
            resumes.setText(designerInfo.getPerson_intro());
            category.setText(categoryText);
        }
    }
}
