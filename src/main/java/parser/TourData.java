/*
 * Plain holder for six strings about a tour, each read and replaced through a matching getter and
 * setter that make no checks.
 */
package parser;

public class TourData {
    /**
     * These fields have no initializers, so unlike the other holders every getter returns null
     * until its setter has run, and code that displays the values should allow for null.
     */
    String tourname, tourdate, toutaddress, tourcreated;
    String tourcreatedon;
    String status;
    
    public String getTourcreatedon() {
        return tourcreatedon;
    }
    
    public void setTourcreatedon(String tourcreatedon) {
        this.tourcreatedon = tourcreatedon;
    }
    
    public String getStatus() {
        return status;
    }
    
    public void setStatus(String status) {
        this.status = status;
    }
    
    public String getTourname() {
        return tourname;
    }
    
    public void setTourname(String tourname) {
        this.tourname = tourname;
    }
    
    public String getTourdate() {
        return tourdate;
    }
    
    public void setTourdate(String tourdate) {
        this.tourdate = tourdate;
    }
    
    public String getToutaddress() {
        return toutaddress;
    }
    
    public void setToutaddress(String toutaddress) {
        this.toutaddress = toutaddress;
    }
    
    public String getTourcreated() {
        return tourcreated;
    }
    
    public void setTourcreated(String tourcreated) {
        this.tourcreated = tourcreated;
    }
}
