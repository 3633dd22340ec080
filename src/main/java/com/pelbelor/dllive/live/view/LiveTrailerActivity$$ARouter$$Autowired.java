/*
 * Copies the "logId" string extra of the launching intent into LiveTrailerActivity.mLogId. The
 * target must be a LiveTrailerActivity, or the cast throws.
 */
package com.pelbelor.dllive.live.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LiveTrailerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveTrailerActivity substitute = (LiveTrailerActivity)target;
    // A missing extra leaves mLogId null.
    substitute.mLogId = substitute.getIntent().getStringExtra("logId");
  }
}
