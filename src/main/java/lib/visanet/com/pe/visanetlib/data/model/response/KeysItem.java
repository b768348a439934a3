/*
 * Plain holder for three strings, iv, token and baseKey, with getters, setters and a readable
 * toString.
 */
package lib.visanet.com.pe.visanetlib.data.model.response;

public class KeysItem {

    private String iv;

    private String token;

    private String baseKey;

    public void setIv(String iv) {
        this.iv = iv;
    }

    public String getIv() {
        return iv;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setBaseKey(String baseKey) {
        this.baseKey = baseKey;
    }

    public String getBaseKey() {
        return baseKey;
    }

    @Override
    public String toString() {
        // Prints all three values in single quotes, including token and baseKey; unset fields
        // print as null.
        return
                "KeysItem{" +
                        "iv = '" + iv + '\'' +
                        ",token = '" + token + '\'' +
                        ",baseKey = '" + baseKey + '\'' +
                        "}";
    }
}
