package com.ixtetec.mobile.dionysos.xms.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_DW_001_I;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_DW_001_O;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_TM_004_I;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

import stubs.StubServer;

/** BonaRfidNet against the tag service stand-in: RSA-wrapped session key, SEED bodies, EUC-KR fields. */
@RunWith(RobolectricTestRunner.class)
public class BonaRfidNetTest {

    @Test
    public void certificationAnswersTheBusinessOfTheNumberSent() throws Exception {
        StubServer.start();
        StubServer.reset();
        BonaRfidNet net = new BonaRfidNet();
        net.rfidUrl = "ois.example"; // the BonaRFID_Prod host; the proxy setting sends it to the stub server
        Entity_IF_DW_001_I in = new Entity_IF_DW_001_I();
        in.setTI("SP500T0001");
        in.setWR("1234567890");

        Entity_IF_DW_001_O out = net.IF_DW_001(Robolectric.buildActivity(Activity_Base.class).get(), in);

        assertEquals("", out.getTC());
        assertEquals("1234567890000001", out.getTA());
        assertEquals("보나주류", out.getWN());
        assertEquals("홍길동", out.getBN());
    }

    /** The session key is 16 letters or digits, not only the digits 1 to 9 (about 51 bits). */
    @Test
    public void sessionKeyIsNotOnlyDigitsOneToNine() {
        String key = new BonaRfidNet().createKey();
        assertEquals(16, key.length());
        assertFalse(key, key.matches("[1-9]{16}"));
    }

    /** A reply whose connection drops before its end is a server error, not the part that came. */
    @Test
    public void cutOffReplyIsAServerError() throws Exception {
        try (ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread t = new Thread(() -> {
                try (Socket s = cut.accept()) {
                    s.setSoTimeout(10000);
                    OutputStream os = s.getOutputStream();
                    // the first chunk, a whole line of a success reply; the connection then closes before the last chunk
                    os.write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n20\r\nTI010SP500T0001TC003000TM002OK\r\n\r\n".getBytes("EUC-KR"));
                    s.shutdownOutput();
                    s.getInputStream().readAllBytes();
                } catch (IOException e) {
                }
            });
            t.setDaemon(true);
            t.start();
            BonaRfidNet net = new BonaRfidNet();
            net.rfidUrl = "127.0.0.1:" + cut.getLocalPort(); // a loopback address goes past the proxy
            Entity_IF_TM_004_I in = new Entity_IF_TM_004_I();
            in.setTI("SP500T0001");
            in.setTA("1234567890000001");
            in.setTD("20260101120000");
            in.setWR("1234567890");
            in.setDR("2234567890");
            in.setTN("000000000001");
            in.setSP("1");
            in.setAT("1");
            in.setTQ("1");
            in.setLI(new ArrayList<>());

            assertEquals("RFID 응답서버 오류", net.IF_TM_004(Robolectric.buildActivity(Activity_Base.class).get(), in));
        }
    }
}
