/*
 * Opens a chat for the user id and order id passed as intent extras. It fetches the order on an
 * I/O thread and handles the result on the main thread. If the user id equals the order's userid
 * it adds a UserChattingFragment; if it equals masterid it adds a FortunetellerChattingFragment.
 * The fragment goes into the container under one fixed tag. The disposable field holds the single
 * in-flight request; it is cleared when the request finishes, when a different order arrives, and
 * on destroy.
 */
package prinonia.nc.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.BaseActivity;
import com.common.BaseResultObserver;
import com.common.ResourceIds;
import com.core.bean.BaseBean;
import com.core.bean.OrderInfoBean;
import com.core.api.HttpManager;

import prinonia.nc.chat.ChatResource;
import prinonia.nc.chat.ui.chat2.FortunetellerChattingFragment;
import prinonia.nc.chat.ui.chat2.UserChattingFragment;

@Route(path = "/chat/aty/ChatActivity")
public class ChatActivity extends BaseActivity {
  private io.reactivex.disposables.Disposable disposable;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(ChatResource.layout.activity_chat);
    Toolbar toolbar = findViewById(ResourceIds.id.toolbar);
    setSupportActionBar(toolbar);

    ActionBar actionBar = getSupportActionBar();
    if (null != actionBar) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    // After recreation the fragment manager restores the fragment it already added, so loading
    // again would stack a second chat fragment.
    if (savedInstanceState == null) {
      final String userId = getIntent().getStringExtra("key_chat_user_id");
      final String orderId = getIntent().getStringExtra("key_chat_order_id");

      loadOrder(userId, orderId);
    }

  }

  private void loadOrder(final String userId, final String orderId) {
    HttpManager.getApiService().getOrderInfoById(orderId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).
        observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new BaseResultObserver() {
          @Override
          public void onSuccess(BaseBean value) {
            onOrderLoaded((OrderInfoBean) value);
          }

          @Override
          public void onSubscribe(io.reactivex.disposables.Disposable d) {
            disposable = d;
          }

          // The userid check comes first, so an id equal to both userid and masterid gets the user
          // view; an id matching neither adds no fragment.
          public void onOrderLoaded(OrderInfoBean orderInfoBean) {
            super.onSuccess(orderInfoBean);
            if (orderInfoBean.data.userid.equals(userId)) {
              showChattingFragment(userId, orderId, true);
            } else if (orderInfoBean.data.masterid.equals(userId)) {
              showChattingFragment(userId, orderId, false);
            }
          }

          @Override
          public void onFinished() {
            super.onFinished();
            disposeSubscription();
          }
        });
  }

  /**
   * The null check and the reset make repeated calls no-ops.
   */
  private void disposeSubscription() {
    if (disposable != null) {
      disposable.dispose();
      disposable = null;
    }
  }


  private void showChattingFragment(String userId, String orderId, boolean isUser) {

    ChattingFragment chattingFragment;
    if (isUser) {
      chattingFragment = new UserChattingFragment();
    } else {
      chattingFragment = new FortunetellerChattingFragment();
    }
    chattingFragment.setArguments(ChattingFragment.createArguments(userId, orderId));
    // The fixed tag is how onNewIntent finds this fragment later; it is not added to the back
    // stack.
    getSupportFragmentManager().beginTransaction().add(ChatResource.id.container, chattingFragment,
        getFragmentTag()).commit();
  }

  private static String getFragmentTag() {
    return "flag:chattingFragment";
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    // The old extras must be read before setIntent replaces the activity's intent.
    final String oldUserId = getIntent().getStringExtra("key_chat_user_id");
    final String oldOrderId = getIntent().getStringExtra("key_chat_order_id");
    final String userId = intent.getStringExtra("key_chat_user_id");
    final String orderId = intent.getStringExtra("key_chat_order_id");

    setIntent(intent);
    // Any image fragment shown over the chat is popped first, so the container again holds the
    // chat fragment.
    popImageFragment();
    // Same user and order: the existing fragment just gets the ids again and no request is made.
    if (oldUserId.equals(userId) && oldOrderId.equals(orderId)) {
      ChattingFragment chattingFragment = ((ChattingFragment) getSupportFragmentManager()
          .findFragmentByTag(getFragmentTag()));
      if (chattingFragment != null) {
        chattingFragment.setUserAndOrder(userId, orderId);
      }
    } else {
      // Cancels a pending load for the previous order, so its result cannot add a fragment after
      // the new order is shown.
      disposeSubscription();
      ChattingFragment chattingFragment = ((ChattingFragment) getSupportFragmentManager()
          .findFragmentByTag(getFragmentTag()));
      if (chattingFragment != null) {
        // commitNow removes the old fragment at once, before the new load result can add its
        // replacement under the same tag.
        getSupportFragmentManager().beginTransaction().remove(chattingFragment).commitNow();
      }

      loadOrder(userId, orderId);
    }

  }

  private void popImageFragment() {
    Fragment fragment = getSupportFragmentManager().findFragmentById(ChatResource.id.container);
    if (fragment instanceof ImageParentFragment) {
      // Pops the top back stack entry synchronously, so the chat fragment is on top before the id
      // comparison below.
      getSupportFragmentManager().popBackStackImmediate();
    }
  }

  @Override
  protected void onDestroy() {
    // Disposed before the activity is torn down, so a late response is not delivered to a
    // destroyed activity.
    disposeSubscription();
    super.onDestroy();

  }

  @Override
  public boolean onSupportNavigateUp() {
    // The toolbar's up arrow acts the same as the back button.
    onBackPressed();
    return true;
  }
}
