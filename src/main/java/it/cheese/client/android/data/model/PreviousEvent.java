/*
 * Mutable record for a past event. setTimestamp also computes a display string at that moment, so
 * getDate returns text formatted once rather than on each read.
 */
package it.cheese.client.android.data.model;

import it.cheese.client.android.util.DateFormatter;

public class PreviousEvent {
	
	protected String	id;
	protected String 	name;
	protected String 	kind;
	protected String	detail;
	protected int 		numDay;
	/**
	 * -1 marks that no time has been set yet; until setTimestamp runs, date stays null.
	 */
	protected long 		timestamp = -1;
	private String 		date;

	public  PreviousEvent(){
		
	}
	
	
	/**
	 * With withDate true, date and time text are stored through DateFormatter.formatDateTime; with
	 * false, only the time is stored. Either way the millis are wrapped in a java.sql.Date to hand
	 * to the formatter.
	 */
	public  void setTimestamp(long timestamp ,boolean withDate){
		this.timestamp = timestamp;
		if (withDate){
			date = DateFormatter.formatDateTime(new java.sql.Date(timestamp));
		}  else
			date = DateFormatter.formatTime(new java.sql.Date(timestamp));
	}
	
	public void setNumDay(int numDay) {
		this.numDay = numDay;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}
	
	public void setDetail(String detail){
		this.detail = detail;
	} 
	
	@Override
	public String toString() {
		return "[RIOT-EVENT-PREV" + ":ID:" + this.id + ", KIND:" + this.kind
				+", NAME:" + this.name +  ", NUM-DAY:" + this.numDay + "]";
	}
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getKind() {
		return kind;
	}
	public String getDetail() {
		return detail;
	}
	public int getNumDay() {
		return numDay;
	}

	public String getDate() {
		return date;
	}


	

}
