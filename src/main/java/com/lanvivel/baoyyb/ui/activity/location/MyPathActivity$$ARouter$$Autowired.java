/*
 * Fills MyPathActivity's listBean from the launching intent. It looks up ARouter's
 * SerializationService and has it parse the "listBean" string extra as a
 * QueryFriendRes.PageInfoBean.ListBean. When no such service is registered, the field is left as
 * it was and only an error is logged.
 */
package com.lanvivel.baoyyb.ui.activity.location;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvivel.baoyyb.net.res.QueryFriendRes;

public class MyPathActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyPathActivity substitute = (MyPathActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass captures the full ListBean type, so the parser knows
      // which class to build from the extra's string.
      substitute.listBean = serializationService.parseObject(substitute.getIntent().getStringExtra("listBean"), new TypeWrapper<QueryFriendRes.PageInfoBean.ListBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'listBean' in class 'MyPathActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
