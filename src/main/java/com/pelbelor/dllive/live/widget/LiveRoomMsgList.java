/*
 * Shows live-room chat messages in a vertical RecyclerView under a fixed header, with an optional
 * maximum height read from XML. addMessage appends to the list that init hands to the adapter,
 * refreshes the adapter and scrolls to the bottom. A tap on a message reports its position,
 * nickname and account id to the registered MsgItemClickListener. The two- and three-argument
 * constructors run initialize before init, so the height cap is read before the adapter and layout
 * manager are set up.
 */
package com.pelbelor.dllive.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelbelor.dllive.R;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomMsgList extends RecyclerView {
    private LiveRoomMsgListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Height cap in pixels; 0, the value when the attribute is absent, leaves measuring to the
     * parent's spec.
     */
    private int mMaxHeight;
    private List<LiveMessageItem> mList = new ArrayList<>();
    private MsgItemClickListener msgItemClickListener;

    public LiveRoomMsgList(Context context) {
        super(context);
    }

    public LiveRoomMsgList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
        init();
    }

    public LiveRoomMsgList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
        init();
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LiveRoomMsgList);
        // Reads index 0 of the LiveRoomMsgList styleable, falling back to the current mMaxHeight,
        // which is still 0 at this point.
        mMaxHeight = a.getLayoutDimension(0, mMaxHeight);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // With a cap, the list is measured at most that tall whatever the parent allows, e.g. a
        // 300px cap inside a 900px parent gives at most 300px, so a long chat scrolls inside it;
        // without a cap the parent spec passes through unchanged.
        int realHeightSpec = mMaxHeight > 0 ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightSpec;
        super.onMeasure(widthSpec, realHeightSpec);
    }

    public void setOnItemClickListener(MsgItemClickListener msgItemClickListener) {
        this.msgItemClickListener = msgItemClickListener;
    }

    private void init() {
        // Created with no data; mList is supplied through setNewData once the adapter is attached.
        mAdapter = new LiveRoomMsgListAdapter(null);
        View headView = View.inflate(getContext(), R.layout.head_layout_live_room_statement, null);
        mAdapter.addHeaderView(headView);
        mLayoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(mLayoutManager);
        setAdapter(mAdapter);
        mAdapter.setNewData(mList);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                LiveMessageItem item = (LiveMessageItem) adapter.getData().get(position);
                // Forwards the display name stored as user together with the account id, so the
                // listener can identify who sent the tapped message.
                msgItemClickListener.onItemClickListener(position, item.getUser(), item.getAccountId());
            }
        });

    }

    public void addMessage(String accountId, String nickname, String content) {
        LiveMessageItem item = new LiveMessageItem(accountId, nickname, content);
        mList.add(item);
        mAdapter.notifyDataSetChanged();
        // The item count includes the header row, so with a header and three messages it is 4 and
        // the scroll goes to position 3, the newest message.
        mLayoutManager.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    private class LiveRoomMsgListAdapter extends BaseQuickAdapter<LiveMessageItem, BaseViewHolder> {

        public LiveRoomMsgListAdapter(List<LiveMessageItem> data) {
            super(R.layout.item_live_room_msg_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveMessageItem item) {
            // Renders each row as the nickname followed by a colon, then the message text in its
            // own view.
            helper.setText(R.id.tv_live_room_msg_nickname, item.user + ": ")
                    .setText(R.id.tv_live_room_msg_content, item.message);
        }
    }

    private class LiveMessageItem {

        public String getAccountId() {
            return accountId;
        }

        String accountId;

        public String getUser() {
            return user;
        }

        String user;
        String message;

        public LiveMessageItem(String user, String message) {
            this.user = user;
            this.message = message;
        }

        public LiveMessageItem(String accountId, String user, String message) {
            this.accountId = accountId;
            this.user = user;
            this.message = message;
        }
    }

    /**
     * Callback for taps on a message row, receiving the sender's display name and account id.
     */
    public interface MsgItemClickListener {
        void onItemClickListener(int position, String user, String accountId);
    }
}
