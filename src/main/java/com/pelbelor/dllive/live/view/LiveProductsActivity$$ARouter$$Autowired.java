/*
 * Copies a LiveProductsActivity's intent extras into its fields when ARouter injection runs. The
 * title and products JSON are read as strings. The LiveCreateParam and the product id list come
 * back as Serializable extras and are cast to their field types.
 */
package com.pelbelor.dllive.live.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelbelor.lib_network.param.live.LiveCreateParam;

import java.util.ArrayList;

public class LiveProductsActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a LiveProductsActivity, or this cast throws ClassCastException;
        // absent extras leave the fields null.
        LiveProductsActivity substitute = (LiveProductsActivity)target;
        substitute.topName = substitute.getIntent().getStringExtra("title_act");
        substitute.mLiveCreateParam = (LiveCreateParam) substitute.getIntent().getSerializableExtra("LiveCreateParam");
        substitute.productsJson = substitute.getIntent().getStringExtra("products_json");
        substitute.productIdList = (ArrayList<String>) substitute.getIntent().getSerializableExtra("productId_list");
    }
}
