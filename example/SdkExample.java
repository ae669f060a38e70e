/*
 * Registers a receiver that prints every delivered message and another that prints each order
 * batch and then confirms it, then starts the SDK, and stops early if the login left no available
 * session. With a session it sends a synchronous message addressed back to its own address and
 * prints the reply or the failure. It then pushes a notice to two phone numbers and blocks the
 * main thread for good.
 */
import cn.mellerex.wepi.mc.sdk.MessageReceiver;
import cn.mellerex.wepi.mc.sdk.MessageSender;
import cn.mellerex.wepi.mc.sdk.OrderReceiver;
import cn.mellerex.wepi.mc.sdk.SdkStarter;
import cn.mellerex.wepi.mc.sdk.common.SdkEnv;
import cn.mellerex.wepi.mc.sdk.enumerate.SendType;
import cn.mellerex.wepi.mc.sdk.exception.SendException;
import cn.mellerex.wepi.mc.sdk.service.OrderService;
import cn.mellerex.wepi.mc.sdk.session.Session;
import cn.mellerex.wepi.mc.sdk.session.SessionStatus;
import cn.mellerex.wepi.mc.sdk.vo.Message;
import cn.mellerex.wepi.mc.sdk.vo.order.Order;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Example application: registers its receivers, starts the SDK against the platform named in
 * config.properties, sends a message to itself, pushes a notice, and runs until stopped (Ctrl-C).
 */
public class SdkExample {

	public static void main(String[] args) throws Exception {
		SdkEnv.registeMessageReceiver(new MessageReceiver() {
			@Override
			public void receiveMsg(List<Message> messages) {
				for (Message message : messages) {
					System.out.println("[example] message received: " + message.toJson());
				}
			}
		});
		SdkEnv.registeOrderReceiver(new OrderReceiver() {
			@Override
			public void receiverOrder(List<Order> orders) {
				for (Order order : orders) {
					System.out.println("[example] order received: " + order.getOperId() + " " + order.getXml());
				}
				try {
					// Confirmation errors are only printed, so a failed confirmation does not
					// propagate out of the receiver.
					OrderService.getInstance().confirmOrder(orders);
					System.out.println("[example] orders confirmed");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		new SdkStarter().init();
		Session session = Session.getSession();
		// A null session, or any status other than AVAILABLE, means login did not leave a usable
		// session, so the example stops here.
		if (session == null || session.getSessionStatus() != SessionStatus.AVAILABLE) {
			System.out.println("[example] not logged in");
			return;
		}

		Message message = new Message();
		// The address is the login type's code followed by the user id. For example, an SI login
		// with user 10001 gives "A10001", and the message is sent to that same address.
		message.setFrom(session.getLoginType().getCode() + session.getUserId());
		message.setTo(message.getFrom());
		message.setType("1001");
		message.setSeq("1");
		message.setTime(String.valueOf(System.currentTimeMillis()));
		message.addBodyParam("action", "1");
		message.addBodyParam("content", "hello from the example");
		try {
			// SYNC waits for the peer's reply. A SendException is only reported, and the push
			// below still runs.
			Message reply = MessageSender.getInstance().send(message, SendType.SYNC);
			System.out.println("[example] reply: " + (reply == null ? null : reply.toJson()));
		} catch (SendException e) {
			System.out.println("[example] send failed: " + e.getMessage());
		}

		MessageSender.getInstance().messagePush(Arrays.asList("13800000001", "13800000002"), "example notice", "10001", "open");

		// Nothing counts this latch down, so main waits until the process is killed.
		new CountDownLatch(1).await();
	}
}
