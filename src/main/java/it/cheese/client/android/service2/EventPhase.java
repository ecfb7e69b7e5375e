/*
 * Classifies the current time as before (1), during (2) or after (3) a fixed window. The phase is
 * computed once when the class loads and again whenever computePhase is called.
 */
package it.cheese.client.android.service2;

import it.cheese.client.android.util.DateFormatter;

public class EventPhase {
	
	public static int phase;
	static{
		computePhase(); 
	}
	public static void computePhase(){
		phase = 1;
		long now = System.currentTimeMillis();
		long beforeEvt = DateFormatter.parseMillis("19/09/2013 00:00:00", "dd/MM/yyyy HH:mm:ss");
		long afterEvt = DateFormatter.parseMillis("23/09/2013 23:59:59", "dd/MM/yyyy HH:mm:ss");
		
		if(now < beforeEvt){
			phase = 1;
		}else if(beforeEvt < now && now < afterEvt){
			phase = 2;
		}else{
			phase = 3;
		}
	}
	
	public static boolean isInEvent(){	
		return (phase == 2);
	}
	
}
