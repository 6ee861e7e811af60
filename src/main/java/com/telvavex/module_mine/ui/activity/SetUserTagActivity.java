/*
 * Tag selection screen. On data load it fetches every available tag from the server and shows them
 * in a LabelsView. It warns when a click finds ten tags already selected for a second time in a
 * row. When the title bar's back image is pressed, the selected tags are packed into one string
 * and posted as a sticky EventBus event under the tag-list key.
 */
package com.telvavex.module_mine.ui.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.donkingliang.labels.LabelsView;
import com.telvavex.module_mine.R;
import com.telvavex.module_mine.R2;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.basemvp.activity.BaseUIActivity;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.event.BaseEvent;
import com.belraren.common.event.EventBusKey;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.UserTagsResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * package:com.telvavex.module_mine.ui.activity
 * describe:用户标签设置
 **/
@Route(path = "/module_mine/activity/editUserTag")
public class SetUserTagActivity extends BaseUIActivity {
    @BindView(R2.id.lvAllTags)
    public LabelsView lvAllTags;
    /**
     * Set whenever a click leaves exactly ten labels selected, and reset by a click with any other
     * count. For example, selecting the tenth tag sets it silently, and a following click that
     * still finds ten shows the toast.
     */
    public boolean tagLimitReached = false;
    @Override
    public int getContentViewId() {
        return R.layout.module_mine_edit_user_tag;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        ApiUtils.queryAllTags(this, new DefaultObserver<BaseResponse<List<UserTagsResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<UserTagsResponse>> baseResponse) {
                showTags(baseResponse.getData());
            }
        });
    }

    /**
     * 展示所有标签
     * @param tags
     */
    public final void showTags(List<UserTagsResponse> tags) {
        lvAllTags.setLabels(tags, new LabelsView.LabelTextProvider<UserTagsResponse>() {

            @Override
            public CharSequence getLabelText(TextView label, int position, UserTagsResponse data) {
                // The label text is the tag's name, looked up by position in the fetched list.
                return tags.get(position).tagName;
            }
        });
        lvAllTags.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                if(lvAllTags.getSelectLabelDatas().size() == 10){
                    if(tagLimitReached){
                        ToastUtils.showLong("最多只能设置10个标签");
                    }
                    tagLimitReached = true;
                }else tagLimitReached = false;
            }
        });

    }

    @Override
    public BaseMvpPresent ProvidePresent() {
        return null;
    }

    @Override
    public CharSequence getBarTitle() {
        return "标签设置";
    }
    /**
     * 构建返回给上页的tag字符串：
     *
     * @return
     */
    public final String buildTagString(List<UserTagsResponse> selectLabelDatas) {
        // With nothing selected the result is an empty string, not a lone "===".
        if (0 == selectLabelDatas.size())
            return "";
        // Format is the names joined by "|", then "===", then the ids joined by "|" in the same
        // order. For example, tags A with id 3 and B with id 7 give "A|B===3|7".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selectLabelDatas.size(); i++) {
            sb.append(selectLabelDatas.get(i).tagName);
            if (i != (selectLabelDatas.size() - 1)) {
                sb.append("|");
            }
        }
        sb.append("===");
        for (int i = 0; i < selectLabelDatas.size(); i++) {
            sb.append(selectLabelDatas.get(i).id);
            if (i != (selectLabelDatas.size() - 1)) {
                sb.append("|");
            }
        }
        return !"".equals(sb.toString()) ? sb.toString() : "";
    }

    @Override
    public void onBackImageClick() {
        super.onBackImageClick();
        // Posted after the base back handling. Because the event is sticky, a subscriber that
        // registers after this screen closes still receives the latest tag string.
        EventBus.getDefault().postSticky(new BaseEvent<>(EventBusKey.KEY_TAG_LIST, buildTagString(lvAllTags.getSelectLabelDatas())));
    }
}
