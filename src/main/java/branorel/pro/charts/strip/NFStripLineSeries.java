/*
 * Line series for strip charts that builds itself from a chart state table and gives its base
 * class the CDL names DataSet, ActiveLabels and DataAxis.
 */
package branorel.pro.charts.strip;

import java.util.Hashtable;

import branorel.pro.common.lineset.NFLineSeries;

public class NFStripLineSeries extends NFLineSeries {

    public NFStripLineSeries() {
        super();
    }

    public NFStripLineSeries(Hashtable state) {
        super();
        // State has to be in place before initializeFromHashtable runs.
        this.state = state;
        initializeFromHashtable();
    }

    protected String getCDLSetPrefix() {
        return "DataSet";
    }

    protected String getCDLActiveLabelsPrefix() {
        return "ActiveLabels";
    }

    protected String getCDLAxisMapParam() {
        return "DataAxis";
    }

}
