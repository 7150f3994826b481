/*
 * Measures milliseconds elapsed since the instance was created.
 */
package norbelio.skypepi.util;

public class Timer {
	private long start = System.currentTimeMillis();

	public long getElapsedTime() {
		long end = System.currentTimeMillis();
		return end - start;
	}

}
