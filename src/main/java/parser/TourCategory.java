package parser;

/**
 * A tour type's id and name, both defaulting to an empty string.
 */
public class TourCategory {
    String tid="", tcat="";

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTcat() {
        return tcat;
    }

    public void setTcat(String tcat) {
        this.tcat = tcat;
    }
}
