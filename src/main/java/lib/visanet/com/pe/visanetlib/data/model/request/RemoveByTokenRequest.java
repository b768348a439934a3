package lib.visanet.com.pe.visanetlib.data.model.request;

/**
 * Body of the saved-card removal: merchant (vault), user token (block) and card token (attribute).
 */
public class RemoveByTokenRequest {

    /**
     * Values are stored as given, with no check for null or empty here.
     */
    private String vault;
    private String block;
    private String attribute;

    public void setVault(String vault) {
        this.vault = vault;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }
}
