/*
 * Plain data holder for a bin lookup result: the binNumber, whether installments are offered, and
 * the list of allowed installment counts.
 */
package lib.visanet.com.pe.visanetlib.data.model.response;

import java.util.List;

public class QueryBinResponse {
    private String binNumber;
    private boolean hasInstallments;
    /**
     * The setter stores the caller's list and the getter returns that same list, so both sides
     * share it; nothing ties hasInstallments to whether this list is empty.
     */
    private List<Integer> installments;

    public String getBinNumber() {
        return binNumber;
    }

    public void setBinNumber(String binNumber) {
        this.binNumber = binNumber;
    }

    public boolean isHasInstallments() {
        return hasInstallments;
    }

    public void setHasInstallments(boolean hasInstallments) {
        this.hasInstallments = hasInstallments;
    }

    public List<Integer> getInstallments() {
        return installments;
    }

    public void setInstallments(List<Integer> installments) {
        this.installments = installments;
    }

    @Override
    public String toString() {
        // The list prints through its own toString, e.g. [3, 6], or null when unset.
        return "QueryBinResponse{" +
                "binNumber='" + binNumber + '\'' +
                ", hasInstallments=" + hasInstallments +
                ", installments=" + installments +
                '}';
    }
}
