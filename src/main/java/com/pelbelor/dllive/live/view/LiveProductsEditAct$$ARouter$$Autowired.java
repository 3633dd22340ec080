/*
 * Fills the fields of a LiveProductsEditAct from its launching Intent: inject casts the target,
 * then copies the log id, the LiveCreateParam, the products JSON string and the product id list
 * out of the extras under fixed keys.
 */
package com.pelbelor.dllive.live.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelbelor.lib_network.param.live.LiveCreateParam;

import java.util.ArrayList;

public class LiveProductsEditAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveProductsEditAct substitute = (LiveProductsEditAct)target;
    substitute.mLogId = substitute.getIntent().getStringExtra("type_log_id");
    substitute.mLiveCreateParam = (LiveCreateParam)substitute.getIntent().getSerializableExtra("LiveCreateParam");
    substitute.productsJson = substitute.getIntent().getStringExtra("products_json");
    // An extra that is absent leaves its field null.
    substitute.productIdList = (ArrayList<String>) substitute.getIntent().getSerializableExtra("productId_list");
  }
}
