/*
 * Runs the search input page: while the trimmed input is empty it shows a recommendation list, and
 * once it has text it shows a suggestion list and passes each text to the registered
 * SearchTextChangeListener. Both fragments are added once to the same container and then only
 * shown or hidden. On the first resume a one-shot Timer opens the keyboard after 300 ms, and any
 * "KEYWORD" extra is prefilled once. On back press the page returns a keyword as its result. A
 * keyword set through setReturnKeyword takes precedence over the typed text.
 */
package com.brabetro.bidewucustom.findmodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.KeyBoardUtils;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.fragment.RecommendListFragment;
import com.brabetro.bidewucustom.findmodule.fragment.SearchThinkingListFragment;
import com.brabetro.bidewucustom.findmodule.view.CustomSearchTitleBar;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @desc: 搜索推荐页
 */
public class SearchAndRecommendActivity extends BaseActivity implements TextWatcher, TextView.OnEditorActionListener {
    private CustomSearchTitleBar mSearchTitleBar;
    private EditText mEtSearchInput;
    /**
     * Created only on the first onResume and never reset to null. It is cancelled either by its
     * own task after it runs or by onStop; isTimerCancle records which has happened.
     */
    private Timer mTimer;
    private SearchThinkingListFragment mSearchThinkingFragment;
    private RecommendListFragment mRecommendListFragment;
    /**
     * Set only through setReturnKeyword; onBackPressed prefers it over the input text.
     */
    private String mReturnKeyword;
    /**
     * Read from the "KEYWORD" extra and cleared after the first prefill, so a later resume does
     * not overwrite what the user has typed since.
     */
    private String mSearchKeyword;
    /**
     * Derived from the "type" extra through HouseTypeEnum.getTypeByEnumName and passed to the
     * title bar and both fragments.
     */
    private HouseTypeEnum mWhichPageIn;
    private String type;
    private boolean isTimerCancle;
    private SearchTextChangeListener searchTextChangeListener;

    @Override
    public int getLayout() {
        return R.layout.find_activity_search_and_recommond;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        mSearchKeyword = intent.getStringExtra("KEYWORD");
        mWhichPageIn = HouseTypeEnum.getTypeByEnumName(type);
        // Both fragments go into one container in one transaction, with only the recommendation
        // list visible. changeShowFragment later toggles visibility instead of replacing, so each
        // fragment keeps its state.
        mSearchThinkingFragment = SearchThinkingListFragment.newInstance("关键字搜索页");
        mRecommendListFragment = RecommendListFragment.newInstance("搜索推荐页", mWhichPageIn);
        FragmentTransaction fragTrans = getSupportFragmentManager().beginTransaction();
        fragTrans.add(R.id.find_fl_search_recommend_container, mSearchThinkingFragment, "search thinking").
        add(R.id.find_fl_search_recommend_container, mRecommendListFragment, "search recommend");
        fragTrans.show(mRecommendListFragment).hide(mSearchThinkingFragment).commit();

        mSearchTitleBar = (CustomSearchTitleBar) findViewById(R.id.find_search_title_bar);
        mSearchTitleBar.setActivityID(mWhichPageIn);
        mEtSearchInput = mSearchTitleBar.findViewById(R.id.find_et_title_search);
        // The activity is its own TextWatcher, so afterTextChanged decides which fragment is
        // visible.
        mEtSearchInput.addTextChangedListener(this);
        setSearchThinkingArguments();
    }

    @Override
    public void setData() {

    }

    private void setSearchThinkingArguments() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("whichIn", mWhichPageIn);
        mSearchThinkingFragment.setArguments(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 延时显示键盘
        if (null == mTimer ) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    KeyBoardUtils.showKeyBoard(mEtSearchInput,SearchAndRecommendActivity.this);
                    // The task runs on the timer's background thread and cancels its own timer
                    // after one run, ending that thread.
                    mTimer.cancel();
                    isTimerCancle = true;
                }
            }, 300);
        }
        if (!TextUtils.isEmpty(mSearchKeyword)) {
            // setText fires afterTextChanged, so a prefilled keyword immediately switches to the
            // suggestion list and notifies the listener.
            mEtSearchInput.setText(mSearchKeyword);
            mEtSearchInput.setSelection(mSearchKeyword.length());
            mSearchKeyword = null;
        }
    }

    /**
     * Lets a caller close the page with a chosen keyword; onBackPressed then returns it in place
     * of the typed text.
     */
    public void setReturnKeyword(String keyword) {
        mReturnKeyword = keyword;
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Example: mReturnKeyword "abc" with input "ab" returns KEYWORD "abc". If both are empty,
        // the intent carries no KEYWORD extra.
        String searchKeyword = mEtSearchInput.getText().toString();
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(mReturnKeyword)) {
            intent.putExtra("KEYWORD", mReturnKeyword);
        } else if (!TextUtils.isEmpty(searchKeyword)) {
            intent.putExtra("KEYWORD", searchKeyword);
        }
        // Every back press reports RESULT_OK, even with no keyword.
        setResult(RESULT_OK, intent);

        KeyBoardUtils.hideKeyBoard(mEtSearchInput,this);
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // If the page stops within 300 ms, before the task has run, the timer is cancelled so the
        // keyboard is not shown after the page is hidden.
        if (!isTimerCancle) {
            mTimer.cancel();
            isTimerCancle = true;
        }
    }

    @Override
    public void addListener() {
        mEtSearchInput.setOnEditorActionListener(this);
        mEtSearchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming means input of only spaces counts as empty: the recommendation list is shown
        // and the listener is not called.
        String searchKeyword = s.toString().trim();
        if (!TextUtils.isEmpty(searchKeyword)) {
            changeShowFragment(0);
            searchTextChangeListener.sentSearchText(searchKeyword);

        } else {
            changeShowFragment(1);
        }
    }
    /**
     * Debounce flag. While it is true, onEditorAction ignores further actions.
     * restoreClickableState clears it one second later.
     */
    private boolean clicked;

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (clicked) {
            return false;
        }
        clicked = true;
        // The reset is scheduled before the action type is checked, so any editor action, not only
        // search, starts the one-second window.
        restoreClickableState(textView);
        // Only the search action with non-empty text notifies the listener and logs a tracking
        // event. The check uses the untrimmed text. The new-house entry page logs a second event.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = textView.getText().toString();
            if (!TextUtils.isEmpty(keyword)) {
                searchTextChangeListener.isSearchKeyClick(keyword);
                ZhuGeTrack.getInstance().trackBean(this, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_搜索_搜索")
                        .setOperantBehavior("输入后搜索")
                        .setCityName("")
                        .setOperatingTime()
                        .build());
                if (mWhichPageIn==HouseTypeEnum.NEW_HOUSE){
                    ZhuGeTrack.getInstance().trackBean(this, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_新房列表页_搜索")
                            .setOperantBehavior("点击搜索")
                            .setCityName("")
                            .setOperatingTime()
                            .build());
                }
            }

        }
        // Returning false leaves the action unconsumed, so the default editor handling still runs.
        return false;
    }

    private void restoreClickableState(final View v) {
        // Posted on the view's handler, so the flag is cleared on the UI thread 1000 ms later.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 1 * 1000);
    }

    /**
     * Index 1 shows the recommendation list; any other value shows the suggestion list. Each call
     * commits a new transaction. Any exception, such as one from committing after state is saved,
     * is caught so that text handling goes on.
     */
    private void changeShowFragment(int index) {
        try {
            if (index == 1) {
                getSupportFragmentManager().
                        beginTransaction().
                        show(mRecommendListFragment).
                        hide(mSearchThinkingFragment).
                        commit();
            } else {
                getSupportFragmentManager().
                        beginTransaction().
                        show(mSearchThinkingFragment).
                        hide(mRecommendListFragment).
                        commit();
            }
        } catch (Exception e) {

        }
    }

    /**
     * sentSearchText receives each non-empty trimmed input change. isSearchKeyClick receives the
     * raw text when the keyboard search action is used with non-empty text.
     */
    public interface SearchTextChangeListener {
        void sentSearchText(String keyword);

        void isSearchKeyClick(String keyword);
    }

    /**
     * Holds a single listener; a later call replaces the earlier one. It must be set before text
     * changes or a search action reach this activity.
     */
    public void addSearchTextChange(SearchTextChangeListener listener) {
        this.searchTextChangeListener = listener;
    }

    @Override
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this).statusBarDarkFont(true, 1f)
                .flymeOSStatusBarFontColor(R.color.black)
                .fitsSystemWindows(true).init();
    }
}
