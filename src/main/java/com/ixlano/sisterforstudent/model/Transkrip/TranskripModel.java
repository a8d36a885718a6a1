package com.ixlano.sisterforstudent.model.Transkrip;

import com.ixlano.sisterforstudent.model.HasilStudiModel.HasilStudiMhsModel;

/**
 * One transcript course: the members (and Gson keys) of HasilStudiMhsModel.
 */
public class TranskripModel extends HasilStudiMhsModel {
}
