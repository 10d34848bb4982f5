// Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart, not served by Maven registries):
// only what RekapActivity calls; it keeps what it is given and draws nothing.
package com.github.mikephil.charting.data;

public class CombinedData extends ChartData<DataSet<? extends Entry>> {
    private BarData mBarData;
    private LineData mLineData;

    public CombinedData() {
        super();
    }

    public void setData(BarData data) {
        mBarData = data;
        notifyDataChanged();
    }

    public void setData(LineData data) {
        mLineData = data;
        notifyDataChanged();
    }

    public BarData getBarData() {
        return mBarData;
    }

    public LineData getLineData() {
        return mLineData;
    }

    // The combined data's sets are those of its parts, as in the library.
    public void notifyDataChanged() {
        mDataSets.clear();
        for (ChartData<?> data : new ChartData<?>[]{mBarData, mLineData}) {
            if (data != null) {
                for (int i = 0; i < data.getDataSetCount(); i++) {
                    mDataSets.add(data.getDataSetByIndex(i));
                }
            }
        }
    }
}
