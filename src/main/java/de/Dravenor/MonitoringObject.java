/*
 * Times one named section with the millisecond or nanosecond clock; stop stores the latest
 * duration in mon and, with addInfo set, updates min and max.
 */
package de.Dravenor;

class MonitoringObject {
	protected String name;
	private String nameWithSpace;
	private long monStart = -1;
	private long monStop = -1;
	protected long mon = -1L;
	/**
	 * min starts at Long.MAX_VALUE and max at -1, so the first recorded duration replaces both;
	 * for example, a first run of 12 sets min and max to 12.
	 */
	protected long min = Long.MAX_VALUE;
	protected long max = -1L;
	protected long avg = -1L;
	protected boolean addInfo = false;
	protected boolean nano = false;
	

	protected MonitoringObject(String name, boolean addInfo){
		this.name = name;
		this.addInfo = addInfo;
	}
	
	protected void start(){
		this.monStart = System.currentTimeMillis();
		this.nano = false;
	}
	
	/**
	 * start() clears nano again, and stop() picks its clock from this flag.
	 */
	protected void startNano(){
		this.monStart = System.nanoTime();
		this.nano = true;
	}
	
	protected long stop(){
		if(this.nano){
			this.monStop = System.nanoTime();
		}else{
			this.monStop = System.currentTimeMillis();
		}
		// Both timestamps come from the same clock, so mon is in the unit that nano indicates.
		this.mon = this.monStop - this.monStart;
		if(this.addInfo){
			if(this.mon < min){
				min = this.mon;
			}
			if(this.mon > max){
				max = this.mon;
			}
		}
		return this.mon;
	}
	
	protected void setLength(int l){
		StringBuilder sb = new StringBuilder();
		sb.append(this.name);
		for(int i=0 ; i < l-this.name.length() ; i++){
			sb.append(" ");
		}
		this.nameWithSpace = sb.toString();
	}
	
	protected String getName(){
		return nameWithSpace;
	}
}
