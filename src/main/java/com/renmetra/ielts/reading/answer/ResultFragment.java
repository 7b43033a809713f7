/*
 * Shows a score dialog with a pie chart that splits answers into empty, true and false slices. A
 * caller sets the three counts through setyValues before the dialog is created, because onCreate
 * builds the chart from yValues. Counts, labels and colors line up by index.
 */
package com.renmetra.ielts.reading.answer;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.renmetra.ielts.reading.R;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

public class ResultFragment extends AlertDialog {
    /**
     * Slice colors in index order: grey for empty, teal for true and red for false, matching
     * xValues.
     */
    public static final int[] MY_COLORS = {

            Color.rgb(158, 158, 158),
            Color.rgb(0, 150, 136),
            Color.rgb(244, 67, 54),
    };

    private int[] yValues = {0, 0, 0};
    private String[] xValues = {"Empty", "True", "False"};

    /**
     * The array is kept as given. An entry beyond the third would index past xValues in
     * setDataForPieChart.
     */
    public void setyValues(int[] yValues) {
        this.yValues = yValues;
    }

    private PieChart mChart;

    public ResultFragment(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        View rootView = inflater.inflate(R.layout.fragment_result, null);
        // View and title are set before super.onCreate, which runs last so the dialog is built
        // from them.
        setView(rootView);
        setTitle("Score");




        mChart = rootView.findViewById(R.id.idPieChart);
        mChart.getDescription().setEnabled(false);

        mChart.setRotationEnabled(true);

        setDataForPieChart();


        super.onCreate(savedInstanceState);
    }

    public void setDataForPieChart() {
        List<PieEntry> pieEntries = new ArrayList<>();
        // One entry per count, labelled by the matching xValues item, e.g. {2, 5, 3} gives 2
        // Empty, 5 True, 3 False.
        for (int i = 0; i < yValues.length; i++) {
            pieEntries.add(new PieEntry(yValues[i], xValues[i]));
        }

        PieDataSet pieDataSet = new PieDataSet(pieEntries, "");
        pieDataSet.setSliceSpace(3f);
        pieDataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        for (int c : MY_COLORS) {
            colors.add(c);
        }
        pieDataSet.setColors(colors);

        PieData pieData = new PieData(pieDataSet);
        pieData.setValueTextSize(12f);
        pieData.setValueTextColor(Color.WHITE);
        mChart.setData(pieData);

        // Slice labels stay hidden, and only the values are drawn in white.
        mChart.setDrawSliceText(false);
        mChart.invalidate();

        mChart.animateXY(1500, 1500);
    }
}
