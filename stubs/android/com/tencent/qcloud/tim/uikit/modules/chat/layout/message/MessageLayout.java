// Stand-in for TUIKit's MessageLayout (Tencent IM UI kit; not served): the chat's message list, a ListView
// whose rows (time, avatar, text bubble; own messages on the right) are built in code.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * TUIKit's MessageLayout is a RecyclerView, while this stub is a ListView with its own adapter.
 */
public class MessageLayout extends ListView {

    private final List<MessageInfo> messages = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public MessageInfo getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return row(getItem(position));
        }
    };

    private int avatarResId;
    private int[] avatarSize = {40, 40};
    private int chatContextFontSize = 15;
    private int rightChatContentFontColor = Color.WHITE;
    private int leftChatContentFontColor = Color.BLACK;
    private Drawable rightBubble = new ColorDrawable(0xFF3D7BE0);
    private Drawable leftBubble = new ColorDrawable(Color.WHITE);
    private int chatTimeFontSize = 11;
    private int chatTimeFontColor = Color.GRAY;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setTranscriptMode(TRANSCRIPT_MODE_ALWAYS_SCROLL);
        setAdapter(adapter);
    }

    /** Shows these messages, oldest first. */
    public void setMessages(List<MessageInfo> list) {
        messages.clear();
        messages.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public void addMessage(MessageInfo info) {
        messages.add(info);
        adapter.notifyDataSetChanged();
    }

    private View row(MessageInfo info) {
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;
        int gap = (int) (8 * density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(gap, gap / 2, gap, gap / 2);
        TextView time = new TextView(context);
        time.setText(DateTimeUtil.getTimeFormatText(new Date(info.getMsgTime() * 1000L)));
        time.setTextSize(chatTimeFontSize);
        time.setTextColor(chatTimeFontColor);
        time.setGravity(Gravity.CENTER_HORIZONTAL);
        row.addView(time, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout line = new LinearLayout(context);
        line.setGravity(info.isSelf() ? Gravity.END : Gravity.START);
        TextView content = new TextView(context);
        content.setText(String.valueOf(info.getExtra()));
        content.setTextSize(chatContextFontSize);
        content.setTextColor(info.isSelf() ? rightChatContentFontColor : leftChatContentFontColor);
        content.setBackground(copy(info.isSelf() ? rightBubble : leftBubble));
        content.setPadding(gap * 3 / 2, gap, gap * 3 / 2, gap);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentParams.setMargins(gap, 0, gap, 0);
        line.addView(content, contentParams);
        if (avatarResId != 0) {
            ImageView avatar = new ImageView(context);
            avatar.setImageResource(avatarResId);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            line.addView(avatar, info.isSelf() ? 1 : 0,
                    new LinearLayout.LayoutParams((int) (avatarSize[0] * density), (int) (avatarSize[1] * density)));
        }
        row.addView(line, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    /** Each row gets its own copy, so that the rows don't share a drawable's bounds. */
    private static Drawable copy(Drawable drawable) {
        if (drawable == null || drawable.getConstantState() == null) return drawable;
        return drawable.getConstantState().newDrawable().mutate();
    }

    public void setAvatar(int resId) {
        avatarResId = resId;
        adapter.notifyDataSetChanged();
    }

    /** Does nothing: the stand-in's avatars are not rounded. */
    public void setAvatarRadius(int radius) {
    }

    /** Width and height in dp. */
    public void setAvatarSize(int[] size) {
        avatarSize = size;
        adapter.notifyDataSetChanged();
    }

    /** In sp. */
    public void setChatContextFontSize(int size) {
        chatContextFontSize = size;
        adapter.notifyDataSetChanged();
    }

    public void setRightChatContentFontColor(int color) {
        rightChatContentFontColor = color;
        adapter.notifyDataSetChanged();
    }

    public void setLeftChatContentFontColor(int color) {
        leftChatContentFontColor = color;
        adapter.notifyDataSetChanged();
    }

    public void setRightBubble(Drawable bubble) {
        rightBubble = bubble;
        adapter.notifyDataSetChanged();
    }

    public void setLeftBubble(Drawable bubble) {
        leftBubble = bubble;
        adapter.notifyDataSetChanged();
    }

    /** In sp. */
    public void setChatTimeFontSize(int size) {
        chatTimeFontSize = size;
        adapter.notifyDataSetChanged();
    }

    public void setChatTimeFontColor(int color) {
        chatTimeFontColor = color;
        adapter.notifyDataSetChanged();
    }

    // Tips (system notices inside the chat) never come from the stub server: their style setters do nothing.

    public void setTipsMessageBubble(Drawable bubble) {
    }

    public void setTipsMessageFontSize(int size) {
    }

    public void setTipsMessageFontColor(int color) {
    }
}
