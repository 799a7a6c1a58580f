/*
 * Uploads one or several images as multipart requests through the Retrofit API from
 * RetrofitFactory. Each upload runs an AsyncTask that resolves the upload file paths through
 * BitmapUtil on a background thread. Back on the main thread, it builds the multipart parts and
 * subscribes the caller's Observer. The request runs on the io scheduler and its results are
 * delivered on the Android main thread.
 */
package com.brabetro.bidewucustom.commonbusiness.network.utils;

import android.os.AsyncTask;

import com.brabetro.bidewucustom.commonbusiness.network.http.RetrofitFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public class UploadUtil {

    public static void uploadImage(final String path, final Observer observer) {
        //AsyncTask统一使用，切换到异步操作
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                // The cast holds because execute passes an empty Integer[] as the varargs array.
                return prepareFile((Integer[]) params);
            }

            @Override
            protected void onPostExecute(Object o) {
                // onPostExecute runs on the main thread, so the Retrofit call starts there and is
                // moved off it by subscribeOn.
                uploadFile((File) o);
            }

            protected File prepareFile(Integer... params) {
                return new File(BitmapUtil.getUploadImagePath(path));
            }

            protected void uploadFile(File file) {
                super.onPostExecute(file);
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
                // A single upload uses the form field "file", while uploadImages uses "files" for
                // every part; both declare image/png whatever the file holds.
                MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                RetrofitFactory.initRetrofit().getApiFunction()
                        .uploadFile(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
            }

        }.execute(new Integer[0]);
    }

    public static void uploadImages(final ArrayList<String> list, final Observer observer) {
        //AsyncTask统一使用，切换到异步操作
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                return buildFileList((Integer[]) params);
            }

            @Override
            protected void onPostExecute(Object o) {
                uploadFiles((List<File>) o);
            }

            protected List<File> buildFileList(Integer... params) {
                List<File> filelist = new ArrayList<>();
                // One File per path, in list order; an empty list gives an empty part list, and
                // the request is still sent.
                for (String path : list) {
                    File file = new File(BitmapUtil.getUploadImagePath(path));
                    filelist.add(file);
                }
                return filelist;
            }

            protected void uploadFiles(List<File> list) {
                super.onPostExecute(list);
                List<MultipartBody.Part> parts = toMultipartParts(list);
                RetrofitFactory.initRetrofit().getApiFunction()
                        .uploadFiles(parts)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
            }
        }.execute(new Integer[0]);
    }


    public static List<MultipartBody.Part> toMultipartParts(List<File> files) {
        // Sized to the file count, so a null list throws NullPointerException; OkHttp reads each
        // file when the request body is written, not here.
        List<MultipartBody.Part> parts = new ArrayList<MultipartBody.Part>(files.size());
        for (File file : files) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("files", file.getName(), requestFile);
            parts.add(body);
        }
        return parts;
    }
}
