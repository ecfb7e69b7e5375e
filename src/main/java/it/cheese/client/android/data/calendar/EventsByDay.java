package it.cheese.client.android.data.calendar;

import android.util.Log;
import android.util.SparseArray;

import it.cheese.client.android.data.model.PreviousEvent;
import it.cheese.client.android.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups events by their day number, recording which of the configured days have at least one
 * event.
 */
public class EventsByDay {
    private int id;
    private String name;
    private SparseArray<List<PreviousEvent>> eventsByDay = null;
    private int[] dayCodes = null;
    private boolean[] dayPresent = null;
    private int dayCount = 0;
    private int[] dayIndex = null;  // day codes of the days that have events, in order

    public EventsByDay() {
        eventsByDay = new SparseArray<List<PreviousEvent>>();
        // Shares the AppConfig array rather than copying it, so getDayCodes exposes it.
        dayCodes = AppConfig.dayNumbers;
        dayPresent = new boolean[dayCodes.length];
    }

    /**
     * Returns -1 when numDay is not a configured day code.
     */
    private int indexOfDay(int numDay) {
        int result = -1;
        for (int i = 0; i < dayCodes.length; i++) {
            if (dayCodes[i] == numDay) {
                result = i;
                break;
            }
        }
        return result;
    }
    
    public int getDayCount() {
        return dayCount;
    }

    /**
     * position indexes the active days and is not a day code; it throws if no events were
     * added or the position is out of range.
     */
    public List<PreviousEvent> getEventsForDay(int position) {
        return eventsByDay.get(dayIndex[position]);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void addEvents(List<PreviousEvent> events) {
        if (events != null) {
            for (PreviousEvent item : events) {
                try  {
                    // retrieve the event list for current day
                    List<PreviousEvent> eventsForDay = eventsByDay.get(item.getNumDay());
                    if (eventsForDay == null) {
                        // An unknown day code gives index -1 and throws here, before the list is
                        // stored; the catch only logs it and the event is skipped.
                        dayPresent[indexOfDay(item.getNumDay())] = true;
                        eventsForDay = new ArrayList<PreviousEvent>();
                        eventsByDay.put(item.getNumDay(), eventsForDay);
                        dayCount++;
                    }
                    eventsForDay.add(item);
                } catch (Exception e) {
                    Log.e("Cheese", "Error in adding event byday: " + e.getMessage());
                    Log.e("Cheese", "Event: " + item);
                }
                // keep available days updated
        		dayIndex = getActiveDayCodes();
            }
        }
    }

    public void setId(int id) {
        this.id = id;
    }

    public String[] getActiveDayNames() {
        String[] result = new String[dayCount];
        int i = 0;
        // Every configured day is scanned, in configured order.
        for (int j = 0; j < dayCodes.length; j++) {
            if (dayPresent[j]) {
                result[i++] = AppConfig.dayLabels[j];
            }
        }
        return result;
    }

    public int[] getActiveDayCodes() {
        int[] result = new int[dayCount];
        int i = 0;
        // Same scan as getActiveDayNames.
        for (int j = 0; j < dayCodes.length; j++) {
            if (dayPresent[j]) {
                result[i++] = AppConfig.dayNumbers[j];
            }
        }
        return result;
    }

    public int[] getDayCodes() {
        return dayCodes;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
