package com.velneria.yapartywork.utils;

import android.app.Activity;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;

/**
 * Fills a statistics pie chart: one slice per count, in the colours given to excuteDues, with the
 * total in the centre.
 */
public class PieChartView {

    private static PieChartView mInstance;
    /**
     * Kept from the last excuteDues call and applied by every later setData, including direct
     * calls.
     */
    private int[] colors;

    public static synchronized PieChartView getInstance() {
        if (mInstance == null) {
            mInstance = new PieChartView();
        }
        return mInstance;
    }

    /**
     * Sets the chart's slice colours and shows the counts.
     */
    public void excuteDues(PieChart chart, ArrayList<Integer> counts, int[] colors, String centerText, Activity activity) {
        // Must be stored before setData, which reads it.
        this.colors = colors;
        setData(counts, chart, centerText);
    }

    public void setData(ArrayList<Integer> counts, PieChart chart, String centerText) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        for (Integer count : counts) {
            // A null count becomes a zero slice, so every later count keeps its place in the
            // colour order.
            entries.add(new PieEntry(count == null ? 0 : count, ""));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        // Without colours the data set keeps the chart library's default colour.
        if (colors != null) {
            dataSet.setColors(colors);
        }
        chart.setData(new PieData(dataSet));
        chart.setCenterText(centerText);
        chart.invalidate();
    }
}
