/*
 * Serves two kinds of city data, the city list and one city's full info, each as a cached entity
 * keyed by an id. A request first loads the entity from a file under the app files folder, or else
 * from a bundled asset of the same name. Network state and autoUpdate then decide whether to
 * answer from that copy or fetch from the server. A fetched bean replaces the entity's serverBean,
 * is written back to the file and passed to the listener; a failed fetch falls back to the loaded
 * copy when there is one. File names are salted MD5 hex strings, built the same way on read and
 * write.
 */
package com.brabetro.bidewucustom.commonbusiness.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brabetro.bidewucustom.commonbusiness.base.constant.AppConstants;
import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils;
import com.brabetro.bidewucustom.commonbusiness.data.bean.local.BaseLocalEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.local.CityAllInfoLocalEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.local.CityLocalEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.GetCityAllInfoBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.GetCityBean;
import com.brabetro.bidewucustom.commonbusiness.data.listener.OnGetCityAllInfoListener;
import com.brabetro.bidewucustom.commonbusiness.data.listener.OnGetCityListener;
import com.brabetro.bidewucustom.commonbusiness.network.http.RetrofitFactory;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.config.HttpConfig;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.CustomException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * 城市数据缓存：先读文件缓存，没有则读 assets
 * 有网络且需要更新时请求最新数据，写入文件缓存并返回给调用方
 */

public class DataManager {
    public static final int CACHE_VERSION = 1;

    /**
     * Volatile so the unlocked first check in getInstance sees a fully built instance published by
     * another thread.
     */
    protected static volatile DataManager instance = null;
    /**
     * Absolute cache folder set by initPaths from AppConstants.filesPath; getInstance compares it
     * with the current files path to decide whether to build a new instance.
     */
    public static String cityDataDir;
    /**
     * Same folder as a relative path, used to look up bundled copies in the assets.
     */
    public static String cityDataRelPath;

    private final static String TAG = "DataManager";
    private static final String SALT = "coinpea_class_data";
    /**
     * Lookup table for byteToHex: index 0 to 15 maps to one lowercase hex digit.
     */
    private static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};


    /**
     * Subscribes upstream on the io scheduler and delivers its events on the Android main thread,
     * so the network callbacks below reach listeners on the main thread.
     */
    public <T> ObservableTransformer<T, T> applySchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    private DataManager(Context context) {
        initPaths();
        ensureDirectory();
    }

    public void initPaths() {
        cityDataDir = AppConstants.filesPath + "datas/city";
        cityDataRelPath = "datas/city/";
    }

    public void ensureDirectory() {
        File file = new File(cityDataDir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * instance == null is tested first so cityDataDir, still null before the first constructor
     * runs, is never dereferenced then; the test is repeated under the class lock so two threads
     * can't both build an instance.
     */
    public static DataManager getInstance(Context context) {
        // a new files folder (tests start one Application per test) gets an instance of its own
        if (instance == null || !cityDataDir.equals(AppConstants.filesPath + "datas/city")) {
            synchronized (DataManager.class) {
                if (instance == null || !cityDataDir.equals(AppConstants.filesPath + "datas/city")) {
                    instance = new DataManager(context);
                }
            }
        }
        return instance;
    }


    /**
     * With no network it answers from the cached entity, or with an error if none exists; with
     * network it also answers from cache when autoUpdate is false and a copy exists; otherwise it
     * requests the list. The boolean passed to onCityListLoaded is true only for freshly fetched
     * data. Cached answers arrive synchronously on the caller's thread, network ones later on the
     * main thread after this method has returned.
     */
    public synchronized void getCityList(Context context, final int cityId, boolean autoUpdate, boolean sync, final OnGetCityListener listener) {
        final CityLocalEntity localEntity = (CityLocalEntity) loadLocalEntity(CityLocalEntity.class, context, cityId);
        Log.d("getCityList", "context:" + context.getClass().toString());
        if (!NetUtils.isNetworkConnected(context)) { // 无网络
            if (localEntity == null) {
                listener.onError(new ApiException(CustomException.ERROR.CONNECT, "无网络，本地数据为空", "网络错误"));
                return;
            } else {
                listener.onCityListLoaded(localEntity.serverBean.wapCityList, false);
                return;
            }
        } else if (!autoUpdate && localEntity != null) {
            listener.onCityListLoaded(localEntity.serverBean.wapCityList, false);
            return;
        }

        int configPort = 1037;
        try {
            if (!TextUtils.isEmpty(HttpConfig.apiBaseUrl) && HttpConfig.apiBaseUrl.startsWith("http://app-sim")) {
                configPort = 9999;
            }
        } catch (Exception e) {

        }
        RetrofitFactory.initRetrofit().getApiFunction().requestCityList(configPort)
                .compose(applySchedulers()).subscribe(new BaseObserver() {
            @Override
            protected void onSuccess(Object response) throws Exception {
                handleCityBean((GetCityBean) response);
            }

            protected void handleCityBean(GetCityBean serverBean) throws Exception {
                // Reusing the cached entity means only serverBean is replaced; a new entity gets
                // uid = cityId, which writeEntityFile puts into the file name.
                CityLocalEntity entity = localEntity;
                if (entity == null) {
                    entity = new CityLocalEntity();
                    entity.uid = cityId;
                }
                entity.serverBean = serverBean;
                // Saved before the listener is told, so a later offline call finds this data in
                // the file.
                saveEntity(entity);

                if (entity.serverBean instanceof GetCityBean) {
                    listener.onCityListLoaded(entity.serverBean.wapCityList, true);
                } else {
                    listener.onError(new ApiException(1006, "数据错误", "数据错误"));
                }
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                // A failed request still delivers the cached copy, flagged false; only with
                // nothing cached does the error reach the listener.
                if (localEntity != null && localEntity.serverBean instanceof GetCityBean) {
                    listener.onCityListLoaded(localEntity.serverBean.wapCityList, false);
                } else {
                    listener.onError(e);
                }
            }
        });

    }

    /**
     * Same decision flow as getCityList, for one city's full info keyed by cityId; a fetched bean
     * also sets the entity's localVersion.
     */
    public void getCityAllInfo(Context context, final int cityId, boolean autoUpdate, boolean sync, final OnGetCityAllInfoListener listener) {
        final CityAllInfoLocalEntity localEntity = (CityAllInfoLocalEntity) loadLocalEntity(CityAllInfoLocalEntity.class, context, cityId);
        if (!NetUtils.isNetworkConnected(context)) { // 无网络
            if (localEntity == null) {
                listener.onError(new ApiException(CustomException.ERROR.CONNECT, "无网络，本地数据为空", "网络错误"));
                return;
            } else {
                listener.onCityAllInfoLoaded(localEntity.serverBean, false);
                return;
            }
        } else if (!autoUpdate && localEntity != null) {
            listener.onCityAllInfoLoaded(localEntity.serverBean, false);
            return;
        }
        RetrofitFactory.initRetrofit().getApiFunction().requestCityAllInfo(cityId)
                .compose(applySchedulers()).subscribe(new BaseObserver() {
            @Override
            protected void onSuccess(Object response) throws Exception {
                handleCityAllInfo((GetCityAllInfoBean) response);
            }

            protected void handleCityAllInfo(GetCityAllInfoBean serverBean) throws Exception {
                CityAllInfoLocalEntity entity = localEntity;
                if (entity == null) {
                    entity = new CityAllInfoLocalEntity();
                    entity.uid = cityId;
                }
                // localVersion follows the server, e.g. a cached entity at version 3 receiving a
                // bean with version 4 is saved with localVersion 4.
                if (serverBean.version != entity.localVersion) {
                    entity.localVersion = serverBean.version;
                }
                entity.serverBean = serverBean;
                saveEntity(entity);

                if (entity.serverBean instanceof GetCityAllInfoBean) {
                    listener.onCityAllInfoLoaded(entity.serverBean, true);
                } else {
                    listener.onError(new ApiException(1006, "数据错误", "数据错误"));
                }
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                if (localEntity != null && localEntity.serverBean instanceof GetCityAllInfoBean) {
                    listener.onCityAllInfoLoaded(localEntity.serverBean, false);
                } else {
                    listener.onError(e);
                }
            }
        });

    }


    /**
     * Both entity types use the same folder; the file name holds the entity type and cityId, so the
     * city list (kept under id 1) and city 1's full info don't overwrite each other.
     */
    private BaseLocalEntity loadLocalEntity(Class<? extends BaseLocalEntity> entityClass, Context context, int cityId) {
        return loadEntity(entityClass, cityDataRelPath, cityDataDir, context, cityId);
    }


    /**
     * Synchronized on this instance, so two saves can't run writeEntityFile at the same time.
     */
    private synchronized void saveEntity(BaseLocalEntity entity) {
        writeEntityFile(entity, cityDataDir);
    }


    /**
     * Returns the file copy when the file exists and parses to non-null; a missing, unreadable or
     * null-parsing file falls through to the asset at relPath plus the same name, and null comes
     * back when that asset is absent or fails to parse.
     */
    private BaseLocalEntity loadEntity(Class<? extends BaseLocalEntity> entityClass, String relPath, String absPath,
                                       Context context, int cityId) {
        // The file name is the salted MD5 of the entity type, cityId and "_zh"; it must match the
        // name built in writeEntityFile.
        String localFileName = DataManager.saltedMd5(entityClass.getSimpleName() + cityId + "_" + "zh");
        File file = new File(absPath, localFileName);
        if (file.exists()) {
            try {
                InputStream in = new FileInputStream(file);
                BaseLocalEntity entity;
                try {
                    entity = GsonUtils.fromJson(in,
                            entityClass);
                } finally {
                    in.close();
                }
                if (entity != null) {
                    return entity;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String fileName = relPath + localFileName;
        try {
            InputStream in = context.getAssets().open(fileName);
            BaseLocalEntity entity = GsonUtils.fromJson(in,
                    entityClass);
            in.close();
            return entity;
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void writeEntityFile(BaseLocalEntity entity, String dir) {

        // Must match loadEntity's name for the same class and cityId, e.g. a CityLocalEntity with
        // uid 5 hashes "CityLocalEntity5_zh" plus the salt.
        String localFileName = DataManager.saltedMd5(entity.getClass().getSimpleName() + entity.uid + "_" + "zh");

        File file = new File(dir, localFileName);
        // The old file is removed first; if the write then fails, no file remains and the next
        // load falls back to the assets.
        if (file.exists()) {
            file.delete();
        }
        try {
            byte[] data = GsonUtils.toJson(entity).getBytes();
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
                out.flush();
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Both file-name builders go through here, so changing SALT leaves every existing cache file
     * and asset name unmatched.
     */
    public static String saltedMd5(String raw) {
        return DataManager.md5(raw + SALT);
    }

    /**
     * Returns the 32-character lowercase hex of the MD5 over the UTF-8 bytes of raw, or null when
     * hashing throws, as it does for a null raw.
     */
    public static String md5(String raw) {
        String strMd5 = null;
        try {
            strMd5 = new String(raw);
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            strMd5.trim();
            byte[] md5 = messageDigest.digest(strMd5.getBytes("UTF-8"));
            strMd5 = toHex(md5);
        } catch (Exception e) {
            // Ignore
        }
        return strMd5;
    }

    private static String toHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            sb.append(byteToHex(bytes[i]));
        }
        return sb.toString();
    }

    /**
     * Shifts a negative byte into 0..255 and splits it into two hex digits, e.g. -1 becomes 255,
     * 255 / 16 = 15 and 255 % 16 = 15, giving "ff"; 10 gives 0 and 10, so "0a". Every byte yields
     * exactly two characters.
     */
    private static String byteToHex(byte b) {
        int val = b;
        if (val < 0) {
            val += 256;
        }
        int digit1 = val / 16;
        int digit2 = val % 16;

        return HEX_DIGITS[digit1] + HEX_DIGITS[digit2];
    }
}
