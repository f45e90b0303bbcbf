/*
 * Supplies the bounds for each picker wheel. Each level takes the values chosen above it, so day
 * limits depend on year and month and minute limits on the hour. The isMin methods report whether
 * a selection sits at its lower bound.
 */
package com.velneria.yapartywork.view.TimePicker;

public interface TimeDataSource {
    WheelCalendar getDefaultCalendar();

    int getMinYear();

    int getMaxYear();

    int getMinMonth(int year);
    
    int getMaxMonth(int year);

    int getMinDay(int year, int month);

    int getMaxDay(int year, int month);

    int getMinHour(int year, int month, int day);

    int getMaxHour(int year, int month, int day);

    int getMinMinute(int year, int month, int day, int hourOfDay);

    int getMaxMinute(int year, int month, int day, int hourOfDay);

    boolean isMinYear(int year);

    boolean isMinMonth(int year, int month);

    boolean isMinDay(int year, int month, int day);

    boolean isMinHour(int year, int month, int day, int hourOfDay);
}
