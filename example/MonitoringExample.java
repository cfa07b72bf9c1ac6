import de.Dravenor.Monitoring;

/**
 * Ein kurzes Beispiel: misst ein paar Abschnitte und gibt die Berichte aus.
 * Start nach dem Build: java -cp target/classes example/MonitoringExample.java
 */
public class MonitoringExample {

	public static void main(String[] args) throws InterruptedException {
		Monitoring.init();
		Monitoring.addMonitoring("Laden", true);		// id 0, mit min/max
		Monitoring.addMonitoring("Rechnen", "Zeichnen");	// id 1 und 2
		Monitoring.addInformation("Durchlauf", "Status");

		for (int run = 1; run <= 3; run++) {
			Monitoring.updateInformation(0, run);
			Monitoring.start(0);
			Thread.sleep(10 * run);
			Monitoring.stop(0);
		}
		Monitoring.updateInformation(1, "fertig");

		Monitoring.startNano(1);
		long summe = 0;
		for (int i = 0; i < 1000; i++) {
			summe += i;
		}
		Monitoring.stop(1);

		Monitoring.start(2);
		Thread.sleep(5);
		Monitoring.stop();

		Monitoring.tick();

		Monitoring.setUpdateTime(50);
		Monitoring.startMonitoring();
		Thread.sleep(120);
		Monitoring.stopMonitoring();
	}
}
