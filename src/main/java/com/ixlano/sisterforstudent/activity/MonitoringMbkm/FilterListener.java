/*
 * Callback that receives a selected filter value as a string.
 */
package com.ixlano.sisterforstudent.activity.MonitoringMbkm;

public interface FilterListener {
    public void onItemClick(String position2);
}
