/*
 * Fills MsgChatActivity fields from the intent that launched it. inject casts the target, copies
 * the "title_act" string extra into mTitle and copies the "chatInfo" serializable extra into
 * mChatInfo. An absent extra leaves its field null.
 */
package com.pelbelor.dllive.message.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class MsgChatActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        MsgChatActivity substitute = (MsgChatActivity)target;
        substitute.mTitle = substitute.getIntent().getStringExtra("title_act");
        substitute.mChatInfo = (ChatInfo) substitute.getIntent().getSerializableExtra("chatInfo");
    }
}
