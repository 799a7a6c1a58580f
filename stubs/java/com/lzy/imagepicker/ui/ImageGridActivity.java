// Stand-in for lzy ImagePicker: the picking screen. A grid of the device's pictures (media store, newest first,
// drawn through ImagePicker's ImageLoader), led by a camera cell when the settings show it. In single mode a
// tap picks (cropped when crop is on); in multi mode taps check up to the select limit and 完成 returns them.
// The result is RESULT_CODE_ITEMS with the ArrayList<ImageItem> under EXTRA_RESULT_ITEMS; an "IMAGES" extra
// pre-checks a selection.
package com.lzy.imagepicker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends Activity {

    public static final String EXTRAS_IMAGES = "IMAGES";
    private static final int REQUEST_CAMERA = 1001;
    private static final int REQUEST_PERMISSION = 1002;
    private static final int COLUMNS = 4;

    private final ImagePicker picker = ImagePicker.getInstance();
    private final List<ImageItem> images = new ArrayList<>();
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private GridAdapter adapter;
    private TextView done;
    private int cellSize;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object given = getIntent().getSerializableExtra(EXTRAS_IMAGES);
        if (given instanceof ArrayList) {
            selected.addAll((ArrayList<ImageItem>) given);
        }
        cellSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(0xFF303135);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = barText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = barText("图片");
        done = barText("");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelection();
            }
        });
        bar.addView(back);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(done);
        done.setVisibility(picker.isMultiMode() ? View.VISIBLE : View.GONE);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDone();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
        } else {
            loadImages();
        }
    }

    private TextView barText(String text) {
        TextView view = new TextView(this);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setTextColor(Color.WHITE);
        view.setText(text);
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else if (requestCode == REQUEST_PERMISSION) {
            Toast.makeText(this, "权限被禁止，无法选择本地图片", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadImages() {
        images.clear();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED};
        // The media store is read here in full on the main thread before the grid can show
        // anything, whereas the library loads it through a LoaderManager and also sorts it into
        // folders the user can switch between, which this stub does not offer.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    ImageItem item = new ImageItem();
                    item.path = cursor.getString(0);
                    item.name = cursor.getString(1);
                    item.size = cursor.getLong(2);
                    item.mimeType = cursor.getString(3);
                    item.addTime = cursor.getLong(4);
                    if (item.path != null && new File(item.path).exists() && item.size > 0) {
                        images.add(item);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void updateDone() {
        done.setText(selected.isEmpty() ? "完成" : "完成(" + selected.size() + "/" + picker.getSelectLimit() + ")");
    }

    /**
     * In multi mode a tap on a picture checks or unchecks it at once; in the library that tap
     * opens the preview screen, and only the small check box selects.
     */
    private void onImageTap(ImageItem item) {
        if (!picker.isMultiMode()) {
            selected.clear();
            selected.add(item);
            returnSelection();
            return;
        }
        if (selected.contains(item)) {
            selected.remove(item);
        } else if (selected.size() >= picker.getSelectLimit()) {
            Toast.makeText(this, "最多选择" + picker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(item);
        }
        updateDone();
        adapter.notifyDataSetChanged();
    }

    private void returnSelection() {
        ArrayList<ImageItem> result = new ArrayList<>(selected);
        if (!picker.isMultiMode() && picker.isCrop() && !result.isEmpty()) {
            try {
                ImageItem cropped = new ImageItem();
                cropped.path = picker.cropToCache(this, result.get(0).path);
                cropped.name = new File(cropped.path).getName();
                cropped.size = new File(cropped.path).length();
                cropped.addTime = System.currentTimeMillis();
                result.set(0, cropped);
            } catch (IOException e) {
                Toast.makeText(this, "图片裁剪失败", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, result);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        Object photo = data.getExtras().get("data");
        if (!(photo instanceof Bitmap)) {
            return;
        }
        File dir = new File(getCacheDir(), "ImagePicker/camera");
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("can't make " + dir);
            }
            FileOutputStream stream = new FileOutputStream(file);
            try {
                ((Bitmap) photo).compress(Bitmap.CompressFormat.JPEG, 90, stream);
            } finally {
                stream.close();
            }
        } catch (IOException e) {
            Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        item.name = file.getName();
        item.size = file.length();
        item.mimeType = "image/jpeg";
        item.addTime = System.currentTimeMillis();
        images.add(0, item);
        adapter.notifyDataSetChanged();
        onImageTap(item);
    }

    private class GridAdapter extends BaseAdapter {

        private int offset() {
            return picker.isShowCamera() ? 1 : 0;
        }

        @Override
        public int getCount() {
            return images.size() + offset();
        }

        @Override
        public Object getItem(int position) {
            return position < offset() ? null : images.get(position - offset());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = new FrameLayout(ImageGridActivity.this);
            cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
            final ImageItem item = (ImageItem) getItem(position);
            if (item == null) {
                TextView camera = new TextView(ImageGridActivity.this);
                camera.setText("拍照");
                camera.setGravity(Gravity.CENTER);
                camera.setBackgroundColor(0xFF3C3C3C);
                camera.setTextColor(Color.WHITE);
                cell.addView(camera, new FrameLayout.LayoutParams(cellSize, cellSize));
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No EXTRA_OUTPUT is passed, so the camera gives back only the small
                        // thumbnail Bitmap that Android puts in the "data" extra, and
                        // onActivityResult saves that as JPEG; the library passes an output file
                        // and keeps the full-size photo.
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivityForResult(intent, REQUEST_CAMERA);
                        } else {
                            Toast.makeText(ImageGridActivity.this, "没有可用的相机", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                return cell;
            }
            ImageView image = new ImageView(ImageGridActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(cellSize, cellSize));
            if (picker.getImageLoader() != null) {
                picker.getImageLoader().displayImage(ImageGridActivity.this, item.path, image, cellSize, cellSize);
            }
            if (selected.contains(item)) {
                TextView check = new TextView(ImageGridActivity.this);
                check.setText("✓");
                check.setTextColor(Color.WHITE);
                check.setBackgroundColor(0xFF1AAD19);
                check.setGravity(Gravity.CENTER);
                int size = cellSize / 4;
                cell.addView(check, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
            }
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageTap(item);
                }
            });
            return cell;
        }
    }
}
