/*
 * Application subclass holding one static loading flag, false at start, that any code can read or
 * overwrite through its accessors.
 */
package com.travel.tourapp;

import android.app.Application;

public class TourApplication extends Application {
    
    public static boolean isLoading=false;
    
    public static boolean isLoading() {
        return isLoading;
    }
    
    public static void setIsLoading(boolean isLoading) {
        TourApplication.isLoading = isLoading;
    }
}
