/*
 * Copies the launch Intent's extras into SingleLiveActivity's fields when ARouter injects into
 * that activity, reading each field by a fixed, case-sensitive key. A string extra that is absent
 * leaves its field null.
 */
package com.pelbelor.dllive.live.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelbelor.lib_network.param.live.LiveCreateParam;

import java.util.ArrayList;

public class SingleLiveActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SingleLiveActivity substitute = (SingleLiveActivity)target;
    substitute.productsJson = substitute.getIntent().getStringExtra("products_json");
    substitute.mGroupId = substitute.getIntent().getStringExtra("groupId");
    substitute.mName = substitute.getIntent().getStringExtra("name");
    substitute.mRoomId = substitute.getIntent().getStringExtra("roomId");
    substitute.mStoreName = substitute.getIntent().getStringExtra("storeName");
    substitute.mUserId = substitute.getIntent().getStringExtra("userId");
    substitute.mStoreUrl = substitute.getIntent().getStringExtra("storeUrl");
    substitute.mLiveLogId = substitute.getIntent().getStringExtra("liveLogId");
    substitute.mUserSig = substitute.getIntent().getStringExtra("userSig");
    substitute.mLogo = substitute.getIntent().getStringExtra("logo");
    // The field's current value is the fallback, so without a "liveRobot" extra the field keeps
    // what it already held (0 for an int field left unset).
    substitute.mLiveRobot = substitute.getIntent().getIntExtra("liveRobot", substitute.mLiveRobot);
    substitute.mLoginName = substitute.getIntent().getStringExtra("loginName");
    // Serializable extras are cast without a check, so a missing key gives null and a value of
    // another type throws ClassCastException here.
    substitute.productIds = (ArrayList<String>) substitute.getIntent().getSerializableExtra("productIds");
    substitute.mLiveCreateParam = (LiveCreateParam) substitute.getIntent().getSerializableExtra("LiveCreateParam");
  }
}
