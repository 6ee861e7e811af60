/*
 * Contract for the square home page: the view receives channel types, a refresh request after a
 * location upload and bubble clicks, while Present lists the calls the page makes. Both interfaces
 * are nested in one class, so callers name them HomeSquareContract.View and
 * HomeSquareContract.Present.
 */
package com.telvavex.module_square.mvp.contract;

import com.belraren.common.basemvp.contract.BaseMvpContract;
import com.belraren.net.http.response.DynamicTypeResponse;

import java.util.List;

/**
 * 广场首页：频道类型、位置上报与长视频引导
 */
public class HomeSquareContract {

    public interface View extends BaseMvpContract.IVIew {
        /**
         * 广场频道类型
         */
        void setSquareType(List<DynamicTypeResponse> types);

        /**
         * 同城（开启定位后）的频道类型
         */
        void setLocationType(List<DynamicTypeResponse> types);

        /**
         * 位置上报后刷新当前页
         */
        void freshPage();

        /**
         * 点击了长视频引导气泡
         */
        void onClickBubble();
    }

    public interface Present {
        void getSquareType(boolean isShowLoading, boolean isQueryLocationType);

        void editUserInfo(double latitude, double longitude, String city, boolean isRefresh);

        void dynamicViewReport(String dynamicId, String type);

        void showLongVideoGuide(android.view.View view);
    }
}
