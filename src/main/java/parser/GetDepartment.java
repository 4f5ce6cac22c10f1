/*
 * Plain holder for a name string and an id string, both empty by default, each read and replaced
 * through its own getter and setter.
 */
package parser;

public class GetDepartment {
    String dpname="", dpid="";
    
    public String getDpname() {
        return dpname;
    }
    
    public void setDpname(String dpname) {
        this.dpname = dpname;
    }
    
    public String getDpid() {
        return dpid;
    }
    
    public void setDpid(String dpid) {
        this.dpid = dpid;
    }
}
