/*
 * Opens the classroom item screen for the classroom type titled "八字入门" and waits until the list
 * has as many rows as the backend store has classrooms of that type. The type bean is parsed from
 * the store's own row, so its id matches the typeId that the classrooms are filed under.
 */
package com.nc.home.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.common.AppRouter;
import com.core.bean.ClassroomTypeBean;
import com.google.gson.Gson;
import com.lorrilia.prinonia.server.BackendServer;
import com.nc.home.R;
import com.nc.user.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassItemTest {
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
    public void aClassroomTypeListsItsClasses() {
        ClassroomTypeBean.DataBean.RecordBean type = new Gson().fromJson(
                server.store().find("classroomTypes", "title", "八字入门"), ClassroomTypeBean.DataBean.RecordBean.class);
        Activity host = Screens.host();
        AppRouter.openClassItem(host, type);
        ClassItemActivity activity = Screens.open(host, ClassItemActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The expected count is read from the store on each poll, so the test does not hard-code
        // how many classrooms the seed data files under this type.
        Screens.waitFor(() -> list.getChildCount() == server.store().findAll("classrooms", "typeId", type.id).size());
    }
}
