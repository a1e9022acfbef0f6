/*
 * Exercises the application's HttpHelper directly, outside any screen, through its one settable
 * callback. Answer records the single call it receives and asserts that the call runs on the main
 * thread, while awaited() runs the looper until that call arrives. send() sets the callback before
 * starting the request. The second test shows why that order matters: the helper binds the answer
 * to the callback set when the request starts, not to the one set when the answer lands.
 */
package com.galvonor.najem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.galvonor.najem.Controller.networking.CallBack;
import com.galvonor.najem.Controller.networking.HttpHelper;
import com.galvonor.najem.Controller.networking.RetroFitUtilits;
import com.galvonor.najem.Controller.networking.RetrofitServices;
import com.galvonor.najem.model.basic.MyApplication;
import com.galvonor.najem.model.beans.Login.Login;
import com.galvonor.najem.model.beans.terms.Terms;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** HttpHelper's three outcomes, each delivered on the main thread to the callback set at sending. */
public class HttpHelperTest extends AppTest {

    /** Records the one answer it gets: tag, success flag and object, or the failure. */
    private static class Answer implements CallBack {
        /**
         * Boxed types, so that null means "not called yet". On failure, ok stays null and error is
         * set instead.
         */
        Integer tag;
        Boolean ok;
        Object object;
        Throwable error;

        @Override
        public void onSuccess(int tag, boolean ok, Object object) {
            // OkHttp answers on its own threads, so this proves the helper moves each callback
            // onto the main looper.
            assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
            this.tag = tag;
            this.ok = ok;
            this.object = object;
        }

        @Override
        public void onFailure(int tag, Throwable error) {
            assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
            this.tag = tag;
            this.error = error;
        }

        Answer awaited() {
            await("an answer", () -> tag != null);
            return this;
        }
    }

    /**
     * The application holds one helper for everyone, so each request sets its own callback first.
     */
    private final HttpHelper helper = MyApplication.getInstance().getHttpHelper();

    private Answer send(Runnable request) {
        Answer answer = new Answer();
        helper.setCallback(answer);
        request.run();
        return answer;
    }

    @Test
    public void successRefusalAndNoConnectionReachTheirCallbacks() {
        Map<String, String> form = new HashMap<>();
        form.put("email", "lina@najem.test");
        form.put("password", PASSWORD);
        Answer login = send(() -> helper.postlogin("auth/login", 2, Login.class, form, null, "en")).awaited();
        // The tag passed at sending comes back unchanged; tags 2, 4 and 3 keep the three answers
        // apart.
        assertEquals(Integer.valueOf(2), login.tag);
        assertTrue(login.ok);
        assertEquals("lina@najem.test", ((Login) login.object).getData().getUser().getEmail());

        // A bad token is refused by the server, yet the answer still reaches onSuccess. In that
        // case ok is false and the body is parsed into the class passed in.
        Answer refused = send(() -> helper.get("home", 4, Login.class, new HashMap<>(), "no-such-token", "en")).awaited();
        assertEquals(Integer.valueOf(4), refused.tag);
        assertEquals(Boolean.FALSE, refused.ok);
        assertEquals("Unauthenticated.", ((Login) refused.object).getMessage());
        assertNull("no screen was given, so nothing is toasted", ShadowToast.getTextOfLatestToast());

        // Port 1 on the local host refuses the connection, so the failure path runs with an
        // IOException. getpri accepts a full URL here, and a path relative to the base URL in the
        // next test.
        Answer down = send(() -> helper.getpri("http://127.0.0.1:1/public/api/app/privacy-policy", 3, Terms.class, "en")).awaited();
        assertEquals(Integer.valueOf(3), down.tag);
        assertNull(down.ok);
        assertTrue(String.valueOf(down.error), down.error instanceof IOException);
    }

    @Test
    public void theAnswerGoesToTheCallbackSetWhenTheRequestWasMade() {
        Answer first = send(() -> helper.getpri("app/privacy-policy", 3, Terms.class, "en"));
        Answer second = new Answer();
        // The callback is swapped while the first request is still in flight.
        helper.setCallback(second);
        first.awaited();
        assertTrue(((Terms) first.object).getData().contains("Privacy Policy"));
        assertNull(second.tag);
    }

    /** The delete routes sit under the base URL's own "api/". */
    @Test
    public void deleteRoutesResolveUnderTheBaseUrl() {
        // The calls are only built, never sent. This checks the resolved URLs, e.g. id 7 resolves
        // to the base URL plus user/my-data/7.
        RetrofitServices services = RetroFitUtilits.getRetrofitServices();
        assertEquals(server.baseUrl() + "user/my-data/7", services.deletemydata(7, "t").request().url().toString());
        assertEquals(server.baseUrl() + "user/avatar", services.deleteprofilepic("t").request().url().toString());
    }
}
