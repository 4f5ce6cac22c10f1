/*
 * Holds the base web API address as a public, mutable static string.
 */
package com.travel.tourapp;

public class AllUrls {

    public static String mStringWebApiLink = "http://api.example/";
}
