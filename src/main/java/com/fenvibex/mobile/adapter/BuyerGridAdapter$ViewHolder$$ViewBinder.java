/*
 * Wires the nine views of one buyer card into the holder's fields by resource id, from the avatar
 * and deposit badge to the follow and chat buttons and the row container, and nulls them on
 * unbind. The lookups are required ones, so the card layout must contain every listed id or
 * binding fails with that field's name in the message.
 */
package com.fenvibex.mobile.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class BuyerGridAdapter$ViewHolder$$ViewBinder<T extends BuyerGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
		target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
		view = finder.findRequiredView(source, R.id.img_cash_deposit, "field 'imgCashDeposit'");
		target.imgCashDeposit = finder.castView(view, R.id.img_cash_deposit, "field 'imgCashDeposit'");
		view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
		target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
		view = finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'");
		target.tvCompany = finder.castView(view, R.id.tv_company, "field 'tvCompany'");
		view = finder.findRequiredView(source, R.id.tv_attention_count, "field 'tvAttentionCount'");
		target.tvAttentionCount = finder.castView(view, R.id.tv_attention_count, "field 'tvAttentionCount'");
		view = finder.findRequiredView(source, R.id.tv_fans_count, "field 'tvFansCount'");
		target.tvFansCount = finder.castView(view, R.id.tv_fans_count, "field 'tvFansCount'");
		view = finder.findRequiredView(source, R.id.tv_attention, "field 'tvAttention'");
		target.tvAttention = finder.castView(view, R.id.tv_attention, "field 'tvAttention'");
		view = finder.findRequiredView(source, R.id.tv_chat, "field 'tvChat'");
		target.tvChat = finder.castView(view, R.id.tv_chat, "field 'tvChat'");
		// BuyerGridAdapter casts this container's layout params to RecyclerView.LayoutParams and
		// edits them, so this id has to sit on the card's root view.
		view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
		target.parent = finder.castView(view, R.id.parent, "field 'parent'");
	}

	/**
	 * Clearing mirrors bind field for field, so a field added to bind needs its own line here.
	 */
	@Override public void unbind(T target) {
		target.ivAvatar = null;
		target.imgCashDeposit = null;
		target.tvName = null;
		target.tvCompany = null;
		target.tvAttentionCount = null;
		target.tvFansCount = null;
		target.tvAttention = null;
		target.tvChat = null;
		target.parent = null;
	}
}
