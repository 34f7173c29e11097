/*
 * Connects a Fragment_DesignerInfo to the views of its inflated layout. bind looks up fourteen ids
 * in the source view, casts each one to the type of the matching public field and stores it on the
 * target, then attaches the more-comments row to the fragment's click method. unbind later clears
 * the same fourteen fields. The ids here match the fragment's @Bind and @OnClick annotations, so
 * the two must change together.
 */
package com.fenvibex.mobile.fragment.buyer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

// Generated code from Butter Knife. Do not modify!
public class Fragment_DesignerInfo$$ViewBinder<T extends Fragment_DesignerInfo> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the quoted field when the id is absent
   * from source. A layout that drops any of these ids therefore breaks binding rather than leaving
   * a null field. castView then converts the found view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_place, "field 'place'");
    target.place = finder.castView(view, R.id.tv_place, "field 'place'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'company'");
    target.company = finder.castView(view, R.id.tv_company, "field 'company'");
    view = finder.findRequiredView(source, R.id.rb_product, "field 'rbProduct'");
    target.rbProduct = finder.castView(view, R.id.rb_product, "field 'rbProduct'");
    view = finder.findRequiredView(source, R.id.rb_server, "field 'rbServer'");
    target.rbServer = finder.castView(view, R.id.rb_server, "field 'rbServer'");
    view = finder.findRequiredView(source, R.id.rb_shipment, "field 'rbShipment'");
    target.rbShipment = finder.castView(view, R.id.rb_shipment, "field 'rbShipment'");
    view = finder.findRequiredView(source, R.id.tv_product, "field 'tv_product'");
    target.tv_product = finder.castView(view, R.id.tv_product, "field 'tv_product'");
    view = finder.findRequiredView(source, R.id.tv_server, "field 'tv_server'");
    target.tv_server = finder.castView(view, R.id.tv_server, "field 'tv_server'");
    view = finder.findRequiredView(source, R.id.tv_shipment, "field 'tv_shipment'");
    target.tv_shipment = finder.castView(view, R.id.tv_shipment, "field 'tv_shipment'");
    view = finder.findRequiredView(source, R.id.tv_resumes, "field 'resumes'");
    target.resumes = finder.castView(view, R.id.tv_resumes, "field 'resumes'");
    view = finder.findRequiredView(source, R.id.tvDetailTitle, "field 'tvDetailTitle'");
    target.tvDetailTitle = finder.castView(view, R.id.tvDetailTitle, "field 'tvDetailTitle'");
    view = finder.findRequiredView(source, R.id.tv_brandDetail, "field 'brandDetail'");
    target.brandDetail = finder.castView(view, R.id.tv_brandDetail, "field 'brandDetail'");
    view = finder.findRequiredView(source, R.id.tv_category, "field 'category'");
    target.category = finder.castView(view, R.id.tv_category, "field 'category'");
    view = finder.findRequiredView(source, R.id.mlv_comment, "field 'mlv_comment'");
    target.mlv_comment = finder.castView(view, R.id.mlv_comment, "field 'mlv_comment'");
    view = finder.findRequiredView(source, R.id.cv_commentParent, "field 'commentParent'");
    target.commentParent = finder.castView(view, R.id.cv_commentParent, "field 'commentParent'");
    // The lin_moreComment row gets no field; it is looked up only so that a listener can be
    // attached to it.
    view = finder.findRequiredView(source, R.id.lin_moreComment, "method 'click'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run once more, so
    // a quick double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.click(
          v
        );
      }
    });
  }

  /**
   * Clears every field that bind set, so the fragment holds no views after its hierarchy is gone.
   * The click listener stays on the row view itself.
   */
  @Override public void unbind(T target) {
    target.place = null;
    target.company = null;
    target.rbProduct = null;
    target.rbServer = null;
    target.rbShipment = null;
    target.tv_product = null;
    target.tv_server = null;
    target.tv_shipment = null;
    target.resumes = null;
    target.tvDetailTitle = null;
    target.brandDetail = null;
    target.category = null;
    target.mlv_comment = null;
    target.commentParent = null;
  }
}
