/*
 * Presenter for the square home screen that sends server requests and forwards their results to
 * the attached view. It loads dynamic type lists, either as the main square categories or as
 * location types. It also updates the user's coordinates and city, then reloads the categories,
 * and it reports dynamic views. It builds a guide bubble over a given view and dismisses it again.
 * Every callback checks that mvpView is still present before using it, because the view may detach
 * while a request is running.
 */
package com.telvavex.module_square.mvp.presenter;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.SPUtils;
import com.telvavex.module_square.R;
import com.telvavex.module_square.mvp.contract.HomeSquareContract;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.constants.TaskUtils;
import com.belraren.common.location.LocationUtils;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.DynamicTypeResponse;
import com.belraren.net.http.response.UserInfoResponse;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeSquarePresenter extends BaseMvpPresent<HomeSquareContract.View> implements HomeSquareContract.Present {

    /**
     * Serves as the context for API calls, animations and the guide, and its finishing state
     * decides whether the guide is shown.
     */
    public Activity activity;
    /**
     * Holds the guide built by showLongVideoGuide. The guide library's onRemoved callback clears
     * it, so dismissBubble then skips the remove step.
     */
    public Controller guideController;

    public HomeSquarePresenter(HomeSquareContract.View view, Activity activity) {
        super(view);
        this.activity = activity;
        TaskUtils.get28PLan();
    }

    /**
     * isShowLoading switches the view to its loading layout before the request.
     * isQueryLocationType decides whether the reply fills the square types or the location types,
     * and whether a failure shows the error layout.
     */
    @Override
    public void getSquareType(final boolean isShowLoading, final boolean isQueryLocationType) {
        if (isShowLoading) {
            mvpView.showLoadingLayout();
        }

        // Whether location services are enabled is sent with the request.
        ApiUtils.querySquareType(activity, LocationUtils.isLocationEnable(activity), new DefaultObserver<BaseResponse<List<DynamicTypeResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<DynamicTypeResponse>> listBaseResponse) {
                if (mvpView == null) return;
                if (!isQueryLocationType) {
                    // A null or empty list changes nothing; for example getSquareType(true, false)
                    // with an empty reply leaves the loading layout on screen.
                    if (listBaseResponse.getData() != null && listBaseResponse.getData().size() != 0) {
                        mvpView.setSquareType(listBaseResponse.getData());
                        mvpView.showContentLayout();

                    }
                } else {
                    if (listBaseResponse.getData() != null && listBaseResponse.getData().size() != 0) {
                        mvpView.setLocationType(listBaseResponse.getData());
                    }

                }
            }

            @Override
            public void onFail(BaseResponse<List<DynamicTypeResponse>> response) {
                super.onFail(response);
                // Location-type failures show nothing; only the main type query switches to the
                // error layout.
                if (!isQueryLocationType && mvpView != null) {
                    mvpView.showErrorLayout();
                }
            }
        });

    }

    @Override
    public void editUserInfo(double latitude, double longitude, String city, final boolean isRefresh) {
        // Coordinates are stored as strings and the city goes under the key city2. For example,
        // 31.2, 121.5 and a city give {"latitude":"31.2","longitude":"121.5","city2":...}.
        JSONObject json = new JSONObject();
        try {
            json.put("latitude", String.valueOf(latitude));
            json.put("longitude", String.valueOf(longitude));
            json.put("city2", city);

            String updataData = json.toString();

            // The JSON text is URL-decoded before it is sent, so any percent sequences inside the
            // city string are decoded as well.
            ApiUtils.modifyUserInfo(activity, EncodeUtils.urlDecode(updataData), new DefaultObserver<BaseResponse<UserInfoResponse>>() {
                @Override
                public void onSuccess(BaseResponse<UserInfoResponse> listBaseResponse) {
                    // A successful update reloads the square types without the loading layout, and
                    // freshPage runs only when isRefresh is true.
                    getSquareType(false, false);

                    if (isRefresh && mvpView != null) {
                        mvpView.freshPage();
                    }
                }

                @Override
                public void onCompleteRequest() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void dynamicViewReport(String dynamicId, String type) {
        // The report is fire-and-forget: success is ignored and a failure gets only the default
        // handling.
        ApiUtils.dynamicViewReport(activity, dynamicId, type, new DefaultObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {

            }

            @Override
            public void onFail(BaseResponse response) {
                super.onFail(response);
            }
        });
    }

    @Override
    public void showLongVideoGuide(View v) {
        // Returns without a guide when the anchor is null or when the sp_hinden_gold preference is
        // true.
        if (v == null) {
            return;
        }
        boolean isHiden = SPUtils.getInstance().getBoolean("sp_hinden_gold", false);
        if (isHiden) {
            return;
        }

        // The highlight on v is added twice: once carrying the click handler that dismisses the
        // bubble, and once as a round rectangle with a 4 dp corner radius and 1 dp padding. With
        // alwaysShow(false), the library's record for the longGuide label decides whether the
        // guide appears again.
        guideController = NewbieGuide.with(activity)
                .setLabel("longGuide")
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        guideController = null;
                    }
                })
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLightWithOptions(v,

                                        new HighlightOptions.Builder().setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dismissBubble();
                                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                            }
                                        })
                                                .build()
                                )
                                .setLayoutRes(R.layout.module_square_long_video_guide2)
                                .addHighLight(v, HighLight.Shape.ROUND_RECTANGLE, DensityUtil.dp2px(4), DensityUtil.dp2px(1), null)
                                .setOnLayoutInflatedListener((view, controller) -> {
                                    // If the inflated layout lacks rlHomeFloat, neither the shake
                                    // animation nor the click on R.id.layout is set up. The
                                    // highlight's handler is then the only shown way to dismiss
                                    // the bubble.
                                    RelativeLayout floatLayout = view.findViewById(R.id.rlHomeFloat);
                                    if (null == floatLayout) {
                                        return;
                                    }

                                    Animation shakeX = AnimationUtils.loadAnimation(activity, R.anim.shake_y_10);
                                    floatLayout.startAnimation(shakeX);

                                    LinearLayout layout = view.findViewById(R.id.layout);
                                    layout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View clicked) {
                                            dismissBubble();
                                            SensorsDataAutoTrackHelper.trackViewOnClick(clicked);
                                        }
                                    });
                                })
                                .setBackgroundColor(0)//遮罩透明
                )
                .alwaysShow(false)
                .build();

        // The guide is built in every case but shown only while the activity is not finishing; an
        // unshown guide still stays in guideController.
        if (activity != null && !activity.isFinishing()) {
            guideController.show();
        }
    }


    /**
     * Shared by both dismiss click paths, each of which then records the click for tracking.
     */
    public final void dismissBubble() {
        if (guideController != null && guideController.isShowing()) {
            guideController.remove();
        }
        // onClickBubble reaches the view even when no guide was showing, for example when the
        // guide was built but never shown.
        if (mvpView != null) {
            mvpView.onClickBubble();
        }
    }
}
