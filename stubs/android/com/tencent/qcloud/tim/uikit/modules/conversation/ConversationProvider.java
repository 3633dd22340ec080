// Stand-in for TUIKit's ConversationProvider (Tencent IM UI kit; not served): the loaded conversation list.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.List;

public class ConversationProvider {

    private final List<ConversationInfo> dataSource;

    ConversationProvider(List<ConversationInfo> dataSource) {
        this.dataSource = dataSource;
    }

    /** Newest first. */
    public List<ConversationInfo> getDataSource() {
        return dataSource;
    }
}
