/*
 * Keeps app-wide values in public static fields that live as long as the process, so any class can
 * share them without passing objects around. Each field has a static getter and setter that only
 * return or overwrite it, with no checks, copying or locking, so the last write wins; the fields
 * can also be read or assigned directly. Most strings start empty, so a read before any write
 * yields an empty string rather than null.
 */
package com.travel.tourapp;

public class Staticvalues {
    
    /**
     * The empty-string defaults let callers use string methods on these before anything is stored,
     * but a setter passed null removes that guarantee.
     */
    public static String mStringUNmae="";
    public static String mStringPassword="";
    public static String mStringFname="";
    public static String mStringLName="";
    public static String mStringAddress="";
    public static String mStringMobile="";
    public static String mStringPincode="";
    public static String mStringOldImage="";
    public static String mStringUniName="";
    public static String mStringDeptName="";
    public static String mStringColleageName="";
    public static String mStringDesiName="";
    
    /**
     * Unlike the other strings this starts non-empty, so getmStringMobileToken returns this
     * literal until setmStringMobileToken is called.
     */
    public static String mStringMobileToken="YOUR_MOBILE_TOKEN";
    public static String mStringTourID="";
    /**
     * Computed in int and then widened to long: 1024 * 1024 = 1,048,576, times 2 = 2,097,152
     * bytes, which fits in an int, so no overflow occurs.
     */
    public static long mApplicationFileUploadSize=(1024*1024*2);
    
    /**
     * Defaults to "MT"; setmStringMode can replace it with any string, including null, since
     * nothing is validated.
     */
    public static String mStringMode="MT";
    
    
    public static String getmStringMode() {
        return mStringMode;
    }
    
    public static void setmStringMode(String mStringMode) {
        Staticvalues.mStringMode = mStringMode;
    }
    
    
    public static long getmApplicationFileUploadSize() {
        return mApplicationFileUploadSize;
    }
    
    /**
     * Any long is accepted here, including zero or a negative number, because no range check is
     * made.
     */
    public static void setmApplicationFileUploadSize(long mApplicationFileUploadSize) {
        Staticvalues.mApplicationFileUploadSize = mApplicationFileUploadSize;
    }
    
    
    public static String getmStringTourID() {
        return mStringTourID;
    }
    
    /**
     * There is a single shared slot, so setting a new tour ID replaces the previous one for every
     * reader in the process.
     */
    public static void setmStringTourID(String mStringTourID) {
        Staticvalues.mStringTourID = mStringTourID;
    }
    
    public static String getmStringMobileToken() {
        return mStringMobileToken;
    }
    
    public static void setmStringMobileToken(String mStringMobileToken) {
        Staticvalues.mStringMobileToken = mStringMobileToken;
    }
    
    
    public static String getmStringUniName() {
        return mStringUniName;
    }
    
    public static void setmStringUniName(String mStringUniName) {
        Staticvalues.mStringUniName = mStringUniName;
    }
    
    
    public static String getmStringDeptName() {
        return mStringDeptName;
    }
    
    public static void setmStringDeptName(String mStringDeptName) {
        Staticvalues.mStringDeptName = mStringDeptName;
    }
    
    
    public static String getmStringColleageName() {
        return mStringColleageName;
    }
    
    public static void setmStringColleageName(String mStringColleageName) {
        Staticvalues.mStringColleageName = mStringColleageName;
    }
    
    
    public static String getmStringDesiName() {
        return mStringDesiName;
    }
    
    public static void setmStringDesiName(String mStringDesiName) {
        Staticvalues.mStringDesiName = mStringDesiName;
    }
    
    
    public static String getmStringPincode() {
        return mStringPincode;
    }
    
    public static void setmStringPincode(String mStringPincode) {
        Staticvalues.mStringPincode = mStringPincode;
    }
    
    public static String getmStringFname() {
        return mStringFname;
    }
    
    public static void setmStringFname(String mStringFname) {
        Staticvalues.mStringFname = mStringFname;
    }
    
    public static String getmStringLName() {
        return mStringLName;
    }
    
    public static void setmStringLName(String mStringLName) {
        Staticvalues.mStringLName = mStringLName;
    }
    
    public static String getmStringAddress() {
        return mStringAddress;
    }
    
    public static void setmStringAddress(String mStringAddress) {
        Staticvalues.mStringAddress = mStringAddress;
    }
    
    public static String getmStringMobile() {
        return mStringMobile;
    }
    
    public static void setmStringMobile(String mStringMobile) {
        Staticvalues.mStringMobile = mStringMobile;
    }
    
    public static String getmStringOldImage() {
        return mStringOldImage;
    }
    
    public static void setmStringOldImage(String mStringOldImage) {
        Staticvalues.mStringOldImage = mStringOldImage;
    }
    
    
    
    public static String getmStringUNmae() {
        return mStringUNmae;
    }
    
    /**
     * The parameter is spelled mStringUName, but the value is stored in the field mStringUNmae,
     * which is what getmStringUNmae returns.
     */
    public static void setmStringUNmae(String mStringUName) {
        Staticvalues.mStringUNmae = mStringUName;
    }
    
    
    public static String getmStringPassword() {
        return mStringPassword;
    }
    
    public static void setmStringPassword(String mStringPassword) {
        Staticvalues.mStringPassword = mStringPassword;
    }
    
    
}
