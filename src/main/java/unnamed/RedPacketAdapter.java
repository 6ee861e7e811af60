/*
 * List adapter whose rows all inflate item_open_red_packet and show the same drawable; convert
 * ignores the item itself.
 */
package unnamed;

import com.belraren.common.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 开红包弹窗里转动的红包：每一项都是同样的红包图片，列表只决定个数。
 */
public class RedPacketAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public RedPacketAdapter() {
        super(R.layout.item_open_red_packet);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        holder.setImageResource(R.id.ivRedPacketItem, R.drawable.icon_open_red_packet);
    }
}
