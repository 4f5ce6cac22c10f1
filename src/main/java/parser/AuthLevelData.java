package parser;

/**
 * A recommending level and its authority, both defaulting to an empty string.
 */
public class AuthLevelData {
    String authid="", authname="";

    public String getAuthid() {
        return authid;
    }

    public void setAuthid(String authid) {
        this.authid = authid;
    }

    public String getAuthname() {
        return authname;
    }

    public void setAuthname(String authname) {
        this.authname = authname;
    }
}
