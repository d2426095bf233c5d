/*
 * Blocks the test thread until initComSys reports loadComponentsConfigOk by counting down a latch,
 * and fails after 30 seconds so that a missing callback cannot hang the run.
 */
package com.bratavik.framework.swordfish.component.systeminit;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Test helper: one initComSys as the host calls it, waiting for loadComponentsConfigOk. */
public class InitComSys {
	public static void run() throws InterruptedException {
		CountDownLatch loaded = new CountDownLatch(1);
		ComSystemInitController.getInstance().initComSys(loaded::countDown);
		assertTrue("loadComponentsConfigOk", loaded.await(30, TimeUnit.SECONDS));
	}
}
