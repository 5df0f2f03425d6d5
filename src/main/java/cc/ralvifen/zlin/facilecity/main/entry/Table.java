package cc.ralvifen.zlin.facilecity.main.entry;

/**
 * 排队取号的桌型: a name ("小桌") and the party size it seats ("1-2人").
 */
public class Table {
    private String name = "";
    private String number = "";

    public Table(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
