/*
 * Hosts a MultiImageSelectorFragment picker and turns the paths it reports into a list of
 * ImageEntity returned as an activity result. Callers go through start or startSingleMode, which
 * request storage and camera permissions and launch this activity for a result only when all are
 * granted. The limit, mode, camera flag and any preselected images travel as intent extras.
 * onCreate reads them, seeds selectedPaths from the preselected images in multi mode and hands
 * everything to the fragment in a Bundle. The fragment callbacks then add or remove paths and
 * refresh the menu count, and returnResult or a single-mode camera shot packs the selection into
 * EXTRA_SELECT_RESULT and finishes.
 */
package com.fenvibex.mobile.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.ImageEntity;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import log.Logger;

import me.nereo.multi_image_selector.MultiImageSelectorFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectPhotoActivity extends BaseAppCompatActivity implements MultiImageSelectorFragment.Callback {

    /**
     * 需要展示摄像头
     */
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    /**
     * 选择数量
     */
    public static final String EXTRA_MAX_SELECT_COUNT = "max_select_count";
    /**
     * 默认选择结果
     */
    public static final String EXTRA_DEFAULT_LIST = "default_list";
    /**
     * 选择数量模式(单选/多选)
     */
    public static final String EXTRA_SELECT_COUNT_MODE = "select_count_mode";
    /**
     * 选择结果,参考 Activity.onActivityResult
     */
    public static final String EXTRA_SELECT_RESULT = "select_result";
    /**
     * 单选
     */
    public static final int MODE_SINGLE = 0;
    /**
     * 多选
     */
    public static final int MODE_MULTI = 1;

    /**
     * Read from the intent in onCreate with a default of 9; here it is only shown in the finish
     * button's title.
     */
    private int maxSelectCount;
    private int selectCountMode;

    /**
     * Holds the caller's preselected entities until returnResult replaces it with a list in
     * selectedPaths order; in single mode it stays null unless a camera shot creates it.
     */
    private ArrayList<ImageEntity> selectedImages;
    /**
     * Selection order is kept; onImageSelected skips duplicates, while onSingleImageSelected
     * appends without checking.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>(); // 文件路径的list

    public static void start(Context context, int maxSelectCount,
                             ArrayList<ImageEntity> selectedImages, int requestCode) {
        // Always shows the camera and uses multi mode.
        requestPermissionAndStart(context, maxSelectCount, selectedImages, true, MODE_MULTI, requestCode);
    }

    public static void startSingleMode(Context context, int requestCode) {
        // Single mode: limit 1, camera shown, no preselection.
        requestPermissionAndStart(context, 1, null, true, MODE_SINGLE, requestCode);
    }

    /**
     * All three permissions are requested together, and the activity is launched only from
     * onGranted; if any is denied, a toast lists the denied ones and nothing starts.
     */
    public static void requestPermissionAndStart(final Context context, final int maxSelectCount,
                                                 final ArrayList<ImageEntity> selectedImages,
                                                 final boolean showCamera, final int selectCountMode,
                                                 final int requestCode) {
        Acp.getInstance(context)//
                .request(new AcpOptions.Builder()//
                                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .build(),//
                        new AcpListener() {

                            @Override
                            public void onGranted() {
                                Intent intent = new Intent(context, SelectPhotoActivity.class);
                                intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
                                intent.putExtra(EXTRA_MAX_SELECT_COUNT, maxSelectCount);
                                intent.putExtra(EXTRA_SELECT_COUNT_MODE, selectCountMode);
                                // An empty list is not put in the intent, so onCreate finds no
                                // EXTRA_DEFAULT_LIST and selectedImages stays null.
                                if (selectedImages != null && selectedImages.size() > 0) {
                                    intent.putParcelableArrayListExtra(EXTRA_DEFAULT_LIST, selectedImages);
                                }
                                // The context must be an Activity to receive the result; any other
                                // Context makes this cast throw ClassCastException.
                                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, null);
                            }

                            @Override
                            public void onDenied(List<String> deniedPermissions) {
                                Toast.makeText(context, deniedPermissions.toString() + "权限拒绝", Toast.LENGTH_LONG).show();
                            }
                        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        maxSelectCount = intent.getIntExtra(EXTRA_MAX_SELECT_COUNT, 9);
        selectCountMode = intent.getIntExtra(EXTRA_SELECT_COUNT_MODE, MODE_MULTI);
        boolean showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);

        // In single mode a default list is ignored, so the fragment starts with no paths
        // preselected.
        if (selectCountMode == MODE_MULTI &&
                intent.hasExtra(EXTRA_DEFAULT_LIST)) {
            selectedImages = intent.getParcelableArrayListExtra(EXTRA_DEFAULT_LIST);
            if (selectedImages != null && selectedImages.size() > 0) {
                for (ImageEntity image : selectedImages) {
                    selectedPaths.add(image.getPath());
                }
            }
        }

        Bundle bundle = new Bundle();
        bundle.putInt("max_select_count", maxSelectCount);
        bundle.putInt("select_count_mode", selectCountMode);
        bundle.putBoolean("show_camera", showCamera);
        bundle.putStringArrayList("default_result", selectedPaths);

        getSupportFragmentManager().beginTransaction().add(R.id.fl_root,
                Fragment.instantiate(this, MultiImageSelectorFragment.class.getName(), bundle))
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only multi mode shows the finish action; with 3 paths selected and a limit of 9 its
        // title reads 完成(3/9). Each invalidateOptionsMenu from the select callbacks reruns this
        // and refreshes the count.
        if (selectCountMode == MODE_MULTI) {
            getMenuInflater().inflate(R.menu.menu_select_photo_finish, menu);
            menu.findItem(R.id.action_finish).setTitle("完成(" + selectedPaths.size() + "/" + maxSelectCount + ")");
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_finish) {
            // Tapping finish with nothing selected only shows a toast and keeps the picker open.
            if (selectedPaths.size() > 0) {
                returnResult();
            } else {
                showToast("请选择图片");
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSingleImageSelected(String path) {
        // In single mode selectedPaths starts empty, so the result normally carries just this one
        // path.
        selectedPaths.add(path);
        returnResult();
    }

    @Override
    public void onImageSelected(String path) {
        // A repeated path is ignored, but the menu is still invalidated so the count is redrawn.
        if (!selectedPaths.contains(path)) {
            selectedPaths.add(path);
        }
        invalidateOptionsMenu();
    }

    @Override
    public void onImageUnselected(String path) {
        // remove(Object) drops the first matching path, which is the only one since
        // onImageSelected adds no duplicates.
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
        }
        invalidateOptionsMenu();
    }

    @Override
    public void onCameraShot(File file) {
        // A null file is ignored and the picker stays open.
        if (file != null) {
            Logger.e("aaaaa","拍摄了图片");
            // In single mode the photo is returned straight away as an ImageEntity, without going
            // through selectedPaths or returnResult.
            if (selectCountMode == MODE_SINGLE) {
                if (selectedImages == null) {
                    selectedImages = new ArrayList<>();
                }
                ImageEntity image = new ImageEntity(file.getPath());
                selectedImages.add(image);

                Intent intent = new Intent();
                intent.putParcelableArrayListExtra(EXTRA_SELECT_RESULT, selectedImages);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                // 多选返回后更新Media数据库
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
        }
    }

    /**
     * Builds the returned list in selectedPaths order, reusing the caller's ImageEntity objects
     * where the path matches and creating new ones for the rest.
     */
    private void returnResult() {
        Logger.e("aaaaa","returnResultreturnResultreturnResult");
        // 返回已选择的图片数据
        if (selectedImages != null && selectedImages.size() > 0) {
            // 传入的已选图片数据不为空
            Map<String, ImageEntity> selectImageMap = new HashMap<>();
            // For example, with A and B passed in, then A unselected and C selected, selectedPaths
            // is [B, C]; B comes back as the original object, C as a new ImageEntity, and A is
            // dropped.
            for (ImageEntity image : selectedImages) {
                selectImageMap.put(image.getPath(), image);
            }

            selectedImages = new ArrayList<>(selectedPaths.size());
            for (String path : selectedPaths) {
                ImageEntity image = selectImageMap.get(path);
                if (image == null) {
                    selectedImages.add(new ImageEntity(path));
                } else {
                    selectedImages.add(image);
                }
            }
        } else {
            selectedImages = new ArrayList<>(selectedPaths.size());
            for (String path : selectedPaths) {
                selectedImages.add(new ImageEntity(path));
            }
        }
        // The result is always RESULT_OK; it is set before finish so the caller receives it.
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(EXTRA_SELECT_RESULT, selectedImages);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }
}
