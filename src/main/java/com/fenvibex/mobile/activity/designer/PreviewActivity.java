/*
 * Shows a read-only preview of a product before it is published. launch() passes a
 * ProductDetailsEntity in the intent; onCreate sets the title and price, turns off the buy, add
 * and chat controls and lists the pictures in a vertical RecyclerViewPager. Tapping a picture
 * opens ImageDetailActivity at that picture, clickDetail shows a ProductDetailDialog, and the
 * publish menu item posts a PublishEvent and closes the preview.
 */
package com.fenvibex.mobile.activity.designer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.buyer.ImageDetailActivity;
import com.fenvibex.mobile.adapter.ProductDetailImageAdapter;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.dialog.ProductDetailDialog;
import com.fenvibex.mobile.entity.ProductDetailsEntity;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import model.PublishEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PreviewActivity extends BaseAppCompatActivity {

    @Bind(R.id.viewPager)
    RecyclerViewPager viewPager;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_buy)
    TextView tvBuy;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    @Bind(R.id.fl_chat)
    FrameLayout flChat;

    private ProductDetailDialog detailDialog;

    private ProductDetailsEntity productDetail;
    /**
     * Stays 0 when the product's price text cannot be parsed.
     */
    private float price;

    public static void launch(Context context, ProductDetailsEntity product) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra("productDetail", product);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The key "productDetail" must match the one set in launch(); without the extra, the pager
        // stays hidden and no title or price is set.
        productDetail = (ProductDetailsEntity) getIntent().getSerializableExtra("productDetail");
        viewPager.setVisibility(View.GONE);
        if (productDetail != null) {
            bindProduct(productDetail);
            setupImages(productDetail.getGoods_pictures_path());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_publish, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.action_publish:
                // The preview sends no request itself; it only announces the publish on EventBus
                // and then closes.
                EventBus.getDefault().post(new PublishEvent());
                finish();
                handled = true;
                break;
        }
        return handled ? handled : super.onOptionsItemSelected(item);
    }

    private void bindProduct(ProductDetailsEntity product) {
        if (product != null) {
            getSupportActionBar().setTitle(product.getTitle());
            // The add, buy and chat controls are switched off because this is a preview of an
            // unpublished product.
            tvAdd.setEnabled(false);
            tvBuy.setVisibility(View.GONE);
            flChat.setEnabled(false);

            try {
                // A price of "12.5" parses to 12.5; text that is not a number is caught and leaves
                // price unchanged.
                this.price = Float.valueOf(product.getPrice());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            tvPrice.setText(String.format(getString(R.string.total_price), price));
        }
    }

    /**
     * The pager stays hidden when the picture list is null and becomes visible once an adapter is
     * attached.
     */
    private void setupImages(List<String> images) {
        if (images != null) {
            // Create a vertical RecyclerViewPager
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

            viewPager.setLayoutManager(layoutManager);
            ProductDetailImageAdapter adapter = new ProductDetailImageAdapter(this, images);
            adapter.setOnItemClickListener(imageClickListener);
            viewPager.setAdapter(adapter);
            viewPager.setVisibility(View.VISIBLE);
        }
    }

    private View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The adapter puts each picture's URL in the view tag; that URL is looked up in the
            // picture list to get the start index, e.g. tapping the second of three pictures
            // passes 1.
            String url = "";
            if (v.getTag(R.string.tag_obj) != null && v.getTag(R.string.tag_obj) instanceof String) {
                url = (String) v.getTag(R.string.tag_obj);
            }
            if (PreviewActivity.this.productDetail != null && PreviewActivity.this.productDetail.getGoods_pictures_path() != null) {
                int current = PreviewActivity.this.productDetail.getGoods_pictures_path().indexOf(url);
                // The cast requires the product's picture list to actually be an ArrayList.
                ImageDetailActivity.start(PreviewActivity.this, (ArrayList<String>) PreviewActivity.this.productDetail.getGoods_pictures_path(), current);
            }
        }
    };

    public void clickDetail(View view) {
        // The dialog is created on the first click and reused; nothing is shown without a product.
        if (detailDialog == null) {
            detailDialog = new ProductDetailDialog(this);
        }
        if (productDetail != null) {
            detailDialog.setProduct(productDetail);
            detailDialog.show();
        }
    }

    public void clickAdd(View view) {}

    public void clickBuy(View view) {}

    public void clickChat(View view) {}
}
