package parser;

/**
 * A journey mode's id and name, both defaulting to an empty string.
 */
public class VehicalData {
    String vid="", vname="";

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }
}
