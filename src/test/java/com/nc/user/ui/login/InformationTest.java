/*
 * Walks a new user through the personal information form on the login screen, opened with a token
 * for user 10003. The test fills in each field through its dialog: nickname, sex, birthday,
 * birthplace, residence and a photo. It submits and waits for the activity to finish. It then
 * checks the server's user record and the UpdateInfoResult in the result intent. The dialogs are
 * child fragments of InformationFragment, looked up by their class names.
 */
package com.nc.user.ui.login;

import android.graphics.Bitmap;
import android.widget.NumberPicker;

import com.common.AppRouter;
import com.common.data.UpdateInfoResult;
import com.google.gson.JsonObject;
import com.lorrilia.prinonia.server.BackendServer;
import com.nc.user.R;
import com.nc.user.Screens;
import com.nc.user.ui.login.viewmodel.InformationViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InformationTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void fillsInThePersonalInformation() {
        android.app.Activity home = Screens.host();
        // Opening login with a token leads to InformationFragment rather than the phone and
        // password form.
        AppRouter.openLoginWithToken(home, 1, server.store().newToken("10003"));
        LoginActivity activity = Screens.open(home, LoginActivity.class);
        InformationFragment information = (InformationFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(InformationFragment.class.getName());
        InformationViewModel viewModel = (InformationViewModel) information.getViewModel();
        // The avatar URL reaches the view model from the backend on another thread; the form is
        // edited only after it has arrived.
        Screens.waitFor(() -> viewModel.getAvatarUrl() != null);

        information.binding.nicknameEditText.setText("小红");
        information.binding.sexView.performClick();
        Screens.idle();
        InformationSexDialog sex = (InformationSexDialog) dialog(information, InformationSexDialog.class);
        sex.binding.femaleRadio.performClick();
        sex.binding.backImage.performClick();

        // Tapping nicknameView opens the birthday dialog (InformationBirthdayDialog2), as the
        // lookup below shows.
        information.binding.nicknameView.performClick();
        Screens.idle();
        InformationBirthdayDialog2 birthday = (InformationBirthdayDialog2) dialog(information, InformationBirthdayDialog2.class);
        // Selects yinli before the pickers are set.
        birthday.getView().findViewById(R.id.yinli).performClick();
        // The four pickers are set in depth-first order to 1995, 8, 15 and 10. The stored birthday
        // checked below is 1995-09-09 10:00:00, so the dialog converts these picker values rather
        // than storing them as set.
        int[] picked = {1995, 8, 15, 10};
        for (int i = 0; i < picked.length; i++) {
            Screens.find(birthday.getView(), NumberPicker.class, i).setValue(picked[i]);
        }
        birthday.getView().findViewById(R.id.select).performClick();

        information.binding.birthplaceView.performClick();
        Screens.idle();
        // The birthplace dialog is confirmed with its defaults, which are stored as 浙江省杭州市.
        dialog(information, InformationBirthplaceDialog2.class).getView().findViewById(R.id.select).performClick();
        information.binding.residenceView.performClick();
        Screens.idle();
        InformationResidenceDialog residence = (InformationResidenceDialog) dialog(information, InformationResidenceDialog.class);
        // Setting the second picker to 1 moves the city from the default, so residence reads
        // 浙江省宁波市.
        Screens.find(residence.getView(), NumberPicker.class, 1).setValue(1);
        residence.getView().findViewById(R.id.select).performClick();
        Screens.idle();
        assertEquals("浙江省宁波市", information.binding.residenceView.getText().toString());

        // The photo is handed straight to the fragment as an 8x8 bitmap, with no camera or
        // gallery. The server stores it as img/head10003.jpg.
        information.onPhotoSelected(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        information.binding.submitButton.performClick();
        Screens.waitFor(activity::isFinishing);

        JsonObject user = server.store().find("users", "userId", "10003");
        assertEquals("小红", user.get("nickName").getAsString());
        // Choosing the female option is stored as sex "1".
        assertEquals("1", user.get("sex").getAsString());
        assertEquals("1995-09-09 10:00:00", user.get("birthday").getAsString());
        assertEquals("浙江省杭州市", user.get("birthPlace").getAsString());
        assertEquals("浙江省宁波市", user.get("address").getAsString());
        assertEquals("img/head10003.jpg", user.get("headImage").getAsString());
        UpdateInfoResult result = shadowOf(activity).getResultIntent().getParcelableExtra("extra_result_login_information_data");
        assertEquals("小红", result.nickname);
    }

    private static android.support.v4.app.Fragment dialog(InformationFragment information, Class<?> type) {
        return information.getChildFragmentManager().findFragmentByTag(type.getName());
    }
}
