/*
 * Copies three string extras from the launching Intent into LoginCodeActivity's fields. It maps
 * title_act to topName_way, retrieve_code to retrieveCode and mobile_number to mobileNumber. An
 * extra that is absent leaves its field null.
 */
package com.pelbelor.dllive.login.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoginCodeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginCodeActivity substitute = (LoginCodeActivity)target;
    substitute.topName_way = substitute.getIntent().getStringExtra("title_act");
    substitute.retrieveCode = substitute.getIntent().getStringExtra("retrieve_code");
    substitute.mobileNumber = substitute.getIntent().getStringExtra("mobile_number");
  }
}
