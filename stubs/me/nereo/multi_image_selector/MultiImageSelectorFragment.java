// Stand-in for MultiImageSelector's picker (me.nereo.multi_image_selector.MultiImageSelectorFragment):
// lists the image files of a folder on this machine (system property "images.dir", else the shared
// Pictures and DCIM folders), newest first, and reports picks to the host activity's Callback.
// A camera shot is saved into the first of those folders; the list is read again when a media scan
// of a file is broadcast (as the media store's list changes on the phone).
// Arguments: max_select_count, select_count_mode (0 single, 1 multi), show_camera, default_result.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Rows are plain file names in a ListView, read straight from disk; the library shows a grid of
 * thumbnails loaded from the MediaStore, with a folder picker.
 */
public class MultiImageSelectorFragment extends Fragment {

    public interface Callback {
        void onSingleImageSelected(String path);

        void onImageSelected(String path);

        void onImageUnselected(String path);

        void onCameraShot(File imageFile);
    }

    private static final int REQUEST_CAMERA = 100;
    private static final int MODE_SINGLE = 0;

    private final List<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private int mode;
    private boolean showCamera;
    private ListView listView;
    private final BroadcastReceiver scanned = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            fill();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        maxCount = args.getInt("max_select_count", 9);
        mode = args.getInt("select_count_mode", 1);
        showCamera = args.getBoolean("show_camera", true);
        ArrayList<String> preset = args.getStringArrayList("default_result");
        if (preset != null) {
            selected.addAll(preset);
        }
        listView = new ListView(inflater.getContext());
        listView.setChoiceMode(mode == MODE_SINGLE ? ListView.CHOICE_MODE_NONE : ListView.CHOICE_MODE_MULTIPLE);
        fill();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onRowClicked(position);
            }
        });
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        filter.addDataScheme("file");
        inflater.getContext().registerReceiver(scanned, filter);
        return listView;
    }

    @Override
    public void onDestroyView() {
        listView.getContext().unregisterReceiver(scanned);
        super.onDestroyView();
    }

    /** (Re)reads the folder into the rows, keeping what is ticked. */
    private void fill() {
        images.clear();
        images.addAll(findImages());
        List<String> rows = new ArrayList<>();
        if (showCamera) {
            rows.add("拍摄照片");
        }
        for (String path : images) {
            rows.add(new File(path).getName());
        }
        listView.setAdapter(new ArrayAdapter<>(listView.getContext(), mode == MODE_SINGLE
                ? android.R.layout.simple_list_item_1 : android.R.layout.simple_list_item_multiple_choice, rows));
        int offset = showCamera ? 1 : 0;
        for (int i = 0; i < images.size(); i++) {
            listView.setItemChecked(i + offset, selected.contains(images.get(i)));
        }
    }

    private void onRowClicked(int position) {
        if (showCamera && position == 0) {
            openCamera();
            return;
        }
        String path = images.get(position - (showCamera ? 1 : 0));
        Callback callback = getActivity() instanceof Callback ? (Callback) getActivity() : null;
        if (mode == MODE_SINGLE) {
            if (callback != null) {
                callback.onSingleImageSelected(path);
            }
            return;
        }
        if (selected.contains(path)) {
            selected.remove(path);
            if (callback != null) {
                callback.onImageUnselected(path);
            }
        } else if (selected.size() >= maxCount) {
            listView.setItemChecked(position, false);
            Toast.makeText(getActivity(), "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            selected.add(path);
            if (callback != null) {
                callback.onImageSelected(path);
            }
        }
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            Toast.makeText(getActivity(), "没有可用的相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // Only the camera's small preview bitmap from the "data" extra is saved and reported here;
        // the library gives the camera app a file to write the full-size photo into and reports
        // that file.
        Object shot = data.getExtras() != null ? data.getExtras().get("data") : null;
        if (!(shot instanceof Bitmap) || !(getActivity() instanceof Callback)) {
            return;
        }
        File folder = folders().get(0);
        File file = new File(folder, "camera_" + System.currentTimeMillis() + ".jpg");
        try {
            folder.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            ((Bitmap) shot).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            ((Callback) getActivity()).onCameraShot(file);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "照片保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    private static List<File> folders() {
        List<File> folders = new ArrayList<>();
        String dir = System.getProperty("images.dir");
        if (dir != null && !dir.isEmpty()) {
            folders.add(new File(dir));
        } else {
            folders.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
            folders.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        }
        return folders;
    }

    private static List<String> findImages() {
        List<File> found = new ArrayList<>();
        for (File folder : folders()) {
            collect(folder, found, 2);
        }
        Collections.sort(found, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> paths = new ArrayList<>();
        for (File file : found) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    private static void collect(File folder, List<File> found, int depth) {
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.US);
            if (file.isDirectory()) {
                if (depth > 0) {
                    collect(file, found, depth - 1);
                }
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".webp")) {
                found.add(file);
            }
        }
    }
}
