/*
 * Carries one string value, empty by default, and lets Android pass it between components by
 * writing it to a Parcel and reading it back.
 */
package parser;

import android.os.Parcel;
import android.os.Parcelable;

public class GetAuthLevel  implements Parcelable {
    
    String approve="";
    
    public String getApprove() {
        return approve;
    }
    
    public void setApprove(String approve) {
        this.approve = approve;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.approve);
    }
    
    /**
     * The Parcel constructor reads exactly the one string that writeToParcel writes, so any added
     * field must be written and read in the same order or the values shift.
     */
    public static Creator<GetAuthLevel> CREATOR = new Creator<GetAuthLevel>() {
        public GetAuthLevel createFromParcel(Parcel source) {
            return new GetAuthLevel(source);
        }
        
        public GetAuthLevel[] newArray(int size) {
            return new GetAuthLevel[size];
        }
    };
    
    public GetAuthLevel(){
        
        
    }
    public GetAuthLevel(Parcel in) {
        this.approve = in.readString();
    }
}
