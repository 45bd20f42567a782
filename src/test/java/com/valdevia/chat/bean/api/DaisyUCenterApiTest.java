/*
 * Checks the user-center Retrofit interface against a local MockWebServer. Each test queues one
 * canned JSON answer, makes one call and blocks on its first emission, then checks both the
 * decoded DaisyBaseBean and the request the server recorded. setUp starts a fresh server for each
 * test on the loopback address and the port from the daisy.backend.port system property, and
 * tearDown shuts it down.
 */
package com.valdevia.chat.bean.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.duser.DaisyAuthToken;
import com.valdevia.chat.bean.bean.dparams.DaisyLoginParams;
import com.valdevia.chat.bean.bean.enums.common.DaisyErrorCodeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;

import app.widget.storage.KeyValueStore;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class DaisyUCenterApiTest {

    private MockWebServer server;
    private DaisyUCenterApi api;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // If daisy.backend.port is unset, Integer.getInteger yields null, and unboxing it into the
        // int port throws before any test body runs.
        server.start(InetAddress.getByName("127.0.0.1"), Integer.getInteger("daisy.backend.port"));
        api = DaisyRetrofitUtil.getInstance().create(DaisyUCenterApi.class);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void loginPostsTheParamsAndDecodesTheToken() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"code\":200,\"msg\":\"ok\",\"data\":{\"accessToken\":\"t-1\"}}"));
        DaisyLoginParams params = new DaisyLoginParams();
        params.setOpenId("g-42");
        params.setSource(1);

        // blockingFirst waits for the first item, so an error from the call is rethrown here
        // instead of reaching the assertions.
        DaisyBaseBean<DaisyAuthToken> answer = api.login(params).blockingFirst();

        assertTrue(answer.wuKongOk());
        assertEquals("t-1", answer.getData().getAccessToken());
        // takeRequest blocks until a request arrives; the call has already completed, so the login
        // request is waiting.
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/wukong/daisy/login", request.getPath());
        // Only a substring of the body is checked, so field order and the other fields such as
        // source do not affect the result.
        assertTrue(request.getBody().readUtf8().contains("\"openId\":\"g-42\""));
    }

    @Test
    public void laterCallsCarryTheSavedToken() throws Exception {
        // The token is stored before the call, so the header can only come from the stored token
        // read while the request is built.
        KeyValueStore.saveAuthToken(new com.google.gson.Gson().fromJson("{\"accessToken\":\"t-2\"}", DaisyAuthToken.class));
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{}}"));

        api.loadUserInfoExtra().blockingFirst();

        assertEquals("t-2", server.takeRequest().getHeader(DaisyRetrofitUtil.TOKEN_HEADER));
    }

    @Test
    public void anErrorAnswerIsNotOkAndKeepsItsCode() {
        server.enqueue(new MockResponse().setBody(
                "{\"code\":5001,\"msg\":\"token invalid, please relogin\"}"));

        // The mock keeps MockResponse's default 200 status, so the failure is carried only by the
        // body code and the stream emits instead of failing.
        DaisyBaseBean<DaisyAuthToken> answer = api.login(new DaisyLoginParams()).blockingFirst();

        assertFalse(answer.wuKongOk());
        assertEquals(DaisyErrorCodeEnum.TOKEN_INVALID.getCode(), answer.getCode());
        // The numeric code must both equal TOKEN_INVALID's code and map back to that constant
        // through codeOf.
        assertEquals(DaisyErrorCodeEnum.TOKEN_INVALID, DaisyErrorCodeEnum.codeOf(answer.getCode()));
    }
}
