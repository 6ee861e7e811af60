/*
 * Embeds an ad-SDK feed page: initView builds a scene from a fixed position id, loads the feed
 * page and swaps its fragment into containerView. No presenter is created. The fragment listens
 * for JumpKSDetailEvent and opens SquareDetailListActivity on each one.
 */
package com.telvavex.module_square.ui.fragment;

import android.widget.FrameLayout;

import butterknife.BindView;

import com.dravitro.adlibrary.constants.KsTestPosId;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedPage;
import com.kwad.sdk.api.KsScene;
import com.telvavex.module_square.R;
import com.telvavex.module_square.R2;
import com.telvavex.module_square.ui.activity.SquareDetailListActivity;
import com.belraren.common.basemvp.fragment.BaseLazyFragment;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.event.JumpKSDetailEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KSContentListFragment extends BaseLazyFragment{

    @BindView(R2.id.container)
    public FrameLayout container;

    /**
     * Filled by loadFeedAd and read by showFeed, so the two must run in that order.
     */
    public KsFeedPage feedPage;

    public static KSContentListFragment newInstance() {
        KSContentListFragment fragment = new KSContentListFragment();
        return fragment;
    }

    public final void loadFeedAd() {
        KsScene scene = new KsScene.Builder(KsTestPosId.POSID_FEED_PAGE_1.posId).build();
        feedPage = KsAdSDK.getLoadManager().loadFeedPage(scene);
    }

    public final void showFeed() {
        // commitAllowingStateLoss lets the swap go through even after state has been saved; in
        // that case the transaction is lost on restore instead of throwing.
        getChildFragmentManager().beginTransaction().replace(R.id.containerView, feedPage.getFragment()).commitAllowingStateLoss();
    }

    @Override
    public BaseMvpPresent createPresenter() {
        // No presenter is made, since this fragment makes no calls through an MVP contract.
        return null;
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.module_square_fragment_ks_content_feedpage;
    }

    @Override
    public boolean useEventBus() {//使用EventBus
        return true;
    }

    @Override
    public void initView() {
        loadFeedAd();
        showFeed();
    }

    @Override
    public void lazyInit() {

    }

    /**
     * Each event opens the detail list, whatever it carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jumpEvent(JumpKSDetailEvent event){
        //点击了快手视频跳转
        SquareDetailListActivity.start(getActivity(), null,2);
    }

}
