/*
 * Lets the user write a review with up to nine photos and posts it for the house code passed in as
 * newsCode. Picked photos fill a three-column grid whose list ends with a REVIEW_ADD_IMAGE
 * placeholder tile that opens the picker. On confirm, photos are compressed and uploaded one at a
 * time: each Luban result goes to uploadImage, whose success callback starts the next compression,
 * and once every photo has a URL addReview sends the text with those URLs. With no photos
 * addReview runs at once, and the loading dialog shown on confirm is dismissed by each failure
 * path and by the final response.
 */
package com.brabetro.bidewucustom.findmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.KeyBoardUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.LoadingManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.ScreenUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.adapter.NewHouseDetailReviewAddImageAdapter;
import com.brabetro.bidewucustom.findmodule.bean.AddReviewBean;
import com.brabetro.bidewucustom.findmodule.bean.AddReviewResultBean;
import com.brabetro.bidewucustom.findmodule.bean.UploadImgReview;
import com.brabetro.bidewucustom.findmodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.findmodule.util.GlideImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class NewHouseDetailReviewAddActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    RecyclerView rvImage;
    EditText etContent;
    /**
     * Items shown by the grid adapter: picked photo paths followed, when there are fewer than
     * nine, by the REVIEW_ADD_IMAGE placeholder string.
     */
    List<String> listImg;
    ImagePicker imagePicker;
    /**
     * Current picker selection and the source of the upload queue; null until the picker first
     * returns a result.
     */
    ArrayList<ImageItem> images = null;
    /**
     * Server URLs gathered during the current submit, in upload order, later sent as commentImage.
     */
    List<String> uploadImagePath;
    NewHouseDetailReviewAddImageAdapter adapter;
    /**
     * Position in images of the next photo to compress; it advances only when an upload returns a
     * non-empty URL.
     */
    int currentUploadIndex = 0;
    /**
     * House code from the "newsCode" extra, 0 when the extra is absent.
     */
    int newsCode ;

    @Override
    public int getLayout() {
        return R.layout.find_new_house_detail_review_add_activity;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).statusBarColor(R.color.find_common_white_ffffff).init();
    }

    @Override
    public void initView() {
        newsCode = getIntent().getIntExtra("newsCode",0);
        uploadImagePath =  new ArrayList<>();
        rvImage = findViewById(R.id.rv_img);
        etContent = findViewById(R.id.et_content);
        // Every edit passes through inputFilter, which drops an insertion that contains a
        // character in its emoji ranges.
        etContent.setFilters(new InputFilter[]{inputFilter});
        rvImage.setLayoutManager(new GridLayoutManager(this,3));
        listImg = new ArrayList<>();
        // Placeholder entry that renders the add tile; onItemClick matches this exact string.
        listImg.add("REVIEW_ADD_IMAGE");
        adapter = new NewHouseDetailReviewAddImageAdapter(listImg, ScreenUtils.getScreenWidth(this));
        rvImage.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        initImagePicker();
    }

    @Override
    public void setData() {

    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground.
        KeyBoardUtils.hideSoftInput(findViewById(R.id.ll_layout));
    }

    @Override
    public void addListener() {
        findViewById(R.id.close_house_review).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.close_house_review) {
            finish();
        } else if (id == R.id.tv_confirm) {
            // Blank or whitespace-only text stops the submit before any loading dialog or network
            // call.
            if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                ToastUtil.showToast(this, "请输入评价", Toast.LENGTH_SHORT);
                return;
            }else {
                LoadingManager.getInstance().showLoading(this);
            }
            if (images!=null&&images.size()>0){
                // Each submit restarts the chain from the first photo with an empty URL list, so a
                // retry after a failure uploads every photo again.
                currentUploadIndex = 0;
                uploadImagePath.clear();
                luBanCompression(images.get(0).path);
            }else {
                addReview();
            }
        }
    }


    /**
     * Compresses one photo into getPath() and hands the result to uploadImage; files of 100 KB or
     * less (ignoreBy) and paths the filter rejects are passed through uncompressed, so the
     * original file is uploaded.
     */
    void luBanCompression(String path) {
        Luban.with(this).load(path).ignoreBy(100).setTargetDir(
                getPath()).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String filePath) {
                // GIFs and empty paths return false, so Luban skips them and a GIF is uploaded
                // unchanged.
                return !TextUtils.isEmpty(filePath) && !filePath.toLowerCase().endsWith(".gif");
            }
        }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                
            }

            @Override
            public void onSuccess(File file) {
                uploadImage(file);

            }

            @Override
            public void onError(Throwable e) {
                // A compression error ends the chain: loading is dismissed and no review is
                // posted.
                LoadingManager.getInstance().dismiss();
                ToastUtil.showToast(NewHouseDetailReviewAddActivity.this,"添加评论失败",Toast.LENGTH_SHORT);
            }
        }).launch();

    }


    private String getPath() {
        // The folder is under the external storage root; mkdirs returns false when it already
        // exists, so both branches return the same path.
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    void uploadImage(File file) {
        // The file is sent as a multipart part named "file" with type image/png, whatever its real
        // format.
        RequestBody requestFile =
                MultipartBody.create(MediaType.parse("image/png"), file);
        //file 文件名
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        RetrofitFactory.initRetrofit().getApiRequest().uploadReviewImage(body).compose(setThread()).subscribe(new BaseObserver<UploadImgReview>() {
            @Override
            protected void onSuccess(UploadImgReview baseBean) throws Exception {
                // Only a non-empty URL counts as uploaded; without one the index stays put, so the
                // same photo is compressed and sent again on the next pass.
                if (baseBean != null&&!TextUtils.isEmpty(baseBean.getUrl())){
                    uploadImagePath.add(baseBean.getUrl());
                    currentUploadIndex++;
                }
                // Example: with three photos, the third URL makes the list size 3 and the review
                // is posted; after the first URL, index 1 selects the second photo for
                // compression.
                if (images!=null&&uploadImagePath.size() == images.size()) {
                    addReview();
                }else {
                    String path = "";
                    if (currentUploadIndex < images.size()) {
                        path = images .get(currentUploadIndex).path;
                    }
                    // An empty path at the index, or an index past the end, ends the chain early
                    // and posts the review with the URLs gathered so far.
                    if (TextUtils.isEmpty(path)) {
                        addReview();
                    } else {
                        luBanCompression(path);
                    }

                }
                // Only a compressed copy (under getPath()) is deleted; a photo sent as it is stays.
                if (file.getPath().startsWith(getPath()) && file.exists()){
                    file.delete();
                }

            }



            @Override
            protected void onFailure(ApiException e) throws Exception {
                // A failed upload ends the chain without posting the review.
                LoadingManager.getInstance().dismiss();
                ToastUtil.showToast(NewHouseDetailReviewAddActivity.this,"添加评论失败",Toast.LENGTH_SHORT);
            }
        });

    }


    /**
     * Posts the trimmed text and newsCode; commentImage is set only when at least one URL was
     * gathered, otherwise the bean keeps its default.
     */
    void addReview() {
        AddReviewBean addReviewBean =  new AddReviewBean();
        addReviewBean.setComment(etContent.getText().toString().trim());
        addReviewBean.setNewcode(newsCode);
        if (uploadImagePath.size()>0){
            addReviewBean.setCommentImage(uploadImagePath);
        }
        RetrofitFactory.initRetrofit().getApiRequest().addReview(addReviewBean).compose(setThread()).subscribe(new BaseObserver<AddReviewResultBean>() {
            @Override
            protected void onSuccess(AddReviewResultBean baseBean) throws Exception {
                // The screen closes only when the server message equals this exact success text;
                // any non-null message is shown as a toast in either case, so on other messages
                // the user stays on the form.
                if (baseBean!=null&&TextUtils.equals(baseBean.getMessage(),"添加评论成功")){
                    //评论成功，关闭评论页，并出现提示
                    NewHouseDetailReviewAddActivity.this.finish();
                }
                if (baseBean!=null){
                    ToastUtil.showToast(NewHouseDetailReviewAddActivity.this,baseBean.getMessage(),Toast.LENGTH_SHORT);
                }
                LoadingManager.getInstance().dismiss();

            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                LoadingManager.getInstance().dismiss();
                ToastUtil.showToast(NewHouseDetailReviewAddActivity.this,"添加评论失败",Toast.LENGTH_SHORT);

            }
        });

    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the placeholder tile opens the picker; tapping a photo does nothing.
        if (position<adapter.getItemCount()){
            if (adapter.getItem(position) instanceof String &&TextUtils.equals((String) adapter.getItem(position),"REVIEW_ADD_IMAGE")){
                selectorImage();
            }
        }
    }


    void selectorImage(){
        Intent intent = new Intent(this, ImageGridActivity.class);
        // Hands the current selection to the picker under the IMAGES extra; the result comes back
        // through onActivityResult with request code 10001.
        if (images!=null){
            intent.putExtra("IMAGES", images);
        }
        startActivityForResult(intent, 10001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加图片返回
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS&&data!=null) {
            if (requestCode == 10001) {
                //返回需要上传的图片
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // A null or empty result still replaces images but leaves the grid as it was;
                // otherwise the grid is rebuilt from the new paths alone.
                if (images!=null&&images.size()>0){
                    listImg.clear();
                    for (ImageItem imageItem:images){
                        listImg.add(imageItem.path);
                    }
                    // With nine photos, the select limit, no add tile is appended.
                    if (listImg.size()<9){
                        listImg.add("REVIEW_ADD_IMAGE");
                    }
                    adapter.setNewData(listImg);
                }
            }
        }
    }

     void initImagePicker() {
        // Configures the shared ImagePicker singleton for multi-select of up to nine photos, with
        // a camera entry and no cropping.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(false);
        imagePicker.setShowCamera(true);
        imagePicker.setSelectLimit(9);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_del) {
            // Removes the tapped path from the grid and the first matching item from images; break
            // ends the loop right after removal, since continuing a for-each over the list it just
            // changed may throw ConcurrentModificationException.
            if (position < listImg.size()) {
                String deleteImg = listImg.get(position);
                listImg.remove(position);
                adapter.notifyDataSetChanged();
                for (ImageItem item : images) {
                    if (TextUtils.equals(deleteImg, item.path)) {
                        images.remove(item);
                        break;
                    }
                }
            }
            //补添加
            if (listImg.contains("REVIEW_ADD_IMAGE")){
                return;
            }
            // Restores the add tile when a deletion drops the count below nine, e.g. nine photos
            // with no tile become eight photos plus the tile.
            if (listImg.size()<9){
                listImg.add("REVIEW_ADD_IMAGE");
                adapter.notifyDataSetChanged();
            }
        }
    }


    InputFilter inputFilter = new InputFilter() {
        Pattern emoji = Pattern.compile(
                "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                return "";//当按了表情之后，返回为空，表情消失
            }
            return null;
        }
    };
}
