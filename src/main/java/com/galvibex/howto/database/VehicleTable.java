/*
 * Holds one vehicle's registration record, both as a Room row and as a Parcelable passed between
 * screens. The Parcel constructor reads back twelve strings in exactly the order writeToParcel
 * writes them, then the id, so adding or moving a field means changing the constructor, the Parcel
 * constructor and writeToParcel together.
 */
package com.galvibex.howto.database;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One stored vehicle lookup, a row of Vehicle_table; passed between screens as a Parcelable.
 */
@Entity(tableName = "Vehicle_table")
public class VehicleTable implements Parcelable {

    /**
     * With autoGenerate, a row built here has id 0 until Room assigns one on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String chassisNo;
    private String engineNo;
    private String fitUpto;
    private String fuelNorms;
    private String fuelType;
    private String insuranceUpto;
    private String makerName;
    private String ownerName;
    private String regDate;
    private String regNo;
    private String rtoName;
    private String vehicleClass;

    /**
     * The parameter order differs from the field order; RtoAsynTask fills it positionally from
     * VEHICLE_TITLE slots 0 to 11, so reordering parameters would shift every value into the wrong
     * field.
     */
    public VehicleTable(String regNo, String chassisNo, String engineNo, String fitUpto, String fuelType,
                        String insuranceUpto, String makerName, String ownerName, String regDate,
                        String rtoName, String vehicleClass, String fuelNorms) {
        this.regNo = regNo;
        this.chassisNo = chassisNo;
        this.engineNo = engineNo;
        this.fitUpto = fitUpto;
        this.fuelType = fuelType;
        this.insuranceUpto = insuranceUpto;
        this.makerName = makerName;
        this.ownerName = ownerName;
        this.regDate = regDate;
        this.rtoName = rtoName;
        this.vehicleClass = vehicleClass;
        this.fuelNorms = fuelNorms;
    }

    protected VehicleTable(Parcel in) {
        // Java evaluates arguments left to right, so the twelve readString calls consume the
        // parcel in parameter order: regNo first, fuelNorms last.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString());
        // The id is read last because it is written last; reading it first would shift every
        // string by one slot.
        id = in.readInt();
    }

    /**
     * Android uses this CREATOR to rebuild the object from a Parcel, for example on the receiving
     * screen.
     */
    public static final Creator<VehicleTable> CREATOR = new Creator<VehicleTable>() {
        @Override
        public VehicleTable createFromParcel(Parcel in) {
            return new VehicleTable(in);
        }

        @Override
        public VehicleTable[] newArray(int size) {
            return new VehicleTable[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the constructor, then the id.
        dest.writeString(regNo);
        dest.writeString(chassisNo);
        dest.writeString(engineNo);
        dest.writeString(fitUpto);
        dest.writeString(fuelType);
        dest.writeString(insuranceUpto);
        dest.writeString(makerName);
        dest.writeString(ownerName);
        dest.writeString(regDate);
        dest.writeString(rtoName);
        dest.writeString(vehicleClass);
        dest.writeString(fuelNorms);
        dest.writeInt(id);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public int getId() {
        return id;
    }

    /**
     * Room needs this setter because the id field is private.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getChassisNo() {
        return chassisNo;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public String getFitUpto() {
        return fitUpto;
    }

    public String getFuelNorms() {
        return fuelNorms;
    }

    public String getFuelType() {
        return fuelType;
    }

    public String getInsuranceUpto() {
        return insuranceUpto;
    }

    public String getMakerName() {
        return makerName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getRegNo() {
        return regNo;
    }

    public String getRtoName() {
        return rtoName;
    }

    public String getVehicleClass() {
        return vehicleClass;
    }
}
