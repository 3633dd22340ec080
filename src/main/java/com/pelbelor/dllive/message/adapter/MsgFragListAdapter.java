/*
 * Binds instant-messaging conversation records to rows of a list: title, unread badge, head image,
 * last-message text and its time. Each field is set or reset on every bind, because rows are
 * recycled and a row left untouched would keep the values of the conversation it showed before.
 */
package com.pelbelor.dllive.message.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelbelor.dllive.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.Date;
import java.util.List;

/**
 * Implementing DraggableModule turns on the adapter library's drag-and-swipe support for these
 * rows.
 */
public class MsgFragListAdapter extends BaseQuickAdapter<ConversationInfo, BaseViewHolder> implements DraggableModule {

    /**
     * Glide loads are tied to this context rather than to the row's view.
     */
    private Context mContext;

    public MsgFragListAdapter(Context context, @Nullable List<ConversationInfo> data) {
        super(R.layout.item_msg_frag_layout, data);
        mContext = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ConversationInfo item) {

        holder.setText(R.id.tv_msg_list_title, item.getTitle());

        TextView tv_msg_un_read_number = holder.getView(R.id.tv_msg_un_read_number);
        // Zero hides the badge with INVISIBLE, so the badge keeps its layout space; counts above
        // 99 are capped, so 150 shows "99+" while 7 shows "7".
        if (item.getUnRead() == 0) {
            tv_msg_un_read_number.setVisibility(View.INVISIBLE);
        } else {
            tv_msg_un_read_number.setVisibility(View.VISIBLE);
            if (item.getUnRead() > 99) {
                tv_msg_un_read_number.setText("99+");
            } else {
                tv_msg_un_read_number.setText(item.getUnRead() + "");
            }
        }

        ImageView iv_msg_list_head = holder.getView(R.id.iv_msg_list_head);
        // Only the first icon URL is loaded. With an empty list the row shows the default head.
        if (item.getIconUrlList().size() > 0) {
            Glide.with(mContext).asBitmap()
                    .load(String.valueOf(item.getIconUrlList().get(0)))
                    .error(R.mipmap.icon_head)
                    .into(iv_msg_list_head);
        } else {
            // Clearing first cancels any pending load for this recycled view, so an earlier
            // request cannot replace the default head after it is set.
            Glide.with(mContext).clear(iv_msg_list_head);
            iv_msg_list_head.setImageResource(R.mipmap.icon_head);
        }

        // Without a last message, the content and time views are emptied for this row.
        if (item.getLastMessage() == null) {
            holder.setText(R.id.tv_msg_list_msg_content, "");
            holder.setText(R.id.tv_msg_list_date_time, "");
            return;
        }

        holder.setText(R.id.tv_msg_list_msg_content, String.valueOf(item.getLastMessage().getExtra()));
        // The last-message time is multiplied by 1000L to give milliseconds for Date, in long
        // arithmetic; for example 1,600,000,000 becomes 1,600,000,000,000.
        holder.setText(R.id.tv_msg_list_date_time, DateTimeUtil.getTimeFormatText(new Date(item.getLastMessageTime() * 1000L)));
    }
}
