/*
 * Checks the request layer against the stub backend server. One test calls HttpManager.openUrl
 * directly with three URL shapes and with null, empty and non-ASCII parameter values, then parses
 * each reply as JSON. The other test launches MainActivity with stored credentials, feeds it a
 * connection exception and then a fresh login request, and waits for the loading dialog to close.
 */
package com.dradarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;

import com.dradarix.activity.MainActivity;
import com.dradarix.network.HttpManager;
import com.dradarix.network.Parameters;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

public class InfraTest extends AppTest {

    /** The URL forms the screens use: trailing '?', none, no params; empty, null and non-ASCII values. */
    @Test
    public void queryStringAndEncoding() throws Exception {
        // openUrl is called here without launching the app, so the stub backend has to be running
        // before the first request.
        BackendServer.ensureStarted();
        Parameters spell = new Parameters();
        spell.add("Text", "黄浦区");
        // The URL already ends in '?', so the parameters must be joined without a second
        // separator. The assertion expects the same district text back in the first Spell entry,
        // which holds only if the non-ASCII value survives encoding.
        JSONObject reply = new JSONObject(HttpManager.openUrl(
                "http://fang.example:8015/PROPERTY/GetSpellList.ashx?", "GET", spell, null));
        assertEquals("黄浦区", reply.getJSONArray("Spell").getJSONObject(0).getString("NAME"));

        Parameters login = new Parameters();
        // A null mobile and an empty password must still produce a request that gets a JSON reply
        // with a retCd, rather than an exception while building the query.
        login.add("mobile", (String) null);
        login.add("password", "");
        reply = new JSONObject(HttpManager.openUrl("http://api.example:8015/LOGIN/Login.ashx", "GET", login, null));
        assertEquals("NOLOIGN", reply.getString("retCd"));

        // An empty Parameters object and a URL with no '?' cover the case with no query string at
        // all.
        reply = new JSONObject(HttpManager.openUrl(
                "http://api.example:8015/PROPERTY/GetDistrictAndBizCircle.ashx", "GET", new Parameters(), null));
        assertEquals("OK", reply.getString("retCd"));
    }

    /** Overlapping requests are all answered, the loading dialog closes, and a failure still counts down. */
    @Test
    public void everyRequestIsAnsweredAndTheDialogCloses() {
        // The stored phone and password let the launch log in by itself, which the first wait
        // observes through MyApplication.remember.
        MyApplication.preferences.edit().putString("PHONE", "13800000000").putString("PASSWORD", "123456").commit();
        MainActivity main = StartTest.launch();
        Flow.until(() -> MyApplication.remember && !MyApplication.list_District2.isEmpty());
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertFalse(loading.isShowing());

        main.onException("java.net.ConnectException");
        Flow.until(() -> "网络出错,请重试".equals(Flow.toast()));
        // remember is reset so that the later wait can only pass if this new login request sets it
        // again.
        MyApplication.remember = false;
        Parameters login = new Parameters();
        login.add("mobile", "13800000000");
        login.add("password", "123456");
        main.getData(12288, "http://api.example:8015/LOGIN/Login.ashx", login, "GET");
        // The dialog must already be showing right after getData returns, before the reply
        // arrives.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Flow.until(() -> MyApplication.remember);
        Flow.until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
