package com.dradarix;

import android.app.Application;

import com.dradarix.fragment.MySelfFragment;
import com.dradarix.tools.ProgressDialogTool;
import com.dradarix.tools.SqliteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each test starts as a fresh process would: the app's statics outlive a test under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshProcess() throws Exception {
        for (Field field : MyApplication.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.get(null) instanceof Collection) {
                ((Collection<?>) field.get(null)).clear();
            }
        }
        MyApplication.latitude = "";
        MyApplication.longitude = "";
        MyApplication.InitXbaidu = "";
        MyApplication.InitYbaidu = "";
        MyApplication.MyPhone = null;
        MyApplication.remember = false;
        MySelfFragment.mAccount = null;
        Field instance = SqliteOpenHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field loading = ProgressDialogTool.class.getDeclaredField("dialog");
        loading.setAccessible(true);
        loading.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        MyApplication.dbHelper = SqliteOpenHelper.newInstance(app);
        MyApplication.getBrowseList();
    }

    /** The screens a test opened close with it, so that none of them still runs in the next test. */
    @After
    public void closeScreens() {
        Flow.destroyAll();
    }
}
