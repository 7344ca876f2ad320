/*
 * Callback that receives a list of vehicle records through dataVehicle.
 */
package com.galvibex.howto.intefaces;

import com.galvibex.howto.database.VehicleTable;

import java.util.List;

public interface CallBackDataVehicle {
    void dataVehicle(List<VehicleTable> lst);
}
