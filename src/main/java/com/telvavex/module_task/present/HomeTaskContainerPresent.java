package com.telvavex.module_task.present;

import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.telvavex.module_task.contract.HomeTaskContainerContract;
import com.trello.rxlifecycle3.components.support.RxFragment;

/**
 * Presenter of HomeTaskContainerFragment. Same shape as HomeTaskPresent: it keeps the hosting
 * fragment. The container queries its balance through ApiUtils itself.
 */
public class HomeTaskContainerPresent extends BaseMvpPresent<HomeTaskContainerContract.IHomeTaskContainerView> {

    public RxFragment fragment;

    public HomeTaskContainerPresent(HomeTaskContainerContract.IHomeTaskContainerView mvpView, RxFragment fragment) {
        super(mvpView);
        this.fragment = fragment;
    }
}
