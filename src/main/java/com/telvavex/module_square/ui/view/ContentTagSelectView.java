/*
 * Tag picker view: initRvTag loads trimmed, de-duplicated tags into a three-column grid, and every
 * tap goes through toggle, which adds or removes the tag in selectedTags up to maxNum. Each change
 * re-notifies the whole grid so highlights are recomputed and refreshes the confirm label with the
 * chosen and maximum counts. The host supplies the confirm click handler and reads the result
 * through getSelectTags; reset and initRvTag both clear the selection first.
 */
package com.telvavex.module_square.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvavex.module_square.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容偏好标签选择浮层：从服务端给的标签里最多选 maxNum 个，点确定提交。
 */
public class ContentTagSelectView extends LinearLayout {

    public RecyclerView rvTag;
    public TextView tvSelectNum;
    public TagAdapter tagAdapter;
    /**
     * 已选标签，按选择顺序
     */
    public final List<String> selectedTags = new ArrayList<>();
    /**
     * Starts at 1; setMaxNum clamps zero or negative input to 1, so at least one pick is always
     * allowed.
     */
    public int maxNum = 1;

    public ContentTagSelectView(Context context) {
        this(context, null);
    }

    public ContentTagSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentTagSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.module_square_view_content_tag_select, this, true);
        rvTag = findViewById(R.id.rvContentTag);
        tvSelectNum = findViewById(R.id.tvSelectNum);
        tagAdapter = new TagAdapter();
        rvTag.setLayoutManager(new GridLayoutManager(context, 3));
        rvTag.setAdapter(tagAdapter);
        // The click passes the tag text itself, so selection is tracked by value rather than by
        // grid position.
        tagAdapter.setOnItemClickListener((adapter, view, position) -> toggle(tagAdapter.getItem(position)));
        // Shows a count of 0 against the default limit before any tags arrive.
        updateSelectNum();
    }

    /**
     * 确定按钮点击
     */
    public void setSelectNumClickListener(OnClickListener listener) {
        tvSelectNum.setOnClickListener(listener);
    }

    public void setSelectNumBtnEnabled(boolean enabled) {
        tvSelectNum.setEnabled(enabled);
    }

    /**
     * 已选标签，逗号分隔；没有选时为空串
     */
    public String getSelectTags() {
        return TextUtils.join(",", selectedTags);
    }

    /**
     * 清空选择
     */
    public void reset() {
        selectedTags.clear();
        tagAdapter.notifyDataSetChanged();
        updateSelectNum();
    }

    /**
     * 最多可选个数，至少 1
     */
    public void setMaxNum(int maxNum) {
        // Lowering the limit does not drop tags already chosen; it only blocks new picks until the
        // count falls below the new limit.
        this.maxNum = Math.max(1, maxNum);
        updateSelectNum();
    }

    /**
     * 展示一组新标签，之前的选择清空
     */
    public void initRvTag(List<String> tags) {
        selectedTags.clear();
        List<String> list = new ArrayList<>();
        if (tags != null) {
            for (String tag : tags) {
                // Each tag is trimmed before the duplicate check, so " news" and "news" end up as
                // one entry; null and empty entries are skipped.
                if (!TextUtils.isEmpty(tag) && !list.contains(tag.trim())) {
                    list.add(tag.trim());
                }
            }
        }
        // A null tag list shows an empty grid.
        tagAdapter.setList(list);
        updateSelectNum();
    }

    public final void toggle(String tag) {
        // Deselecting is checked first, so a chosen tag can still be removed at the limit; with
        // maxNum 3 and three picks, a fourth distinct tag only shows the limit toast and changes
        // nothing.
        if (selectedTags.contains(tag)) {
            selectedTags.remove(tag);
        } else if (selectedTags.size() >= maxNum) {
            ToastUtils.showShort(getContext().getString(R.string.module_square_tag_max, maxNum));
            return;
        } else {
            selectedTags.add(tag);
        }
        tagAdapter.notifyDataSetChanged();
        updateSelectNum();
    }

    public final void updateSelectNum() {
        // With two tags picked and maxNum 3, the label is formatted with 2 and 3.
        tvSelectNum.setText(getContext().getString(R.string.module_square_tag_confirm, selectedTags.size(), maxNum));
    }

    /**
     * 标签列表，选中的高亮
     */
    public class TagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public TagAdapter() {
            super(R.layout.module_square_item_content_tag);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, String tag) {
            TextView tvTag = helper.getView(R.id.tvContentTag);
            tvTag.setText(tag);
            // Recomputed from selectedTags on every bind, which is why every change notifies the
            // whole data set.
            tvTag.setSelected(selectedTags.contains(tag));
        }
    }
}
