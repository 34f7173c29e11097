package com.fenvibex.mobile.activity.buyer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvibex.mobile.entity.UploadFileEntity;

import java.util.List;
import java.util.Map;

/**
 * The purchase-requirement form aimed at one target: a product (buy type "3") or a designer to
 * hire (buy type "4"). The target goes out with the requirement as target_id and buy_type.
 */
public class Activity_BuyType extends Activity_PublishRequirement {

    protected String targetId;
    protected String buyType;

    /**
     * @param content optional text the requirement field starts with
     */
    public static void start(Context context, String targetId, String buyType, String content) {
        Intent intent = new Intent(context, Activity_BuyType.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("buyType", buyType);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        targetId = getIntent().getStringExtra("targetId");
        buyType = getIntent().getStringExtra("buyType");
        String content = getIntent().getStringExtra("content");
        if (!TextUtils.isEmpty(content)) {
            edit_Requirement.setText(content);
        }
    }

    @Override
    protected Map<String, String> buildOrderParams(List<UploadFileEntity> list) {
        Map<String, String> params = super.buildOrderParams(list);
        if (!TextUtils.isEmpty(targetId)) {
            params.put("target_id", targetId);
        }
        if (!TextUtils.isEmpty(buyType)) {
            params.put("buy_type", buyType);
        }
        return params;
    }
}
