/*
 * Runs WebInit end to end against a local Backend and checks what it leaves in the local tables.
 * init() wraps the two callbacks so that each one records its outcome and releases a one-shot
 * latch, then waits for that latch. The first test expects success, a cached API base url and two
 * stored VIP rows. The second stops the server first and expects failure and no cached config.
 */
package com.valsavia.gegegsfwg.bizggwg;

import com.valsavia.gegegsfwg.db.AppConfigDb;
import com.valsavia.gegegsfwg.db.VipDb;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WebInitTest {
    /**
     * JUnit makes a new instance for each test, so each test starts its own backend, and tearDown
     * stops it.
     */
    private Backend backend = Backend.start();
    private final CountDownLatch done = new CountDownLatch(1);
    private String outcome;

    @After
    public void tearDown() {
        backend.stop();
    }

    private String init() throws InterruptedException {
        new WebInit(new WebInit.Callback() {
            @Override
            public void onFailure() {
                outcome = "failure";
                done.countDown();
            }

            @Override
            public void onSuc() {
                outcome = "suc";
                done.countDown();
            }
        }).init();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return outcome;
    }

    @Test
    public void loadsConfigThenVipList() throws Exception {
        assertEquals("suc", init());
        assertEquals("http://api.stock.example/api", AppConfigDb.get().getApi_base_url());
        Thread.sleep(200); // VipDb is written after the callback
        assertEquals(2, VipDb.get().size());
    }

    @Test
    public void failsWhenTheServerIsDown() throws Exception {
        backend.stop();
        assertEquals("failure", init());
        assertNull(AppConfigDb.get());
    }
}
