/*
 * Search screen with a history tag cloud and two result pages, dynamics and users, in a ViewPager
 * with a MagicIndicator tab bar. A query comes from the search button, the keyboard's search
 * action or a history tag, and each path ends in performSearch, which stores it in the history
 * DAO, hides the history panel and passes it to both fragments, flagging only the selected one.
 * History is read on an IO thread, at most 20 records, and reloaded whenever the DAO reports a
 * change, so adding or clearing records refreshes the tags. The DAO's database and change listener
 * are released on the close button and again in onDestroy.
 */
package com.telvavex.module_square.ui.activity;

import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.telvavex.module_square.R;
import com.telvavex.module_square.ui.fragment.SearchDynamicFragment;
import com.telvavex.module_square.ui.fragment.SearchUserFragment;
import com.belraren.common.adapter.BaseMagicIndicatorFragmentAdapter;
import com.belraren.common.adapter.BaseNavigatorAdapter;
import com.belraren.common.basemvp.activity.BaseUIActivity;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.db.SearchHistoryDao;
import com.belraren.common.db.SearchHistoryUtils;
import com.belraren.common.dialog.PromptCenterDialog;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.StringUtil;
import com.belraren.common.utils.TractUtil;
import com.belraren.common.utils.TransparentBarUtil;
import com.belraren.custom.widget.flowlayout.FlowLayout;
import com.belraren.custom.widget.flowlayout.TagAdapter;
import com.belraren.custom.widget.flowlayout.TagFlowLayout;
import com.belraren.net.http.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

@Route(path = "/module_square/activity/search")
public class SearchActivity extends BaseUIActivity implements TextWatcher {


    @BindView(R.id.ll_people_search)
    public LinearLayout llPeopleSearch;
    @BindView(R.id.tag_search_history)
    public TagFlowLayout tagSearchHistory;

    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.magic_indicator)
    public MagicIndicator magicIndicator;
    @BindView(R.id.scroll_search_root)
    public NestedScrollView scrollSearchRoot;

    @BindView(R.id.iv_delete_history)
    public ImageView ivDeleteHistory;
    @BindView(R.id.img_delete)
    public ImageView imgDelete;

    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.tv_search)
    public TextView tvSearch;
    @BindView(R.id.rl_search_history_root)
    public RelativeLayout rlSearchHistoryRoot;
    @BindView(R.id.rl_title)
    public RelativeLayout rlTitle;
    @BindView(R.id.img_finish)
    public ImageView imgFinish;

    /**
     * Reference to the selected page's fragment, set only by updateCurrentFragment; performSearch
     * compares it by identity.
     */
    public Fragment currentFragment;
    public SearchUserFragment userFragment;
    public SearchDynamicFragment dynamicFragment;
    public BaseMagicIndicatorFragmentAdapter fragmentAdapter;
    public CommonNavigator commonNavigator;
    /**
     * Replaced as a whole by each history load, not changed in place.
     */
    public List<String> searchHistory = new ArrayList<>();
    public TagAdapter tagAdapter;


    @Override
    public void initData() {
        // The loader checks the tag views for null, so it does not rely on initView having run
        // first.
        loadSearchHistory();
    }

    @Override
    public CharSequence getBarTitle() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.module_square_activity_search;
    }

    @Override
    public void initView() {
        TransparentBarUtil.addStatusBarPadding(rlTitle);
        // Hides the inherited title layout; rl_title carries the status bar padding instead.
        llTitleLayout.setVisibility(View.GONE);
        setupTagFlow();
        setupViewPager();
        setupSearchInput();
    }


    @OnClick({R.id.img_finish, R.id.tv_search, R.id.iv_delete_history, R.id.img_delete})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.img_finish) {
            // Releases the DAO and the change listener registered in setupTagFlow before
            // finishing; onDestroy also releases them for other exits.
            SearchHistoryUtils.getSearchHistoryDao(this).closeDatabase();
            SearchHistoryUtils.getSearchHistoryDao(this).removeNotifyDataChanged();
            finish();
        } else if (view.getId() == R.id.tv_search) {
            // Trimmed before the checks, so " a " becomes "a" with length 1 and gets the
            // too-simple toast.
            String searchValue = etSearch.getText().toString().trim();
            if (TextUtils.isEmpty(searchValue)) {
                ToastUtils.showShort("请输入关键字");
                return;
            }
            if (searchValue.length() < 2) {
                ToastUtils.showShort("搜索内容过于简单，请编辑后重试");
                return;
            }
            performSearch(searchValue);
        } else if (view.getId() == R.id.iv_delete_history) {
            // Asks before clearing; the right button deletes all records, and the tags refresh
            // only through the DAO change listener set in setupTagFlow.
            PromptCenterDialog.Builder builder = new PromptCenterDialog.Builder(this);
            builder.setDialogLeftStr("取消")
                    .setDialogRightStr("立即删除")
                    .setDialogLeftColor(R.color.color_text2)
                    .setDialogRightColor(R.color.color_red)
                    .setDialogTitle("提示")
                    .setDialogContent("是否清空您的搜索历史")
                    .setClickListener(new PromptCenterDialog.DialogClickListener() {
                        @Override
                        public void rightClick() {
                            SearchHistoryUtils.getSearchHistoryDao(SearchActivity.this).deleteAllRecords();
                        }

                        @Override
                        public void leftClick() {

                        }
                    });
            PromptCenterDialog centerDialog = builder.build();
            centerDialog.show();
        } else if (view.getId() == R.id.img_delete) {
            // Clearing the text also fires afterTextChanged, which hides this button; the history
            // panel is shown again here as well.
            etSearch.setText("");
            scrollSearchRoot.setVisibility(View.VISIBLE);
        }
    }

    public final void setupTagFlow() {
        // Built over the list held at setup; later loads hand the new list in through setData.
        tagAdapter = new TagAdapter<String>(searchHistory) {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public View getView(FlowLayout parent, int position, String tagBean) {
                TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.module_square_layout_search_history_tags, null);
                // Shown text goes through StringUtil.replaceStringEnd with 8, while a tap searches
                // the full stored string.
                tv.setText(StringUtil.replaceStringEnd(8, tagBean));
                return tv;
            }
        };
        tagSearchHistory.setAdapter(tagAdapter);
        tagSearchHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Bounds check guards against a position from a list that a later load has
                // replaced; returning false leaves the tag's own click handling in place.
                if (searchHistory != null && searchHistory.size() > position) {
                    etSearch.setText(searchHistory.get(position));
                    performSearch(searchHistory.get(position));
                }
                return false;
            }
        });
        //添加数据刷新监听，刷新界面数据
        SearchHistoryUtils.getSearchHistoryDao(this).setNotifyDataChanged(new SearchHistoryDao.NotifyDataChanged() {
            @Override
            public void notifyDataChanged() {
                LogUtils.i("zjz", "搜索历史有更新");
                loadSearchHistory();
            }
        });

    }

    /**
     * 加载搜索历史
     */
    public final void loadSearchHistory() {
        Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {
                // Emits a single list of up to 20 records read on the IO thread; the result is
                // applied on the main thread.
                emitter.onNext(SearchHistoryUtils.getSearchHistoryDao(SearchActivity.this).getRecordsByNumber(20));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> strings) throws Exception {
                        searchHistory = strings;
                        LogUtils.i("zjz", "历史搜索=" + strings.size());
                        // An empty result only hides the tag cloud and leaves the adapter holding
                        // its previous data.
                        if (searchHistory == null || searchHistory.size() == 0) {
                            if (tagSearchHistory != null) {
                                tagSearchHistory.setVisibility(View.GONE);
                            }
                        } else {
                            if (tagSearchHistory != null) {
                                tagSearchHistory.setVisibility(View.VISIBLE);
                            }
                            if (tagAdapter != null) {
                                tagAdapter.setData(searchHistory);
                                tagAdapter.notifyDataChanged();
                            }
                        }
                    }
                });
    }

    public final void setupViewPager() {
        userFragment = SearchUserFragment.newInstance();
        dynamicFragment = SearchDynamicFragment.newInstance();
        // Pages are added dynamics first, users second, matching the title order below and the
        // cases in updateCurrentFragment.
        fragmentAdapter = new BaseMagicIndicatorFragmentAdapter(getSupportFragmentManager(), 1);
        fragmentAdapter.getFragmentList().add(dynamicFragment);
        fragmentAdapter.getFragmentList().add(userFragment);
        fragmentAdapter.getTitleList().add(0, "动态");
        fragmentAdapter.getTitleList().add(1, "用户");
        viewpager.setAdapter(fragmentAdapter);
        BaseNavigatorAdapter navigatorAdapter = new BaseNavigatorAdapter(fragmentAdapter.getTitleList(), new BaseNavigatorAdapter.IndicatorTitleClickListener() {
            @Override
            public void onTitleClick(int position) {
                viewpager.setCurrentItem(position);
            }
        });
        commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setLeftPadding(SizeUtils.dp2px(6));
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Page changes, by swipe or by tab click, keep currentFragment in step.
        ViewPagerHelper.bindWithListener(magicIndicator, viewpager, new ViewPagerHelper.PageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateCurrentFragment(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // On a fresh pager page 0 is already current, so setting it may not fire onPageSelected;
        // currentFragment is set directly on the next line.
        viewpager.setCurrentItem(0);
        updateCurrentFragment(0);
    }

    public final void setupSearchInput() {
        etSearch.addTextChangedListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; it returns true even when the double-tap
                // guard or a validation check stops the search, so the keyboard takes no default
                // action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!DoubleUtils.isFastDoubleClick()) {
                        String searchValue = etSearch.getText().toString().trim();
                        if (TextUtils.isEmpty(searchValue)) {
                            ToastUtils.showShort("请输入关键字");
                            return true;
                        }
                        if (searchValue.length() < 2) {
                            ToastUtils.showShort("搜索内容过于简单，请编辑后重试");
                            return true;
                        }
                        performSearch(searchValue);

                    }
                    return true;
                }
                return false;
            }
        });
        etSearch.requestFocus();
    }

    /**
     * Both fragments get every query, but only the selected one is passed true and reported.
     * Example: with the user tab selected, searchDynamic(value, false) runs, then
     * searchUser(value, true) plus reportSearchClick.
     */
    public final void performSearch(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // 保存搜索历史
        SearchHistoryUtils.getSearchHistoryDao(this).addRecords(value);
        scrollSearchRoot.setVisibility(View.GONE);
        KeyboardUtils.hideSoftInput(this);
        if (dynamicFragment != null) {
            if (currentFragment != null && currentFragment == dynamicFragment) {
                // The track entry is added only when the dynamics page is selected.
                TractUtil.getInstance().addTrackUrl("SearchDynamic", this);
                dynamicFragment.searchDynamic(value, true);
                PMReportEventUtils.reportSearchClick(this, "");
            } else {
                dynamicFragment.searchDynamic(value, false);
            }
        }
        if (userFragment != null) {
            if (currentFragment != null && currentFragment == userFragment) {
                userFragment.searchUser(value, true);
                PMReportEventUtils.reportSearchClick(this, "");
            } else {
                userFragment.searchUser(value, false);
            }
        }
    }

    public final void updateCurrentFragment(int position) {
        // Any position other than 0 or 1 leaves currentFragment unchanged.
        switch (position) {
            case 0:
                currentFragment = dynamicFragment;
                break;
            case 1:
                currentFragment = userFragment;
                break;
        }
    }


    @Override
    public void finish() {
        super.finish();
        // No enter animation for the next screen; this one fades out.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy; the close button releases the same things before
        // finishing, so on that path they are released twice.
        SearchHistoryUtils.getSearchHistoryDao(this).closeDatabase();
        SearchHistoryUtils.getSearchHistoryDao(this).removeNotifyDataChanged();
        super.onDestroy();
    }

    @Override
    public BaseMvpPresent ProvidePresent() {
        return null;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The delete icon shows only for non-empty text; the history panel is reshown when the
        // text empties but is hidden only by performSearch.
        imgDelete.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
        if (s.length() == 0) {
            scrollSearchRoot.setVisibility(View.VISIBLE);
        }
    }
}
