/*
 * Fills FriendPathActivity's listBean from its launching intent. The string extra listBean is
 * handed to the SerializationService that ARouter finds and parsed into a
 * QueryFriendRes.PageInfoBean.ListBean. The service is looked up again on every inject call. When
 * none is registered, the field is left as it was and only an error is logged.
 */
package com.lanvivel.baoyyb.ui.activity.location;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvivel.baoyyb.net.res.QueryFriendRes;

public class FriendPathActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FriendPathActivity substitute = (FriendPathActivity)target;
    if (null != serializationService) {
      substitute.listBean = (QueryFriendRes.PageInfoBean.ListBean) serializationService.parseObject(substitute.getIntent().getStringExtra("listBean"), new TypeWrapper<QueryFriendRes.PageInfoBean.ListBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'listBean' in class 'FriendPathActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
