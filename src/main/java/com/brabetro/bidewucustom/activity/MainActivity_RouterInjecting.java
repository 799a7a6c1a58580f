/*
 * Copies the launch intent's currentPage, messageType and newsId (each defaulting to 0) and
 * newsImgUrl into a MainActivity's injected fields; a missing newsImgUrl becomes null, replacing
 * its "" initializer.
 */
package com.brabetro.bidewucustom.activity;

import com.baronzhang.android.router.ParametersInjector;

public class MainActivity_RouterInjecting<T extends MainActivity> implements ParametersInjector {

  public MainActivity_RouterInjecting(T activity) {
      activity.currentPage = activity.getIntent().getIntExtra("currentPage", 0);
      activity.messageType = activity.getIntent().getIntExtra("messageType", 0);
      activity.newsId = activity.getIntent().getIntExtra("newsId", 0);
      activity.newsImgUrl = activity.getIntent().getStringExtra("newsImgUrl");
  }
}
