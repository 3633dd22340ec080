/*
 * Fills a WebViewActivity's fields from the extras of its launching Intent, one extra key for each
 * field, when ARouter injects into it.
 */
package com.pelbelor.lib_webview.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a WebViewActivity; any other object fails this cast with
    // ClassCastException.
    WebViewActivity substitute = (WebViewActivity)target;
    // getStringExtra yields null for absent keys, so a missing string extra sets its field to
    // null.
    substitute.mUrl = substitute.getIntent().getStringExtra("url");
    substitute.mTitle = substitute.getIntent().getStringExtra("act_title");
    substitute.mProductId = substitute.getIntent().getStringExtra("productId");
    substitute.mStoreId = substitute.getIntent().getStringExtra("storeId");
    substitute.mCookie = substitute.getIntent().getStringExtra("cookie");
    // The int extra defaults to the field's current value, so an absent productType leaves
    // mProductType unchanged (0 on a fresh activity).
    substitute.mProductType = substitute.getIntent().getIntExtra("productType", substitute.mProductType);
    substitute.mOrderId = substitute.getIntent().getStringExtra("orderId");
    substitute.mType = substitute.getIntent().getStringExtra("type");
  }
}
