/*
 * Screen that shows the private chat list. It reads a user id and a receiver id from the launching
 * intent and adds PrivateChatListFragment into its container only when both are non-empty. Up
 * navigation behaves like back.
 */
package prinonia.nc.chat.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.BaseActivity;
import com.common.utils.FragmentUtils;

import prinonia.nc.chat.R;

/**
 * The route path lets the router start this activity by path rather than by class.
 */
@Route(path = "/chat/aty/PrivateChatActivity")
public class PrivateChatActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_chat);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        String mUserId = getIntent().getStringExtra("key_private_chat_user_id");
        String mReceiverId = getIntent().getStringExtra("key_private_chat_receiver_id");

        // If either extra is missing or empty, the container stays empty.
        if (!TextUtils.isEmpty(mUserId) && !TextUtils.isEmpty(mReceiverId)) {
            FragmentUtils.addFragment(
                    getSupportFragmentManager(),
                    PrivateChatListFragment.class, R.id.container);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true marks up navigation as handled after the back action.
        onBackPressed();
        return true;
    }

}
