/*
 * Checks a server for a newer app version, shows an update dialog, downloads the APK on a
 * background thread and hands it to the system package installer. checkUpdate fetches the version
 * info and, unless no update is flagged, calls showUpdateView, whose image tap leads to
 * installOrDownload. That method either offers an APK already on disk for install or starts
 * downloadApkThread, which streams to savePath and posts progress, finished or error messages to
 * handler. The handler runs on the Looper of the thread that built the object and updates the
 * dialog views stored by showUpdateView, so showUpdateView must run before installOrDownload. One
 * shared instance lives from getInstance until release.
 */
package com.brabetro.bidewucustom.commonbusiness.base.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brabetro.bidewucustom.commonbusiness.R;
import com.brabetro.bidewucustom.commonbusiness.data.bean.VersionInfoEntity;
import com.brabetro.bidewucustom.commonbusiness.network.http.RetrofitFactory;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadManage {

    /**
     * Message codes sent from the download thread to handler; MSG_ERROR carries its error text in
     * msg.obj.
     */
    private static final int MSG_PROGRESS = 1;
    private static final int MSG_FINISHED = 2;
    private static final int MSG_ERROR = 3;
    ImageView closeButton;
    @SuppressLint("StaticFieldLeak")
    private static volatile DownloadManage instance;
    downloadApkThread downloadThread;
    String defaultApkPath;

    VersionInfoEntity versionInfo;
    public interface IDownloadCallBack{
        public void onResult(boolean canInstall);
    }

    NotificationManager notificationManager;
    Dialog updateDialog;
    LinearLayout updateLayout;
    SeekBar progressBar;
    TextView downloadText;
    ImageView versionImage;
    /**
     * Last computed percentage, 0 to 100, written by the download thread and read by handler when
     * a MSG_PROGRESS arrives.
     */
    int progress;

     /**
      * Target file of the current download, set by startDownload; handler opens this same path for
      * installation on MSG_FINISHED.
      */
     String savePath;
     String downloadDir = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.brabetro.bidewucustom/app/";
     String apkFileName = "bidewu.apk";

    final String logTag = "DownloadManage";

    String downloadUrl;//下载地址
    Context context;
    /**
     * Whether the update dialog may be dismissed; checkUpdate sets false for a forced update
     * (isNew 1) and true for an optional one (isNew 2), and MSG_ERROR reapplies it.
     */
    boolean cancelable = true;

    /**
     * 是否停止下载
     */
    volatile boolean downloadStopped = false;
    /**
     * 最后一次发送消息的进度
     */
    int lastProgress = -1;


    @SuppressLint({"WrongConstant"})
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    if (versionInfo != null && progressBar != null) {
                        progressBar.setProgress(progress);
                    }
                    break;
                // Both branches install the file at savePath; when version info exists the bar is
                // first set to 100 and the dialog dismissed, with any failure while dismissing
                // ignored.
                case MSG_FINISHED:
                    if (versionInfo != null) {
                        if (progressBar != null) {
                            progressBar.setProgress(100);
                        }
                        try {
                            if (updateDialog != null && updateDialog.isShowing()) {
                                updateDialog.dismiss();
                            }
                        } catch (Exception e) {
                        }
                        installApk(new File(savePath));
                    } else {
                        installApk(new File(savePath));
                    }
                    break;
                // Puts the dialog back in its pre-download state: the version image, the tap
                // target that starts a download, shows again so the user can retry, while the text
                // and bar are hidden.
                case MSG_ERROR:
                    Log.e(logTag, String.valueOf(msg.obj));
                    if (updateDialog != null) {
                        updateDialog.setCancelable(cancelable);
                    }
                    if (versionImage != null) {
                        versionImage.setVisibility(View.VISIBLE);
                    }
                    if (downloadText != null) {
                        downloadText.setVisibility(View.GONE);
                    }
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    // The close button returns only for a non-forced update, matching the rule in
                    // showUpdateView.
                    if (closeButton != null && versionInfo != null && versionInfo.getIsNew() != 1) {
                        closeButton.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };


    /**
     * defaultApkPath is the file named apkFileName inside the app's private files directory; it is
     * both checked for an existing APK and passed as the download target.
     */
    public DownloadManage(Context context) {
        this.context = context;
        defaultApkPath = this.context.getFileStreamPath(apkFileName).getAbsolutePath();
    }

    /**
     * The context given on the first call is kept for the life of the instance; later calls ignore
     * their argument until release clears the instance.
     */
    public static DownloadManage getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManage.class) {
                if (instance == null) {
                    instance = new DownloadManage(context);
                }
            }
        }
        return instance;
    }

    /**
     * Drops queued progress and finish messages so no install starts, raises the stop flag that
     * the read loop checks after each write, and interrupts the thread; the next getInstance then
     * builds a fresh object.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        downloadStopped = true;
        if (downloadThread != null && !downloadThread.isInterrupted()) {
            downloadThread.interrupt();
        }
        instance = null;
    }



    /**
     * Requests version info with arguments 0 and 1037, switches schedulers through Transformer,
     * and on success stores the result in versionInfo before deciding on the dialog; a failure is
     * only logged.
     */
    public void checkUpdate() {
        RetrofitFactory.initRetrofit().getApiFunction()
                .getVersionInfo(0, 1037).compose(Transformer.switchSchedulers())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object body) throws Exception {
                        onVersionInfo((VersionInfoEntity) body);
                    }

                    /**
                     * 检查版本是否有更新
                     * @throws Exception
                     */
                    protected void onVersionInfo(VersionInfoEntity versionInfo) throws Exception {
                        DownloadManage.this.versionInfo = versionInfo;
                        // isNew 0 means no update and nothing is shown; any other value opens the
                        // dialog, and values other than 1 and 2 keep the previous cancelable
                        // setting.
                        if (DownloadManage.this.versionInfo.getIsNew() == 0) {//is_new [0 不需要更新 1强制更新 2可以不更新]

                        } else {
                            if (DownloadManage.this.versionInfo.getIsNew() == 1) {//是否必须要更新
                                DownloadManage.this.cancelable = false;
                            } else if (DownloadManage.this.versionInfo.getIsNew() == 2) {
                                DownloadManage.this.cancelable = true;
                            }
                            //有新版本
                            showUpdateView(DownloadManage.this.versionInfo, defaultApkPath, DownloadManage.this.cancelable);
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                        Log.d(logTag, "onFailure: =======" + e.getMessage() + "错误了");
                    }
                });
    }

    /**
     * 跳出对话框提示进行安装
     *
     * @param file
     */
    public void installApk(File file) {
        // A null file or one that does not exist returns without starting anything.
        if (null == file || !file.exists()) {
            return;
        }
        try {
            // Makes the file readable by other processes, since it lies in app-private storage and
            // the installer reads it from outside the app; a failure here is only logged and
            // installation still goes ahead.
            String[] command = {"chmod", "644", file.getAbsolutePath()};
            Runtime runtime =  Runtime.getRuntime();
            runtime.exec(command);
        }catch (Exception e){e.printStackTrace();}
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because context may not be an Activity, and a non-Activity context can only start
        // activities in a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.brabetro.bidewucustom.fileProvider",
                    file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");

        context.startActivity(intent);
    }


    private void showUpdateConfirm(final String apkPath) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage("有新版本更新是否安装？");
        builder.setNegativeButton("暂不安装", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // For a forced update, declining finishes the Activity and ends the process, which
                // requires the stored context to be an Activity; for an optional update the dialog
                // just closes.
                if (versionInfo.getIsNew() == 1) {
                    if (null != dialog) {
                        dialog.cancel();
                    }
                    ((Activity) context).finish();
                    System.exit(0);
                }
            }
        });
        builder.setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (null != notificationManager) {
                    notificationManager.cancel(1);
                }
                installApk(new File(apkPath));
            }
        });
        builder.show();

    }

    /**
     * Get the Uri of APK file
     * (For android 7.0 or later, FileProvider is used to avoid "file://" provided in
     * previous android version)
     */
    public static Uri getApkUri(Context context, File file) {
        // Same URI choice as installApk plus the same chmod; a null argument throws
        // NullPointerException before either is done.
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri fileUri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(context, "com.brabetro.bidewucustom.fileProvider",
                    file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        try {
            String[] command = {"chmod", "644", file.getPath()};
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileUri;
    }

    /**
     * Closes and logs any IOException instead of throwing, so the finally block still reaches the
     * second stream and the disconnect.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs one download from downloadUrl to savePath and reports through handler; it reads those
     * fields at run time, so startDownload sets them before starting it.
     */
    private class downloadApkThread extends Thread {

        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream input = null;
            FileOutputStream output = null;
            try {
                //从网络上获取文件
                URL url = new URL(new URL(downloadUrl), downloadUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();

                // Content length is -1 when the server does not send it; progress then never moves
                // and only the finish message sets the bar to 100.
                int length = conn.getContentLength();
                input = conn.getInputStream();


                File file = new File(savePath);

                output = new FileOutputStream(file);
                // Sent before the first read so the bar shows the current progress as soon as
                // streaming starts.
                handler.sendEmptyMessage(MSG_PROGRESS);
                //读取大文件
                byte[] buffer = new byte[4 * 1024];
                int totalSize = 0;
                while (true) {
                    int numread = input.read(buffer);
                    if (numread > 0) {
                        totalSize += numread;
                    }
                    if (length > 0) {
                        // Share of bytes read so far, e.g. 50,000 of 200,000 bytes gives 0.25 *
                        // 100 = 25; the float division keeps the integer result from staying 0
                        // until the end.
                        progress = (int) (((float) totalSize / length) * 100);
                    }
                    Log.d(logTag, progress + "%     numread:" + numread);
                    // A message is posted only when the whole percentage changes, so a large file
                    // does not post one message per 4 KB chunk.
                    if (lastProgress != progress) {
                        handler.sendEmptyMessage(MSG_PROGRESS);
                        Log.d(logTag, "发送显示  显示" + progress + "%");
                        lastProgress = progress;
                    }
                    // read returns -1 at the end of the stream; the finish message is sent and the
                    // loop exits before writing, since there is nothing left to write.
                    if (numread <= 0) {
                        Log.d(logTag, "下载完成");
                        // 下载完成
                        handler.sendEmptyMessage(MSG_FINISHED);
                        break;
                    }
                    output.write(buffer, 0, numread);
                    // Checked after each chunk is written; breaking here skips MSG_FINISHED, so a
                    // stopped download leaves a partial file and starts no install.
                    if (downloadStopped) {
                        break;
                    }

                }
                output.close();
                input.close();
            } catch (MalformedURLException e) {
                Message msg = new Message();
                msg.what = MSG_ERROR;
                msg.obj = "下载文件时出现错误，错误信息为：" + e.getMessage();
                handler.sendMessage(msg);
            } catch (IOException e) {
                Message msg = new Message();
                msg.what = MSG_ERROR;
                msg.obj = "下载文件时出现错误，错误信息为：" + e.getMessage();
                handler.sendMessage(msg);
            } finally {
                closeQuietly(output);
                closeQuietly(input);
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }


    }


    /**
     * 获取指定apk文件的版本号
     *
     * @param apkPath
     * @return
     */
    int getApkVersionCode(String apkPath) {
        // Reads the version code from the APK file itself without installing it; returns 0 when
        // the file cannot be parsed as a package, which installOrDownload treats as too old.
        PackageManager pkManager = context.getPackageManager();
        PackageInfo info = pkManager.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            return info.versionCode;
        }
        return 0;
    }


    /**
     * 显示更新页面
     */
    void showUpdateView(VersionInfoEntity versionInfo, final String filePath, boolean cancelable) {
        // Builds a fresh dialog on each call and stores its views in fields that handler and
        // installOrDownload use later.
        updateDialog = new Dialog(context, R.style.common_upload_app_dialog);
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.commen_layout_app_update, null);
        progressBar = (SeekBar) view.findViewById(R.id.sb_upload_progress);
        versionImage = (ImageView) view.findViewById(R.id.image_version);
        downloadText = (TextView) view.findViewById(R.id.down_text);
        closeButton = (ImageView) view.findViewById(R.id.close_update);
        progressBar.setMax(100);
        updateDialog.setContentView(view);
        updateDialog.setCancelable(cancelable);
        updateDialog.show();
        Glide.with(context)
                .load(versionInfo.getBackImage())
                .into(versionImage);
        // A forced update (isNew 1) shows no close button, leaving the version image, which starts
        // the install or download, as the way on from the dialog.
        if (versionInfo.getIsNew() == 1) {
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (updateDialog != null && updateDialog.isShowing()) updateDialog.dismiss();
            }
        });
        versionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                installOrDownload(filePath);
            }
        });

    }

    //下载或者安装
    public void installOrDownload(String filePath) {

        // Always checks defaultApkPath whatever filePath is; filePath only sets where a new
        // download is written, and checkUpdate passes defaultApkPath for both.
        File file = new File(defaultApkPath);
        // Creates the grandparent and then the parent directory, in that order, since mkdir makes
        // just one level.
        if (!file.getParentFile().getParentFile().exists()) {
            file.getParentFile().getParentFile().mkdir();
        }
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdir();
        }
        //判定版本
        if (file.exists()) {//已下载
            final int fileVersion = getApkVersionCode(defaultApkPath);

            // A downloaded APK is reused only if its version code is above 1037, the same number
            // sent to getVersionInfo; for example 1038 goes to the install prompt, while 1037 or
            // an unreadable file (0) is deleted and fetched again.
            if (1037 < fileVersion) {
                //吧弹窗去掉
                if (updateDialog != null && updateDialog.isShowing()) {
                    updateDialog.dismiss();
                }
                //执行安装
                showUpdateConfirm(defaultApkPath);
            } else {
                file.delete();
                downloadText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                versionImage.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
                // The dialog cannot be dismissed while downloading; MSG_ERROR reapplies the
                // cancelable setting if the download fails.
                updateDialog.setCancelable(false);
                startDownload(versionInfo.getUrl(), filePath);//储存的文件的路径
            }

        } else {//没下到 ，也要下
            downloadText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            versionImage.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            updateDialog.setCancelable(false);
            startDownload(versionInfo.getUrl(), filePath);//储存的文件的路径
        }
    }

    /**
     * 启动线程下载更新apk
     *
     * @param url
     */
    void startDownload(String url, String savePath) {
        // Fields are set before start so the new thread sees them; the stop flag is reset so a
        // flag left raised does not end this download after its first chunk.
        this.downloadUrl = url;
        this.savePath = savePath;
        downloadStopped = false;
        downloadThread = new downloadApkThread();
        downloadThread.start();
    }


}
