/*
 * Pairs an int icon value with a display name for one payment choice; the constructor sets both,
 * and the setters can change them later.
 */
package cc.ralvifen.zlin.facilecity.main.entry;

public class PayWay {
    private int payIco;
    private String payName = "";

    public PayWay(int payIco, String payName) {
        this.payIco = payIco;
        this.payName = payName;
    }

    public int getPayIco() {
        return payIco;
    }

    public void setPayIco(int payIco) {
        this.payIco = payIco;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }
}
