package com.ixtetec.mobile.dionysos.xms.util;

import static org.junit.Assert.assertEquals;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_DW_001_I;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_DW_001_O;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
