/*
 * Callback reporting either a list of vehicle records or a message string.
 */
package com.galvibex.howto.intefaces;

import com.galvibex.howto.database.VehicleTable;

import java.util.ArrayList;

public interface RtoCallBack {
    void getRtoData(ArrayList<VehicleTable> arrayList);
    void getRtoMessage(String msg);
}
