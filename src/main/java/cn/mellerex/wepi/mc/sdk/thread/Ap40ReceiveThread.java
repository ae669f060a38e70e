/*
 * Polls for orders on its own thread. Each pass calls getOrder with the account from the
 * "login.account" configuration, logs any failure, then sleeps for a growing period. The period is
 * static, so resetPeriod, called from elsewhere, shortens the next wait for every instance.
 * destroy stops the loop.
 */
package cn.mellerex.wepi.mc.sdk.thread;

import cn.mellerex.wepi.mc.sdk.service.Ap40MessageService;
import cn.mellerex.wepi.mc.sdk.util.ConfigUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Ap40ReceiveThread extends Thread {
	private static Logger logger = LoggerFactory.getLogger(Ap40ReceiveThread.class);
	private Ap40MessageService ap40MessageService;
	private String appNo = ConfigUtils.getProperty("login.account");
	private static int period = 5;
	private static int maxPeriod = 125;
	private volatile boolean running = true;

	public Ap40ReceiveThread() {
		ap40MessageService = new Ap40MessageService();
	}

	@Override
	public void run() {
		logger.info("start ap40 receiver thread");
		while (running) {
			try {
				ap40MessageService.getOrder(appNo);
			} catch (Exception e) {
				logger.error("ERROR", e);
			} finally {
				try {
					addPeriod();
					logger.debug("\u67e5\u8be2\u5de5\u5355,\u4f11\u7720[{}]\u79d2\uff01", period);
					// When destroy interrupts this sleep, the catch logs it and the loop test sees
					// running as false.
					sleep(period * 1000);
				} catch (InterruptedException e) {
					logger.error("ERROR", e);
				}
			}
		}
	}

	/**
	 * 结束查询循环，并打断休眠
	 */
	public void destroy() {
		running = false;
		interrupt();
	}

	/**
	 * The wait is raised before each sleep, so the first wait is 15 s. It then grows 25, 35 and so
	 * on up to 125, and stays there because 125 is not below maxPeriod.
	 */
	public static void addPeriod() {
		// Lengthen the wait before the next query by 10 seconds until the maximum is reached
		if (period < maxPeriod) {
			period += 10;
		}
	}

	public static void resetPeriod() {
		period = 5;
	}
}
