/*
 * Tests for the static Monitoring class, which keeps its state between calls. Before each test,
 * System.out is redirected into a buffer and Monitoring.init is called. Reports are produced by
 * calling tick and reading the buffer, and the assertions fix their exact text: column widths, the
 * hash frame, time units, the min/max columns, deactivation, the background reporting thread and
 * ids past the end.
 */
package de.Dravenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MonitoringTest {

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream original;

	@Before
	public void setUp() {
		original = System.out;
		// Autoflush makes each printed line appear in the buffer at once, including lines printed
		// by the reporting thread.
		System.setOut(new PrintStream(out, true));
		Monitoring.init();
	}

	@After
	public void tearDown() {
		// Restores the console so that output after the test is not swallowed.
		System.setOut(original);
	}

	/** Prints one report and returns it. */
	private String report() {
		// Clears the buffer so the result holds only this tick's output.
		out.reset();
		Monitoring.tick();
		return out.toString();
	}

	private static String hashes(int n) {
		// A new char array is all NUL characters, so replacing them gives n hashes; for example
		// hashes(3) is "###".
		return new String(new char[n]).replace('\0', '#');
	}

	@Test
	public void layoutFollowsOrderAndLongestName() {
		Monitoring.addInformation("info");
		Monitoring.addMonitoring("a", "bb");
		String frame = hashes(25);
		// Names fill 10 columns and values are right-aligned in 10 more. Unset timers show -1 and
		// unset information shows null.
		assertEquals(frame + "\ninfo            null\n" + frame + "\n"
				+ "a                 -1 ms\nbb                -1 ms\n"
				+ "#####Auch-Monitoring#####\n\n\n", report());

		Monitoring.addMonitoring("a much longer name");
		String[] lines = report().split("\n");
		assertEquals(hashes(31), lines[0]);
		// The name column widens to 18, the length of the new name.
		assertEquals("info              " + "      null", lines[1]);
		assertEquals("a                 " + "        -1 ms", lines[3]);
		// The 15-character title centred in 31 columns leaves 8 hashes on each side.
		assertEquals("########Auch-Monitoring########", lines[6]);
	}

	@Test
	public void millisecondsAndStopOfLastStarted() throws InterruptedException {
		Monitoring.addMonitoring("first", "second");
		Monitoring.start(0);
		Thread.sleep(20);
		long time = Monitoring.stop(0);
		assertTrue(time >= 20);
		assertTrue(report().contains("first     " + String.format("%10s", time) + " ms"));

		Monitoring.start(1);
		Thread.sleep(20);
		Monitoring.stop();
		String second = report().split("\n")[2];
		// Characters 10 to 19 are the right-aligned value after the 10-column name.
		assertTrue(Long.parseLong(second.substring(10, 20).trim()) >= 20);
		assertTrue(second.endsWith(" ms"));
	}

	@Test
	public void nanoseconds() throws InterruptedException {
		Monitoring.addMonitoring("nano");
		Monitoring.startNano(0);
		Thread.sleep(2);
		long time = Monitoring.stop(0);
		assertTrue(time >= 2000000L);
		assertTrue(report().contains("nano      " + String.format("%10s", time) + " ns"));

		Monitoring.start(0);
		Thread.sleep(20);
		time = Monitoring.stop(0);
		// Timing with start reports milliseconds, so a 20 ms sleep gives a small value shown with
		// "ms".
		assertTrue(time >= 20 && time < 1000);
		assertTrue(report().contains("nano      " + String.format("%10s", time) + " ms"));
	}

	@Test
	public void minAndMaxOnlyWithAddInfo() throws InterruptedException {
		Monitoring.addMonitoring("with", true);
		Monitoring.addMonitoring("without");
		assertTrue(report().contains("with              -1 ms |    -1 | Comming soon |    -1\n"));

		Monitoring.start(0);
		Thread.sleep(5);
		long shorter = Monitoring.stop(0);
		Monitoring.start(0);
		Thread.sleep(40);
		long longer = Monitoring.stop(0);
		String[] lines = report().split("\n");
		// Offset 23 skips the name, the value and " ms". The fastest run appears as the minimum
		// and the slowest as the maximum, each in 5 columns.
		assertEquals(" | " + String.format("%5s", shorter) + " | Comming soon | " + String.format("%5s", longer),
				lines[1].substring(23));
		assertEquals("without           -1 ms", lines[2]);
	}

	@Test
	public void informationShowsValue() {
		Monitoring.addInformation("a", "b");
		Monitoring.updateInformation(1, 42);
		assertTrue(report().contains("\nb                 42\n"));
	}

	@Test
	public void deactivateSilencesTick() {
		Monitoring.addMonitoring("a");
		Monitoring.deactivate();
		assertEquals("", report());
		Monitoring.activate();
		assertTrue(report().contains("Auch-Monitoring"));
	}

	@Test
	public void automaticReportsStartAndStop() throws InterruptedException {
		Monitoring.stopMonitoring();
		assertEquals("Thread equals null!\n", out.toString());

		Monitoring.addMonitoring("a");
		Monitoring.setUpdateTime(10);
		Monitoring.startMonitoring();
		Thread.sleep(200);
		Monitoring.stopMonitoring();
		// This waits for the thread to end, then checks that no further reports appear.
		Thread.sleep(50);
		int reports = out.toString().split("Auch-Monitoring").length - 1;
		assertTrue(reports >= 3);
		Thread.sleep(100);
		assertEquals(reports, out.toString().split("Auch-Monitoring").length - 1);
	}

	@Test
	public void idPastEndIsIgnored() {
		Monitoring.addMonitoring("a");
		Monitoring.addInformation("i");
		String before = report();
		Monitoring.updateInformation(1, "x");
		Monitoring.start(1);
		assertEquals(-1L, Monitoring.stop(1));
		Monitoring.stop();
		assertEquals(before, report());
	}
}
