/*
 * Plain holder for a name string and an id string, both empty by default, each read and replaced
 * through its getter and setter.
 */
package parser;

public class GetVehical {
    String ovname="",ovid="";
    
    public String getOvid() {
        return ovid;
    }
    
    public void setOvid(String ovid) {
        this.ovid = ovid;
    }
    
    public String getOvname() {
        return ovname;
    }
    
    public void setOvname(String ovname) {
        this.ovname = ovname;
    }
}
