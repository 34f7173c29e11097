/*
 * Binds the authentication screen's views to its fields. bind looks up each of the twenty-one
 * layout ids in the source and assigns the view to the matching field on the target, and unbind
 * clears the same fields. The activity calls ButterKnife.bind after setting its content view and
 * ButterKnife.unbind in onDestroy, so the fields hold views only between those two calls.
 */
package com.fenvibex.mobile.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

/**
 * Generic in T so one binder serves AuthenticationActivity and any subclass. It writes directly to
 * the activity's package-private fields, which it can reach only because it sits in the same
 * package.
 */
public class AuthenticationActivity$$ViewBinder<T extends AuthenticationActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // A single View variable is reused for every lookup, and each find-then-cast pair
        // overwrites it.
        View view;
        // findRequiredView fails with the quoted field description when the id is absent from the
        // source. A layout missing any of these views therefore stops binding at that point
        // instead of leaving a null field behind.
        view = finder.findRequiredView(source, R.id.et_person_name, "field 'etPersonName'");
        // castView converts the found view to the field's declared type, here EditText. It uses
        // the same description in its error when the view has a different type.
        target.etPersonName = finder.castView(view, R.id.et_person_name, "field 'etPersonName'");
        view = finder.findRequiredView(source, R.id.et_id_card, "field 'etIdCard'");
        target.etIdCard = finder.castView(view, R.id.et_id_card, "field 'etIdCard'");
        view = finder.findRequiredView(source, R.id.ll_personal_auth, "field 'llPersonalAuth'");
        target.llPersonalAuth = finder.castView(view, R.id.ll_personal_auth, "field 'llPersonalAuth'");
        view = finder.findRequiredView(source, R.id.et_company_name, "field 'etCompanyName'");
        target.etCompanyName = finder.castView(view, R.id.et_company_name, "field 'etCompanyName'");
        view = finder.findRequiredView(source, R.id.et_corporate_representative, "field 'etCorporateRepresentative'");
        target.etCorporateRepresentative = finder.castView(view, R.id.et_corporate_representative, "field 'etCorporateRepresentative'");
        view = finder.findRequiredView(source, R.id.et_company_address, "field 'etCompanyAddress'");
        target.etCompanyAddress = finder.castView(view, R.id.et_company_address, "field 'etCompanyAddress'");
        view = finder.findRequiredView(source, R.id.et_company_tel, "field 'etCompanyTel'");
        target.etCompanyTel = finder.castView(view, R.id.et_company_tel, "field 'etCompanyTel'");
        view = finder.findRequiredView(source, R.id.et_company_department, "field 'etCompanyDepartment'");
        target.etCompanyDepartment = finder.castView(view, R.id.et_company_department, "field 'etCompanyDepartment'");
        view = finder.findRequiredView(source, R.id.ll_company_auth, "field 'llCompanyAuth'");
        target.llCompanyAuth = finder.castView(view, R.id.ll_company_auth, "field 'llCompanyAuth'");
        view = finder.findRequiredView(source, R.id.iv_id_card_front, "field 'ivIdCardFront'");
        target.ivIdCardFront = finder.castView(view, R.id.iv_id_card_front, "field 'ivIdCardFront'");
        view = finder.findRequiredView(source, R.id.iv_id_card_behind, "field 'ivIdCardBehind'");
        target.ivIdCardBehind = finder.castView(view, R.id.iv_id_card_behind, "field 'ivIdCardBehind'");
        view = finder.findRequiredView(source, R.id.ll_id_card_in_hand, "field 'llIdCardInHand'");
        target.llIdCardInHand = finder.castView(view, R.id.ll_id_card_in_hand, "field 'llIdCardInHand'");
        view = finder.findRequiredView(source, R.id.iv_id_card_in_hand, "field 'ivIdCardInHand'");
        target.ivIdCardInHand = finder.castView(view, R.id.iv_id_card_in_hand, "field 'ivIdCardInHand'");
        view = finder.findRequiredView(source, R.id.ll_business_license, "field 'llBusinessLicense'");
        target.llBusinessLicense = finder.castView(view, R.id.ll_business_license, "field 'llBusinessLicense'");
        view = finder.findRequiredView(source, R.id.iv_business_license, "field 'ivBusinessLicense'");
        target.ivBusinessLicense = finder.castView(view, R.id.iv_business_license, "field 'ivBusinessLicense'");
        view = finder.findRequiredView(source, R.id.tv_add_production_desc, "field 'tvAddProductionDesc'");
        target.tvAddProductionDesc = finder.castView(view, R.id.tv_add_production_desc, "field 'tvAddProductionDesc'");
        view = finder.findRequiredView(source, R.id.gv_image, "field 'gvImage'");
        target.gvImage = finder.castView(view, R.id.gv_image, "field 'gvImage'");
        view = finder.findRequiredView(source, R.id.tv_commit_desc, "field 'tvCommitDesc'");
        target.tvCommitDesc = finder.castView(view, R.id.tv_commit_desc, "field 'tvCommitDesc'");
        view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
        target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
        // layoutAddProduct is declared as a plain View, so the found view needs no castView and is
        // assigned as is.
        view = finder.findRequiredView(source, R.id.layout_add_product, "field 'layoutAddProduct'");
        target.layoutAddProduct = view;
        view = finder.findRequiredView(source, R.id.tv_commit_result, "field 'tvCommitResult'");
        target.tvCommitResult = finder.castView(view, R.id.tv_commit_result, "field 'tvCommitResult'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field that bind set, in the same order, so the activity keeps no view
        // references once it unbinds in onDestroy.
        target.etPersonName = null;
        target.etIdCard = null;
        target.llPersonalAuth = null;
        target.etCompanyName = null;
        target.etCorporateRepresentative = null;
        target.etCompanyAddress = null;
        target.etCompanyTel = null;
        target.etCompanyDepartment = null;
        target.llCompanyAuth = null;
        target.ivIdCardFront = null;
        target.ivIdCardBehind = null;
        target.llIdCardInHand = null;
        target.ivIdCardInHand = null;
        target.llBusinessLicense = null;
        target.ivBusinessLicense = null;
        target.tvAddProductionDesc = null;
        target.gvImage = null;
        target.tvCommitDesc = null;
        target.tvCommit = null;
        target.layoutAddProduct = null;
        target.tvCommitResult = null;
    }
}
