/*
 * Copies the launching Intent's extras into the matching fields of a MyWebViewAct when ARouter
 * injects it, reading each value by its extra name. String extras that are absent become null,
 * since getStringExtra returns null for a missing key.
 */
package com.pelbelor.dllive.base.webview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyWebViewAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyWebViewAct substitute = (MyWebViewAct)target;
    substitute.mUrl = substitute.getIntent().getStringExtra("url");
    substitute.mTitle = substitute.getIntent().getStringExtra("act_title");
    substitute.mProductId = substitute.getIntent().getStringExtra("productId");
    substitute.mStoreId = substitute.getIntent().getStringExtra("storeId");
    substitute.mCookie = substitute.getIntent().getStringExtra("cookie");
    // The field's current value is the fallback, so a missing "productType" extra leaves
    // mProductType unchanged (0 unless set earlier).
    substitute.mProductType = substitute.getIntent().getIntExtra("productType", substitute.mProductType);
    substitute.mOrderId = substitute.getIntent().getStringExtra("orderId");
    substitute.mType = substitute.getIntent().getStringExtra("type");
  }
}
