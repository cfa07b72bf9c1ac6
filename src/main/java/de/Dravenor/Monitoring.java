package de.Dravenor;

/**
 * Die Hauptklasse für das Monitoring von Zeiten.
 */
public class Monitoring {

	private Monitoring() {}

	private static final String NAME = "Auch-Monitoring";
	
	private static boolean display;
	private static MonitoringObject[] monitors;
	private static MonitoringInformation[] infos;
	private static long updateTime;
	private static Thread updateThread;
	public static String format;
	private static int length;
	private static String lineBreak;
	private static String lineEnd;

	/**
	 * Initalisiert die Klasse.
	 */
	public static void init() {
		// init() must run before any add call: until then the arrays are null and every add, start
		// and stop returns without effect.
		Monitoring.monitors = new MonitoringObject[0];
		Monitoring.infos = new MonitoringInformation[0];
		Monitoring.updateTime = 100L;

		length = 10;
		lineBreak = "########################";
		lineEnd = "##" + NAME + "##\n\n";
		format = "%10s";
		
		display = true;
	}

	/**
	 * Startet den Autoupdater in einem eigenen Thread.
	 */
	public static void startMonitoring() {
		// Each call makes a new thread and keeps only the newest one, so stopMonitoring can
		// interrupt only that thread.
		Monitoring.updateThread = new Thread(new Runnable() {

			@Override
			public void run() {
				while (!updateThread.isInterrupted()) {
					tick();
					try {
						// updateTime is read on every pass, so setUpdateTime takes effect after
						// the current sleep.
						Thread.sleep(updateTime);
					} catch (InterruptedException e) {
						e.printStackTrace();
						// sleep() löscht das Interrupt-Flag, daher neu setzen, damit die Schleife endet
						Thread.currentThread().interrupt();
					}
				}
			}

		});
		Monitoring.updateThread.setName(NAME + " | Update-Thread");
		Monitoring.updateThread.start();
	}

	/**
	 * Beendet den Autoupdater.
	 */
	public static void stopMonitoring() {
		if (updateThread != null) {
			updateThread.interrupt();
		} else {
			System.out.println("Thread equals null!");
		}
	}

	/**
	 * Setzt die Zeit des Autoupdaters. 
	 * @param time Neue Update-Zeit in ms.
	 */
	public static void setUpdateTime(long time) {
		updateTime = time;
	}

	/**
	 * Gibt alle Informationen und Messwerte einmal aus.
	 */
	public static synchronized void tick() {
		if (!display) {
			return;
		}
		
		// The separator above the information block is printed only when there is at least one
		// information.
		if (infos.length > 0) {
			System.out.println(lineBreak);
		}
		for (int i = 0; i < infos.length; i++) {
			System.out.println(infos[i].getName() + String.format(format, infos[i].value));
		}
		System.out.println(lineBreak);
		for (int i = 0; i < monitors.length; i++) {
			System.out.print(monitors[i].getName() + String.format(format, monitors[i].mon));
			if (monitors[i].nano) {
				System.out.print(" ns");
			} else {
				System.out.print(" ms");
			}
			if (monitors[i].addInfo) {
				// min still holds Long.MAX_VALUE until a run is recorded, so it is shown as -1.
				System.out.print(" | " + String.format("%5s", (monitors[i].min!=Long.MAX_VALUE?monitors[i].min:-1)) + " | " + String.format("%5s", "Comming soon") + " | " + String.format("%5s", monitors[i].max));
					

			}
			System.out.println();
		}
		System.out.println(lineEnd);
	}

	public static void deactivate() {
		display = false;
	}

	public static void activate() {
		display = true;
	}

	/**
	 * Fügt etwas Monitoring hinzu.
	 * 
	 * @param name Name des Monitoring Elementes.
	 */
	public static synchronized void addMonitoring(String name, boolean addInfo) {
		if (monitors == null) {
			return;
		}

		int oldLength = monitors.length;
		MonitoringObject[] temp = monitors.clone();

		// The array grows by one per added element, and the position of the new element is its id.
		monitors = new MonitoringObject[oldLength + 1];
		for (int i = 0; i < temp.length; i++) {
			monitors[i] = temp[i];
		}
		monitors[oldLength] = new MonitoringObject(name, addInfo);
		// This also pads the new element's name; until then getName() returns null.
		testLength(name.length());
	}

	/**
	 * Fügt etwas Monitoring hinzu.
	 * 
	 * @param names Namen des Monitoring Elementes.
	 */
	public static void addMonitoring(String... names) {
		if (monitors == null) {
			return;
		}

		for (String name : names) {
			// Elements added through this overload record no min or max.
			addMonitoring(name, false);
		}
	}

	/**
	 * Fügt eine statische Information hinzu.
	 * Diese Information wird über den ganzen Programmlauf
	 * kontinuierlich ausgegeben.
	 * @param names Namen der Informationen.
	 */
	public static synchronized void addInformation(String... names) {
		if (infos == null) {
			return;
		}

		MonitoringInformation[] temp;
		int oldLength;

		for (String name : names) {
			oldLength = infos.length;
			temp = infos.clone();
			infos = new MonitoringInformation[oldLength + 1];
			for (int j = 0; j < temp.length; j++) {
				infos[j] = temp[j];
			}
			infos[oldLength] = new MonitoringInformation(name);
			testLength(name.length());
		}
	}

	/**
	 * length only grows, so every name is padded to the longest one seen so far.
	 */
	private static void testLength(int length) {
		if (monitors == null) {
			return;
		}
		if (infos == null) {
			return;
		}

		if (length > Monitoring.length) {
			Monitoring.length = length;
		}

		StringBuilder sb = new StringBuilder();
		// Integer division truncates toward zero: with length 10, (10 - 15) / 2 + 7 = -2 + 7 = 5,
		// so the footer is 5 + 15 + 5 = 25 characters.
		for (int i = 0; i < (Monitoring.length - NAME.length())/2+7; i++) {
			sb.append("#");
		}
		lineEnd = sb.toString() + NAME + sb.toString() + "\n\n";
		sb = new StringBuilder();
		// The separator matches the footer width minus the two trailing line breaks, for example
		// 27 - 2 = 25 characters.
		for (int i = 0; i < lineEnd.length() - 2; i++) {
			sb.append("#");
		}
		lineBreak = sb.toString();

		for (MonitoringInformation i : infos) {
			i.setLength(Monitoring.length);
		}
		for (MonitoringObject m : monitors) {
			m.setLength(Monitoring.length);			
		}
	}

	/**
	 * Updatet die Information an position id mit value.
	 * @param id Position der Umzuupdatenden Information.
	 * @param value Neuer Wert
	 */
	public static void updateInformation(int id, Object value) {
		if (infos == null) {
			return;
		}

		// Only the upper bound is checked, so a negative id throws an
		// ArrayIndexOutOfBoundsException.
		if (infos.length > id) {
			infos[id].value = value + "";
		}
	}

	private static int lastStarted = -1;

	/**
	 * Startet das Monitoring eines Objektes.
	 * @param id Position des zu startenden Objektes.
	 */
	public static void start(int id) {
		if (monitors == null) {
			return;
		}

		if (monitors.length > id) {
			monitors[id].start();
			lastStarted = id;
		}
	}
	
	/**
	 * Startet das Monitoring eines Objektes in Nanosekunden.
	 * @param id Position des zu startenden Objektes.
	 */
	public static void startNano(int id) {
		if (monitors == null) {
			return;
		}

		if (monitors.length > id) {
			monitors[id].startNano();
			lastStarted = id;
		}
	}

	/**
	 * Stopt das Monitoring des angegeben Objektes
	 * @param id Position des zu stoppenen Objektes
	 * @return gibt die bisher gemonitorte Zeit zurück
	 */
	public static long stop(int id) {
		if (monitors == null) {
			return -1L;
		}

		if (monitors.length > id) {
			// Stopping any id clears lastStarted, even when a different element was started last.
			lastStarted = -1;
			return monitors[id].stop();
		}
		return -1L;
	}

	/**
	 * Stopt das zuletzt gestartete Monitoring.
	 */
	public static void stop() {
		if (monitors == null) {
			return;
		}

		if(lastStarted > -1){
			monitors[lastStarted].stop();
		}
		lastStarted = -1;
	}

}
