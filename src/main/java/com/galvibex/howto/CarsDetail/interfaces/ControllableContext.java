package com.galvibex.howto.CarsDetail.interfaces;

import android.app.Activity;

/**
 * Gives access to the activity a fragment is attached to.
 */
public interface ControllableContext {

    Activity getActivity();
}
