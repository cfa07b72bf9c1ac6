/*
 * Holds one named text value; setLength pads the name to a shared width for getName, which returns
 * null until setLength has run.
 */
package de.Dravenor;

class MonitoringInformation {
	protected String name;
	protected String value;
	private String nameWithSpace;
	
	protected MonitoringInformation(String name){
		this.name = name;
	}
	
	protected void update(String value){
		this.value = value;
	}
	
	protected void setLength(int l){
		StringBuilder sb = new StringBuilder();
		sb.append(this.name);
		// If the name is longer than l, the loop never runs and the name stays unpadded.
		for(int i=0 ; i < l-this.name.length() ; i++){
			sb.append(" ");
		}
		this.nameWithSpace = sb.toString();
	}
	
	protected String getName(){
		return nameWithSpace;
	}
}
