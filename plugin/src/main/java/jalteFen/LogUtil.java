/*
 * Gathers messages in one process-wide concurrent deque; getMessages returns that live deque, not
 * a copy.
 */
package jalteFen;

import java.util.Deque;
import java.util.concurrent.ConcurrentLinkedDeque;

public class LogUtil {

	private static Deque<String> deque=new ConcurrentLinkedDeque<String>();
	public static void add(String message)
	{
		deque.add(message);
	}

	public static void clear()
	{
		deque.clear();
	}
	public static Deque<String> getMessages() {
		return deque;
	}
}
