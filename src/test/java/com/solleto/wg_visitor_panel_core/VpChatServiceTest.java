package com.solleto.wg_visitor_panel_core;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.galribex.livechat.SignedIn;
import com.galribex.livechat.SupportPanel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.visitor.chat.ChatState;

@RunWith(RobolectricTestRunner.class)
public class VpChatServiceTest {

    private SupportPanel panel;

    @After
    public void leave() {
        panel.close();
    }

    /** The agent app's Ignore for the visitor, as the vendor's operator gives it (SOAP UpdateVisitorIgnoreStatus). */
    private static void ignore(String visitorId) throws Exception {
        HttpURLConnection soap = (HttpURLConnection) new URL("https://service.example/ChatService/ChatService.asmx").openConnection();
        soap.setDoOutput(true);
        soap.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        soap.setRequestProperty("SOAPAction", "http://tempuri.org/UpdateVisitorIgnoreStatus");
        try (OutputStream out = soap.getOutputStream()) {
            out.write(("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                    + "<UpdateVisitorIgnoreStatus xmlns=\"http://tempuri.org/\"><visitorId>" + visitorId + "</visitorId>"
                    + "</UpdateVisitorIgnoreStatus></soap:Body></soap:Envelope>").getBytes(UTF_8));
        }
        assertEquals(200, soap.getResponseCode());
    }

    /**
     * The visitor service registers the agent as a visitor of the support site (InVsIn) and saves
     * the session in my_visitorpanel_pref; the next opening of the panel resumes that visitor.
     * Once the operator has blocked the visitor (IsWbBl no longer "0"), the panel cannot start a
     * chat and closes.
     */
    @Test
    public void savedVisitorIsResumedAndABlockedVisitorCannotChat() throws Exception {
        SignedIn.agent();
        panel = new SupportPanel().agree();
        String visitor = ChatState.INSTANCE.getSession().department;
        assertTrue(visitor.startsWith("v-"));
        Context app = RuntimeEnvironment.getApplication();
        String saved = app.getSharedPreferences("my_visitorpanel_pref", 0).getString("myDictionary301", "");
        assertTrue(saved, saved.contains("\"I_D\":\"" + visitor + "\""));

        panel.close();
        panel = new SupportPanel();
        panel.run();
        SignedIn.await(() -> panel.chat.chatLayout.getVisibility() == View.VISIBLE);
        assertEquals(visitor, ChatState.INSTANCE.getSession().department);

        ignore(visitor);
        panel.close();
        panel = new SupportPanel();
        panel.run();
        SignedIn.await(() -> panel.screen.get().isFinishing());
        assertNotEquals(View.VISIBLE, panel.chat.chatLayout.getVisibility());
    }
}
