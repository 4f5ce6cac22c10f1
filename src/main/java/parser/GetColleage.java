/*
 * Plain holder for a name string and an id string, both empty by default, each read and replaced
 * through its getter and setter.
 */
package parser;

public class GetColleage {
    String clname="", clid="";
    
    public String getClname() {
        return clname;
    }
    
    public void setClname(String clname) {
        this.clname = clname;
    }
    
    public String getClid() {
        return clid;
    }
    
    public void setClid(String clid) {
        this.clid = clid;
    }
}
