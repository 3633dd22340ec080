/*
 * Copies the "title_act" string extra from the target activity's launching intent into its topName
 * field when inject is called. The target must be a ResetOrRegisterAct, or the cast fails.
 */
package com.pelbelor.dllive.login.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ResetOrRegisterAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ResetOrRegisterAct substitute = (ResetOrRegisterAct)target;
    substitute.topName = substitute.getIntent().getStringExtra("title_act");
  }
}
