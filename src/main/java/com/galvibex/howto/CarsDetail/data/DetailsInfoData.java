package com.galvibex.howto.CarsDetail.data;

import com.galvibex.howto.model.DisplayData;

/**
 * One specification row of a car: key and value, both HTML text; the same key/value row as
 * DisplayData.
 */
public class DetailsInfoData extends DisplayData {
}
