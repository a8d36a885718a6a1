package com.ixlano.sisterforstudent.model.Transkrip;

import com.ixlano.sisterforstudent.model.HasilStudiModel.HasilStudiKeteranganModel;

/**
 * One grade-legend row of the transcript: the members of HasilStudiKeteranganModel.
 */
public class TranskripKeteranganModel extends HasilStudiKeteranganModel {
}
