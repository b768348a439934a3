/*
 * Holds three text parts of conversion terms (choice text, pre-disclaimer and post-disclaimer),
 * each with a plain getter and setter.
 */
package lib.visanet.com.pe.visanetlib.data.model.temp;

public class Terms {
    /**
     * All three are plain strings stored as given; none is trimmed or checked.
     */
    private String choiceText;
    private String postDisclaimer;
    private String preDisclaimer;

    public void setChoiceText(String choiceText) {
        this.choiceText = choiceText;
    }

    public String getChoiceText() {
        return choiceText;
    }

    public void setPostDisclaimer(String postDisclaimer) {
        this.postDisclaimer = postDisclaimer;
    }

    public String getPostDisclaimer() {
        return postDisclaimer;
    }

    public void setPreDisclaimer(String preDisclaimer) {
        this.preDisclaimer = preDisclaimer;
    }

    public String getPreDisclaimer() {
        return preDisclaimer;
    }

    @Override
    public String toString() {
        // Prints choiceText, then postDisclaimer, then preDisclaimer, following declaration order
        // rather than putting pre before post.
        return
                "Terms{" +
                        "choiceText = '" + choiceText + '\'' +
                        ",postDisclaimer = '" + postDisclaimer + '\'' +
                        ",preDisclaimer = '" + preDisclaimer + '\'' +
                        "}";
    }
}
