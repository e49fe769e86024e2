package com.ixtetec.mobile.dionysos.xms;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void resourcesLoad() {
        assertNotNull(RuntimeEnvironment.getApplication().getResources().getLayout(R.layout.main));
    }
}
